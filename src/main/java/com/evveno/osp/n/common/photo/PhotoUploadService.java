/*
 * Runs a background queue that uploads attachment records and compresses videos, one of each at a
 * time, driven by a timer that ticks every 5000 ms. New records arrive through a sticky
 * PhotoServiceEvent and are written to the database. Each tick reads the records in state 0 (ready
 * to upload) and state 4 (waiting for compression) and starts a job when the matching in-memory
 * list is empty. Progress and results come back as PhotoDaoEvent, which this same service handles
 * to update or delete rows and to clear those lists. Reload and cancel events reset a record's
 * state or delete it, and dispose the running job when it is the one affected.
 */
package com.evveno.osp.n.common.photo;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.evveno.lib.utils.FileSizeUtil;
import com.evveno.lib.utils.PreferenceUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.bean.AppDatabase;
import com.evveno.osp.n.common.bean.AttachmentListBean;
import com.evveno.osp.n.common.bean.PhotoBean;
import com.evveno.osp.n.common.bean.PhotoCompleteEvent;
import com.evveno.osp.n.common.bean.PhotoDaoEvent;
import com.evveno.osp.n.common.bean.PhotoProgressEvent;
import com.evveno.osp.n.common.bean.PhotoResStateEvent;
import com.evveno.osp.n.common.bean.PhotoServiceEvent;
import com.evveno.osp.n.common.bean.UploadTaskCancelEvent;
import com.evveno.osp.n.common.bean.UploadTaskReloadEvent;
import com.evveno.osp.n.manage.project.entities.ProjectWordBean;
import com.evveno.osp.n.manage.project.entities.WordRefreshItem;
import com.common.rxupload.FileWithIdObserver;
import com.common.rxupload.UploadFileWithIdRequestBody;
import com.lalongooo.videocompressor.file.FileUtils;
import com.lalongooo.videocompressor.video.MediaController;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import timber.log.Timber;

/**
 * A started service. onBind returns null, so clients start it and talk to it only through
 * EventBus.
 */
public class PhotoUploadService extends Service {

    /**
     * Set to the resource type of the file being uploaded, inside the first upload step. The
     * second step reads it as the attachmentType form value.
     */
    private static volatile String attachmentType;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A single timer thread whose periodic task only posts to the handler, so all tick work begins
     * on the handler's thread. onDestroy cancels it, which stops all further ticks.
     */
    private final Timer timer = new Timer();
    /**
     * Holds the current periodic task so onStartCommand can cancel it before scheduling a new one.
     */
    private TimerTask task;
    private Disposable mDisposableCompressor;


