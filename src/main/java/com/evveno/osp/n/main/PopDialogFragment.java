/*
 * Shows a centred, fixed-size dialog that lists four items. Tapping one passes the "type" argument
 * and that item's code string, "0" to "3", to the registered OnClickListener. The content view is
 * inflated once and kept in popView. The window is resized each time the fragment starts, and any
 * pause dismisses the dialog. A click does not close the dialog.
 */
package com.evveno.osp.n.main;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evveno.mobile.support.chart.DisplayUtil;
import com.evveno.osp.n.R;

public class PopDialogFragment extends DialogFragment {
    private View popView;
    private OnClickListener mOnClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.FilterDialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so the size is reapplied whenever the fragment becomes visible
        // again.
        resetWindowAttributes(getDialog());
    }

    private void resetWindowAttributes(Dialog dialog) {
        final Window window = dialog.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams params = window.getAttributes();

            window.setGravity(Gravity.CENTER);
            final WindowManager.LayoutParams parentParams = window.getAttributes();
            params.copyFrom(parentParams);

            // The window is 220dp wide and 240dp plus 3 pixels high, so its pixel size follows
            // screen density.
            params.width = DisplayUtil.dip2px(getContext(), 220);
            params.height = DisplayUtil.dp2px(getContext(), 240) + 3;
            window.setAttributes(params);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The state-loss variant avoids the exception a plain dismiss can throw once instance
        // state has been saved.
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is requested before the view is returned, because window features must be set
        // before the dialog's content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On a later call, the cached view is instead detached from its old parent, since a View
        // that already has a parent cannot be added to another.
        if (popView == null) {

            popView = inflater.inflate(R.layout.popu_window_select_equipment_layout, container, false);
            popView.findViewById(R.id.tv_banbantong).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        // Clicks are ignored while no listener is set. When one is set, the
                        // arguments must be non-null here.
                        mOnClickListener.onClick(getArguments().getString("type"), "0");
                    }
                }
            });

            popView.findViewById(R.id.tv_terminal_host).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(getArguments().getString("type"), "1");
                    }
                }
            });

            popView.findViewById(R.id.tv_large_screen_one_machine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(getArguments().getString("type"), "2");
                    }
                }
            });

            popView.findViewById(R.id.tv_online_classroom_terminal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(getArguments().getString("type"), "3");
                    }
                }
            });

            setCancelable(true);
        } else if (popView.getParent() instanceof ViewGroup) {
            ((ViewGroup) popView.getParent()).removeView(popView);
        }

        return popView;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * equCode is the tapped item's code: "0", "1", "2" or "3", fixed per item in onCreateView.
     */
    public interface OnClickListener {
        void onClick(String type, String equCode);
    }
}
