/*
 * Wraps a file as a multipart form-data RequestBody that streams it to OkHttp in chunks and
 * reports the cumulative bytes written to a FileObserver after each chunk. Content length is the
 * file size, read again on each call.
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

public class UploadFileRequestBody<T> {
    private RequestBody mRequestBody;
    private FileObserver<T> mFileObserver;

    public UploadFileRequestBody(File file, FileObserver<T> observer) {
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
                    // Each read moves at most 1024 bytes into buf, and sink.write drains exactly
                    // those bytes, so buf stays small; -1 marks end of file.
                    while ((readCount = source.read(buf, 1024)) != -1) {
                        sink.write(buf, readCount);
                        total += readCount;
                        if (mFileObserver != null) {
                            // Reports cumulative totals, for example 1024, 2048 and 2500 for a
                            // 2500-byte file read in full 1024-byte chunks.
                            mFileObserver.onProgressChange(total, contentLength());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only IOException is rethrown, so OkHttp fails the call; other exceptions are
                    // printed and writeTo returns normally.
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
