/*
 * Binds the views of an integrator detail screen onto the fields of an IntergratorsDetailFragment
 * and sends taps on three call icons to that fragment's onClick. The constructor must run first:
 * it looks up every view in source, fills the fragment's fields, and keeps the three clickable
 * views so their listeners can be removed later. unbind then clears the fragment's fields and
 * those listeners. unbind works only once, because it empties the shared target reference that it
 * checks on entry.
 */
package com.evveno.osp.n.manage.resource.intergrators.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.components.widgets.MyScrollView;
import com.evveno.osp.n.R;

/**
 * Implements Butterknife's Unbinder, so the fragment can release all bindings with one unbind call
 * when its view goes away.
 */
public class IntergratorsDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value means the bindings are already
     * cleared.
     */
    private IntergratorsDetailFragment target;

    /**
     * These three fields hold the clickable call views. unbind still needs them to detach
     * listeners after it has nulled the fragment's own fields.
     */
    private View view2131297435;
    private View view2131297536;
    private View view2131297568;

    @UiThread
    public IntergratorsDetailFragment_ViewBinding(final IntergratorsDetailFragment target, View source) {
        this.target = target;

        // This variable is reused for each of the three clickable lookups below.
        View view;
        // findRequiredViewAsType throws if source has no view with this id or the view has the
        // wrong type. The quoted text names the field in that error message.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", MyScrollView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvRegisterCaptital = Utils.findRequiredViewAsType(source, R.id.tv_register_captital, "field 'mTvRegisterCaptital'", TextView.class);
        target.mTvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'mTvQualification'", TextView.class);
        target.mTvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'mTvServiceContent'", TextView.class);
        target.mTvFirstContactName = Utils.findRequiredViewAsType(source, R.id.tv_first_contact_name, "field 'mTvFirstContactName'", TextView.class);
        target.mTvFirstContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_first_contact_phone, "field 'mTvFirstContactPhone'", TextView.class);
        target.mTvFirstContactPosition = Utils.findRequiredViewAsType(source, R.id.tv_first_contact_position, "field 'mTvFirstContactPosition'", TextView.class);
        target.mTvSecondContactName = Utils.findRequiredViewAsType(source, R.id.tv_second_contact_name, "field 'mTvSecondContactName'", TextView.class);
        target.mTvSecondContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_second_contact_phone, "field 'mTvSecondContactPhone'", TextView.class);
        target.mTvSecondContactPosition = Utils.findRequiredViewAsType(source, R.id.tv_second_contact_position, "field 'mTvSecondContactPosition'", TextView.class);
        target.mTvThirdContactName = Utils.findRequiredViewAsType(source, R.id.tv_third_contact_name, "field 'mTvThirdContactName'", TextView.class);
        target.mTvThirdContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_third_contact_phone, "field 'mTvThirdContactPhone'", TextView.class);
        target.mTvThirdContactPosition = Utils.findRequiredViewAsType(source, R.id.tv_third_contact_position, "field 'mTvThirdContactPosition'", TextView.class);
        target.mTvCategoryCode = Utils.findRequiredViewAsType(source, R.id.tv_category_code, "field 'mTvCategoryCode'", TextView.class);
        // The lookup and the cast are split so the same raw view can fill the field, be kept for
        // unbind, and receive a click listener.
        view = Utils.findRequiredView(source, R.id.tv_first_call, "field 'mTvFirstCall' and method 'onClick'");
        target.mTvFirstCall = Utils.castView(view, R.id.tv_first_call, "field 'mTvFirstCall'", ImageView.class);
        view2131297435 = view;
        // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three icons go to the one onClick handler, which receives the tapped view.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_second_call, "field 'mTvSecondCall' and method 'onClick'");
        target.mTvSecondCall = Utils.castView(view, R.id.tv_second_call, "field 'mTvSecondCall'", ImageView.class);
        view2131297536 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_third_call, "field 'mTvThirdCall' and method 'onClick'");
        target.mTvThirdCall = Utils.castView(view, R.id.tv_third_call, "field 'mTvThirdCall'", ImageView.class);
        view2131297568 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the fields below be cleared through target after this.target has been
        // nulled.
        IntergratorsDetailFragment target = this.target;
        // A second unbind call fails here instead of hitting null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the fragment's references to the destroyed view hierarchy.
        // The fragment must not use these fields after unbind.
        target.mContainer = null;
        target.mScrollView = null;
        target.mTvName = null;
        target.mTvArea = null;
        target.mTvAddress = null;
        target.mTvRegisterCaptital = null;
        target.mTvQualification = null;
        target.mTvServiceContent = null;
        target.mTvFirstContactName = null;
        target.mTvFirstContactPhone = null;
        target.mTvFirstContactPosition = null;
        target.mTvSecondContactName = null;
        target.mTvSecondContactPhone = null;
        target.mTvSecondContactPosition = null;
        target.mTvThirdContactName = null;
        target.mTvThirdContactPhone = null;
        target.mTvThirdContactPosition = null;
        target.mTvCategoryCode = null;
        target.mTvFirstCall = null;
        target.mTvSecondCall = null;
        target.mTvThirdCall = null;

        // Removing the listeners breaks the path from each view back to the fragment through the
        // anonymous listeners that captured target.
        view2131297435.setOnClickListener(null);
        view2131297435 = null;
        view2131297536.setOnClickListener(null);
        view2131297536 = null;
        view2131297568.setOnClickListener(null);
        view2131297568 = null;
    }
}
