package com.evveno.osp.n.common.photo;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.evveno.components.adapters.BaseRecyclerViewAdapter;
import com.evveno.osp.n.AppLauncher;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.bean.AttachmentListBean;
import com.evveno.osp.n.testing.Backend;
import com.evveno.osp.n.testing.Screens;
import com.evveno.widgets.AlbumActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/** Test glue for the photo grid: picking in the album, reading the grid, Room off the main thread. */
public final class PhotoTesting {
    private PhotoTesting() {
    }

    /**
     * Runs io work one task at a time, in the order it is scheduled. The upload service writes an
     * upload's end state and then clears finished rows in two io tasks; on a phone the network
     * round trip between them keeps them in order, while the stand-in answers at once.
     */
    public static void serialIo(boolean on) {
        RxJavaPlugins.setIoSchedulerHandler(on ? scheduler -> Schedulers.single() : null);
    }

    /** Picks files in the album, as the grid's add button leads there; the files are the phone's pictures. */
    public static void pick(PhotoManagerActivity activity, File... files) throws Exception {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_photo, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment grid = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        DialogFragment dialog = (DialogFragment) grid.getChildFragmentManager().findFragmentByTag("selectPhotoDialogFragment");
        dialog.getDialog().findViewById(R.id.tv_select_album).performClick();
        System.setProperty("pictures", TextUtils.join(",", files));
        Robolectric.setupContentProvider(AppLauncher.PhotoStore.class, "media");
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        AlbumActivity album = Screens.open(AlbumActivity.class, request);
        RecyclerView cells = (RecyclerView) ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        Backend.idleUntil(() -> cells.getAdapter().getItemCount() == files.length);
        for (int i = 0; i < files.length; i++) {
            Screens.row(cells, i).performClick();
        }
        Screens.find(album.getWindow().getDecorView(), text -> text.startsWith("完成")).performClick();
        Backend.idleUntil(album::isFinishing);
        shadowOf(activity).receiveResult(request, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** The upload service as the grid starts it on resume (Robolectric records the start only). */
    public static ServiceController<PhotoUploadService> startedService() {
        Intent service = shadowOf(NEApplication.getInstance()).getNextStartedService();
        if (service == null || !PhotoUploadService.class.getName().equals(service.getComponent().getClassName())) {
            throw new AssertionError("the grid did not start the upload service");
        }
        return Robolectric.buildService(PhotoUploadService.class, service).create();
    }

    /** A file of the host, outside the app's folders, as -Dpictures names them. */
    public static File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("pictures").toFile(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes("UTF-8"));
        }
        return file;
    }

    @SuppressWarnings("unchecked")
    public static List<AttachmentListBean> items(RecyclerView grid) {
        return ((BaseRecyclerViewAdapter<AttachmentListBean>) grid.getAdapter()).getList();
    }

    /** Runs Room work on another thread, as Room refuses the main one. */
    public static <T> T onIo(Callable<T> work) throws Exception {
        Object[] result = new Object[1];
        Exception[] error = new Exception[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = work.call();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        thread.start();
        thread.join();
        if (error[0] != null) {
            throw error[0];
        }
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }
}
