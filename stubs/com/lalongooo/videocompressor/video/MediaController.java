/*
 * Stand-in for com.lalongooo.videocompressor.video.MediaController (VideoCompressor library, not
 * served). The real one re-encodes the video smaller with the device's hardware codec, which this
 * host does not have, so this plain stand-in copies the video unchanged to the place the real one
 * writes: <external storage>/VideoCompressor/Compressed Videos/<name without extension>_compression.mp4.
 */
package com.lalongooo.videocompressor.video;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class MediaController {
    private static final MediaController INSTANCE = new MediaController();

    public static MediaController getInstance() {
        return INSTANCE;
    }

    /** Returns whether the output was written. */
    public boolean convertVideo(String path, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "VideoCompressor/Compressed Videos");
        int dot = name.lastIndexOf('.');
        File out = new File(dir, (dot < 0 ? name : name.substring(0, dot)) + "_compression.mp4");
        if (!dir.isDirectory() && !dir.mkdirs()) return false;
        try (Source input = Okio.source(new File(path)); BufferedSink output = Okio.buffer(Okio.sink(out))) {
            output.writeAll(input);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
