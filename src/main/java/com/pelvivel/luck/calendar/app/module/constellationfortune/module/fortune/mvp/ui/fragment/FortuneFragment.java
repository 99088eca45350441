/*
 * Shows the fortune page. setupFragmentComponent injects the presenter. initData finds the views,
 * builds three fortune pages under a tab indicator and starts the presenter's three loads. The
 * presenter then calls the view methods with results: setDefaultRecord and setFortuneData fill the
 * header and the pages, setOperation builds the banner and setStarText appends rows. The record
 * field links setDefaultRecord to setFortuneData, and ViewsAdapter serves ready-made views as
 * pages.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.frgt.BaseFrgt;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.constellationfortune.di.component.DaggerFortuneFragmentComponent;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.bean.FortuneData;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.bean.Operation;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.adapter.FortuneCommonNavigatorAdapter;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.contract.FortuneFragmentContract;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.holder.FortuneBannerViewHolder;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.presenter.FortuneFragmentPresenter;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarText;
import com.pelvivel.luck.calendar.app.module.constellationfortune.mvp.bean.Record;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fortune page: the default record's star, the page's banner, today's / tomorrow's / this
 * week's fortune under their tabs, and the first star texts.
 */
public class FortuneFragment extends BaseFrgt<FortuneFragmentPresenter> implements FortuneFragmentContract.View {
    /**
     * The fortune tabs; their count and order decide how many pages initData creates and which
     * fortune setFortuneData puts on each page.
     */
    public static final List<String> TITLES = Arrays.asList("今日运势", "明日运势", "本周运势");

    public TextView recordView;
    public ViewPager bannerPager;
    public MagicIndicator magicIndicator;
    public ViewPager fortunePager;
    public LinearLayout starTextLayout;
    /**
     * Filled once in initData; setFortuneData and setError look up text views inside these pages
     * by index.
     */
    public final List<View> fortunePages = new ArrayList<>();
    private Record record;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Must run before initData uses mPresenter.
        DaggerFortuneFragmentComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fortune, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // getView() must already return the view created by initView, or these lookups throw.
        View root = getView();
        recordView = root.findViewById(R.id.fortune_record);
        bannerPager = root.findViewById(R.id.fortune_banner);
        magicIndicator = root.findViewById(R.id.fortune_indicator);
        fortunePager = root.findViewById(R.id.fortune_pager);
        starTextLayout = root.findViewById(R.id.fortune_star_texts);
        // One page per title, so with three titles the pages are indexes 0, 1 and 2.
        for (int i = 0; i < TITLES.size(); i++) {
            fortunePages.add(getLayoutInflater().inflate(R.layout.item_fortune_page, fortunePager, false));
        }
        fortunePager.setAdapter(new ViewsAdapter(fortunePages));
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(true);
        // A tab click moves the pager, and the bind below moves the indicator when the pager is
        // swiped, so the two stay in step.
        navigator.setAdapter(new FortuneCommonNavigatorAdapter(getContext(), TITLES, magicIndicator,
                (view, index, totalCount) -> fortunePager.setCurrentItem(index)));
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, fortunePager);
        // The three requests are independent, so the banner, the fortune and the star texts can
        // arrive in any order.
        mPresenter.getFortuneData();
        mPresenter.getOperation();
        mPresenter.getStarText();
    }

    @Override
    public void setDefaultRecord(Record record) {
        this.record = record;
        // Demo records get a hint appended to the name.
        recordView.setText(record.isDemo ? record.getName() + getString(R.string.fortune_demo_hint) : record.getName());
    }

    @Override
    public void setFortuneData(FortuneData fortuneData) {
        if (record != null) {
            // Builds on the text already shown, so it relies on setDefaultRecord having run first.
            // The presenter's chain guarantees this, because it emits the record before the
            // fortune request.
            recordView.setText(getString(R.string.fortune_record_format, recordView.getText(),
                    fortuneData.getStarName(), fortuneData.getDateRange()));
        }
        // The order matches TITLES, so page i shows fortunes[i]; a missing period makes the calls
        // below throw.
        FortuneData.Fortune[] fortunes = {fortuneData.getToday(), fortuneData.getTomorrow(), fortuneData.getWeek()};
        for (int i = 0; i < fortunes.length; i++) {
            // The score goes through a format string, so for example 85 is formatted into
            // fortune_score_format.
            View page = fortunePages.get(i);
            ((TextView) page.findViewById(R.id.fortune_page_score)).setText(getString(R.string.fortune_score_format, fortunes[i].getScore()));
            ((TextView) page.findViewById(R.id.fortune_page_summary)).setText(fortunes[i].getSummary());
        }
    }

    @Override
    public void setOperation(List<Operation> operations) {
        List<View> pages = new ArrayList<>();
        FortuneBannerViewHolder holder = new FortuneBannerViewHolder();
        // A null or empty list gives no pages, and the banner is then hidden.
        for (int i = 0; operations != null && i < operations.size(); i++) {
            pages.add(holder.createView(getContext(), i, operations.get(i)));
        }
        bannerPager.setVisibility(pages.isEmpty() ? View.GONE : View.VISIBLE);
        // A new adapter replaces any earlier banner pages.
        bannerPager.setAdapter(new ViewsAdapter(pages));
    }

    @Override
    public void setStarText(StarText starText) {
        // Appends rows, so each call adds to the rows already in the layout.
        addStarTexts(getLayoutInflater(), starTextLayout, starText);
    }

    @Override
    public void setError(String error) {
        // Replaces only the summaries on all three pages; scores shown earlier are left as they
        // were.
        for (View page : fortunePages) {
            ((TextView) page.findViewById(R.id.fortune_page_summary)).setText(R.string.fortune_error_net);
        }
    }

    /** Adds a row (title and beginning) for each star text of the page. */
    public static void addStarTexts(LayoutInflater inflater, LinearLayout layout, StarText starText) {
        // Without results nothing is added.
        if (starText.getResult() == null) {
            return;
        }
        for (StarText.ResultBean text : starText.getResult()) {
            View row = inflater.inflate(R.layout.item_star_text, layout, false);
            ((TextView) row.findViewById(R.id.star_text_title)).setText(text.getTitle());
            ((TextView) row.findViewById(R.id.star_text_content)).setText(text.getContent());
            // Each row is attached at the end, after any rows added before.
            layout.addView(row);
        }
    }

    /** Pages that are ready-made views. */
    static class ViewsAdapter extends PagerAdapter {
        private final List<View> views;

        ViewsAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are the views themselves, so a page matches its key only when both are the
            // same object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same view object is added and returned as the page key; destroyItem removes it
            // again, so it never has two parents when the pager re-instantiates it.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Works because instantiateItem returned the page's view as its key.
            container.removeView((View) object);
        }
    }
}
