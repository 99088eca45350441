/*
 * Exercises the calendar tab of MainActivity under Robolectric against the HTTP server of a
 * class-wide ServerRule: the month view and festival line, the almanac and dream links, the
 * notification for an ended wish, operation cards stored and shown, and the weather card.
 * openCalendarTab builds a new MainActivity on each call and returns its NewHomeFragment. text
 * lays the card list out on a 1080 by 20000 pixel area before looking up a view by id. pointAppAt
 * moves all four server domains at once, and tests that point them elsewhere point them back to
 * server.url() in finally blocks.
 */
package com.pelvivel.luck.calendar.app.module.home;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.agile.frame.utils.SPUtils;
import com.haibin.calendarview.MonthViewPager;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.TestSupport.ServerRule;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.db.entity.Festival;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.activity.BlessGodDetailActivity;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.widget.BlessEndNotificationClickReceiver;
import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;
import com.pelvivel.luck.calendar.app.module.home.ui.fragment.NewHomeFragment;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.ui.fragment.HuanglisFragment;
import com.pelvivel.luck.calendar.app.module.web.mvp.ui.activity.WebActivity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.ui.activity.ZGOneiromancySearchActivity;
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeCalendarTopOperationViewHolder;
import com.sun.net.httpserver.HttpServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.HomeMultiItem;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.pelvivel.luck.calendar.app.TestSupport.texts;
import static com.pelvivel.luck.calendar.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calendar tab of MainActivity: month calendar, festival line, operation cards, weather card. */
@RunWith(RobolectricTestRunner.class)
public class CalendarHomeTabTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /** Points every server domain of the running app at this address (as a network change would). */
    static void pointAppAt(String url) {
        // All four domains move together, so no call can still reach the previous server.
        for (String domain : new String[]{"luck", "user", "weather", "weather_voice"}) {
            RetrofitUrlManager.getInstance().putDomain(domain, url);
        }
    }

    static NewHomeFragment openCalendarTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_CALENDAR);
        // Runs the tab switch's fragment work before the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewHomeFragment) {
                return (NewHomeFragment) fragment;
            }
        }
        // Fails the test when the calendar tab has no NewHomeFragment.
        throw new AssertionError("no calendar tab");
    }

    /** The text of the first view with this id on the card list (laid out first), or "". */
    static String text(NewHomeFragment home, int id) {
        // RecyclerView only creates the cards it lays out; a fixed 20000-pixel height lets cards
        // far down the list exist, so findViewById can reach them.
        home.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        home.recyclerView.layout(0, 0, 1080, 20000);
        TextView view = home.recyclerView.findViewById(id);
        // Returns "" while the card is not there yet, so waitFor conditions built on it keep
        // polling.
        return view == null ? "" : view.getText().toString();
    }

    static Festival festival(String name, Calendar day) {
        // The day is stored as month and day, MMdd: the 3rd of May becomes "0503". The other
        // fields are the same for every festival.
        return new Festival(null, name, name, new SimpleDateFormat("MMdd", Locale.CHINA).format(day.getTime()), "S", "1", "1", "2000");
    }

    @Test
    public void calendarShowsMonthWithTodaysFestivalAndTapChangesTheLine() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar other = (Calendar) today.clone();
        // other is the 1st of the month, or the 2nd when today is the 1st, so it is always a
        // different day in the same month.
        other.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        RuntimeEnvironment.getApplication();
        GreenDaoManager.getInstance().insertFestivalAllList(new ArrayList<>(List.of(festival("今日测试节", today), festival("他日测试节", other))));

        NewHomeFragment home = openCalendarTab();
        waitFor(() -> text(home, R.id.tv_old_calendar_festival).contains("今日测试节"));
        MonthViewPager month = home.recyclerView.findViewById(R.id.calendarView);
        assertEquals(today.get(Calendar.YEAR), month.getCurYear());
        assertEquals(today.get(Calendar.MONTH) + 1, month.getCurMonth());
        assertTrue(text(home, R.id.tv_old_calendar_yi).startsWith("宜  "));
        // The weekday bar, Sunday first, right above the month card.
        View card = home.recyclerView.findViewById(R.id.calendar_card_root);
        // The view just before the month card in the list is the weekday bar.
        assertEquals(List.of("日", "一", "二", "三", "四", "五", "六"), texts(home.recyclerView.getChildAt(home.recyclerView.indexOfChild(card) - 1)));

        // Each day cell is tagged with its date as yyyyMMdd, which is how the test finds the cell
        // to tap.
        month.findViewWithTag(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(other.getTime())).performClick();
        waitFor(() -> text(home, R.id.tv_old_calendar_festival).contains("他日测试节"));
        assertEquals(other.get(Calendar.DAY_OF_MONTH), month.getSelectedCalendar().getDay());
    }

    @Test
    public void almanacCardOpensTheAlmanacTabOnItsDayChoiceLuckItsPageAndDreamsMoreTheSearch() throws Exception {
        Calendar other = Calendar.getInstance();
        other.set(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        NewHomeFragment home = openCalendarTab();
        // The dream card's more link appears once the cards have loaded.
        waitFor(() -> !text(home, R.id.tv_home_zgjm_more).isEmpty());
        home.recyclerView.findViewById(R.id.tv_home_zgjm_more).performClick();
        MainActivity main = (MainActivity) home.requireActivity();
        assertEquals(ZGOneiromancySearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // 择吉日 opens the almanac page's 择吉日 operation (its bundled config before the page has run).
        home.onChoiceLuck();
        assertEquals("http://app-pages.example/huangli/zeji", shadowOf(main).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));

        MonthViewPager month = home.recyclerView.findViewById(R.id.calendarView);
        month.findViewWithTag(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(other.getTime())).performClick();
        // After another day is picked, tapping the almanac card switches to the almanac tab on
        // that day.
        home.recyclerView.findViewById(R.id.old_calendar_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.TAB_HUANGLI, main.getCurrentTab());
        List<String> dates = new ArrayList<>();
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HuanglisFragment && fragment.getView() != null) {
                dates.add(((TextView) fragment.getView().findViewById(R.id.tv_huangli_date)).getText().toString());
            }
        }
        // Exactly one almanac fragment has a view, and its date line starts with the chosen day in
        // yyyy年M月d日 form, followed by a space.
        assertEquals(1, dates.size());
        assertTrue(dates.get(0).startsWith(new SimpleDateFormat("yyyy年M月d日 ", Locale.CHINA).format(other.getTime())));
    }

    @Test
    public void anEndedWishIsNotifiedAndItsTapOpensTheWishsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        openCalendarTab();
        // The notification is posted asynchronously after the tab loads the wishes.
        waitFor(() -> shadowOf(manager).size() > 0);
        // Of the server's wishes, the 事业 one ended 9 days ago; the 健康 one still burns.
        assertEquals(1, shadowOf(manager).size());
        // Looked up by the tag "w2" and the receiver's notification id; the same code reaches the
        // god page as an extra.
        Notification ended = shadowOf(manager).getNotification("w2", BlessEndNotificationClickReceiver.NOTIFICATION_ID);
        assertEquals("事业祈福已圆满", shadowOf(ended).getContentTitle().toString());
        // Sends the notification's PendingIntent, and the idle call runs what it triggers before
        // the started activity is read.
        ended.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BlessGodDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("w2", opened.getStringExtra(BlessGodDetailActivity.EXTRA_VOW_INFO_CODE));
    }

    @Test
    public void operationCardsComeFromTheServerAndSurviveAFailedRefresh() throws Exception {
        NewHomeFragment home = openCalendarTab();
        waitFor(() -> text(home, R.id.tv_home_love_token_title).equals("求一支爱情签"));
        waitFor(() -> !GreenDaoManager.getInstance().queryOperation("outScreenPage").isEmpty());
        // The outScreenPage frequency from the server is kept in SPUtils under this key.
        assertEquals(3, SPUtils.getInt("outScreenPage_desktop_cp_frequency", 0));
        List<String> positions = new ArrayList<>();
        for (OperationBean operation : GreenDaoManager.getInstance().queryOperation("calendar")) {
            positions.add(operation.getPositionCode());
        }
        assertTrue(positions.containsAll(List.of("calendar_calendar_up", "calendar_kyjw", "calendar_love_token")));
        // The calendar_calendar_up operation is stored only once.
        assertEquals(1, Collections.frequency(positions, "calendar_calendar_up"));

        // A server that answers every call with a failure code: the stored and shown cards stay.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // HTTP 200 with a failure code in the body, so the transport succeeds and the app sees
            // only the code.
            byte[] body = "{\"code\":500,\"msg\":\"busy\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        pointAppAt("http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            NewHomeFragment again = openCalendarTab();
            waitFor(() -> text(again, R.id.tv_home_love_token_title).equals("求一支爱情签"));
            // Gives the background refresh time to get its failed answer; the idle call then
            // delivers that answer to the main thread before the checks.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // The stored calendar operations keep their count after the failed refresh.
            assertEquals(positions.size(), GreenDaoManager.getInstance().queryOperation("calendar").size());
            assertEquals("求一支爱情签", text(again, R.id.tv_home_love_token_title));
        } finally {
            failing.stop(0);
            pointAppAt(server.url());
        }
    }

    /** The card above the calendar with this operation (or none). */
    static HomeMultiItem top(OperationBean operation) {
        HomeMultiItem item = new HomeMultiItem(1);
        item.setCalendarTopOperation(operation);
        return item;
    }

    @Test
    public void operationAboveTheCalendarShowsThePictureOfTheOperationBoundLast() throws Exception {
        NewHomeFragment home = openCalendarTab();
        waitFor(() -> !text(home, R.id.tv_home_love_token_title).isEmpty() && home.recyclerView.findViewById(R.id.home_calendar_up_op).isShown());
        ImageView image = home.recyclerView.findViewById(R.id.home_calendar_up_op);
        HomeCalendarTopOperationViewHolder holder = (HomeCalendarTopOperationViewHolder) home.recyclerView.findContainingViewHolder(image);
        OperationBean banner = GreenDaoManager.getInstance().queryOperation("calendar").stream()
                .filter(operation -> operation.getPositionCode().equals("calendar_calendar_up")).findFirst().get();
        // Without an operation the card hides; its operation back, it shows again.
        holder.bindData(top(null), null);
        assertEquals(View.GONE, image.getVisibility());
        holder.bindData(top(banner), null);
        waitFor(image::isShown);
        // Another operation's (square) picture takes the wide one's place.
        OperationBean other = new OperationBean();
        // An operation with only a picture set, pointing at a square image on the server.
        other.setPicture(server.url() + "static/op_today.png");
        holder.bindData(top(other), null);
        // The image has been replaced once its drawable is as wide as it is tall.
        waitFor(() -> image.getDrawable().getIntrinsicWidth() == image.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void weatherCardShowsTheLocatedCityAndTheCacheWithoutNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permission, a simulated GPS fix and a geocoder answer together let the app locate itself
        // in 上海 without a device.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("上海市");
        address.setLocality("上海");
        address.setSubLocality("黄浦区");
        shadowOf(new Geocoder(app)).setFromLocation(List.of(address));

        NewHomeFragment home = openCalendarTab();
        waitFor(() -> text(home, R.id.tv_home_weather_now).equals("26° 多云"));
        assertTrue(text(home, R.id.tv_home_weather_days).startsWith("今天 多云 21~29°"));

        // No network: the area-code and weather calls fail, and the card shows the cached weather
        // of the city located last.
        pointAppAt("http://127.0.0.1:1/");
        try {
            NewHomeFragment offline = openCalendarTab();
            // Offline, the card still shows the weather cached for the last located city.
            waitFor(() -> text(offline, R.id.tv_home_weather_now).equals("26° 多云"));
        } finally {
            pointAppAt(server.url());
        }
    }
}
