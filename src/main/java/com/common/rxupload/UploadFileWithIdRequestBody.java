/*
 * Streams a file as a multipart form-data RequestBody for a FileWithIdObserver. It reports the
 * cumulative bytes after each chunk of at most 1024 bytes, so the observer can show per-upload
 * progress under its id. Content length is the file size, read on each call, and the source is
 * closed in finally whatever the outcome.
 */
package com.common.rxupload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import timber.log.Timber;

public class UploadFileWithIdRequestBody<T> {
    private RequestBody mRequestBody;
    private FileWithIdObserver<T> mFileObserver;

    public UploadFileWithIdRequestBody(File file, FileWithIdObserver<T> observer) {
        mRequestBody = createCustomRequestBody(MultipartBody.FORM, file);
        mFileObserver = observer;
    }

    public RequestBody getRequestBody() {
        return mRequestBody;
    }

    private RequestBody createCustomRequestBody(final MediaType contentType, final File file) {
        return new RequestBody() {

            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    long readCount;
                    long total = 0;
                    while ((readCount = source.read(buf, 1024)) != -1) {
                        sink.write(buf, readCount);
                        total += readCount;
                        // Logs once the written total reaches the file size, for example 2500:2500
                        // for a 2500-byte file.
                        if (total == contentLength()) {
                            Timber.d(total + ":" + contentLength());
                        }
                        if (mFileObserver != null) {
                            // Called on the thread OkHttp uses to write the body; the observer
                            // itself posts the percentage to the main thread.
                            mFileObserver.onProgressChange(total, contentLength());
                        }
                    }
                    // buf is empty here because each sink.write drained what the read added.
                    buf.flush();
                    buf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // IOException propagates so OkHttp fails the upload; any other exception is
                    // printed and swallowed.
                    if (e instanceof IOException) {
                        throw (IOException) e;
                    }
                } finally {
                    Util.closeQuietly(source);
                }
            }
        };
    }
}
