/*
 * Writes a 3000-byte file through UploadFileRequestBody's request body into an okio Buffer. It
 * then checks the bytes sent, the declared length and the progress values. Progress is delivered
 * through the main looper, so the looper is idled after the write and before the list is read.
 */
package com.common.rxupload;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.Buffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An upload sends the whole file and tells the screen its progress in whole percent, on the main
 * thread, after each 1 KiB written.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFileRequestBodyTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void bodySendsFileAndTellsProgress() throws Exception {
        // 3000 bytes gives two full 1 KiB steps and one partial step: 1024/3000 is 34%, 2048/3000
        // is 68% and 3000/3000 is 100%, which matches the expected list.
        byte[] bytes = new byte[3000];
        Arrays.fill(bytes, (byte) 7);
        File file = folder.newFile("photo.jpg");
        Files.write(file.toPath(), bytes);
        final List<Integer> progress = new ArrayList<>();
        UploadFileRequestBody<String> body = new UploadFileRequestBody<>(file, new FileObserver<String>() {
            @Override
            public void onUpLoadSuccess(String s) {
            }

            @Override
            public void onUpLoadFail(Throwable e) {
            }

            @Override
            public void onProgress(int percent) {
                progress.add(percent);
            }
        });

        Buffer sent = new Buffer();
        body.getRequestBody().writeTo(sent);
        // Runs the progress callbacks queued on the main looper during the write.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3000, body.getRequestBody().contentLength());
        assertArrayEquals(bytes, sent.readByteArray());
        assertEquals(Arrays.asList(34, 68, 100), progress);
    }
}
