/*
 * Makes a phone number inside tracking text tappable. updateDrawState draws the span in the accent
 * color with no underline. onClick requests the call-phone permission through an RxPermissions
 * built on the stored fragment manager. If the permission is granted it calls the stored number;
 * if not, it shows a toast.
 */
package com.evveno.osp.n.manage.after;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evveno.lib.utils.AppUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.rx.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

public class MyClickText extends ClickableSpan {
    private Context context;
    private String phoneNum;
    private FragmentManager fragmentManager;

    public MyClickText(Context context, String phoneNum, FragmentManager fragmentManager) {
        this.context = context;
        this.phoneNum = phoneNum;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#38adff"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // A new RxPermissions is built on every tap, tied to the fragment manager that the adapter
        // passed in.
        new RxPermissions(fragmentManager)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            AppUtils.callPhone(context, phoneNum);
                        } else {
                            ToastUtil.show(context, "获取电话权限失败,请在设置中打开");
                        }
                    }
                });
    }
}
