/*
 * Builds the date reminder card in code: a header row with a title, an add link and a more link,
 * then a column of up to MAX_ITEMS holiday rows. refreshData reads every festival from the
 * database, keeps those whose holidayType is "1", turns each date key into its next calendar day
 * through dayOf, and sorts them by days left so the nearest come first. All four kinds of click go
 * to the single listener set by setListener, and each is dropped while no listener is set.
 */
package com.pelvivel.luck.calendar.app.module.home.witget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.db.entity.Festival;
import com.pelvivel.luck.calendar.app.module.home.utils.FestivalHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The date reminder card: the next public holidays (holidayType 1) of the festival list in the
 * database, each with the days left until it.
 */
public class ImportantFestivalsCardView extends LinearLayout {
    /**
     * Caps the rows shown; with five coming holidays only the three nearest appear.
     */
    public static final int MAX_ITEMS = 3;

    private OnClickFestivalsCardListener listener;
    private final LinearLayout items;

    public ImportantFestivalsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        // Weight 1 at zero width lets the title take the spare width, which pushes the add and
        // more links to the right end.
        header.addView(text(R.string.home_date_reminder_title, 16, R.color.home_text_dark), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView add = text(R.string.home_date_reminder_add, 14, R.color.home_red);
        add.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickAddMyDate();
            }
        });
        header.addView(add);
        TextView more = text(R.string.home_more, 14, R.color.home_text_grey);
        // Twelve dp turned into pixels; at density 3 this gives 36 px between the add and more
        // links.
        more.setPadding((int) (12 * getResources().getDisplayMetrics().density), 0, 0, 0);
        more.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickMore();
            }
        });
        header.addView(more);
        addView(header);
        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        addView(items);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickCard();
            }
        });
    }

    private TextView text(int textId, int size, int colorId) {
        TextView view = new TextView(getContext());
        view.setText(textId);
        view.setTextSize(size);
        view.setTextColor(getResources().getColor(colorId, null));
        return view;
    }

    public void setListener(OnClickFestivalsCardListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the coming holidays again; addFestivalId names a festival just added (-1 for none).
     */
    public void refreshData(long addFestivalId) {
        items.removeAllViews();
        // Midnight today, so the difference to a festival day, which is also at midnight because
        // it is cloned from this, divides into whole days; a festival falling today gives 0 and
        // shows the today string.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        List<long[]> coming = new ArrayList<>();
        List<Festival> festivals = GreenDaoManager.getInstance().queryFestivalAll();
        for (int i = 0; i < festivals.size(); i++) {
            Festival festival = festivals.get(i);
            if (!"1".equals(festival.getHolidayType())) {
                continue;
            }
            Calendar day = dayOf(festival, today);
            if (day != null) {
                // Each entry is {days left, index into festivals}; the index lets the row read the
                // name after sorting.
                coming.add(new long[]{TimeUnit.MILLISECONDS.toDays(day.getTimeInMillis() - today.getTimeInMillis()), i});
            }
        }
        // Collections.sort is stable, so holidays with equal days left keep their database order.
        Collections.sort(coming, (a, b) -> Long.compare(a[0], b[0]));
        for (int i = 0; i < coming.size() && i < MAX_ITEMS; i++) {
            long days = coming.get(i)[0];
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(14);
            row.setPadding(0, (int) (6 * getResources().getDisplayMetrics().density), 0, 0);
            row.setText(festivals.get((int) coming.get(i)[1]).getHolidayName() + "  "
                    + (days == 0 ? getContext().getString(R.string.home_today) : getContext().getString(R.string.home_days_left, (int) days)));
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickItem();
                }
            });
            items.addView(row);
        }
    }

    /** The festival's next day from today on this year (a solar one next year once passed), or null. */
    private static Calendar dayOf(Festival festival, Calendar today) {
        String mmdd;
        // S keys are already solar MMdd, L keys go through the lunar conversion and W keys through
        // the nth-Sunday count; any other type yields no day.
        if ("S".equals(festival.getDivideType())) {
            mmdd = festival.getDateKey();
        } else if ("L".equals(festival.getDivideType())) {
            mmdd = FestivalHelper.lunarToSolar(festival.getDateKey());
        } else if ("W".equals(festival.getDivideType())) {
            mmdd = FestivalHelper.weekToSolar(festival.getDateKey());
        } else {
            return null;
        }
        // The converters return an empty string for a key that is not four characters long, and
        // that ends here as null.
        if (mmdd == null || mmdd.length() != 4) {
            return null;
        }
        Calendar day = (Calendar) today.clone();
        day.set(Calendar.MONTH, Integer.parseInt(mmdd.substring(0, 2)) - 1);
        day.set(Calendar.DAY_OF_MONTH, Integer.parseInt(mmdd.substring(2)));
        // A passed solar day moves to next year: with today 20 December and key "0101", day
        // becomes 1 January of next year, 12 days left. Lunar and week days are worked out for
        // this year only, so once passed they are dropped.
        if (day.before(today)) {
            if (!"S".equals(festival.getDivideType())) {
                return null;
            }
            day.add(Calendar.YEAR, 1);
        }
        return day;
    }

    public interface OnClickFestivalsCardListener {
        void onClickAddMyDate();

        void onClickCard();

        void onClickItem();

        void onClickMore();
    }
}
