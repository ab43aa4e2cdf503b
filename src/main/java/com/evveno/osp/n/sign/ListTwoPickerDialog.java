/*
 * Shows two linked wheels in a bottom-anchored dialog and reports both chosen positions and their
 * texts when obtain is pressed. The data is a list of maps, and only the first key of each map is
 * read: those keys fill the first wheel, and the list stored under the selected key fills the
 * second. Picking on the first wheel refills the second wheel and resets it to its first entry.
 * The constructor builds the wheels at once. Dismissal empties the container, and onStart then
 * rebuilds the wheels from names, which is when data passed to setDatas shows up.
 */
package com.evveno.osp.n.sign;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.osp.n.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListTwoPickerDialog extends Dialog implements View.OnClickListener {

    WheelPicker wheelView1, wheelView2;

    private ViewGroup container;
    private OnDialogObtainClickListener mOnDialogObtainClickListener;
    private Button btnObtain;

    private View root;

    /**
     * Each map needs a key whose list holds at least one entry, and the outer list must not be
     * empty, or building the wheels throws.
     */
    List<Map<String, List<String>>> names;

    /**
     * Current position on each wheel; both start at 0 and return to 0 on each rebuild in onStart.
     */
    int currentFirstIndex = 0, currenSecondIndex = 0;
    /**
     * Texts of the current entries, kept beside the positions so obtain can report names without
     * looking them up.
     */
    String currentFirstShowTxt, currenSecondShowTxt;

    public ListTwoPickerDialog(Context context, List<Map<String, List<String>>> names) {
        super(context);
        this.names = names;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        setCanceledOnTouchOutside(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                container.removeAllViews();

            }
        });
        root = getLayoutInflater().inflate(R.layout.activity_main_dialog, null);
        container = (ViewGroup) root.findViewById(R.id.main_dialog_container);
        btnObtain = (Button) root.findViewById(R.id.btn_obtain);
        Button btnCancel = (Button) root.findViewById(R.id.btn_cancel);
        btnObtain.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Root is set as content and the wheels are built here in the constructor, so the dialog
        // is ready without a setContentView call from outside.
        setContentView(root);
        setView();
    }

    private void resetWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            wl.copyFrom(window.getAttributes());
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = ScreenUtils.getScreenHeight(getContext()) / 3;
            window.setAttributes(wl);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        resetWindowAttributes(this);
        // An empty container means a dismiss has cleared it. Positions are reset before setView
        // because setView reads currentFirstIndex to fill the second wheel.
        if (container.getChildCount() == 0) {
            currentFirstIndex = 0;
            currenSecondIndex = 0;
            setView();
        }
    }

    public void setDatas(List<Map<String, List<String>>> names) {
        this.names = names;
    }

    private void setView() {
        View view = getLayoutInflater().inflate(R.layout.two_picker_content_view, null);

        wheelView1 = (WheelPicker) view.findViewById(R.id.wheelPick01);
        wheelView1.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Example: with names [{A:[a1,a2]},{B:[b1]}], picking B sets index 1 and text B.
                // The second wheel then becomes [b1] at position 0 with text b1, so obtain reports
                // (1, 0, B, b1).
                currentFirstIndex = position;
                currentFirstShowTxt = (String) data;

                // The null check matters only on the first build, when this listener exists before
                // the second wheel has been assigned below.
                if (wheelView2 != null) {
                    List<String> secondNames = getSecondNamesByFirstIndex();
                    wheelView2.setData(secondNames);
                    wheelView2.setSelectedItemPosition(0);
                    currenSecondIndex = 0;
                    currenSecondShowTxt = secondNames.get(0);
                }
            }
        });

        List<String> firstWheelViewAllNames = getFirstWheelViewAllNames();
        // Texts are seeded to each wheel's first entry to match the position 0 that the style step
        // selects, so obtain pressed before any scroll still reports real names.
        currentFirstShowTxt = firstWheelViewAllNames.get(0);
        setWheelPickerStyle(wheelView1, firstWheelViewAllNames);

        wheelView2 = (WheelPicker) view.findViewById(R.id.wheelPick02);
        wheelView2.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                currenSecondIndex = position;
                currenSecondShowTxt = (String) data;
            }
        });
        List<String> secondNamesByFirstIndex = getSecondNamesByFirstIndex();
        currenSecondShowTxt = secondNamesByFirstIndex.get(0);
        setWheelPickerStyle(wheelView2, secondNamesByFirstIndex);

        container.addView(view);
    }

    /**
     * 设置样式
     */
    private void setWheelPickerStyle(WheelPicker picker, List<String> datas) {
        picker.setData(datas);
        // Each fill resets the wheel to its first item, which is why callers seed indices and
        // texts to entry 0.
        picker.setSelectedItemPosition(0);
        picker.setBackgroundColor(0xffffffff);
        picker.setItemTextColor(0xffA5A5A5);
        picker.setSelectedItemTextColor(0xff000000);
        picker.setCurved(false);
        picker.setItemTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.WheelItemMTextSize));

        picker.setItemSpace(getContext().getResources().getDimensionPixelSize(R.dimen.WheelItemSpace));
    }

    /**
     * Copies the list stored under the first key of the map at currentFirstIndex into a new list,
     * so the wheel never holds the list that lives inside names.
     */
    private List<String> getSecondNamesByFirstIndex() {
        List<String> data = new ArrayList<>();
        Map<String, List<String>> stringListMap = names.get(currentFirstIndex);
        // Only the first key that the map's iterator yields is used; any further keys in the same
        // map are ignored.
        String first = stringListMap.keySet().iterator().next();
        data.addAll(stringListMap.get(first));
        return data;
    }

    private List<String> getFirstWheelViewAllNames() {
        List<String> data = new ArrayList<>();
        for (Map<String, List<String>> stringListMap : names) {
            String first = stringListMap.keySet().iterator().next();
            data.add(first);
        }
        return data;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_obtain:
                if (this.mOnDialogObtainClickListener != null) {
                    // Reports whatever the selection listeners last stored; dismiss follows
                    // whether or not a listener is set.
                    this.mOnDialogObtainClickListener.current(currentFirstIndex, currenSecondIndex, currentFirstShowTxt, currenSecondShowTxt);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnDialogObtainClickListener(OnDialogObtainClickListener mOnDialogObtainClickListener) {
        this.mOnDialogObtainClickListener = mOnDialogObtainClickListener;
    }

    public interface OnDialogObtainClickListener {

        void current(int fIndex, int sIndex, String fCurName, String sCurName);
    }
}
