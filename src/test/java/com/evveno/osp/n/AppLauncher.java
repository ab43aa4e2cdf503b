package com.evveno.osp.n;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.rxrequest.RxRequest;
import com.evveno.osp.n.api.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import me.dm7.barcodescanner.zxing.CustomZXingScannerView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would (the manifest's MAIN/LAUNCHER activity), with its permissions
 * granted, then follows the steps of -Dsteps, separated by ';':
 * type:ID=TEXT, tap:ID or tap:TEXT (tap:ID*5 taps five times), tap:ID@X,Y (at a point of the view),
 * hold:ID, hold:TEXT or hold:ID@X,Y (a long press), drag:ID=DX,DY, scan:TEXT, pick:FILE, crop, back,
 * restart (the app starts again as a new process, its data kept), wait (or wait:SECONDS).
 * -Dpictures=a.png,b.png are the phone's pictures.
 * After each step it prints the activity on top, each toast shown and its visible texts;
 * -Dshot=FILE.png saves the last screen. Host glue, not a test: the normal test run skips it (its
 * name ends not in Test).
 * Also used by the tests that go through the app as a user does.
 * As a phone, it runs started services (created once, a start command for each start), hands
 * each screen a copy of its intent made through a Parcel, draws the windows that changed while
 * settling (a view's animation runs as it is drawn, and ends there), has a package installer, and
 * keeps the public folders in the external storage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> mStarts = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> mServices = new HashMap<>();
    private int mStartId;
    private Canvas mFrame;
    private int mToasts;
    private final Map<WebView, String> mPages = new WeakHashMap<>();
    /** The last screen the app opened outside itself (the phone's picker or crop screen). */
    private ShadowActivity.IntentForResult mOutside;

    @Test
    public void run() throws Exception {
        // On a phone the main thread takes what io threads post while they wait on the network; here it
        // runs between rounds and the stand-in answers at once, so io work runs one task at a time, in
        // the order it is scheduled (an upload's start and end states are written in that order).
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
        Robolectric.setupContentProvider(PhotoStore.class, "media");
        launch();
        print("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                step(step.trim());
                print(step.trim());
            }
        }
        String shot = System.getProperty("shot");
        if (shot != null && !shot.isEmpty()) {
            screenshot(shot);
        }
    }

    /** Starts the manifest's launcher activity, as a phone does, and waits. */
    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        intent.setClassName(app, app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name);
        return start(intent);
    }

    /**
     * Grants every permission the manifest asks for (installing apps too, when it asks for that),
     * has a package installer and the public folders in the external storage as a phone does,
     * starts the intent's activity and waits.
     */
    public Activity start(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(
                Arrays.asList(permissions).contains(Manifest.permission.REQUEST_INSTALL_PACKAGES));
        // The phone's package installer, which takes the APK of an update.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive");
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apk);
        phoneStorage();
        // On a phone a view's animation (a refresh circle's) moves as its window is drawn, and that drawing
        // calls its end (View.onAnimationEnd), which Robolectric's own runner of view animations never does.
        ShadowView.setUseRealViewAnimations(true);
        open(new ShadowActivity.IntentForResult(intent, -1, null));
        settle(100);
        return top();
    }

    /** Settles until the condition holds (up to about 20 s), or fails. */
    public void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            if (i == 2000) {
                print("not reached");
                throw new AssertionError("not reached; on top: " + top());
            }
            settle(1);
        }
    }

    /**
     * Robolectric keeps the public folders (Documents, Download) outside the external storage,
     * which the app's FileProvider shares: puts the storage around them, as on a phone.
     */
    public static void phoneStorage() {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
    }

    /** Finishes every activity and stops the services (a test's leftovers would still take events). */
    public void close() throws Exception {
        for (ActivityController<? extends Activity> c : mStack) {
            c.get().finish();
        }
        drive();
        for (ServiceController<? extends Service> s : mServices.values()) {
            s.destroy();
        }
        mServices.clear();
        // The switch outlives the test: what runs next in this JVM gets Robolectric's own animations again.
        ShadowView.setUseRealViewAnimations(false);
    }

    public void step(String step) throws Exception {
        String[] kv = step.split(":", 2);
        switch (kv[0]) {
            case "type":
                String[] idText = kv[1].split("=", 2);
                ((EditText) find(idText[0])).setText(idText[1]);
                break;
            case "tap":
            case "hold":
                // A hold keeps the finger down while the app runs, past the long-press time.
                long hold = kv[0].equals("hold") ? 2L * ViewConfiguration.getLongPressTimeout() : 0;
                String[] target = kv[1].split("\\*");
                String[] point = target[0].split("@(?=-?\\d+,-?\\d+$)");
                for (int i = 0; i < (target.length > 1 ? Integer.parseInt(target[1]) : 1); i++) {
                    if (point.length > 1) {
                        String[] xy = point[1].split(",");
                        finger(view(point[0]), Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0, 0, hold);
                    } else if (hold > 0) {
                        View held = find(target[0]);
                        finger(held, held.getWidth() / 2f, held.getHeight() / 2f, 0, 0, hold);
                    } else {
                        tap(find(target[0]));
                    }
                }
                break;
            case "drag":
                String[] idMove = kv[1].split("=", 2);
                String[] move = idMove[1].split(",");
                View dragged = view(idMove[0]);
                finger(dragged, dragged.getWidth() / 2f, dragged.getHeight() / 2f, Float.parseFloat(move[0]), Float.parseFloat(move[1]), 0);
                break;
            case "scan":
                // The scanner's camera reads TEXT.
                ((CustomZXingScannerView) find("content_frame")).decodeText(kv[1]);
                break;
            case "pick":
                // The phone's picker, open outside the app, answers with that picture of the store.
                Intent picked = new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictures().indexOf(kv[1])));
                shadowOf(top()).receiveResult(mOutside.intent, Activity.RESULT_OK, picked);
                break;
            case "crop":
                // The phone's crop screen, open outside the app, saves the whole picture where it was asked to.
                Uri output = mOutside.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                try (InputStream in = top().getContentResolver().openInputStream(mOutside.intent.getData());
                     OutputStream out = new FileOutputStream(output.getPath())) {
                    in.transferTo(out);
                }
                shadowOf(top()).receiveResult(mOutside.intent, Activity.RESULT_OK, null);
                break;
            case "back":
                View root = windows().get(windows().size() - 1);
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "restart":
                // As a new process: every screen closes, the app starts anew and builds its api from
                // the saved server address; preferences, database and files stay.
                close();
                ReflectionHelpers.setStaticField(HttpUtil.class, "mRetrofitService", null);
                ReflectionHelpers.setStaticField(RxRequest.class, "INSTANCE", null);
                RuntimeEnvironment.getApplication().onCreate();
                launch();
                break;
            case "wait":
                settle(kv.length > 1 ? Integer.parseInt(kv[1]) * 100 : 300);
                return;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
        settle(50);
    }

    /** The activity on top, or null before the first. */
    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    /**
     * Runs the app for the given number of 10 ms rounds of real time (network replies, download
     * and countdown threads), moving the app's clock 50 ms a round, carries out the activities'
     * starts and finishes and the services' starts and stops, and draws the windows that changed
     * (scrolls and page slides move on drawing).
     */
    public void settle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drive();
            if (top() != null) {
                scripts(top().getWindow().getDecorView());
                for (View root : windows()) {
                    if (root.isDirty()) {
                        // The frame's time, which drawn animations go by.
                        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
                        root.draw(frame());
                    }
                }
            }
            Thread.sleep(10);
        }
    }

    /** A screen-sized canvas to draw the windows on. */
    private Canvas frame() {
        if (mFrame == null) {
            DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
            mFrame = new Canvas(Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888));
        }
        return mFrame;
    }

    @SuppressWarnings("unchecked")
    private void drive() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // A started service is created once and takes each start; a stop destroys it.
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            ServiceController<? extends Service> s = mServices.get(service.getComponent().getClassName());
            if (s == null) {
                s = Robolectric.buildService((Class<? extends Service>) Class.forName(service.getComponent().getClassName())).create();
                mServices.put(service.getComponent().getClassName(), s);
            }
            s.withIntent(parcelled(service)).startCommand(0, ++mStartId);
        }
        while ((service = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> s = mServices.remove(service.getComponent().getClassName());
            if (s != null) {
                s.destroy();
            }
        }
        for (int i = mStack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = mStack.get(i);
            if (!c.get().isFinishing()) {
                continue;
            }
            boolean wasTop = i == mStack.size() - 1;
            mStack.remove(i);
            ShadowActivity.IntentForResult started = mStarts.remove(i);
            if (wasTop) {
                c.pause();
                Activity below = i > 0 ? mStack.get(i - 1).get() : null;
                if (below != null && started.requestCode >= 0) {
                    shadowOf(below).receiveResult(started.intent, shadowOf(c.get()).getResultCode(),
                            shadowOf(c.get()).getResultIntent());
                }
                if (below != null && !below.isFinishing()) {
                    mStack.get(i - 1).restart().resume();
                }
                c.stop();
            }
            c.destroy();
        }
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() == null || !app.getPackageName().equals(next.intent.getComponent().getPackageName())) {
                System.out.println("   (opens outside the app: " + next.intent + ")");
                mOutside = next;
                continue;
            }
            if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> c : mStack) {
                    c.get().finish();
                }
                drive();
            }
            open(next);
        }
    }

    /**
     * Runs the inline scripts of the page a shown WebView with JavaScript on has loaded, once per
     * load (each loadUrl hands a new String), in Rhino, with the objects of addJavascriptInterface
     * under their names. The page is fetched from the loaded URL; one that can't be had runs nothing.
     */
    private void scripts(View v) {
        String url = v instanceof WebView ? shadowOf((WebView) v).getLastLoadedUrl() : null;
        if (url != null && v.isShown() && ((WebView) v).getSettings().getJavaScriptEnabled() && mPages.get(v) != url) {
            mPages.put((WebView) v, url);
            Map<String, Object> bridges = ReflectionHelpers.getField(shadowOf((WebView) v), "javascriptInterfaces");
            ContextFactory.getGlobal().call(js -> {
                Scriptable scope = js.initSafeStandardObjects();
                bridges.forEach((name, bridge) -> ScriptableObject.putProperty(scope, name, bridge));
                try (InputStream in = new URL(url).openStream()) {
                    Matcher script = Pattern.compile("<script>(.*?)</script>", Pattern.DOTALL)
                            .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (script.find()) {
                        js.evaluateString(scope, script.group(1), url, 1, null);
                    }
                } catch (IOException e) {
                    System.out.println("   (page not loaded: " + url + ")");
                }
                return null;
            });
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scripts(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Starts the activity of the intent on top: the one below pauses, then stops. */
    @SuppressWarnings("unchecked")
    private void open(ShadowActivity.IntentForResult start) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(start.intent.getComponent().getClassName());
        if (!mStack.isEmpty()) {
            mStack.get(mStack.size() - 1).pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, parcelled(start.intent));
        mStack.add(c);
        mStarts.add(start);
        c.setup();
        if (mStack.size() > 1) {
            mStack.get(mStack.size() - 2).stop();
        }
    }

    /** The intent as a phone hands it over: a copy made through a Parcel, not the caller's objects. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The windows of the activity on top: its own, then its dialogs and pop-ups. */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        out.add(top().getWindow().getDecorView());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // An activity's own window has the application as its context, a dialog or pop-up its activity.
            if (root.getVisibility() == View.VISIBLE && owner(root.getContext()) == top()) {
                out.add(root);
            }
        }
        return out;
    }

    private static Activity owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** A shown view by id name, else by its text (exactly, then containing it); the top window first. */
    public View find(String what) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(what, "id", app.getPackageName());
        List<View> windows = windows();
        Collections.reverse(windows);
        for (int pass = 0; pass < 3; pass++) {
            for (View root : windows) {
                View v = find(root, what, id, pass);
                // A text stands for the row or button it is on.
                for (View p = v; pass > 0 && p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                    if (p.isClickable()) {
                        return p;
                    }
                }
                if (v != null) {
                    return v;
                }
            }
        }
        throw new IllegalArgumentException("nothing shown with id or text: " + what);
    }

    private View find(View v, String what, int id, int pass) {
        if (!onScreen(v)) {
            return null;
        }
        if (pass == 0 && id != 0 && v.getId() == id
                || pass > 0 && v instanceof TextView && matches(((TextView) v).getText().toString(), what, pass)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), what, id, pass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean matches(String text, String what, int pass) {
        return pass == 1 ? text.equals(what) : text.contains(what);
    }

    /** A finger's tap in the middle of the view. */
    public void tap(View v) {
        long now = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** The view with that id or text; with none, the top window. */
    private View view(String what) {
        return what.isEmpty() ? windows().get(windows().size() - 1) : find(what);
    }

    /**
     * A finger put down at (x, y) of the view (its pixels), held there for hold ms while the app
     * runs, moved by (dx, dy) in ten steps, held still and lifted; its window takes the touches,
     * as a screen hands them in.
     */
    private void finger(View v, float x, float y, float dx, float dy, long hold) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= 12; i++) {
            int step = Math.min(i, 10);
            MotionEvent e = MotionEvent.obtain(now, now + (i == 0 ? 0 : hold) + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, at[0] + x + dx * step / 10, at[1] + y + dy * step / 10, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
            if (i == 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold));
            }
        }
    }

    /** Prints the activity on top, each toast shown since the last print, and the texts shown. */
    public void print(String step) {
        StringBuilder texts = new StringBuilder();
        for (View root : windows()) {
            collect(root, texts);
        }
        System.out.println("== " + step + " -> " + top().getClass().getSimpleName());
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; mToasts < toasts.size(); mToasts++) {
            System.out.println("   toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(mToasts)), "text"));
        }
        System.out.println("   " + texts);
    }

    /** Shown and not wholly scrolled or paged away. */
    private static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    private void collect(View v, StringBuilder texts) {
        if (!onScreen(v)) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            boolean hidden = ((TextView) v).getTransformationMethod() instanceof PasswordTransformationMethod;
            texts.append(texts.length() > 0 ? " | " : "").append(hidden ? "******" : ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** Draws the top activity and its dialogs into a PNG. */
    public void screenshot(String file) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int[] at = new int[2];
        for (View root : windows()) {
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static List<String> pictures() {
        return Arrays.asList(System.getProperty("pictures", "").split(","));
    }

    /** The phone's photo store (authority media): the files of -Dpictures are its images (.mp4 ones its videos), the first the newest. */
    public static class PhotoStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            List<String> pictures = pictures();
            for (int i = 0; i < pictures.size(); i++) {
                File file = new File(pictures.get(i)).getAbsoluteFile();
                String kind = file.getName().endsWith(".mp4") ? "/external/video/media" : "/external/images/media";
                if (file.isFile() && uri.getPath().startsWith(kind) && (uri.getPathSegments().size() == 3 || uri.getLastPathSegment().equals("" + i))) {
                    cursor.newRow().add(MediaStore.MediaColumns._ID, i).add(MediaStore.MediaColumns.DATA, onPhone(file).getPath())
                            .add(MediaStore.MediaColumns.DISPLAY_NAME, file.getName()).add(MediaStore.MediaColumns.DATE_ADDED, pictures.size() - i);
                }
            }
            return cursor;
        }

        /** On a phone the store's files lie in the external storage (DCIM), where the app's FileProvider shares them: a copy there. */
        private static File onPhone(File file) {
            File kept = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), file.getName());
            try {
                Files.copy(file.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return kept;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(pictures().get(Integer.parseInt(uri.getLastPathSegment()))), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
