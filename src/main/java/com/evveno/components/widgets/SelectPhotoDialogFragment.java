/*
 * A bottom sheet with three rows: take a photo, pick from the album, and cancel. The opener sets
 * the listener after newInstance. Each row closes the sheet first; the two choices then call the
 * matching listener method, and cancel only closes. onStart makes the window full width at the
 * bottom.
 */
package com.evveno.components.widgets;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evveno.components.R;

/**
 * 底部弹出的选择框：拍照、从相册选择、取消
 */
public class SelectPhotoDialogFragment extends DialogFragment {

    /**
     * This may be null; every call on it is guarded.
     */
    private SelectPhotoListener mSelectPhotoListener;

    public static SelectPhotoDialogFragment newInstance() {
        return new SelectPhotoDialogFragment();
    }

    public void setSelectPhotoListener(SelectPhotoListener listener) {
        mSelectPhotoListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set by the opener and not saved: a dialog the system recreates closes
        // rather than answer no one.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
        setStyle(STYLE_NO_TITLE, R.style.ComponentsBottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.components_select_photo_dialog, container, false);
        view.findViewById(R.id.tv_select_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not throw if the host has already saved its state;
                // the callback still runs afterward because this object outlives the close.
                dismissAllowingStateLoss();
                if (mSelectPhotoListener != null) {
                    mSelectPhotoListener.onCamera();
                }
            }
        });
        view.findViewById(R.id.tv_select_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mSelectPhotoListener != null) {
                    mSelectPhotoListener.onSelect();
                }
            }
        });
        view.findViewById(R.id.tv_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel, the back key and outside taps report nothing to the listener.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window gets bottom gravity and full width, with its height wrapping the three rows.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface SelectPhotoListener {
        /** 拍照 */
        void onCamera();

        /** 从相册选择 */
        void onSelect();
    }
}
