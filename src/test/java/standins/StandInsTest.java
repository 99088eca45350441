package standins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthViewPager;
import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stand-ins whose logic app jobs rest on: bus, permissions, refresh, month view, 7z. */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    public static class Listener {
        final List<String> got = new ArrayList<>();

        @Subscriber(mode = ThreadMode.MAIN, tag = "change_to_location_tab")
        public void onTagged(String s) {
            got.add("tagged:" + s);
        }

        @Subscriber(mode = ThreadMode.MAIN)
        public void onAny(Object o) {
            got.add("any:" + o);
        }
    }

    @Test
    public void eventBusDeliversByTagAndTypeUntilUnregistered() {
        Listener l = new Listener();
        EventBus.getDefault().register(l);
        EventBus.getDefault().register(l);
        EventBus.getDefault().post("x", "change_to_location_tab");
        EventBus.getDefault().post(5);
        EventBus.getDefault().unregister(l);
        EventBus.getDefault().post(6);
        assertEquals(List.of("tagged:x", "any:5"), l.got);
    }

    @Test
    public void rxPermissionsAsksThroughTheActivityAndEmitsEachAnswer() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        List<Permission> answers = new ArrayList<>();
        new RxPermissions(activity).requestEach(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(answers::add);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(2, answers.size());
        assertEquals(Manifest.permission.CAMERA, answers.get(0).name);
        assertTrue(answers.get(0).granted);
        assertFalse(answers.get(1).granted);
    }

    @Test
    public void refreshLayoutCallsListenerAndFinishes() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout layout = new SmartRefreshLayout(RuntimeEnvironment.getApplication());
        layout.addView(new FrameLayout(RuntimeEnvironment.getApplication()));
        int[] calls = {0};
        layout.setOnRefreshListener(l -> calls[0]++);
        layout.setEnableRefresh(false);
        assertFalse(layout.autoRefresh());
        layout.setEnableRefresh(true);
        assertTrue(layout.autoRefresh());
        assertTrue(layout.isRefreshing());
        layout.finishRefresh(true);
        assertFalse(layout.isRefreshing());
        assertEquals(1, calls[0]);
    }

    @Test
    public void monthViewSelectsDaysWithLunarFestivalsAndMarks() {
        MonthViewPager view = new MonthViewPager(RuntimeEnvironment.getApplication());
        List<Calendar> selected = new ArrayList<>();
        List<Integer> rows = new ArrayList<>();
        view.setOnCalendarSelectedListener((calendar, index, isClick) -> {
            selected.add(calendar);
            rows.add(index);
        });
        List<Calendar> clicked = new ArrayList<>();
        view.setOnCalendarMonthClickListener(clicked::add);
        view.scrollToCalendar(2024, 2, 10);
        Calendar spring = selected.get(selected.size() - 1);
        assertEquals("L|0101|春节|S|0210", spring.x() + "|" + spring.B() + "|" + spring.c() + "|" + spring.l() + "|" + spring.e());
        assertEquals(Integer.valueOf(1), rows.get(rows.size() - 1));

        Calendar mark = new Calendar();
        mark.setYear(2024);
        mark.setMonth(2);
        mark.setDay(14);
        mark.j(2);
        Map<String, Calendar> schemes = new HashMap<>();
        schemes.put(mark.toString(), mark);
        view.setSchemeDate(schemes);
        view.findViewWithTag("20240214").performClick();
        Calendar day = clicked.get(0);
        assertEquals("情人节", day.d());
        assertTrue(day.O());
        assertEquals(2, day.u());
        assertEquals("20240214", selected.get(selected.size() - 1).toString());
    }

    @Test
    public void z7ExtractorUnpacksEveryEntry() throws Exception {
        File archive = tmp.newFile("voice.7z");
        try (SevenZOutputFile out = new SevenZOutputFile(archive)) {
            SevenZArchiveEntry entry = out.createArchiveEntry(tmp.newFile("x"), "voice/1.mp3");
            out.putArchiveEntry(entry);
            out.write("sound".getBytes(StandardCharsets.UTF_8));
            out.closeArchiveEntry();
        }
        File dir = tmp.newFolder("out");
        List<String> events = new ArrayList<>();
        int code = Z7Extractor.extractFile(archive.getPath(), dir.getPath(), new IExtractCallback() {
            public void onStart() { events.add("start"); }
            public void onGetFileNum(int n) { events.add("num" + n); }
            public void onProgress(String name, long size) { events.add(name); }
            public void onError(int errorCode, String message) { events.add("error"); }
            public void onSucceed() { events.add("ok"); }
        });
        assertEquals(0, code);
        assertEquals(List.of("start", "num1", "voice/1.mp3", "ok"), events);
        assertEquals("sound", new String(Files.readAllBytes(new File(dir, "voice/1.mp3").toPath()), StandardCharsets.UTF_8));
        assertEquals(Z7Extractor.ERROR_CODE_PATH_ERROR, Z7Extractor.extractFile(dir.getPath() + "/none.7z", dir.getPath(), null));
    }
}
