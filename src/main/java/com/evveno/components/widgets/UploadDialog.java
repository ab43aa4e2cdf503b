/*
 * A dialog that cannot be cancelled and follows one upload through three states: uploading,
 * success and error. The caller shows it, then reports the outcome with setUploadSuccess or
 * setUploadError. Each stores mState and calls showState, which paints the views if they exist,
 * and onCreateView paints them again once they are built. Success schedules a close after a short
 * delay. The single button calls the listener only while uploading, and in every state closes the
 * dialog.
 */
package com.evveno.components.widgets;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveno.components.R;

/**
 * 上传中对话框：显示"上传中..."和取消按钮；成功后提示并自动关闭，失败后提示，按钮变为关闭。
 * 取消按钮会回调{@link OnclickListener#onClick()}并关闭对话框。
 */
public class UploadDialog extends DialogFragment {

    /**
     * mState holds one of these values and starts at uploading.
     */
    private static final int STATE_UPLOADING = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_ERROR = 2;

    private OnclickListener mOnclickListener;
    private int mState = STATE_UPLOADING;
    private TextView mTvMessage;
    private TextView mTvButton;
    private ProgressBar mProgressBar;

    /**
     * This is the delayed close after success; the isAdded check skips it if the fragment has
     * already left its host.
     */
    private final Runnable mDismiss = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        }
    };

    public void setOnclickListener(OnclickListener listener) {
        mOnclickListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set by the opener and not saved: a dialog the system recreates closes
        // rather than answer no one.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
        setStyle(STYLE_NO_TITLE, R.style.ComponentsDialog);
        // The back key and outside taps do nothing, so the button and the success timer are the
        // usual ways to close it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.components_upload_dialog, container, false);
        mTvMessage = (TextView) view.findViewById(R.id.tv_upload_message);
        mTvButton = (TextView) view.findViewById(R.id.tv_upload_button);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_upload);
        mTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears only a cancel during upload; after success or error the
                // button just closes.
                if (mState == STATE_UPLOADING && mOnclickListener != null) {
                    mOnclickListener.onClick();
                }
                dismissAllowingStateLoss();
            }
        });
        // This applies any state set before the views existed.
        showState();
        return view;
    }

    /**
     * 上传成功：提示后自动关闭
     */
    public void setUploadSuccess() {
        mState = STATE_SUCCESS;
        showState();
    }

    /**
     * 上传失败：提示，按钮变为关闭
     */
    public void setUploadError() {
        mState = STATE_ERROR;
        showState();
    }

    /**
     * The upload may end before the dialog has its views; they take the state when created.
     */
    private void showState() {
        // The views are null before onCreateView and again after onDestroyView; in those windows
        // the state is only stored.
        if (mTvMessage == null) {
            return;
        }
        mProgressBar.setVisibility(mState == STATE_UPLOADING ? View.VISIBLE : View.GONE);
        switch (mState) {
            case STATE_SUCCESS:
                mTvMessage.setText("上传成功");
                mTvButton.setText("关闭");
                // Removing first means repeated success calls leave a single pending close, 800 ms
                // after the latest one.
                mTvMessage.removeCallbacks(mDismiss);
                mTvMessage.postDelayed(mDismiss, 800);
                break;
            case STATE_ERROR:
                mTvMessage.setText("上传失败");
                mTvButton.setText("关闭");
                break;
            default:
                mTvMessage.setText("上传中...");
                mTvButton.setText("取消");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // This drops a pending close so it cannot run after the view is gone, and nulling the
        // field sends later state calls to the early return in showState.
        mTvMessage.removeCallbacks(mDismiss);
        mTvMessage = null;
        super.onDestroyView();
    }

    public interface OnclickListener {
        /**
         * 上传中点击取消
         */
        void onClick();
    }
}