    /**
     * Runs one tick. The mReadyUpload and mCompressorVideos lists serve as busy flags: an empty
     * list lets the tick query the database and start that kind of job.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //只有至少没有一个任务
            if (mReadyUpload.size() == 0 && AppDatabase.getInstance().isOpen()) {
                // The query runs on an io thread and the result is handled on the main thread.
                Observable.just(1).subscribeOn(Schedulers.io())
                        .flatMap(new Function<Integer, ObservableSource<List<AttachmentListBean>>>() {
                            @Override
                            public ObservableSource<List<AttachmentListBean>> apply(Integer integer) throws Exception {
                                //去数据库拿数据
                                List<AttachmentListBean> mediaInfos = AppDatabase.getInstance().photoDao().getReadyList(0);
                                // Maps a null result to an empty list, because RxJava 2 rejects
                                // null items.
                                return Observable.just(mediaInfos == null ? new ArrayList<AttachmentListBean>() : mediaInfos);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<AttachmentListBean>>() {
                            @Override
                            public void accept(List<AttachmentListBean> list) throws Exception {
                                // Takes only the first ready record, so one upload runs at a time
                                // whatever the list size.
                                if (list != null && list.size() > 0) {
                                    mReadyUpload.add(list.get(0));
                                    // A fresh map for each upload. rxUpload adds keys such as
                                    // documentSize, documentPath, name and attachmentUrl, and
                                    // without this they would carry over to the next record.
                                    mUploadMap = new HashMap<String, String>();
                                    mUploadMap.put("type",mReadyUpload.get(0).getType());
                                    mUploadMap.put("uuid", mPreferenceUtils.getStringParam("uuid"));
                                    // Project uploads send baseAreaId, projectId and documentName.
                                    // Every other type sends relationShipId instead. Null or empty
                                    // baseAreaId and documentName become "".
                                    if ("project".equals(mReadyUpload.get(0).getType())) {
                                        mUploadMap.put("baseAreaId", TextUtils.isEmpty(mReadyUpload.get(0).getBaseAreaId()) ? "" : mReadyUpload.get(0).getBaseAreaId());
                                        mUploadMap.put("projectId", mReadyUpload.get(0).getRelationShipId());
                                        mUploadMap.put("documentName", TextUtils.isEmpty(mReadyUpload.get(0).getResOrginalName()) ? "" : mReadyUpload.get(0).getResOrginalName());
                                    } else {
                                        mUploadMap.put("relationShipId", mReadyUpload.get(0).getRelationShipId());
                                    }
                                    mUploadMap.put("remark", "");
                                    // mUploadMap is passed as map, and rxUpload also reads the
                                    // field directly, so both names refer to this one object
                                    // during the upload.
                                    rxUpload(mReadyUpload, mUploadMap);
                                }
                            }
                        });
            }
            //同理，只允许有一个进行压缩
            if (mCompressorVideos.size() == 0&&AppDatabase.getInstance().isOpen()) {
                Observable.just(1).subscribeOn(Schedulers.io())
                        .flatMap(new Function<Integer, ObservableSource<List<AttachmentListBean>>>() {
                            @Override
                            public ObservableSource<List<AttachmentListBean>> apply(Integer integer) throws Exception {
                                //去数据库拿数据
                                List<AttachmentListBean> mediaInfos = AppDatabase.getInstance().photoDao().getReadyList(4);
                                return Observable.just(mediaInfos == null ? new ArrayList<AttachmentListBean>() : mediaInfos);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<AttachmentListBean>>() {
                            @Override
                            public void accept(List<AttachmentListBean> list) throws Exception {
                                if (list != null && list.size() > 0) {
                                    // Only the first record is held as the busy marker.
                                    // compressorVideo still walks every record in the list one
                                    // after another, and the marker is cleared only when that
                                    // whole pass ends.
                                    mCompressorVideos.add(list.get(0));
                                    compressorVideo(list);
                                }
                            }
                        });
            }
        }
    };
    private List<AttachmentListBean> mReadyUpload = new ArrayList<>();
    private List<AttachmentListBean> mCompressorVideos = new ArrayList<>();
    /**
     * Replaced on each rxUpload call. Its id names the record being uploaded and is read by the
     * start, success and failure events.
     */
    private FileWithIdObserver<ProjectWordBean> mFileObserver;
    private PreferenceUtils mPreferenceUtils;
    /**
     * Form fields for the current upload, rebuilt by the handler before each rxUpload call.
     */
    Map<String, String> mUploadMap = new HashMap<>();

