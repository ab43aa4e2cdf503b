/*
 * Connects a SignFragment to the views of its inflated layout. The constructor looks up each
 * required view by id in source, casts it and stores it in the fragment's fields. It also puts a
 * debouncing click listener on eleven views that forward to the fragment's onClick methods. unbind
 * reverses this by clearing the fragment's view fields and detaching every listener, and it may
 * run only once per instance. The only shared state is the target reference plus the eleven
 * listener-bearing views held here so unbind can reach them.
 */
package com.evveno.osp.n.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.components.widgets.MyRadioGroup;
import com.evveno.osp.n.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SignFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-unbound marker.
     */
    private SignFragment target;

    /**
     * Views that received a click listener, kept so unbind can remove it. Nine of them are also
     * stored in fragment fields, while the tv_latest_detail and iv_image_add views are reachable
     * only through this class.
     */
    private View tvLocation1View;
    private View tvLocation2View;
    private View tvProjectAreaView;
    private View tvProjectNameView;
    private View tvLocation4View;
    private View tvOrderNumView;
    private View tvStartDateView;
    private View tvEndDateView;
    private View btnSignView;
    /**
     * Holds the view with id tv_latest_detail, whose listener is the one calling the no-argument
     * onClick.
     */
    private View rlSignDetailView;
    private View ivImageAddView;

    /**
     * Must run on the main thread with source already inflated. Each lookup throws if the id is
     * absent or the view has the wrong class, and the quoted description goes into that message.
     * Because steps run in order, a failure leaves target's earlier fields already set.
     */
    @UiThread
    public SignFragment_ViewBinding(final SignFragment target, View source) {
        this.target = target;

        // Reused for every view that needs a listener, so it always holds the most recent such
        // lookup.
        View view;
        // Plain field bindings do the lookup and cast in one call and attach no listener.
        target.mSdvHeadPic = Utils.findRequiredViewAsType(source, R.id.sdv_head_pic, "field 'mSdvHeadPic'", SimpleDraweeView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'mTvSignCount'", TextView.class);
        target.mMyRadioGroup = Utils.findRequiredViewAsType(source, R.id.my_radio_group, "field 'mMyRadioGroup'", MyRadioGroup.class);
        target.mRbOfficeText = Utils.findRequiredViewAsType(source, R.id.rb_office_text, "field 'mRbOfficeText'", TextView.class);
        target.mRbTripText = Utils.findRequiredViewAsType(source, R.id.rb_trip_text, "field 'mRbTripText'", TextView.class);
        target.mRbHolidayText = Utils.findRequiredViewAsType(source, R.id.rb_holiday_text, "field 'mRbHolidayText'", TextView.class);
        target.mRbAfterText = Utils.findRequiredViewAsType(source, R.id.rb_after_text, "field 'mRbAfterText'", TextView.class);
        target.mRbOffice = Utils.findRequiredViewAsType(source, R.id.rb_office, "field 'mRbOffice'", RadioButton.class);
        target.mRbTrip = Utils.findRequiredViewAsType(source, R.id.rb_trip, "field 'mRbTrip'", RadioButton.class);
        target.mRbHoliday = Utils.findRequiredViewAsType(source, R.id.rb_holiday, "field 'mRbHoliday'", RadioButton.class);
        target.mRbAfter = Utils.findRequiredViewAsType(source, R.id.rb_after, "field 'mRbAfter'", RadioButton.class);
        target.mLlSignOffice = Utils.findRequiredViewAsType(source, R.id.ll_sign_office, "field 'mLlSignOffice'", LinearLayout.class);
        target.mLlSignTrip = Utils.findRequiredViewAsType(source, R.id.ll_sign_trip, "field 'mLlSignTrip'", LinearLayout.class);
        target.mLlSignAfter = Utils.findRequiredViewAsType(source, R.id.ll_sign_after, "field 'mLlSignAfter'", LinearLayout.class);
        target.mLlSignHoliday = Utils.findRequiredViewAsType(source, R.id.ll_sign_holiday, "field 'mLlSignHoliday'", LinearLayout.class);
        // Listener-bearing views are found first as a plain View and then cast for the field. The
        // uncast reference is kept so unbind can reach it.
        view = Utils.findRequiredView(source, R.id.tv_location_1, "field 'mTvLocation1' and method 'onClick'");
        target.mTvLocation1 = Utils.castView(view, R.id.tv_location_1, "field 'mTvLocation1'", TextView.class);
        tvLocation1View = view;
        // The debounced listener drops a click that arrives before a previously accepted click has
        // been released on the main thread, so a quick double tap reaches the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is the captured final constructor parameter, so this listener keeps the
                // fragment reachable until unbind detaches it. Passing v lets one onClick(View)
                // serve all ten views wired this way.
                target.onClick(v);
            }
        });
        target.mEtRemark1 = Utils.findRequiredViewAsType(source, R.id.et_remark_1, "field 'mEtRemark1'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_location_2, "field 'mTvLocation2' and method 'onClick'");
        target.mTvLocation2 = Utils.castView(view, R.id.tv_location_2, "field 'mTvLocation2'", TextView.class);
        tvLocation2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_project_area, "field 'mTvProjectArea' and method 'onClick'");
        target.mTvProjectArea = Utils.castView(view, R.id.tv_project_area, "field 'mTvProjectArea'", TextView.class);
        tvProjectAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_project_name, "field 'mTvProjectName' and method 'onClick'");
        target.mTvProjectName = Utils.castView(view, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
        tvProjectNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each lookup is independent; the order only decides which missing or mistyped view is
        // reported first on a broken layout.
        target.mEtRemark2 = Utils.findRequiredViewAsType(source, R.id.et_remark_2, "field 'mEtRemark2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_location_4, "field 'mTvLocation4' and method 'onClick'");
        target.mTvLocation4 = Utils.castView(view, R.id.tv_location_4, "field 'mTvLocation4'", TextView.class);
        tvLocation4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_num, "field 'mTvOrderNum' and method 'onClick'");
        target.mTvOrderNum = Utils.castView(view, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        tvOrderNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtRemark4 = Utils.findRequiredViewAsType(source, R.id.et_remark_4, "field 'mEtRemark4'", EditText.class);
        // The start and end date views reach the same onClick(View) as the location and project
        // views, and only the view argument tells them apart.
        view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'mTvStartDate' and method 'onClick'");
        target.mTvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'mTvStartDate'", TextView.class);
        tvStartDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'mTvEndDate' and method 'onClick'");
        target.mTvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
        tvEndDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtRemark3 = Utils.findRequiredViewAsType(source, R.id.et_remark_3, "field 'mEtRemark3'", EditText.class);
        // Same find, cast and keep pattern as the text views, with the cast going to Button.
        view = Utils.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign' and method 'onClick'");
        target.mBtnSign = Utils.castView(view, R.id.btn_sign, "field 'mBtnSign'", Button.class);
        btnSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining fields up to the arrow image are bound without listeners, so nothing for
        // them is kept in this class.
        target.mTvTotalDays = Utils.findRequiredViewAsType(source, R.id.tv_total_days, "field 'mTvTotalDays'", TextView.class);
        target.mRelativeLayoutFirst = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'mRelativeLayoutFirst'", RelativeLayout.class);
        target.mRelativeLayoutSecond = Utils.findRequiredViewAsType(source, R.id.rl_second, "field 'mRelativeLayoutSecond'", RelativeLayout.class);
        target.mImageViewFirst = Utils.findRequiredViewAsType(source, R.id.video_bg_iv_first, "field 'mImageViewFirst'", ImageView.class);
        target.mImageViewSecond = Utils.findRequiredViewAsType(source, R.id.video_bg_iv_second, "field 'mImageViewSecond'", ImageView.class);
        target.mTvDurationFrist = Utils.findRequiredViewAsType(source, R.id.duration_tv_first, "field 'mTvDurationFrist'", TextView.class);
        target.mTvDurationSecond = Utils.findRequiredViewAsType(source, R.id.duration_tv_second, "field 'mTvDurationSecond'", TextView.class);
        target.mSdvImageFirst = Utils.findRequiredViewAsType(source, R.id.sdv_image_first, "field 'mSdvImageFirst'", SimpleDraweeView.class);
        target.mSdvImageSecond = Utils.findRequiredViewAsType(source, R.id.sdv_image_second, "field 'mSdvImageSecond'", SimpleDraweeView.class);
        target.mIvRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
        // Bound for its click only: the description names no field, and the fragment never gets a
        // reference to this view.
        view = Utils.findRequiredView(source, R.id.tv_latest_detail, "method 'onClick'");
        rlSignDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This is the only listener that calls the no-argument onClick(). Clicks on the
                // latest-detail text never reach onClick(View), so changing either overload's
                // signature breaks only one path.
                target.onClick();
            }
        });
        // Also bound for its click only, but unlike tv_latest_detail it forwards to onClick(View)
        // with the clicked view.
        view = Utils.findRequiredView(source, R.id.iv_image_add, "method 'onClick'");
        ivImageAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Must be called at most once. A second call finds target null and throws
     * IllegalStateException, and any override is required to call this implementation.
     */
    @Override
    @CallSuper
    public void unbind() {
        SignFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails at the check above instead of
        // nulling fields on a fragment that may have been bound again.
        this.target = null;

        // Dropping the fragment's view references lets the old view tree be collected even while
        // the fragment instance lives on.
        target.mSdvHeadPic = null;
        target.mTvUserName = null;
        target.mTvSignCount = null;
        target.mMyRadioGroup = null;
        target.mRbOfficeText = null;
        target.mRbTripText = null;
        target.mRbHolidayText = null;
        target.mRbAfterText = null;
        target.mRbOffice = null;
        target.mRbTrip = null;
        target.mRbHoliday = null;
        target.mRbAfter = null;
        target.mLlSignOffice = null;
        target.mLlSignTrip = null;
        target.mLlSignAfter = null;
        target.mLlSignHoliday = null;
        target.mTvLocation1 = null;
        target.mEtRemark1 = null;
        target.mTvLocation2 = null;
        target.mTvProjectArea = null;
        target.mTvProjectName = null;
        target.mEtRemark2 = null;
        target.mTvLocation4 = null;
        target.mTvOrderNum = null;
        target.mEtRemark4 = null;
        target.mTvStartDate = null;
        target.mTvEndDate = null;
        target.mEtRemark3 = null;
        target.mBtnSign = null;
        target.mTvTotalDays = null;
        target.mRelativeLayoutFirst = null;
        target.mRelativeLayoutSecond = null;
        target.mImageViewFirst = null;
        target.mImageViewSecond = null;
        target.mTvDurationFrist = null;
        target.mTvDurationSecond = null;
        target.mSdvImageFirst = null;
        target.mSdvImageSecond = null;
        target.mIvRightArrow = null;

        // Each listener is removed before its reference is dropped. The anonymous listeners hold
        // the fragment, so a view outliving this binding would otherwise keep it alive. A later
        // click would also reach a fragment whose view fields are now null.
        tvLocation1View.setOnClickListener(null);
        tvLocation1View = null;
        tvLocation2View.setOnClickListener(null);
        tvLocation2View = null;
        tvProjectAreaView.setOnClickListener(null);
        tvProjectAreaView = null;
        tvProjectNameView.setOnClickListener(null);
        tvProjectNameView = null;
        tvLocation4View.setOnClickListener(null);
        tvLocation4View = null;
        tvOrderNumView.setOnClickListener(null);
        tvOrderNumView = null;
        tvStartDateView.setOnClickListener(null);
        tvStartDateView = null;
        tvEndDateView.setOnClickListener(null);
        tvEndDateView = null;
        btnSignView.setOnClickListener(null);
        btnSignView = null;
        // The tv_latest_detail and iv_image_add views have no fragment field, so this is the only
        // place their listeners are cleared.
        rlSignDetailView.setOnClickListener(null);
        rlSignDetailView = null;
        ivImageAddView.setOnClickListener(null);
        ivImageAddView = null;
    }
}
