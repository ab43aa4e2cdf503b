/*
 * Plays one video full screen from a path or URL. start() puts the path and the display name into
 * the Intent under the keys "path" and "name", and onCreate reads them back under the same keys.
 * onCreate builds the views in code: a black FrameLayout with the VideoView centred and the name
 * laid over the top. It attaches a MediaController and begins playback on its own once the media
 * is prepared.
 */
package com.evveno.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays a video from a file path or a URL full screen, with its name over it and the platform's
 * play controls.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    /**
     * Any Context can call this; the two extras must keep the key strings that onCreate reads.
     */
    public static void start(Context context, String path, String name) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        final VideoView video = new VideoView(this);
        // Wrap-content height with centre gravity keeps the video vertically centred, with the
        // black background above and below it.
        root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView name = new TextView(this);
        name.setTextColor(Color.WHITE);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Converts 16 dp to pixels for this display; at density 2 this gives 32 px of padding on
        // every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        name.setPadding(padding, padding, padding, padding);
        name.setText(getIntent().getStringExtra("name"));
        // The name is added after the video, so it is drawn over it at the top edge.
        root.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);

        MediaController controller = new MediaController(this);
        // Anchoring to the video makes the play controls appear over it.
        controller.setAnchorView(video);
        video.setMediaController(controller);
        // The listener is registered before setVideoPath, so the prepared callback reaches it and
        // playback starts without a tap.
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                video.start();
            }
        });
        video.setVideoPath(getIntent().getStringExtra("path"));
    }
}