    /**
     * 重新上传
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UploadTaskReloadEvent event) {
        // Requeues a record by resetting its row. Images go back to state 0 for the upload query,
        // and videos to state 4 so they are compressed again. The in-memory lists are left alone,
        // and the next tick with a free slot picks the record up.
        Observable.just(event.getAttachmentListBean()).subscribeOn(Schedulers.io())
                .flatMap(new Function<AttachmentListBean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(AttachmentListBean attachmentListBean) throws Exception {
                        if ("IMG".equals(attachmentListBean.getResType())) {
                            AppDatabase.getInstance().photoDao().updateResStateByResId(0, attachmentListBean.getResId());
                        } else {
                            //视频重新等待压缩
                            AppDatabase.getInstance().photoDao().updateResStateByResId(4, attachmentListBean.getResId());
                        }
                        return Observable.just(attachmentListBean);
                    }
                }).subscribe();
    }

    /**
     * 取消上传
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final UploadTaskCancelEvent event) {
        // Images: if the cancelled record is the one being uploaded, the request is disposed and
        // the slot is freed. Once disposed, the upload observer gets no onError, so no
        // UPLOAD_FAILED event follows. The row is then deleted whether or not the upload was
        // running.
        if ("IMG".equals(event.getAttachmentListBean().getResType())) {
            //正在执行
            if (mReadyUpload.size() > 0 && mReadyUpload.get(0).getResId().equals(event.getAttachmentListBean().getResId())) {
                //如果不是已解注
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();//中断
                }
                mReadyUpload.clear();
            }
            Observable.just(1).subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(Integer integer) throws Exception {
                            AppDatabase.getInstance().photoDao().deleteByResId(event.getAttachmentListBean().getResId());
                            // Posted from the io thread after the delete, with an empty string.
                            EventBus.getDefault().post(new PhotoCompleteEvent(""));
                            return Observable.just(integer);
                        }
                    }).subscribe();
        } else {
            //压缩视频的取消
            //正在执行
            if (mCompressorVideos.size() > 0 && mCompressorVideos.get(0).getResId().equals(event.getAttachmentListBean().getResId())) {
                //如果不是已解注
                if (mDisposableCompressor != null && !mDisposableCompressor.isDisposed()) {
                    mDisposableCompressor.dispose();//中断
                }
                mCompressorVideos.clear();
            }
            Observable.just(1).subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(Integer integer) throws Exception {
                            AppDatabase.getInstance().photoDao().deleteByResId(event.getAttachmentListBean().getResId());
                            EventBus.getDefault().post(new PhotoCompleteEvent(""));
                            return Observable.just(integer);
                        }
                    }).subscribe();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The "osp.settings" preferences supply the uuid that the handler adds to every upload
        // map.
        mPreferenceUtils = PreferenceUtils.getInstance(this, "osp.settings");
        // Registration is needed for the @Subscribe methods. It also delivers any
        // PhotoServiceEvent posted as sticky before the service was created.
        EventBus.getDefault().register(this);
        // A new TimerTask is built each time because a TimerTask cannot be scheduled twice.
        task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // First tick after 500 ms, then one every 5000 ms. The message's what value is not read by
        // the handler.
        timer.schedule(task, 500, 5000); //延时500ms后执行，5000ms执行一次
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cancels the task scheduled in onCreate or by an earlier start command, so repeated
        // starts leave only one periodic tick running.
        if (task != null) task.cancel();
        try {
            task = new TimerTask() {
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
            // Timer.schedule throws IllegalStateException if the timer was already cancelled. The
            // catch below only logs it, leaving no tick running.
            timer.schedule(task, 500, 5000); //延时500ms后执行，5000ms执行一次
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps Service's default return value, and with it the default restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks first, so no new job starts while the running ones are disposed.
        timer.cancel();
        if (mDisposableDbInsert != null && !mDisposableDbInsert.isDisposed()) {
            mDisposableDbInsert.dispose();
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mDisposableCompressor != null && !mDisposableCompressor.isDisposed()) {
            mDisposableCompressor.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 来了添加任务
     *
     * @param event 事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final PhotoServiceEvent event) {
        // Removed at once so the same batch is not delivered again when the service registers
        // later.
        EventBus.getDefault().removeStickyEvent(event);
        Observable.just(event.getMediaInfos()).subscribeOn(Schedulers.io())
                .flatMap(new Function<List<AttachmentListBean>, ObservableSource<List<AttachmentListBean>>>() {
                    @Override
                    public ObservableSource<List<AttachmentListBean>> apply(List<AttachmentListBean> mediaInfos) throws Exception {
                        // Each record is inserted on the io thread. They become visible to the
                        // handler's state queries on later ticks.
                        for (AttachmentListBean mediaInfo : mediaInfos) {
                            AppDatabase.getInstance().photoDao().insertAll(mediaInfo);
                        }
                        // The inserted list itself is posted as an event. Receivers subscribe to
                        // the List type.
                        EventBus.getDefault().post(mediaInfos);
                        return Observable.just(mediaInfos);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AttachmentListBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so onDestroy can dispose a batch insert still in progress. Errors
                        // from the insert are ignored below.
                        mDisposableDbInsert = disposable;
                    }

                    @Override
                    public void onNext(List<AttachmentListBean> mediaInfo) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 压缩
     *
     * @param mediaInfos 列表
     */
    private void compressorVideo(List<AttachmentListBean> mediaInfos) {
        // For each record: copy the original video to a temp file, convert it, then point the
        // record at the compressed file. On success the row moves to state 0 so the upload tick
        // takes it. On failure it moves to state 5, which neither tick query reads.
        Observable.fromIterable(mediaInfos).flatMap(new Function<AttachmentListBean, ObservableSource<AttachmentListBean>>() {
            @Override
            public ObservableSource<AttachmentListBean> apply(AttachmentListBean mediaInfo) throws Exception {
                Uri videoUri;
                // Builds a FileProvider content URI on API 24 and above, and a file URI below
                // that. Both are used only to copy the source into a temp file.
                if (Build.VERSION.SDK_INT > 23) {
                    videoUri = FileProvider.getUriForFile(PhotoUploadService.this, "com.ixiaokuo.fileprovider", new File(mediaInfo.getResOrginalPath()));
                } else {
                    videoUri = Uri.fromFile(new File(mediaInfo.getResOrginalPath()));
                }
                File file = FileUtils.saveTempFile(mediaInfo.getResOrginalName(),
                        PhotoUploadService.this, videoUri);
                // convertVideo receives the temp path and name. The output is then looked up by a
                // fixed naming rule under the external storage folder.
                if (MediaController.getInstance().convertVideo(file.getPath(), file.getName())) {
                    // For example, a temp file named "clip.mov" yields "VideoCompressor/Compressed
                    // Videos/clip_compression.mp4". A name with no dot makes lastIndexOf return
                    // -1, and substring throws, which ends the pass through onError.
                    File compressorFile = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCompressor/Compressed Videos/",
                            file.getName().substring(0, file.getName().lastIndexOf(".")) + "_compression.mp4");
                    // Saves the compressed path with state 0. rxUpload uploads resPath for
                    // anything that is not "IMG".
                    AppDatabase.getInstance().photoDao().updateVideoResStateByResId(0, compressorFile.getPath(), mediaInfo.getResId());
                    mediaInfo.setResPath(compressorFile.getPath());
                    mediaInfo.setResState(0);
                } else {
                    AppDatabase.getInstance().photoDao().updateResStateByResId(5, mediaInfo.getResId());
                    mediaInfo.setResState(5);
                }
                // The temp copy is deleted after both success and failure.
                if (file.exists()) {
                    file.delete();
                }
                return Observable.just(mediaInfo);
            }
        })
                .subscribeOn(Schedulers.io())//IO线程加载
                .observeOn(AndroidSchedulers.mainThread())//主线程显示
                .subscribe(new Observer<AttachmentListBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposableCompressor = disposable;
                    }

