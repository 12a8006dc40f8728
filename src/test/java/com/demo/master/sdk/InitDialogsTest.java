/*
 * Drives MainActivity with Robolectric against the server answers that FusionBackend records, and
 * checks which dialog the init report leads to. Before each test the application is signed and the
 * installer is set up. The forced-update case raises the latest version through a system property,
 * which tearDown clears so it does not leak into the next test. Dialog counts come from
 * ShadowDialog's list of shown dialogs, and every wait goes through Loopers.idleUntil with a bound
 * of 10000.
 */
package com.demo.master.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalmezo.master.widget.LRMasterInitFailDialog;
import com.jalmezo.master.widget.LRMasterUPdateDialog;

import java.io.InputStream;
import java.net.ServerSocket;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.FusionBackend;
import testsupport.Exits;
import testsupport.Loopers;

/** The dialogs that the init report leads to when MainActivity starts: init failure, forced update. */
@RunWith(RobolectricTestRunner.class)
public class InitDialogsTest {
    /**
     * Property named after FusionBackend.APP_ID; when it is set to "2", the init report leads to
     * the update dialog, as the download test shows.
     */
    private static final String LATEST = "standin.latest." + FusionBackend.APP_ID;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppSession.sign(app);
        AppSession.installer(app);
    }

    @After
    public void tearDown() {
        // Cleared after every test because system properties belong to the whole JVM and would
        // otherwise make later tests see a newer version.
        System.clearProperty(LATEST);
    }

    /**
     * Counts every dialog of this type shown so far in the test, not just the visible one, so a
     * second copy of the same dialog would give 2.
     */
    private static long shown(Class<? extends Dialog> type) {
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
    }

    @Test
    public void failedInitReportShowsTheInitFailureDialogWhoseButtonEndsTheApp() throws Exception {
        // signed with another secret than the server knows: the server refuses the init report
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("QC_APPGAME_SECRET", "not-the-secret");
        // setup runs create, start and resume, which sends the init report; the wait below lets
        // the refused answer come back and the failure dialog show.
        Robolectric.buildActivity(MainActivity.class).setup();
        Loopers.idleUntil(() -> shown(LRMasterInitFailDialog.class) > 0, 10000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, shown(LRMasterInitFailDialog.class));
        // Exits.statusOf captures the status the button's click passes to process exit; 0 is the
        // status expected here.
        assertEquals(0, Exits.statusOf(() -> dialog.findViewById(R.id.tv_query).performClick()));
    }

    @Test
    public void newerVersionIsDownloadedInRangesAndHandedToTheInstaller() throws Exception {
        // Makes the server report version 2 as the newest, so the init report brings up the forced
        // update dialog.
        System.setProperty(LATEST, "2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Loopers.idleUntil(() -> shown(LRMasterUPdateDialog.class) > 0, 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Starts the download; the following wait ends when the finished file is handed on as an
        // activity start.
        dialog.findViewById(R.id.btn_update).performClick();
        Loopers.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Expected bytes are the APK the server serves for this app id and version 2.
        byte[] apk = FusionBackend.apk(FusionBackend.APP_ID, "2");
        // the installer reads it through the provider (left open: closing a ParcelFileDescriptor needs java.io opened to Robolectric)
        InputStream in = activity.getContentResolver().openInputStream(install.getData());
        // A byte-for-byte match proves the ranges were joined in order, with no gap or overlap.
        assertArrayEquals(apk, in.readAllBytes());
        // several ranges at once, which together fetch each byte once
        List<String> ranges = FusionBackend.received("qd.unionsdk.example", "/apk/10001-2.apk").stream()
                .filter(r -> r.headers.containsKey("Range")).map(r -> r.response).collect(Collectors.toList());
        // Only requests that carried a Range header count, and exactly five are expected.
        assertEquals(5, ranges.size());
        assertEquals(apk.length, ranges.stream().mapToLong(r -> {
            // Each recorded response is read as a range such as "bytes 0-99/500": the text after
            // the space and before the slash splits into 0 and 99, giving 100 bytes. The five
            // sizes must add up to the APK length, so no byte was fetched twice.
            String[] ends = r.substring(r.indexOf(' ', 4) + 1, r.indexOf('/')).split("-");
            return Long.parseLong(ends[1]) - Long.parseLong(ends[0]) + 1;
        }).sum());
        // Once the download is done, the progress text ends at full completion and the speed label
        // ends in MB/s.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_master_update_hint)).getText().toString().endsWith("(100.0%)"));
        assertTrue(((TextView) dialog.findViewById(R.id.tv_master_network_speed)).getText().toString().endsWith("MB/s"));
    }

    @Test
    public void failedDownloadBringsBackTheButtonToTryAgain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Binding port 0 takes a free port, and closing the socket at once leaves a port where
        // nothing listens, so the download's connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // as SdkInitUtil shows it, with a download address that refuses the connection
        new LRMasterUPdateDialog(activity).show("", "http://127.0.0.1:" + closedPort + "/10001-2.apk", "新版本 2");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView update = dialog.findViewById(R.id.btn_update);
        update.performClick();
        // Waits for the failure path to change the button text to the retry label; then the button
        // row must be back and the progress area hidden.
        Loopers.idleUntil(() -> update.getText().toString().equals("重试下载"), 10000);

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_btns).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_master_update_progress).getVisibility());
    }

    @Test
    public void noUpdateDialogWhenTheGameRunsTheNewestVersion() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The success log line under tag "tag" marks the end of init; the dialog counts are
        // checked only after it, because an earlier check would pass before any dialog could
        // appear.
        Loopers.idleUntil(() -> ShadowLog.getLogsForTag("tag").stream().anyMatch(l -> l.msg.equals("rhsdk初始化成功")), 10000);

        assertEquals(0, shown(LRMasterUPdateDialog.class));
        assertFalse(shown(LRMasterInitFailDialog.class) > 0);
    }
}
