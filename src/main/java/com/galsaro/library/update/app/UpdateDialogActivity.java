/*
 * Runs a download-then-install flow from a single button. onCreate builds the target file from the
 * download directory and the file-name extra, then wires the button to one of three paths: install
 * if mMmDownloaded is set, ask first on a mobile network, or download straight away. download()
 * runs the OkHttp call on a new thread, and writeApk streams the body into mApkFile while
 * showButton posts the percentage to the UI thread. On success the flag is set on the UI thread
 * and install() is tried; on failure the partial file is deleted and the button offers a retry.
 * onDestroy cancels any call still in progress.
 */
package com.galsaro.library.update.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Update dialog: shows "title" and "content", downloads the APK from {@link #ARG_URL} into
 * {@link #ARG_FILE_NAME} and offers to install it through the FileProvider {@link #ARG_AUTHORITY}.
 * On a mobile network the download asks first; a failed download can be retried.
 */
public class UpdateDialogActivity extends AppCompatActivity {

    /**
     * These are the Intent extra keys; callers must use these exact strings, even though they are
     * spelled in mixed styles.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_URL = "ARG_URL";
    private static final String ARG_FILE_NAME = "ARG_FILE_NAME";
    private static final String ARG_AUTHORITY = "authority";
    private static final String ARG_APPLICATION_ID = "APPLICATION_ID";

    /**
     * The MIME type the system installer resolves on.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    TextView mTvDialogTitle;
    TextView mTvDialogContent;
    /**
     * This one button shows, in turn, the update label, the percentage, and then the install or
     * retry label.
     */
    Button mBtnDialogSure;

    String strInstall;
    String strUpdate;
    String strConfirm;
    String strCancel;
    String strSoon;
    String strCannotOpenFile;
    String strOpenPermissionSettings;
    String strRetryDownload;
    String strTip;
    String strTipMessage;

    private Unbinder mUnbinder;
    /**
     * Set once in onCreate. It is the target of writeApk, the file install() shares, and what a
     * failed download deletes.
     */
    private File mApkFile;
    /**
     * Kept in a field so onDestroy can cancel a download that is still running.
     */
    private Call mCall;
    /**
     * Written only on the UI thread after a complete download; the click handler reads it to skip
     * straight to install.
     */
    private boolean mDownloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog_activity);
        mUnbinder = ButterKnife.bind(this);
        // Touching outside does not close the dialog, so it closes only through the later button
        // or back.
        setFinishOnTouchOutside(false);
        // getExternalFilesDir returns null when external storage is unavailable, and the app files
        // directory is used instead. For example, a name app.apk becomes app.apk inside whichever
        // of the two directories is used.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        mApkFile = new File(dir != null ? dir : getFilesDir(), getIntent().getStringExtra(ARG_FILE_NAME));
        mTvDialogTitle.setText(getIntent().getStringExtra(ARG_TITLE));
        mTvDialogContent.setText(getIntent().getStringExtra(ARG_CONTENT));
        mBtnDialogSure.setText(strUpdate);
        mBtnDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a download, a click installs again without downloading, for example after
                // the user has allowed installs in settings.
                if (mDownloaded) {
                    install();
                } else if (isMobileNetwork()) {
                    // On mobile data the download starts only when the user confirms; cancelling
                    // leaves the button as it was.
                    new AlertDialog.Builder(UpdateDialogActivity.this)
                            .setTitle(strTip)
                            .setMessage(strTipMessage)
                            .setNegativeButton(strCancel, null)
                            .setPositiveButton(strConfirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    download();
                                }
                            })
                            .show();
                } else {
                    download();
                }
            }
        });
        // The later button closes the screen, and onDestroy then cancels any running call.
        TextView later = (TextView) findViewById(R.id.btn_dialog_cancel);
        later.setText(strSoon);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private boolean isMobileNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only the active network is checked. With no network, info is null and the method returns
        // false, so no prompt is shown.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Downloads on a background thread; the button shows the progress, then the install label, or
     * the retry label when the download failed.
     */
    private void download() {
        // Disabling the button stops a second click from starting a second call while this one
        // runs.
        mBtnDialogSure.setEnabled(false);
        mBtnDialogSure.setText("0%");
        // A new client per download. The call is stored before the thread starts, so onDestroy can
        // cancel it at any point.
        mCall = new OkHttpClient().newCall(new Request.Builder().url(getIntent().getStringExtra(ARG_URL)).build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // execute blocks this background thread; try-with-resources closes the response on
                // both success and failure.
                try (Response response = mCall.execute()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply is turned into an IOException, so it takes the same
                        // cleanup path as a network error; a 404 becomes "HTTP 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    writeApk(response.body());
                    // Both runnables are posted to the UI thread in this order, so the install
                    // label appears before install() runs.
                    showButton(strInstall, true);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDownloaded = true;
                            // If the user left during the download, the flag is still set but no
                            // installer is launched.
                            if (!isDestroyed()) {
                                install();
                            }
                        }
                    });
                } catch (IOException e) {
                    // This also covers the IOException that OkHttp throws when onDestroy cancels
                    // the call. The partial file is removed, and the re-enabled retry label sends
                    // the next click back through the network check.
                    mApkFile.delete();
                    showButton(strRetryDownload, true);
                }
            }
        }).start();
    }

    private void writeApk(ResponseBody body) throws IOException {
        // contentLength is -1 when the server sends no length; percent then stays 0 and the label
        // never moves past 0%.
        long total = body.contentLength();
        long done = 0;
        int shown = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(mApkFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // The multiplication is done in long before the cast to int, so large files do not
                // overflow; 8192 bytes done of 20000 gives 40.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // A label is posted only when the whole percent changes, so a file of known length
                // posts at most 100 updates, not one per buffer.
                if (percent != shown) {
                    shown = percent;
                    showButton(percent + "%", false);
                }
            }
        }
    }

    /**
     * From the download thread: the button's label and state, unless the dialog is gone.
     */
    private void showButton(final String text, final boolean enabled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view field is checked at run time because this runnable can run after the
                // screen has been torn down.
                if (mBtnDialogSure != null) {
                    mBtnDialogSure.setText(text);
                    mBtnDialogSure.setEnabled(enabled);
                }
            }
        });
    }

    /**
     * Hands the APK to the system installer. From Android 8 the user must first allow this app to
     * install apps; the dialog leads to that setting.
     */
    private void install() {
        // From Android 8, installing needs the user's per-app permission. Without it the dialog
        // opens that setting for the package named in the extra, and the method returns; a later
        // button click tries again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
            new AlertDialog.Builder(this)
                    .setTitle(strTip)
                    .setMessage(strOpenPermissionSettings)
                    .setNegativeButton(strCancel, null)
                    .setPositiveButton(strConfirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:" + getIntent().getStringExtra(ARG_APPLICATION_ID))));
                        }
                    })
                    .show();
            return;
        }
        // The file is shared as a content URI through the FileProvider authority from the Intent,
        // with read access granted to the installer.
        Uri uri = FileProvider.getUriForFile(this, getIntent().getStringExtra(ARG_AUTHORITY), mApkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_TYPE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // When nothing handles the intent, a toast is shown instead of startActivity throwing.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, strCannotOpenFile, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // mCall is null if no download was started.
        if (mCall != null) {
            mCall.cancel();
        }
        mUnbinder.unbind();
        super.onDestroy();
    }
}