                    @Override
                    public void onNext(AttachmentListBean compressorVideo) {
                        // Posts the updated record, with its new state and path, for any listener.
                        EventBus.getDefault().post(compressorVideo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Frees the compression slot. Remaining records in the pass are not
                        // processed, and stay at state 4 for a later tick.
                        mCompressorVideos.clear();
                    }

                    @Override
                    public void onComplete() {
                        // Frees the slot once every record in the list has been handled.
                        mCompressorVideos.clear();
                    }
                });
    }

    /**
     * 消息事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final PhotoDaoEvent event) {
        // Handles the lifecycle events that rxUpload posts, turning each into a database state
        // change and, where the job has ended, clearing the upload slot.
        switch (event.getType()) {
            case PhotoUploadState.UPLOAD_SUCCESS:
                Observable.just(event.getId()).flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // State 3 is written as soon as the file itself is accepted, before the
                        // follow-up save request.
                        AppDatabase.getInstance().photoDao().updateResStateByResId(3, s);
                        return Observable.just(s);
                    }

                }).subscribeOn(Schedulers.io()).subscribe();
                break;
            case PhotoUploadState.UPLOAD_CANCEL:
                //取消
                Observable.just(event.getId()).flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        AppDatabase.getInstance().photoDao().deleteByResId(s);
                        return Observable.just(s);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Clears the slot only after the row is gone, so the next tick cannot find
                        // this record again.
                        mReadyUpload.clear();
                    }
                });
                break;
            case PhotoUploadState.UPLOAD_FAILED:
                //失败
                Observable.just(event.getId()).flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // State -1 is not read by the ready query. The record stays out of the
                        // queue until a reload event resets it to 0. PhotoResStateEvent lets
                        // listeners show the failure.
                        AppDatabase.getInstance().photoDao().updateResStateByResId(-1, s);
                        EventBus.getDefault().post(new PhotoResStateEvent(s, -1));
                        return Observable.just(s);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mReadyUpload.clear();
                    }
                });
                break;
            case PhotoUploadState.UPLOAD_START:
                //开始上传
                Observable.just(event.getId()).flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // State 1 marks the record as uploading. The same change is broadcast with
                        // PhotoResStateEvent.
                        AppDatabase.getInstance().photoDao().updateResStateByResId(1, s);
                        EventBus.getDefault().post(new PhotoResStateEvent(s, 1));
                        return Observable.just(s);
                    }
                }).subscribeOn(Schedulers.io()).subscribe();
                break;
            case PhotoUploadState.UPLOAD_COMPLETE:
                //完成
                Observable.just(event.getId()).flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        /**
                         * 删除所有完成的数据
                         */
                        if (TextUtils.isEmpty(event.getId())) {
                            AppDatabase.getInstance().photoDao().deleteByResType(3);
                        } else {
                            AppDatabase.getInstance().photoDao().deleteByResId(event.getId());
                        }
                        return Observable.just(s);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        EventBus.getDefault().post(new PhotoCompleteEvent(""));
                        mReadyUpload.clear();
                    }
                });
                break;
            case PhotoUploadState.UPLOAD_COMPLETE_WITHOUT_DELETE:
                //此处不删除数据库数据
                EventBus.getDefault().post(new PhotoCompleteEvent(""));
                mReadyUpload.clear();
                break;
            default:
                break;
        }
    }

    /**
     * mDisposable is the running upload, disposed by cancel and onDestroy. mDisposableDbInsert is
     * the latest batch insert.
     */
    private Disposable mDisposable, mDisposableDbInsert;

    /**
     * 上传
     */
    private void rxUpload(final List<AttachmentListBean> photoList, final Map<String, String> map) {
        // A new progress observer for each upload. A progress value is logged only when it divides
        // exactly by 10: 20.0 is logged and 25.0 is not. Every value is posted as a
        // PhotoProgressEvent.
        mFileObserver = new FileWithIdObserver<ProjectWordBean>() {
            @Override
            public void onProgress(String id, float progress) {
                if (progress % 10 == 0) {
                    Timber.d("onProgress:" + progress + ",id:" + id);
                }
                //发送进度：
                EventBus.getDefault().post(new PhotoProgressEvent(id, progress));
            }
        };
        Observable.fromIterable(photoList).flatMap(new Function<AttachmentListBean, ObservableSource<ProjectWordBean>>() {
            @Override
            public ObservableSource<ProjectWordBean> apply(@NonNull AttachmentListBean attachmentListBean) throws Exception {
                // Images are uploaded from the original path, and videos from the compressed
                // resPath set by compressorVideo.
                File file = new File("IMG".equals(attachmentListBean.getResType()) ? attachmentListBean.getResOrginalPath() : attachmentListBean.getResPath());
                if ("project".equals(map.get("type"))) {
                    // Only project uploads send a size. It is taken from the same path as the file
                    // and turned into a string.
                    map.put("documentSize", FileSizeUtil.getFileOrFilesSize(
                            "IMG".equals(attachmentListBean.getResType()) ?
                                    attachmentListBean.getResOrginalPath() : attachmentListBean.getResPath()
                            , 1) + "");
                }
                // Set before the request, so the start, success and failure events all carry this
                // record's id.
                mFileObserver.setId(attachmentListBean.getResId());
                EventBus.getDefault().post(new PhotoDaoEvent(PhotoUploadState.UPLOAD_START, mFileObserver.getId()));
                attachmentType = attachmentListBean.getResType();
                UploadFileWithIdRequestBody<ProjectWordBean> body = new UploadFileWithIdRequestBody<>(file, mFileObserver);
                // Every type sends the file under the form field "image".
                MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), body.getRequestBody());
                return "project".equals(map.get("type")) ? HttpUtil.getInstance().uploadProjectFile(part, mUploadMap) :
                        HttpUtil.getInstance().uploadFile(part, mUploadMap);
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Function<ProjectWordBean, ObservableSource<PhotoBean>>() {
                    @Override
                    public ObservableSource<PhotoBean> apply(@NonNull ProjectWordBean wordBean) throws Exception {
                        try {
                            // A code of 0 counts as success. Any other code throws. The catch then
                            // wraps every exception again, so code 5 becomes the message "Error
                            // Code:Error Code:5;" followed by the type, and this reaches onError.
                            if (wordBean.getCode() == 0) {
                                EventBus.getDefault().post(new PhotoDaoEvent(PhotoUploadState.UPLOAD_SUCCESS, mFileObserver.getId()));
                                if ("project".equals(map.get("type"))) {
                                    // For project uploads, the server's message is taken as the
                                    // stored document path and sent again with saveProjectFile.
                                    map.put("documentPath", wordBean.getMessage());
                                    return HttpUtil.getInstance().saveProjectFile(map);
                                } else if ("signin".equals(map.get("type"))) {
                                    //如果是签到那么直接返回数据即可
                                    //更新数据库
                                    AppDatabase.getInstance().photoDao().updateResNameByResId(wordBean.getMessage(), mFileObserver.getId());
                                    return Observable.just(new PhotoBean());
                                } else {
                                    // Other types send the real name and the server path, each as
                                    // a one-element JSON array such as ["a.jpg"], along with the
                                    // resource type saved earlier.
                                    JSONArray jsonNameArr = new JSONArray();
                                    JSONArray jsonPathArr = new JSONArray();
                                    jsonNameArr.put(wordBean.getRealname());
                                    jsonPathArr.put(wordBean.getMessage());
                                    map.put("name", jsonNameArr.toString());
                                    map.put("attachmentUrl", jsonPathArr.toString());
                                    map.put("attachmentType", attachmentType);
                                    String url;
                                    // Chooses the save endpoint from the type. Any type not
                                    // listed, including an absent one, goes to "pay".
                                    if ("image".equals(map.get("type"))) {
                                        url = "order";
                                    } else if ("CUCTOMER_SIGN".equals(map.get("type"))) {
                                        url = "sign";
                                    } else if ("EXPERIMENT_RECORD".equals(map.get("type"))) {
                                        url = "record";
                                    } else if ("CLASS_PICTURES".equals(map.get("type"))) {
                                        url = "class";
                                    } else {
                                        url = "pay";
                                    }
                                    return HttpUtil.getInstance().savePhotoData(url, map);
                                }
                            } else {
                                throw new IllegalArgumentException("Error Code:" + wordBean.getCode() + ";" + wordBean.getType());
                            }
                        } catch (Exception e) {
                            throw new IllegalArgumentException("Error Code:" + e.getMessage());
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PhotoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so a cancel event or onDestroy can dispose the running upload.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(PhotoBean resultBean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including the rethrown error codes, reports UPLOAD_FAILED
                        // for the current id. That marks the row -1 and frees the upload slot.
                        Timber.e(e.getMessage());
                        if (mFileObserver != null) {
                            EventBus.getDefault().post(new PhotoDaoEvent(PhotoUploadState.UPLOAD_FAILED, mFileObserver.getId()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Signin and project rows are kept, and the slot is only cleared. All
                        // other types post UPLOAD_COMPLETE with an empty id, which deletes every
                        // state-3 row.
                        if ("signin".equals(map.get("type")) || "project".equals(map.get("type"))) {
                            //此处不删除数据库数据
                            EventBus.getDefault().post(new PhotoDaoEvent(PhotoUploadState.UPLOAD_COMPLETE_WITHOUT_DELETE, ""));
                        } else {
                            EventBus.getDefault().post(new PhotoDaoEvent(PhotoUploadState.UPLOAD_COMPLETE, ""));
                        }
                        Timber.d("onComplete");
                        // Project uploads also post WordRefreshItem(true) so the list showing the
                        // document can refresh its item.
                        if ("project".equals(map.get("type"))) {
                            //通知父布局刷新相应item
                            EventBus.getDefault().post(new WordRefreshItem(true));
                        }
                    }
                });
    }
}
