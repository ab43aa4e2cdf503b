/*
 * Shows one local file as either a zoomable image or a playing video, chosen from the fragment
 * arguments. onActivityCreated reads "url" and "type". Type "IMG" (also used when type is absent)
 * sets up the image viewer; any other value hides it and passes the path to setupVideo. setupVideo
 * wraps the path in a FileProvider content URI and starts playback once the player is prepared.
 * The pause, resume and destroy callbacks always act on the shared VideoView, even in image mode.
 */
package com.evveno.osp.n.manage.project.project.detail;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.osp.n.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.zoomable.ZoomableDraweeView;

import java.io.File;

public class ProjectLocalFilePreviewFragment extends BaseFragment{

    @BindView(R.id.zoom_view)
    ZoomableDraweeView mZoomView;

    @BindView(R.id.video_view)
    VideoView mVideoView;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_project_local_file_preview_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the arguments, the url or the context are missing, nothing is configured and both
        // views keep the visibility set in the layout.
        if (getArguments() != null && getArguments().getString("url") != null && getContext() != null) {
            // Writing the constant first avoids a null dereference. A type such as "VIDEO" or
            // "MP4" falls through to the video branch.
            if ("IMG".equals(getArguments().getString("type", "IMG"))) {
                mVideoView.setVisibility(View.GONE);
                mZoomView.setVisibility(View.VISIBLE);
                // With tap to retry, a failed image load can be restarted by tapping the view.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(getArguments().getString("url")))
                        .setTapToRetryEnabled(true)
                        .build();
                // FIT_CENTER is used for both the placeholder and the loaded image, so each one
                // fits entirely inside the view without cropping.
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .setPlaceholderImage(ContextCompat.getDrawable(getContext(), R.drawable.placeholder_middle), ScalingUtils.ScaleType.FIT_CENTER)
                        .build();
                mZoomView.setController(controller);
                mZoomView.setHierarchy(hierarchy);
            } else {
                mZoomView.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                setupVideo(getArguments().getString("url"));
            }

        }
    }

    /**
     * The path is treated as a file-system path, not a URI string, because it is wrapped in a File
     * before being given to FileProvider.
     */
    private void setupVideo(String path) {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts automatically as soon as the player is ready, so setVideoURI
                // alone is enough to begin playing.
                mVideoView.start();
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlaybackVideo();
            }
        });
        //失败的监听
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no default error
                // dialog and does not go on to call the completion listener.
                stopPlaybackVideo();
                return true;
            }
        });
        // Adds the on-screen play, pause and seek controls.
        mVideoView.setMediaController(new MediaController(getContext()));
        try {
            if (getContext() != null && getArguments() != null) {
                // The authority falls back to a fixed default when the argument is missing.
                // getUriForFile throws if the file lies outside the paths configured for that
                // authority. That exception is caught and logged, which leaves the video view
                // empty.
                Uri uri = FileProvider.getUriForFile(
                        getContext(),
                        getArguments().getString("authority", "com.ixiaokuo.fileprovider"),
                        new File(path));
                mVideoView.setVideoURI(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs in image mode too, on a VideoView that never received a URI.
        if(!mVideoView.isPlaying()){
            mVideoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // canPause guards against pausing a player that is not in a pausable state.
        if(mVideoView.canPause()){
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the media player when the fragment is destroyed.
        stopPlaybackVideo();
    }

    private void stopPlaybackVideo() {
        // Exceptions from stopPlayback are swallowed so that neither the completion/error
        // listeners nor onDestroy can crash on teardown.
        try {
            mVideoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
