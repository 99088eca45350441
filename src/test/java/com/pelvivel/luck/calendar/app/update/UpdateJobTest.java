/*
 * Runs the update check and the APK download against a LuckServer serving a data folder; each test
 * starts its own server through startServer, and tearDown stops it. startServer registers the
 * app's two Retrofit domains and initialises UpdateManger, then builds the activity that shows the
 * dialog. Outcomes come back either as Handler messages or as a toast. In the messages, what 1000
 * carries progress in arg1, 1001 the saved file's path in obj, and 1002 a failed download.
 */
package com.pelvivel.luck.calendar.app.update;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.luck.calendar.app.app.BaseMainApp;
import com.pelvivel.luck.calendar.app.base.http.ApiManage;
import com.pelvivel.luck.calendar.app.module.mine.updateVersion.DownloadUtils;
import com.pelvivel.luck.calendar.app.update.manager.UpdateManger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import server.LuckServer;

import static com.pelvivel.luck.calendar.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upgrade check and download, as the settings row runs them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseMainApp.class)
public class UpdateJobTest {
    /**
     * Gives each test a scratch folder, for an edited server data set or a download target.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LuckServer server;
    private AppCompatActivity activity;

    private void startServer(File data) throws Exception {
        // The returned server is kept for url() and for tearDown.
        server = LuckServer.start(data).pointApp();
        // As MainApp's start does.
        RetrofitUrlManager.getInstance().putDomain("luck", ApiManage.getLuckURL());
        RetrofitUrlManager.getInstance().putDomain("weather", ApiManage.getWeatherURL());
        UpdateManger.getInstance().init(RuntimeEnvironment.getApplication(), false);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        startServer(LuckServer.DEFAULT_DATA);
        List<Integer> progress = new ArrayList<>();
        // A one-element array lets the handler lambda record the path.
        String[] done = new String[1];
        // Runs on the main looper and installs the file as soon as the download reports
        // completion.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1000) progress.add(msg.arg1);
            if (msg.what == 1001) {
                done[0] = msg.obj.toString();
                DownloadUtils.install(activity, done[0]);
            }
            return true;
        });

        VersionUpgradeHelper.getInstance().checkUpgrade(activity, true, handler);
        // The check runs in the background, so the test polls for the dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        // The title names the version from the default data, 1.1.0.
        assertEquals("发现新版本 1.1.0", title.getText().toString());
        // Accepting starts the download, which reports to handler.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> done[0] != null);
        File apk = new File(done[0]);
        assertTrue(apk.getName().endsWith("_V1.1.0_official.apk"));
        assertTrue(apk.length() > 0);
        // The last progress report is 100 once the file is complete.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        // The view intent from DownloadUtils.install is the next activity the application saw
        // started.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is offered through a content URI under the app's file provider authority.
        assertEquals("com.pelvivel.luck.calendar.app.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void missingPackageIsAFailedDownloadAndNoFile() throws Exception {
        startServer(LuckServer.DEFAULT_DATA);
        File apk = new File(tmp.getRoot(), "missing.apk");
        List<Integer> answers = new ArrayList<>();
        // The path under app/ names a file the server does not have.
        DownloadUtils.downloadApp(new Handler(Looper.getMainLooper(), msg -> answers.add(msg.what)),
                server.url() + "app/missing.apk", apk.getPath());
        waitFor(() -> !answers.isEmpty());
        // Exactly one message arrives, the failure code, with no progress before it.
        assertEquals(List.of(1002), answers);
        // No file is left at the target path.
        assertFalse(apk.exists());
    }

    @Test
    public void sameVersionHasNothingToUpdate() throws Exception {
        File data = tmp.newFolder();
        // A copy of the default data in which only newVersionCode in versions.json is lowered from
        // 110 to 100, so the server offers the version the test name calls the same.
        String versions = new String(Files.readAllBytes(new File(LuckServer.DEFAULT_DATA, "versions.json").toPath()),
                StandardCharsets.UTF_8).replace("\"newVersionCode\": 110", "\"newVersionCode\": 100");
        Files.write(new File(data, "versions.json").toPath(), versions.getBytes(StandardCharsets.UTF_8));
        startServer(data);

        // Called without a handler; the answer is a toast.
        VersionUpgradeHelper.getInstance().checkUpgrade(activity, true, null);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // No upgrade dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineCheckFails() throws Exception {
        startServer(LuckServer.DEFAULT_DATA);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the check reports failure with a
        // toast and no dialog.
        shadowOf(cm).setActiveNetworkInfo(null);

        VersionUpgradeHelper.getInstance().checkUpgrade(activity, true, null);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("检查更新失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
