/*
 * Serves a small byte payload from a local HTTP server and drives UpdateDialogActivity through a
 * whole update. The activity is started with an intent carrying the URL, file name and provider
 * authority. The test clicks the update button, confirms the mobile-network prompt and polls until
 * the button shows the install label. It then checks the VIEW intent handed to the installer and
 * the bytes written to disk. The test creates the server and the @After method stops it.
 */
package com.galsaro.library.update.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogActivityTest {

    private static final byte[] APK = "not really an apk".getBytes();
    private HttpServer mServer;

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        mServer.stop(0);
    }

    @Test
    public void downloadsTheApkAfterTheMobileNetworkPromptAndHandsItToTheInstaller() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/images/osp.apk", exchange -> {
            // The exact body length is declared, so the client reads a fixed-length response.
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
        mServer.start();
        // The port is only known after binding, so the URL is built from the server's actual
        // address.
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + mServer.getAddress().getPort() + "/images/osp.apk";
        Intent intent = new Intent()
                .putExtra("content", "修复了一些问题")
                .putExtra("title", "更新提示")
                .putExtra("ARG_URL", url)
                .putExtra("ARG_FILE_NAME", "osp.apk")
                .putExtra("authority", "com.ixiaokuo.fileprovider")
                .putExtra("APPLICATION_ID", "com.ixiaokuo");
        UpdateDialogActivity activity = Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
        // Allowing package installs lets the activity go on to hand the file to an installer.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // A system installer that takes APKs.
        ComponentName installer = new ComponentName("installer", "installer.Install");
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        apk.addDataType("application/vnd.android.package-archive");
        // The activity must be registered before an intent filter can be attached to it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(installer, apk);
        assertEquals("更新提示", activity.mTvDialogTitle.getText().toString());

        Button sure = activity.mBtnDialogSure;
        assertEquals(activity.strUpdate, sure.getText().toString());
        sure.performClick();
        // Robolectric's network is mobile: the download waits for the prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        ((AlertDialog) prompt).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download runs off the main thread, so real sleeps give it time while idleFor runs
        // posted main-thread work. At most 100 rounds of 50 ms are made, stopping early once the
        // label reads strInstall.
        for (int i = 0; i < 100 && !activity.strInstall.equals(sure.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(activity.strInstall, sure.getText().toString());
        // A further sleep and idle let the work queued after the label change run, including the
        // installer intent.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("content", started.getData().getScheme());
        assertEquals("com.ixiaokuo.fileprovider", started.getData().getAuthority());
        assertEquals("osp.apk", started.getData().getLastPathSegment());
        // The file is expected in the app's external Downloads folder under the ARG_FILE_NAME
        // value.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "osp.apk");
        assertEquals(new String(APK), new String(Files.readAllBytes(file.toPath())));
    }
}
