package com.common.rxdownload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.common.rxdownload.entity.DownloadEvent;
import com.common.rxdownload.entity.DownloadFlag;
import com.common.rxdownload.entity.DownloadStatus;
import com.evveno.download.entity.DownloadEntity;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import timber.log.Timber;

/**
 * Downloads files in the background, one download per URL. A file is written beside its final
 * name with ".download" appended and renamed when complete. Each download's record (folder, name,
 * sizes, flag) is kept in shared preferences, so its files and state outlive the process; a
 * download the process left unfinished shows as PAUSED until startAll runs it again.
 */
public class RxDownload {
    private static final String TEMP_SUFFIX = ".download";
    private static volatile RxDownload sInstance;

    private final SharedPreferences mRecords;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Gson mGson = new Gson();
    /** The running downloads by URL. */
    private final Map<String, Call> mCalls = new ConcurrentHashMap<>();
    private final Map<String, Subject<DownloadEvent>> mSubjects = new HashMap<>();

    private RxDownload(Context context) {
        mRecords = context.getApplicationContext().getSharedPreferences("rxdownload", Context.MODE_PRIVATE);
    }

    public static RxDownload getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RxDownload.class) {
                if (sInstance == null) {
                    sInstance = new RxDownload(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts downloading url into the public Downloads folder as saveName when subscribed. Fails
     * with "... already exists" while a download of url is running.
     */
    public Observable<?> serviceDownload(String url, String saveName) {
        return serviceDownload(url, saveName, null);
    }

    /**
     * As {@link #serviceDownload(String, String)}, once for each item from upstream.
     */
    public <Upstream> ObservableTransformer<Upstream, Object> transformService(String url, String saveName) {
        return transformService(url, saveName, null);
    }

    /**
     * As {@link #serviceDownload(String, String)} into the folder savePath, once for each item
     * from upstream.
     */
    public <Upstream> ObservableTransformer<Upstream, Object> transformService(final String url, final String saveName,
                                                                              final String savePath) {
        return new ObservableTransformer<Upstream, Object>() {
            @Override
            public ObservableSource<Object> apply(Observable<Upstream> upstream) {
                return upstream.flatMap(new Function<Upstream, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Upstream item) {
                        return serviceDownload(url, saveName, savePath);
                    }
                });
            }
        };
    }

    private Observable<Object> serviceDownload(final String url, final String saveName, final String savePath) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                synchronized (RxDownload.this) {
                    if (mCalls.containsKey(url)) {
                        throw new IllegalStateException("The url [" + url + "] already exists.");
                    }
                    DownloadEntity record = new DownloadEntity();
                    record.setId(url);
                    record.setUrl(url);
                    record.setPath(savePath != null ? savePath
                            : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
                    record.setTitle(saveName);
                    record.setTime(System.currentTimeMillis());
                    launch(record);
                }
                return url;
            }
        });
    }

    /**
     * Starts again, when subscribed, every recorded download that is neither complete nor running.
     */
    public Observable<?> startAll() {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                int started = 0;
                synchronized (RxDownload.this) {
                    for (Object json : mRecords.getAll().values()) {
                        DownloadEntity record = mGson.fromJson((String) json, DownloadEntity.class);
                        if (record.getStatus() != DownloadFlag.COMPLETED && !mCalls.containsKey(record.getUrl())) {
                            launch(record);
                            started++;
                        }
                    }
                }
                return started;
            }
        });
    }

    /**
     * When subscribed, stops the download of url and forgets its record, deleting its files too
     * if deleteFile; its status becomes NORMAL.
     */
    public Observable<?> deleteServiceDownload(final String url, final boolean deleteFile) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                synchronized (RxDownload.this) {
                    Call call = mCalls.remove(url);
                    if (call != null) {
                        call.cancel();
                    }
                    DownloadEntity record = readRecord(url);
                    if (record != null && deleteFile) {
                        for (File file : files(record)) {
                            file.delete();
                        }
                    }
                    mRecords.edit().remove(url).apply();
                    subject(url).onNext(new DownloadEvent(DownloadFlag.NORMAL, new DownloadStatus(0, -1)));
                }
                return url;
            }
        });
    }

    /**
     * The state of url's download now and at every change after, on the main thread. Never
     * completes.
     */
    public Observable<DownloadEvent> receiveDownloadStatus(String url) {
        return subject(url).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The file of url's download and its partial file, or null when url has no record.
     */
    public File[] getRealFiles(String url) {
        DownloadEntity record = readRecord(url);
        return record == null ? null : files(record);
    }

    private File[] files(DownloadEntity record) {
        return new File[]{new File(record.getPath(), record.getTitle()),
                new File(record.getPath(), record.getTitle() + TEMP_SUFFIX)};
    }

    private DownloadEntity readRecord(String url) {
        String json = mRecords.getString(url, null);
        return json == null ? null : mGson.fromJson(json, DownloadEntity.class);
    }

    private synchronized Subject<DownloadEvent> subject(String url) {
        Subject<DownloadEvent> subject = mSubjects.get(url);
        if (subject == null) {
            DownloadEntity record = readRecord(url);
            DownloadEvent event;
            if (record == null) {
                event = new DownloadEvent(DownloadFlag.NORMAL, new DownloadStatus(0, -1));
            } else if (record.getStatus() != DownloadFlag.COMPLETED && record.getStatus() != DownloadFlag.FAILED
                    && !mCalls.containsKey(url)) {
                event = new DownloadEvent(DownloadFlag.PAUSED, new DownloadStatus(record.getCurrent(), record.getTotal()));
            } else {
                event = event(record);
            }
            subject = BehaviorSubject.createDefault(event).toSerialized();
            mSubjects.put(url, subject);
        }
        return subject;
    }

    private static DownloadEvent event(DownloadEntity record) {
        return new DownloadEvent(record.getStatus(), new DownloadStatus(record.getCurrent(), record.getTotal()));
    }

    private void launch(final DownloadEntity record) {
        final Call call = mClient.newCall(new Request.Builder().url(record.getUrl()).build());
        mCalls.put(record.getUrl(), call);
        record.setCurrent(0);
        record.setTotal(-1);
        save(record, DownloadFlag.WAITING);
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                download(record, call);
            }
        });
    }

    private void download(DownloadEntity record, Call call) {
        String url = record.getUrl();
        File[] files = files(record);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            record.setTotal(total);
            progress(record, call);
            files[1].getParentFile().mkdirs();
            long done = 0;
            long percent = 0;
            try (BufferedSource source = body.source(); BufferedSink sink = Okio.buffer(Okio.sink(files[1]))) {
                long read;
                while ((read = source.read(sink.buffer(), 8192)) != -1) {
                    sink.emitCompleteSegments();
                    done += read;
                    record.setCurrent(done);
                    // Told at each whole percent, or at each read when the size is unknown. The
                    // last bytes are told by COMPLETED, the only event whose sizes are equal.
                    if (total < 0 || done < total && done * 100 / total != percent) {
                        percent = total < 0 ? 0 : done * 100 / total;
                        progress(record, call);
                    }
                }
            }
            if (!files[1].renameTo(files[0])) {
                throw new IOException("Cannot rename " + files[1]);
            }
            record.setTotal(done);
            finish(record, call, DownloadFlag.COMPLETED);
        } catch (IOException e) {
            Timber.e(e);
            // A cancelled call was deleted, which has told its own state.
            finish(record, call, DownloadFlag.FAILED);
        }
    }

    /**
     * Tells a running download's progress, unless it was deleted meanwhile. The first time it
     * also records the download as STARTED.
     */
    private synchronized void progress(DownloadEntity record, Call call) {
        if (mCalls.get(record.getUrl()) != call) {
            return;
        }
        if (record.getStatus() != DownloadFlag.STARTED) {
            save(record, DownloadFlag.STARTED);
        } else {
            subject(record.getUrl()).onNext(event(record));
        }
    }

    /**
     * Records and tells a download's end, unless it was deleted meanwhile.
     */
    private synchronized void finish(DownloadEntity record, Call call, int flag) {
        if (mCalls.get(record.getUrl()) == call) {
            mCalls.remove(record.getUrl());
            save(record, flag);
        }
    }

    /**
     * Records the flag and tells it.
     */
    private synchronized void save(DownloadEntity record, int flag) {
        record.setStatus(flag);
        mRecords.edit().putString(record.getUrl(), mGson.toJson(record)).apply();
        subject(record.getUrl()).onNext(event(record));
    }
}
