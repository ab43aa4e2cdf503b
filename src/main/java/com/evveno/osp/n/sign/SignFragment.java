/*
 * Drives a check-in screen with four modes picked in a radio group: office, trip, holiday and
 * after-service. Each mode has its own form, and the sign button validates the checked form and
 * sends a key/value map through SignContract.Presenter, whose replies come back through the View
 * callbacks. Location comes from an AMap client whose result is relayed via mHandlerHolder to
 * handlerMessage, which fills all three location labels and the shared coordinate fields; later
 * taps offer nearby POI names instead. After-service check-ins also require uploaded, finished
 * photos of type signin in the local photo table. One ProgressDialog field serves every request.
 */
package com.evveno.osp.n.sign;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.widgets.MyRadioGroup;
import com.evveno.emulator.detect.library.EmulatorDetector;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.HandlerUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.NetworkUtils;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.lib.utils.ValidateUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.area.FilterAreaDialog;
import com.evveno.osp.n.area.bean.AreaBean;
import com.evveno.osp.n.common.bean.AppDatabase;
import com.evveno.osp.n.common.bean.AttachmentListBean;
import com.evveno.osp.n.common.bean.UploadTaskCancelEvent;
import com.evveno.osp.n.common.photo.PhotoManagerActivity;
import com.evveno.osp.n.manage.after.entities.FixBean;
import com.evveno.osp.n.sign.contract.SignContract;
import com.evveno.osp.n.sign.contract.SignPresenterImpl;
import com.evveno.osp.n.sign.demographic.DemographicActivity;
import com.evveno.osp.n.sign.detail.DemographicDetailActivity;
import com.evveno.osp.n.sign.entities.TripProjectEntity;
import com.evveno.rx.permissions.RxPermissions;
import com.evveno.timepicker.TimePickerDialog;
import com.evveno.timepicker.data.Type;
import com.evveno.timepicker.listener.OnDateSetListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import timber.log.Timber;

/**
 * Serves as the presenter's view, the AMap location listener, the POI search listener and the
 * receiver of messages posted to mHandlerHolder. Location results, search results and server
 * replies all land on this one instance and share its fields.
 */
public class SignFragment extends BaseFragment implements SignContract.View, AMapLocationListener,
        PoiSearch.OnPoiSearchListener, HandlerUtils.OnReceiveMessageListener {
    /**
     * Views for the two attachment thumbnails of the after-service form. Each slot has an image, a
     * video badge and a duration label inside a container, and mIvRightArrow appears when more
     * than two attachments exist. updateServicePhotoState and signSuccess set them.
     */
    @BindView(R.id.iv_right_arrow)
    ImageView mIvRightArrow;
    @BindView(R.id.sdv_image_second)
    SimpleDraweeView mSdvImageSecond;
    @BindView(R.id.video_bg_iv_second)
    ImageView mImageViewSecond;
    @BindView(R.id.duration_tv_second)
    TextView mTvDurationSecond;
    @BindView(R.id.rl_second)
    RelativeLayout mRelativeLayoutSecond;
    @BindView(R.id.sdv_image_first)
    SimpleDraweeView mSdvImageFirst;
    @BindView(R.id.video_bg_iv_first)
    ImageView mImageViewFirst;
    @BindView(R.id.duration_tv_first)
    TextView mTvDurationFrist;
    @BindView(R.id.rl_first)
    RelativeLayout mRelativeLayoutFirst;
    /**
     * 全部
     */
    private static final String DEFAULT_ALL = "-1";

    /**
     * 签到布局
     */
    @BindView(R.id.ll_sign_office)
    LinearLayout mLlSignOffice;
    @BindView(R.id.ll_sign_trip)
    LinearLayout mLlSignTrip;
    @BindView(R.id.ll_sign_holiday)
    LinearLayout mLlSignHoliday;
    @BindView(R.id.ll_sign_after)
    LinearLayout mLlSignAfter;
    @BindView(R.id.btn_sign)
    Button mBtnSign;
    @BindView(R.id.tv_location_1)
    TextView mTvLocation1;
    @BindView(R.id.et_remark_1)
    EditText mEtRemark1;
    /**
     * 所有地址列表
     */
    private List<String> addrsTemp;

    @BindView(R.id.tv_project_area)
    TextView mTvProjectArea;
    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;
    @BindView(R.id.tv_location_2)
    TextView mTvLocation2;
    @BindView(R.id.et_remark_2)
    EditText mEtRemark2;

    @BindView(R.id.et_remark_3)
    EditText mEtRemark3;

    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_location_4)
    TextView mTvLocation4;
    @BindView(R.id.et_remark_4)
    EditText mEtRemark4;

    /**
     * Point and city code of the last successful fix. getMyPosition uses them as the centre and
     * city of the nearby POI search, so they only hold values after handlerMessage has handled one
     * fix.
     */
    LatLonPoint lp;
    String mCity;
    /**
     * Coordinates and accuracy of the last fix, kept as strings and put into every located
     * check-in. They stay null until a fix succeeds.
     */
    private String latitude;
    private String longitude;
    private String precision;
    /**
     * Query of the most recent POI search. onPoiSearched rejects any result whose query is not
     * equal to it.
     */
    private PoiSearch.Query query;
    @BindView(R.id.sdv_head_pic)
    SimpleDraweeView mSdvHeadPic;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_sign_count)
    TextView mTvSignCount;

    @BindView(R.id.my_radio_group)
    MyRadioGroup mMyRadioGroup;
    @BindView(R.id.rb_office)
    RadioButton mRbOffice;
    @BindView(R.id.rb_trip_text)
    TextView mRbTripText;
    @BindView(R.id.rb_trip)
    RadioButton mRbTrip;
    @BindView(R.id.rb_office_text)
    TextView mRbOfficeText;
    @BindView(R.id.tv_start_date)
    TextView mTvStartDate;
    @BindView(R.id.tv_end_date)
    TextView mTvEndDate;
    @BindView(R.id.tv_total_days)
    TextView mTvTotalDays;
    @BindView(R.id.rb_holiday_text)
    TextView mRbHolidayText;
    @BindView(R.id.rb_holiday)
    RadioButton mRbHoliday;
    @BindView(R.id.rb_after_text)
    TextView mRbAfterText;
    @BindView(R.id.rb_after)
    RadioButton mRbAfter;

    /**
     * Kept in a field so bindOrder can redraw this picker in place when a later page arrives while
     * its dialog is still open.
     */
    private WheelPicker mOrderListPicker;

    private ListPickerDialog mListPickerDialog;

    private HandlerUtils.HandlerHolder mHandlerHolder;
    private SignContract.Presenter mPresenter;
    /**
     * Province, city and district of the last fix. It is prefixed to every address chosen from the
     * nearby list.
     */
    private String mDialogPlusTitle;

    /**
     * Paging state for the order list. mCurrentPage is the next page to request and starts at 1;
     * mTotalPage is the last page count the server reported.
     */
    private int mTotalPage;
    private int mCurrentPage = 1;
    /**
     * Order numbers and their beans, appended together page by page so an index into one list is
     * valid in the other. mIndex holds the picked index.
     */
    private List<FixBean.OrderListBean> mOrderListBeen = new ArrayList<>();
    private List<String> mOrderList = new ArrayList<>();
    private int mIndex;
    /**
     * The single progress dialog shared by location, order, project and sign requests. Each show
     * replaces the reference, and dismissProgressDialog closes whatever it points to when its
     * delay ends.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Area selections last confirmed in FilterAreaDialog. They are saved and restored under the
     * key "list" and passed back to the dialog on its next open.
     */
    private ArrayList<AreaBean.ListBean> mListBeen = new ArrayList<>();


    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Area id used for the project lookup. It starts at DEFAULT_ALL ("-1"), meaning no area, and
     * is set either by the area dialog or by bindAreaId after a fix.
     */
    private String mCurrentAreaId = DEFAULT_ALL;
    /**
     * Index into mTripProjectBeanList picked in the project dialog. It is read when a trip
     * check-in is built.
     */
    private int mTripProjectIndex;
    private List<TripProjectEntity.ProjectListBean> mTripProjectBeanList;
    private List<String> mTripProjectList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the area selections so a recreated fragment passes the same list to the area
        // dialog.
        if (savedInstanceState!=null){
            mListBeen = savedInstanceState.getParcelableArrayList("list");
        }
        // The handler holder and presenter are created here, before the view exists, so later
        // callbacks can reach them.
        mHandlerHolder = new HandlerUtils.HandlerHolder(this);
        setHasOptionsMenu(true);
        mPresenter = new SignPresenterImpl(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A left icon and the right arrow are applied to the three location labels; 22 is passed
        // to CompoundDrawablesUtil as the size argument.
        Drawable left = CompoundDrawablesUtil.getCompoundDrawables(getContext(),
                R.drawable.ic_sign_in_n, 22);
        Drawable right = CompoundDrawablesUtil.getCompoundDrawables(getContext(),
                R.drawable.ic_right_arrow, 22);
        mTvLocation1.setCompoundDrawables(left, null, right, null);
        mTvLocation2.setCompoundDrawables(left, null, right, null);
        mTvLocation4.setCompoundDrawables(left, null, right, null);

        Drawable tOne = CompoundDrawablesUtil.getCompoundDrawables(getContext(),
                R.drawable.ic_sign_project_area_n, 22);
        mTvProjectArea.setCompoundDrawables(tOne, null, right, null);

        Drawable tTwo = CompoundDrawablesUtil.getCompoundDrawables(getContext(),
                R.drawable.ic_sign_project_n, 22);
        mTvProjectName.setCompoundDrawables(tTwo, null, right, null);

        Drawable tThree = CompoundDrawablesUtil.getCompoundDrawables(getContext(),
                R.drawable.ic_sign_order_n, 22);
        mTvOrderNum.setCompoundDrawables(tThree, null, right, null);

        // Each remark box goes to ValidateUtils on every text change, starting with its current
        // text. All four subscriptions are registered through addAllDisposable.
        addAllDisposable(RxTextView.textChanges(mEtRemark1).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) throws Exception {
                ValidateUtils.validate(getContext(), mEtRemark1, charSequence);
            }
        }), RxTextView.textChanges(mEtRemark2).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) throws Exception {
                ValidateUtils.validate(getContext(), mEtRemark2, charSequence);
            }
        }), RxTextView.textChanges(mEtRemark3).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) throws Exception {
                ValidateUtils.validate(getContext(), mEtRemark3, charSequence);
            }
        }), RxTextView.textChanges(mEtRemark4).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) throws Exception {
                ValidateUtils.validate(getContext(), mEtRemark4, charSequence);
            }
        }));

        // The client is built here with this fragment as listener. Its option object is only
        // configured in initLocationOption, when a location is actually requested.
        mLocationClient = new AMapLocationClient(getContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        // The arrow and both thumbnails open the same photo manager as iv_image_add.
        mIvRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewGridPhoto();
            }
        });
        mSdvImageFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewGridPhoto();
            }
        });
        mSdvImageSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewGridPhoto();
            }
        });
    }

    private void previewGridPhoto() {
        // The type "signin" is the same key used in every photo table query in this class, so
        // photos managed there are the ones checked and shown here. relationShipId is sent empty.
        Intent intent = new Intent(getContext(), PhotoManagerActivity.class);
        intent.putExtra("relationShipId", "");
        intent.putExtra("type", "signin");
        startActivity(intent);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_sign;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Holiday dates are set to today before the listener below can show the holiday form.
        initHoliday();
        // The head picture URL comes from preferences, with a bundled resource URI as fallback. A
        // stored URL ending in the default picture path is also replaced by that bundled resource.
        String url = mPreferenceUtils.getStringParam("url", "res://com.evveno.osp/2131230823");
        Uri uri = Uri.parse(url.endsWith("images/headPicDefault.jpg/headPic.png") ? "res://com.evveno.osp/2131230823" : url);
        mSdvHeadPic.setImageURI(uri);
        mTvUserName.setText(mPreferenceUtils.getStringParam("userName"));
        // Each case highlights its own label, shows its own form and hides the other three. After
        // a change to any of the four buttons, only that button's form is visible.
        mMyRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_trip:
                        mRbTripText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTripText));
                        mRbOfficeText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSignNormalText));
                        mRbHolidayText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSignNormalText));
                        mRbAfterText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSignNormalText));
                        mLlSignTrip.setVisibility(View.VISIBLE);
                        mLlSignOffice.setVisibility(View.GONE);
                        mLlSignHoliday.setVisibility(View.GONE);
                        mLlSignAfter.setVisibility(View.GONE);
                        break;
                    case R.id.rb_office:
                        mRbOfficeText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorOfficeText));
                        mRbTripText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSignNormalText));
                        mRbHolidayText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSignNormalText));
                        mRbAfterText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSignNormalText));
                        mLlSignOffice.setVisibility(View.VISIBLE);
                        mLlSignTrip.setVisibility(View.GONE);
                        mLlSignHoliday.setVisibility(View.GONE);
                        mLlSignAfter.setVisibility(View.GONE);
                        break;
                    case R.id.rb_holiday:
                        mRbHolidayText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorHolidayText));
                        mRbTripText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSignNormalText));
                        mRbOfficeText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSignNormalText));
                        mRbAfterText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSignNormalText));
                        mLlSignHoliday.setVisibility(View.VISIBLE);
                        mLlSignTrip.setVisibility(View.GONE);
                        mLlSignOffice.setVisibility(View.GONE);
                        mLlSignAfter.setVisibility(View.GONE);
                        break;
                    case R.id.rb_after:
                        mRbAfterText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAfterText));
                        mRbTripText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSignNormalText));
                        mRbHolidayText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSignNormalText));
                        mRbOfficeText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSignNormalText));
                        mLlSignAfter.setVisibility(View.VISIBLE);
                        mLlSignTrip.setVisibility(View.GONE);
                        mLlSignHoliday.setVisibility(View.GONE);
                        mLlSignOffice.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // Checking office after the listener is attached runs the office case, which sets the
        // initial colours and visibility.
        mRbOffice.setChecked(true);
        // Today's count arrives later in signCount or onGetSignCountFailed.
        mPresenter.getSignCount(mPreferenceUtils.getStringParam("uuid"));
    }

    private void initHoliday() {
        mTvStartDate.setText(TimeUtils.getNowTimeString("yyyy年MM月dd日"));
        mTvEndDate.setText(TimeUtils.getNowTimeString("yyyy年MM月dd日"));
        // The total-days label starts with the one-day resource text, coloured by
        // getSpannableString.
        mTvTotalDays.setText(getSpannableString(getString(R.string.sign_holiday_one_day)));
    }

    @Override
    public void signCount(String count) {
        mTvSignCount.setText(count);
    }

    @Override
    public void onGetSignCountFailed() {
        dismissProgressDialog();
        ToastUtil.show(getContext(), getString(R.string.sign_get_today_count_failed));
    }

    @Override
    public void onError(String err) {
        dismissProgressDialog();
        ToastUtil.show(getContext(), err);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_statistics, menu);
        final MenuItem item = menu.findItem(R.id.action_statistics);
        // throttleFirst drops further taps within 500 ms of the first, so a burst of taps opens
        // the statistics screen only once. The keyboard is closed first when both the view and the
        // context exist.
        addDisposable(RxMenuItem.clicks(item)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (item.getItemId() == R.id.action_statistics) {
                            if (getView() != null && getContext() != null) {
                                KeyboardUtils.closeKeyboard(getView(), getContext());
                            }
                            startActivity(new Intent(getContext(), DemographicActivity.class));
                        }
                    }
                }));
    }

    @OnClick(R.id.tv_latest_detail)
    public void onClick() {
        // Opens today's detail for the stored user, with the date formatted as yyyy-MM-dd.
        Intent intent = new Intent(getContext(), DemographicDetailActivity.class);
        intent.putExtra("userId", mPreferenceUtils.getStringParam("userId"));
        intent.putExtra("userName", mPreferenceUtils.getStringParam("userName"));
        intent.putExtra("date", TimeUtils.getNowTimeString("yyyy-MM-dd"));
        startActivity(intent);
    }

    /**
     * 定位
     */
    public void requestLocation() {
        // A network connection is required; without one, a toast is shown and nothing starts. The
        // dialog is cancelable, and cancelling it stops the location client.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtil.show(getContext(), getString(R.string.network_connection_is_unavailable));
            return;
        }
        mProgressDialog = ProgressDialog.show(getContext(), null,
                getString(R.string.sign_positioning), true, true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mLocationClient != null) {
                            mLocationClient.stopLocation();
                        }
                    }
                });
        // The options must be configured before startLocation hands them to the client.
        initLocationOption();
        startLocation();
    }

    private void requestOrder() {
        // Once any page has loaded, taps reopen the picker on the cached orders without a new
        // request. Nothing in this class clears mOrderList.
        if (mOrderList != null && mOrderList.size() > 0) {
            setOrderList();
        } else {
            getOrderList();
        }
    }

    private void getOrderList() {
        // The message reads 更多加载中 ("loading more") for pages after the first. The dialog is not
        // cancelable, so it stays until dismissProgressDialog closes it.
        mProgressDialog = ProgressDialog.show(getContext(), null,
                mCurrentPage > 1 ? "更多加载中" : getString(R.string.sign_querying),
                true, false);
        // Requests page mCurrentPage of SIGN-type orders for the stored uuid; bindOrder receives
        // the page.
        Map<String, String> option = new HashMap<>();
        option.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        option.put("currentPage", String.valueOf(mCurrentPage));
        option.put("type", "SIGN");
        mPresenter.getOrder(option);
    }

    @Override
    public void bindOrder(List<String> orderList, List<FixBean.OrderListBean> orderListBeen,
                          int totalPage) {
        dismissProgressDialog();
        // mCurrentPage advances only while it does not exceed the total. With totalPage 3, loading
        // pages 1, 2 and 3 moves it to 2, 3 and 4, and at 4 the load-more check in setOrderList
        // stops requesting.
        mTotalPage = totalPage;
        if (mTotalPage >= mCurrentPage) {
            ++mCurrentPage;
        }
        // New items are appended, so an index already picked still maps to the same bean in
        // mOrderListBeen.
        mOrderList.addAll(orderList);
        mOrderListBeen.addAll(orderListBeen);
        if (mOrderList.size() > 0) {
            // While the picker dialog is open, a load-more page only asks the existing picker to
            // redraw. Otherwise a new picker dialog is built.
            if (mListPickerDialog != null && mListPickerDialog.isShowing() &&
                    mOrderListPicker != null) {
                mOrderListPicker.invalidateData();
            } else {
                setOrderList();
            }
        } else {
            // Shown when the lists are still empty after this page.
            ToastUtil.show(getContext(), getString(R.string.sign_do_not_see_your_ticket));
        }
    }

    private void setOrderList() {
        // A fresh picker and dialog are built on each call, starting at the first item.
        mOrderListPicker = new WheelPicker(getContext());
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mOrderListPicker.setLayoutParams(layoutParam);
        mOrderListPicker.setSelectedItemPosition(0);
        mOrderListPicker.setData(mOrderList);
        mOrderListPicker.setBackgroundColor(Color.WHITE);
        mOrderListPicker.setItemTextColor(0xffA5A5A5);
        mOrderListPicker.setSelectedItemTextColor(Color.BLACK);
        mOrderListPicker.setCurved(false);
        mOrderListPicker.setItemTextSize(getResources().getDimensionPixelSize(
                R.dimen.WheelItemMTextSize));
        mOrderListPicker.setItemSpace(getResources().getDimensionPixelSize(
                R.dimen.WheelItemSpace));

        mListPickerDialog = new ListPickerDialog(getContext());
        mListPickerDialog.setContentView(mOrderListPicker);
        mListPickerDialog.setOnDialogObtainClickListener(new ListPickerDialog.OnDialogObtainClickListenerImpl() {
            @Override
            public void current(int current) {
                // The confirmed index is kept in mIndex for the after-service check-in, and the
                // label shows that order's number.
                mIndex = current;
                mTvOrderNum.setText(mOrderListBeen.get(current).getOrderNum());
            }
        });
        mListPickerDialog.setOnLoadMoreListener(new ListPickerDialog.OnLoadMoreListener() {
            @Override
            public void more(int current) {
                // The next page loads only when the wheel reaches the last item and pages remain.
                // For example, with 20 items loaded, index 19 triggers it while mCurrentPage is at
                // most mTotalPage.
                if (current + 1 == mOrderList.size() && mCurrentPage <= mTotalPage) {
                    getOrderList();
                }
            }
        });
        mListPickerDialog.show();
    }

    /**
     * 获取区域
     */
    private void getArea() {
        // The area dialog is added through the child fragment manager with
        // commitAllowingStateLoss, so adding it does not throw even after state has been saved.
        FilterAreaDialog dialog = new FilterAreaDialog();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", mPreferenceUtils.getStringParam("uuid"));
        bundle.putParcelableArrayList("list", mListBeen);
        dialog.setArguments(bundle);
        dialog.setOnClickListener(new FilterAreaDialog.OnClickListener() {
            @Override
            public void onConfirmClick(ArrayList<AreaBean.ListBean> list, String currentAreaId) {
                mListBeen = list;
                // A changed area resets the project name label, because projects are looked up per
                // area and the old pick no longer belongs to it.
                if (!mCurrentAreaId.equals(currentAreaId)){
                    mTvProjectName.setText(getString(R.string.sign_project_name));
                }
                mCurrentAreaId = currentAreaId;
                // Choosing DEFAULT_ALL restores the placeholder; the name builder below can still
                // overwrite it if it finds names.
                if (DEFAULT_ALL.equals(mCurrentAreaId)) {
                    mTvProjectArea.setText(getString(R.string.sign_project_area));
                }
                // Joins the names at positions 0, 1 and 2, skipping any level that still has its
                // placeholder name. For example, a real province, a real city and the county
                // placeholder give province+city. Entries past index 2 are ignored, and an empty
                // result leaves the label unchanged.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < list.size(); ++i) {
                    if (!getString(R.string.filter_province).equals(list.get(i).getName()) &&
                            i == 0) {
                        builder.append(list.get(i).getName());
                    }
                    if (!getString(R.string.filter_city).equals(list.get(i).getName()) &&
                            i == 1) {
                        builder.append(list.get(i).getName());
                    }
                    if (!getString(R.string.filter_county).equals(list.get(i).getName()) &&
                            i == 2) {
                        builder.append(list.get(i).getName());
                    }
                }
                if (builder.length() > 0) {
                    mTvProjectArea.setText(builder.toString());
                }
            }
        });
        getChildFragmentManager().beginTransaction().add(dialog, "DeviceProjectAreaDialog")
                .commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Selections are saved here and read back in onCreate.
        outState.putParcelableArrayList("list",mListBeen);
        super.onSaveInstanceState(outState);
    }

    private void getTripProject() {
        // Projects are looked up per area, so an area id other than DEFAULT_ALL is required first.
        if (mCurrentAreaId != null && !DEFAULT_ALL.equals(mCurrentAreaId)) {
            mProgressDialog = ProgressDialog.show(getContext(), null, getString(R.string
                            .sign_querying),
                    false, true);
            Map<String, String> option = new HashMap<>(2);
            option.put("uuid", mPreferenceUtils.getStringParam("uuid"));
            option.put("baseAreaId", mCurrentAreaId);
            mPresenter.getTripProject(option);
        } else {
            ToastUtil.show(getContext(), getString(R.string.sign_select_project_area));
        }
    }

    @Override
    public void bindTripProject(List<String> tripProjectList,
                                List<TripProjectEntity.ProjectListBean> tripProjectBeanList) {
        dismissProgressDialog();
        // Names and beans are kept as parallel lists, and the picked index is used in both.
        mTripProjectBeanList = tripProjectBeanList;
        mTripProjectList = tripProjectList;
        // An empty list means the area has no projects; only a toast is shown.
        if (mTripProjectList.size() > 0) {
            setTripProjectList();
        } else {
            ToastUtil.show(getContext(), getString(R.string.sign_this_area_no_project));
        }
    }

    private void setTripProjectList() {
        // Uses the same wheel setup as the order picker, but the picker is local because the
        // project list is not paged.
        WheelPicker projectListPicker = new WheelPicker(getContext());
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        projectListPicker.setLayoutParams(layoutParam);
        projectListPicker.setSelectedItemPosition(0);
        projectListPicker.setData(mTripProjectList);
        projectListPicker.setBackgroundColor(Color.WHITE);
        projectListPicker.setItemTextColor(0xffA5A5A5);
        projectListPicker.setSelectedItemTextColor(Color.BLACK);
        projectListPicker.setCurved(false);
        projectListPicker.setItemTextSize(getResources().getDimensionPixelSize(
                R.dimen.WheelItemMTextSize));
        projectListPicker.setItemSpace(getResources().getDimensionPixelSize(
                R.dimen.WheelItemSpace));

        ListPickerDialog projectListPickerDialog = new ListPickerDialog(getContext());
        projectListPickerDialog.setContentView(projectListPicker);
        projectListPickerDialog.setOnDialogObtainClickListener(new ListPickerDialog
                .OnDialogObtainClickListenerImpl() {
            @Override
            public void current(int current) {
                // Storing the index lets the trip check-in send the projectId that matches the
                // name shown.
                mTripProjectIndex = current;
                mTvProjectName.setText(mTripProjectBeanList.get(mTripProjectIndex).getProjectName());
            }
        });
        projectListPickerDialog.show();
    }

    @OnClick({R.id.tv_project_area, R.id.tv_project_name, R.id.tv_location_1, R.id.tv_location_2,
            R.id.tv_order_num, R.id.tv_location_4, R.id.tv_start_date, R.id.tv_end_date,
            R.id.iv_image_add, R.id.btn_sign})
    public void onClick(View view) {
        Map<String, String> option;
        // The three location labels share one handler because a fix fills all three at once.
        switch (view.getId()) {
            case R.id.tv_project_area:
                getArea();
                break;
            case R.id.tv_project_name:
                getTripProject();
                break;
            case R.id.tv_location_1:
            case R.id.tv_location_2:
            case R.id.tv_location_4:
                getLocationPermission();
                break;
            case R.id.tv_order_num:
                requestOrder();
                break;
            // isEnd tells the date picker which rule to apply when the chosen date conflicts with
            // the other date.
            case R.id.tv_start_date:
                getDateByWheelPicker(mTvStartDate, false);
                break;
            case R.id.tv_end_date:
                getDateByWheelPicker(mTvEndDate, true);
                break;
            case R.id.iv_image_add:
                previewGridPhoto();
                break;
            // Builds the check-in map from the checked mode. Each mode validates in order and
            // returns on the first failed check with a toast, so no request is sent. Placeholder
            // text on a label means that field was never filled.
            case R.id.btn_sign:
                option = new HashMap<>();
                option.put("deviceType", "ANDROID");
                option.put("uuid", mPreferenceUtils.getStringParam("uuid"));
                int checkedRadioButtonId = mMyRadioGroup.getCheckedRadioButtonId();
                switch (checkedRadioButtonId) {
                    // Trip needs a location, an area, a project name and a remark. The bean list
                    // check that follows guards the projectId lookup below.
                    case R.id.rb_trip:
                        if (getString(R.string.sign_click_position).equals(mTvLocation2
                                .getText().toString())) {
                            ToastUtil.show(getContext(),
                                    getString(R.string.sign_please_click_position));
                            return;
                        }
                        if (getString(R.string.sign_project_area).equals(mTvProjectArea
                                .getText().toString())) {
                            ToastUtil.show(getContext(),
                                    getString(R.string.sign_select_project_area));
                            return;
                        }
                        if (getString(R.string.sign_project_name).equals(mTvProjectName
                                .getText().toString())) {
                            ToastUtil.show(getContext(), getString(R.string.sign_select_project_name));
                            return;
                        }

                        if (TextUtils.isEmpty(mEtRemark2.getText())) {
                            ToastUtil.show(getContext(), getString(R.string
                                    .sign_remark_can_not_blank));
                            return;
                        }

                        if (mTripProjectBeanList == null) {
                            ToastUtil.show(getContext(), getString(R.string.sign_project_can_not_blank));
                            return;
                        }

                        // Coordinates come from the last fix, which is shared by all located
                        // forms.
                        option.put("latitude", latitude);
                        option.put("longitude", longitude);
                        option.put("precision", precision);
                        option.put("projectId", mTripProjectBeanList.get(mTripProjectIndex).getProjectId());
                        option.put("status", getString(R.string.sign_state_trip));
                        option.put("position", mTvLocation2.getText().toString());
                        option.put("remarks", mEtRemark2.getText().toString());

                        sendSignData(option);
                        break;
                    // Office needs only a location; the remark is sent only when one has been
                    // typed.
                    case R.id.rb_office:
                        if (getString(R.string.sign_click_position).equals(mTvLocation1.getText().toString())) {
                            ToastUtil.show(getContext(), getString(R.string.sign_please_click_position));
                            return;
                        }

                        option.put("latitude", latitude);
                        option.put("longitude", longitude);
                        option.put("precision", precision);
                        option.put("status", getString(R.string.sign_state_normal));
                        option.put("position", mTvLocation1.getText().toString());

                        if (!TextUtils.isEmpty(mEtRemark1.getText())) {
                            option.put("remarks", mEtRemark1.getText().toString());
                        }
                        sendSignData(option);

                        break;
                    // Holiday needs no location. Each date label in yyyy年MM月dd日 form becomes
                    // yyyy-MM-dd: 年 and 月 are replaced by dashes and 日 is dropped.
                    case R.id.rb_holiday:

                        option.put("status", getString(R.string.sign_state_holiday));
                        option.put("holidayStart", mTvStartDate.getText().toString().replace("年",
                                "-").replace("月", "-").replace("日", ""));
                        option.put("holidayEnd", mTvEndDate.getText().toString().replace("年", "-")
                                .replace("月", "-").replace("日", ""));

                        if (!TextUtils.isEmpty(mEtRemark3.getText())) {
                            option.put("remarks", mEtRemark3.getText().toString());
                        }
                        sendSignData(option);
                        break;
                    // After-service needs a location, a picked ticket and a remark, then checks
                    // the attachments on an io thread before sending.
                    case R.id.rb_after:
                        if (getString(R.string.sign_click_position).equals
                                (mTvLocation4.getText().toString())) {
                            ToastUtil.show(getContext(),
                                    getString(R.string.sign_please_click_position));
                            return;
                        }
                        if (getString(R.string.sign_ticket).equals(mTvOrderNum.getText().toString())) {
                            ToastUtil.show(getContext(), getString(R.string.sign_select_ticket));
                            return;
                        }
                        if (TextUtils.isEmpty(mEtRemark4.getText())) {
                            ToastUtil.show(getContext(), getString(R.string
                                    .sign_remark_can_not_blank));
                            return;
                        }

                        Observable.just("signin")
                                .subscribeOn(Schedulers.io())
                                .flatMap(new Function<String, ObservableSource<String>>() {
                                    @Override
                                    public ObservableSource<String> apply(String s) throws Exception {
                                        // Emits ZERO when the uploaded-photo query for signin
                                        // (argument 3) returns null or an empty list, so the user
                                        // is asked to upload first.
                                        List<AttachmentListBean> list = AppDatabase.getInstance().photoDao().getUploadedPhotoList(s, 3);
                                        return list != null && list.size() != 0 ? Observable.just(s) : Observable.just("ZERO");
                                    }
                                })
                                .flatMap(new Function<String, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(String s) throws Exception {
                                        // ZERO passes straight through. Otherwise, any uncompleted
                                        // upload turns the result into PROGRESSING; only when none
                                        // is pending is the uploaded list read again and emitted.
                                        if ("ZERO".equals(s)) {
                                            return Observable.just("ZERO");
                                        } else {
                                            List<AttachmentListBean> list = AppDatabase.getInstance().photoDao().getUnCompletedList("signin", 3);
                                            if (list != null && list.size() > 0) {
                                                return Observable.just("PROGRESSING");
                                            }
                                            list = AppDatabase.getInstance().photoDao().getUploadedPhotoList(s, 3);
                                            return Observable.just(list);
                                        }
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        // A string result is one of the two markers and only shows
                                        // a toast. A list result means every check has passed.
                                        if (o instanceof String) {
                                            if ("ZERO".equals(o.toString())) {
                                                ToastUtil.show(getContext(), getString(R.string.sign_please_upload_photo));
                                            } else {
                                                ToastUtil.show(getContext(), getString(R.string.sign_please_wait_upload_photo));
                                            }
                                        } else {
                                            // The four JSON arrays are filled in the same loop, so
                                            // index i in each array describes the same attachment.
                                            List<AttachmentListBean> list = (List<AttachmentListBean>) o;
                                            JSONArray fileOrginalName = new JSONArray();
                                            JSONArray newFileName = new JSONArray();
                                            JSONArray attachmentType = new JSONArray();
                                            JSONArray attachmentRemark = new JSONArray();
                                            for (AttachmentListBean bean : list) {
                                                fileOrginalName.put(bean.getResOrginalName());
                                                newFileName.put(bean.getName());
                                                attachmentType.put(bean.getResType());
                                                attachmentRemark.put(bean.getRemark());
                                            }
                                            // The ticket label check above means an order was
                                            // confirmed in the order dialog, and that confirmation
                                            // set mIndex.
                                            option.put("maintenanceOrderId", mOrderListBeen.get
                                                    (mIndex).getMaintenanceOrderId());
                                            option.put("status", getString(R.string
                                                    .sign_state_after_service));
                                            option.put("remarks", mEtRemark4.getText().toString());
                                            option.put("latitude", latitude);
                                            option.put("longitude", longitude);
                                            option.put("precision", precision);
                                            option.put("position", mTvLocation4.getText().toString());
                                            option.put("fileOrginalName", fileOrginalName.toString());
                                            option.put("newFileName", newFileName.toString());
                                            option.put("attachmentTypes", attachmentType.toString());
                                            option.put("attachmentRemarks", attachmentRemark.toString());
                                            sendSignData(option);
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {

                                    }
                                });

                        break;
                }
                break;
        }
    }


    /**
     * 申请定位权限
     */
    private void getLocationPermission() {
        // Asks for coarse location. A grant leads to getMyPosition; a denial shows the library's
        // explanation dialog if a context is still attached.
        addDisposable(new RxPermissions(getChildFragmentManager()).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean s) throws Exception {
                        if (s) {
                            getMyPosition();
                        } else {
                            if (getContext() != null) {
                                RxPermissions.showDialog(getContext(), "com.ixiaokuo",
                                        getString(R.string.permission_location_denied));
                            }
                        }
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Thumbnails refresh on every resume, so returning from the photo manager shows the
        // current attachments.
        updateServicePhotoState();
    }

    private void updateServicePhotoState() {
        // Reads all signin photos on an io thread and lays them out on the main thread. Two slots
        // show the first two items, and the arrow appears only when there are three or more.
        addDisposable(Observable.just("signin")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<List<AttachmentListBean>>>() {
                    @Override
                    public ObservableSource<List<AttachmentListBean>> apply(String s) throws Exception {
                        return Observable.just(AppDatabase.getInstance().photoDao().getPhotoList(s));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AttachmentListBean>>() {
                    @Override
                    public void accept(List<AttachmentListBean> list) throws Exception {
                        // A null list, any exception during layout, or a failed query all hide
                        // both slots and clear their images.
                        if (list == null) {
                            mIvRightArrow.setVisibility(View.GONE);
                            mSdvImageFirst.setImageURI("");
                            mSdvImageSecond.setImageURI("");
                            mRelativeLayoutFirst.setVisibility(View.GONE);
                            mRelativeLayoutSecond.setVisibility(View.GONE);
                        } else {
                            try {
                                // With three or more items, items 0 and 1 fill the slots and the
                                // rest are reached through the arrow.
                                if (list.size() >= 3) {
                                    mIvRightArrow.setVisibility(View.VISIBLE);
                                    mRelativeLayoutFirst.setVisibility(View.VISIBLE);
                                    mRelativeLayoutSecond.setVisibility(View.VISIBLE);
                                    mSdvImageFirst.setImageURI(Uri.parse("file://" + list.get(0).getResOrginalPath()));
                                    mSdvImageSecond.setImageURI(Uri.parse("file://" + list.get(1).getResOrginalPath()));
                                    // A VIDEO item shows the play badge and its formatted
                                    // duration. Any other type hides them with INVISIBLE, which
                                    // keeps the layout size.
                                    if ("VIDEO".equals(list.get(0).getResType())) {
                                        mImageViewFirst.setVisibility(View.VISIBLE);
                                        mTvDurationFrist.setVisibility(View.VISIBLE);
                                        mTvDurationFrist.setText(TimeUtils.formatDuration(list.get(0).getDuration()));
                                    } else {
                                        mImageViewFirst.setVisibility(View.INVISIBLE);
                                        mTvDurationFrist.setVisibility(View.INVISIBLE);
                                    }

                                    if ("VIDEO".equals(list.get(1).getResType())) {
                                        mImageViewSecond.setVisibility(View.VISIBLE);
                                        mTvDurationSecond.setVisibility(View.VISIBLE);
                                        mTvDurationSecond.setText(TimeUtils.formatDuration(list.get(1).getDuration()));
                                    } else {
                                        mImageViewSecond.setVisibility(View.INVISIBLE);
                                        mTvDurationSecond.setVisibility(View.INVISIBLE);
                                    }

                                } else if (list.size() == 2) {
                                    mIvRightArrow.setVisibility(View.GONE);
                                    mRelativeLayoutFirst.setVisibility(View.VISIBLE);
                                    mRelativeLayoutSecond.setVisibility(View.VISIBLE);
                                    mSdvImageFirst.setImageURI(Uri.parse("file://" + list.get(0).getResOrginalPath()));
                                    mSdvImageSecond.setImageURI(Uri.parse("file://" + list.get(1).getResOrginalPath()));
                                    if ("VIDEO".equals(list.get(0).getResType())) {
                                        mImageViewFirst.setVisibility(View.VISIBLE);
                                        mTvDurationFrist.setVisibility(View.VISIBLE);
                                        mTvDurationFrist.setText(TimeUtils.formatDuration(list.get(0).getDuration()));
                                    } else {
                                        mImageViewFirst.setVisibility(View.INVISIBLE);
                                        mTvDurationFrist.setVisibility(View.INVISIBLE);
                                    }

                                    if ("VIDEO".equals(list.get(1).getResType())) {
                                        mImageViewSecond.setVisibility(View.VISIBLE);
                                        mTvDurationSecond.setVisibility(View.VISIBLE);
                                        mTvDurationSecond.setText(TimeUtils.formatDuration(list.get(1).getDuration()));
                                    } else {
                                        mImageViewSecond.setVisibility(View.INVISIBLE);
                                        mTvDurationSecond.setVisibility(View.INVISIBLE);
                                    }

                                } else if (list.size() == 1) {
                                    // With one item, only the first slot is shown and the second
                                    // image is cleared.
                                    mIvRightArrow.setVisibility(View.GONE);
                                    mRelativeLayoutFirst.setVisibility(View.VISIBLE);
                                    mRelativeLayoutSecond.setVisibility(View.GONE);
                                    mSdvImageFirst.setImageURI(Uri.parse("file://" + list.get(0).getResOrginalPath()));
                                    mSdvImageSecond.setImageURI("");
                                    if ("VIDEO".equals(list.get(0).getResType())) {
                                        mImageViewFirst.setVisibility(View.VISIBLE);
                                        mTvDurationFrist.setVisibility(View.VISIBLE);
                                        mTvDurationFrist.setText(TimeUtils.formatDuration(list.get(0).getDuration()));
                                    } else {
                                        mImageViewFirst.setVisibility(View.INVISIBLE);
                                        mTvDurationFrist.setVisibility(View.INVISIBLE);
                                    }

                                } else if (list.size() == 0) {
                                    mIvRightArrow.setVisibility(View.GONE);
                                    mSdvImageFirst.setImageURI("");
                                    mSdvImageSecond.setImageURI("");
                                    mRelativeLayoutFirst.setVisibility(View.GONE);
                                    mRelativeLayoutSecond.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mIvRightArrow.setVisibility(View.GONE);
                                mSdvImageFirst.setImageURI("");
                                mSdvImageSecond.setImageURI("");
                                mRelativeLayoutFirst.setVisibility(View.GONE);
                                mRelativeLayoutSecond.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        mIvRightArrow.setVisibility(View.GONE);
                        mSdvImageFirst.setImageURI("");
                        mSdvImageSecond.setImageURI("");
                        mRelativeLayoutFirst.setVisibility(View.GONE);
                        mRelativeLayoutSecond.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Every check-in passes through here. It adds the emulator flag (Y or N) under isEmulatorl and
     * the detector's name under equipParam, shows a cancelable wait dialog, and hands the map to
     * the presenter, which answers through signSuccess or onSignFailed.
     */
    private void sendSignData(Map<String, String> option) {
        if (EmulatorDetector.getDefault().isEmulator()) {
            option.put("isEmulatorl", "Y");
        } else {
            option.put("isEmulatorl", "N");
        }
        option.put("equipParam", EmulatorDetector.getDefault().getEmulatorName());

        mProgressDialog = ProgressDialog.show(getContext(), null,
                getString(R.string.sign_now_wait), false, true);
        mPresenter.saveSignData(option);
    }

    @Override
    public void signSuccess(String countSign) {
        // Shows the new count, then resets only the form of the checked mode. Each reset restores
        // the placeholder text that sign validation and getMyPosition test for.
        mTvSignCount.setText(countSign);
        int checkedRadioButtonId = mMyRadioGroup.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
            case R.id.rb_trip:
                mTvLocation2.setText(getString(R.string.sign_click_position));
                mEtRemark2.setText(null);
                mTvProjectArea.setText(getString(R.string.sign_project_area));
                mTvProjectName.setText(getString(R.string.sign_project_name));
                dismissProgressDialog();
                ToastUtil.show(getContext(), getString(R.string.sign_success));
                break;
            case R.id.rb_office:
                mTvLocation1.setText(getString(R.string.sign_click_position));
                mEtRemark1.setText(null);
                dismissProgressDialog();
                ToastUtil.show(getContext(), getString(R.string.sign_success));
                break;
            case R.id.rb_holiday:
                mEtRemark3.setText(null);
                // Resets both dates to today and the total to one day.
                initHoliday();
                dismissProgressDialog();
                ToastUtil.show(getContext(), getString(R.string.sign_success));
                break;
            case R.id.rb_after:
                // For after-service, each signin photo first gets an UploadTaskCancelEvent on the
                // EventBus. Then all rows of that type are deleted and the list is read again, so
                // the thumbnails are normally cleared.
                addDisposable(Observable.just("signin")
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<String, ObservableSource<List<AttachmentListBean>>>() {
                            @Override
                            public ObservableSource<List<AttachmentListBean>> apply(String s) throws Exception {
                                List<AttachmentListBean> list = AppDatabase.getInstance().photoDao().getPhotoList(s);
                                if (list != null) {
                                    for (AttachmentListBean bean : list) {
                                        EventBus.getDefault().post(new UploadTaskCancelEvent(bean));
                                    }
                                }
                                AppDatabase.getInstance().photoDao().deleteByType(s);
                                list = AppDatabase.getInstance().photoDao().getPhotoList(s);
                                return Observable.just(list);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<AttachmentListBean>>() {
                            @Override
                            public void accept(List<AttachmentListBean> list) throws Exception {
                                // Follows the same slot rules as updateServicePhotoState.
                                if (list == null) {
                                    mIvRightArrow.setVisibility(View.GONE);
                                    mSdvImageFirst.setImageURI("");
                                    mSdvImageSecond.setImageURI("");
                                    mRelativeLayoutFirst.setVisibility(View.GONE);
                                    mRelativeLayoutSecond.setVisibility(View.GONE);
                                } else {
                                    try {
                                        if (list.size() >= 3) {
                                            mIvRightArrow.setVisibility(View.VISIBLE);
                                            mRelativeLayoutFirst.setVisibility(View.VISIBLE);
                                            mRelativeLayoutSecond.setVisibility(View.VISIBLE);
                                            mSdvImageFirst.setImageURI(Uri.parse("file://" + list.get(0).getResOrginalPath()));
                                            mSdvImageSecond.setImageURI(Uri.parse("file://" + list.get(1).getResOrginalPath()));
                                            if ("VIDEO".equals(list.get(0).getResType())) {
                                                mImageViewFirst.setVisibility(View.VISIBLE);
                                                mTvDurationFrist.setVisibility(View.VISIBLE);
                                                mTvDurationFrist.setText(TimeUtils.formatDuration(list.get(0).getDuration()));
                                            } else {
                                                mImageViewFirst.setVisibility(View.INVISIBLE);
                                                mTvDurationFrist.setVisibility(View.INVISIBLE);
                                            }

                                            if ("VIDEO".equals(list.get(1).getResType())) {
                                                mImageViewSecond.setVisibility(View.VISIBLE);
                                                mTvDurationSecond.setVisibility(View.VISIBLE);
                                                mTvDurationSecond.setText(TimeUtils.formatDuration(list.get(1).getDuration()));
                                            } else {
                                                mImageViewSecond.setVisibility(View.INVISIBLE);
                                                mTvDurationSecond.setVisibility(View.INVISIBLE);
                                            }

                                        } else if (list.size() == 2) {
                                            mIvRightArrow.setVisibility(View.GONE);
                                            mRelativeLayoutFirst.setVisibility(View.VISIBLE);
                                            mRelativeLayoutSecond.setVisibility(View.VISIBLE);
                                            mSdvImageFirst.setImageURI(Uri.parse("file://" + list.get(0).getResOrginalPath()));
                                            mSdvImageSecond.setImageURI(Uri.parse("file://" + list.get(1).getResOrginalPath()));
                                            if ("VIDEO".equals(list.get(0).getResType())) {
                                                mImageViewFirst.setVisibility(View.VISIBLE);
                                                mTvDurationFrist.setVisibility(View.VISIBLE);
                                                mTvDurationFrist.setText(TimeUtils.formatDuration(list.get(0).getDuration()));
                                            } else {
                                                mImageViewFirst.setVisibility(View.INVISIBLE);
                                                mTvDurationFrist.setVisibility(View.INVISIBLE);
                                            }

                                            if ("VIDEO".equals(list.get(1).getResType())) {
                                                mImageViewSecond.setVisibility(View.VISIBLE);
                                                mTvDurationSecond.setVisibility(View.VISIBLE);
                                                mTvDurationSecond.setText(TimeUtils.formatDuration(list.get(1).getDuration()));
                                            } else {
                                                mImageViewSecond.setVisibility(View.INVISIBLE);
                                                mTvDurationSecond.setVisibility(View.INVISIBLE);
                                            }

                                        } else if (list.size() == 1) {
                                            mIvRightArrow.setVisibility(View.GONE);
                                            mRelativeLayoutFirst.setVisibility(View.VISIBLE);
                                            mRelativeLayoutSecond.setVisibility(View.GONE);
                                            mSdvImageFirst.setImageURI(Uri.parse("file://" + list.get(0).getResOrginalPath()));
                                            mSdvImageSecond.setImageURI("");
                                            if ("VIDEO".equals(list.get(0).getResType())) {
                                                mImageViewFirst.setVisibility(View.VISIBLE);
                                                mTvDurationFrist.setVisibility(View.VISIBLE);
                                                mTvDurationFrist.setText(TimeUtils.formatDuration(list.get(0).getDuration()));
                                            } else {
                                                mImageViewFirst.setVisibility(View.INVISIBLE);
                                                mTvDurationFrist.setVisibility(View.INVISIBLE);
                                            }

                                        } else if (list.size() == 0) {
                                            mIvRightArrow.setVisibility(View.GONE);
                                            mSdvImageFirst.setImageURI("");
                                            mSdvImageSecond.setImageURI("");
                                            mRelativeLayoutFirst.setVisibility(View.GONE);
                                            mRelativeLayoutSecond.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mIvRightArrow.setVisibility(View.GONE);
                                        mSdvImageFirst.setImageURI("");
                                        mSdvImageSecond.setImageURI("");
                                        mRelativeLayoutFirst.setVisibility(View.GONE);
                                        mRelativeLayoutSecond.setVisibility(View.GONE);
                                    }
                                }

                                // The form fields are reset only after the thumbnails are updated;
                                // then the wait dialog closes.
                                mTvLocation4.setText(getString(R.string.sign_click_position));
                                mEtRemark4.setText(null);
                                mTvOrderNum.setText(getString(R.string.sign_ticket));
                                dismissProgressDialog();
                                ToastUtil.show(getContext(), getString(R.string.sign_success));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The check-in itself has already succeeded, so a failed local
                                // cleanup still resets the form and reports success.
                                Timber.e(throwable);
                                mIvRightArrow.setVisibility(View.GONE);
                                mSdvImageFirst.setImageURI("");
                                mSdvImageSecond.setImageURI("");
                                mRelativeLayoutFirst.setVisibility(View.GONE);
                                mRelativeLayoutSecond.setVisibility(View.GONE);

                                mTvLocation4.setText(getString(R.string.sign_click_position));
                                mEtRemark4.setText(null);
                                mTvOrderNum.setText(getString(R.string.sign_ticket));
                                dismissProgressDialog();
                                ToastUtil.show(getContext(), getString(R.string.sign_success));
                            }
                        }));
                break;
        }
    }

    @Override
    public void onSignFailed() {
        dismissProgressDialog();
        ToastUtil.show(getContext(), getString(R.string.sign_failed));
    }


    /**
     * 获取当前精确位置
     */
    private void getMyPosition() {
        // While any location label still shows the placeholder, a fresh fix is requested. Once a
        // fix has filled the labels, taps offer nearby addresses instead, taken from the cached
        // addrsTemp when it has entries or from a new POI search.
        if (getString(R.string.sign_click_position).equals(mTvLocation1.getText().toString()) ||
                getString(R.string.sign_click_position).equals(mTvLocation2.getText().toString()) ||
                getString(R.string.sign_click_position).equals(mTvLocation4.getText().toString())) {
            requestLocation();
        } else {
            if (addrsTemp != null && addrsTemp.size() > 0) {
                getNearby();
            } else {
                // The search uses an empty keyword, the type text from sign_poi_place_names, and
                // city code mCity from the last fix.
                String city = getString(R.string.sign_poi_place_names);
                query = new PoiSearch.Query("", city, mCity);
                // 设置每页最多返回多少条poiitem
                query.setPageSize(30);
                // 设置查询页码
                query.setPageNum(0);
                PoiSearch poiSearch = new PoiSearch(getContext(), query);
                poiSearch.setOnPoiSearchListener(this);
                // 设置搜索区域为以lp点为圆心，其周围2000米范围
                poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));
                poiSearch.searchPOIAsyn();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location stops whenever the fragment pauses.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and releases the location client. The fields are set to null so
        // the null checks in onPause, onStop and the dialog cancel skip them afterwards.
        mPresenter.unbindView();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void handlerMessage(Message msg) {
        // Only what 1001 is handled here; it carries the AMapLocation posted by onLocationChanged.
        switch (msg.what) {
            case 1001:
                AMapLocation aMapLocation = (AMapLocation) msg.obj;
                // Error code 0 is treated as success. Any other code closes the dialog and goes to
                // resolveAmapError.
                if (aMapLocation.getErrorCode() == 0) {
                    mDialogPlusTitle = aMapLocation.getProvince() + aMapLocation.getCity() +
                            aMapLocation.getDistrict();
                    // The accuracy gets the suffix 米 (metres), so an accuracy of 30.0 becomes
                    // 30.0米.
                    precision = aMapLocation.getAccuracy() + "米";
                    latitude = String.valueOf(aMapLocation.getLatitude());
                    longitude = String.valueOf(aMapLocation.getLongitude());

                    // The address is province, city and district, then street and number where
                    // they are not null, ending in 附近 ("nearby"). With no street or number, it is
                    // the district text followed by 附近.
                    String s = mDialogPlusTitle + (aMapLocation.getStreet() == null ? "" :
                            aMapLocation.getStreet()) + (aMapLocation.getStreetNum()
                            == null ? "" : aMapLocation.getStreetNum()) + "附近";
                    // If the text equals sign_nearby, the fix has no usable address: the labels go
                    // back to their placeholders and a failure toast shows. The coordinates are
                    // still kept below.
                    if (!getString(R.string.sign_nearby).equals(s)) {
                        mTvLocation1.setText(s);
                        mTvLocation2.setText(s);
                        mTvLocation4.setText(s);
                    } else {
                        mTvLocation1.setText(getString(R.string.sign_click_position));
                        mTvLocation2.setText(getString(R.string.sign_click_position));
                        mTvProjectArea.setText(getString(R.string.sign_project_area));
                        mTvLocation4.setText(getString(R.string.sign_click_position));
                        ToastUtil.show(getContext(), getString(R.string.sign_get_location_info_failed));
                    }

                    // lp and the city code read from extras under citycode feed the POI search in
                    // getMyPosition.
                    lp = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    mCity = aMapLocation.getExtras().getString("citycode");
                    String province = aMapLocation.getProvince();
                    // The area label is filled only while it still shows its placeholder, using
                    // the province with 市 and 省 removed.
                    if (getString(R.string.sign_project_area).equals(mTvProjectArea.getText().toString())) {
                        mTvProjectArea.setText(TextUtils.isEmpty(aMapLocation.getProvince())
                                ? "" : aMapLocation.getProvince().replace("市", "").replace("省", ""));
                    }
                    // When no area is chosen, the province name goes to autoGetArea and the dialog
                    // stays open until bindAreaId or onAutoGetAreaFailed closes it. The four
                    // municipalities drop 市 and other provinces drop 省, so 上海市 becomes 上海 and 广东省
                    // becomes 广东.
                    if (DEFAULT_ALL.equals(mCurrentAreaId)) {
                        if ("北京市".equals(province) || "上海市".equals(province) || "天津市"
                                .equals(province) ||
                                "重庆市".equals(province)) {
                            autoGetArea(province.replace("市", ""));
                        } else {
                            autoGetArea(province.replace("省", ""));
                        }
                    } else {
                        dismissProgressDialog();
                    }
                } else {
                    dismissProgressDialog();
                    resolveAmapError(aMapLocation);
                }
                break;
        }
    }

    private void resolveAmapError(AMapLocation aMapLocation) {
        // Each listed code shows its own fixed message. Code 12 instead offers the system location
        // settings, and unlisted codes are only logged with their code and info.
        switch (aMapLocation.getErrorCode()) {
            case 2:
                ToastUtil.show(getContext(), "定位失败,由于仅扫描到单个wifi,且没有基站信息,请重新尝试");
                break;
            case 4:
                ToastUtil.show(getContext(), "请求服务器过程中的异常，多为网络情况差，链路不通导致");
                break;
            case 5:
                ToastUtil.show(getContext(), "请求被恶意劫持，定位结果解析失败");
                break;
            case 6:
                ToastUtil.show(getContext(), "定位服务返回定位失败");
                break;
            case 9:
                ToastUtil.show(getContext(), "定位初始化时出现异常,请重新启动定位");
                break;
            case 11:
                ToastUtil.show(getContext(), "定位时的基站信息错误");
                break;
            case 12:
                showLocationPermissionDialog();
                break;
            case 13:
                ToastUtil.show(getContext(), "定位失败,由于未获得WIFI列表和基站信息,且GPS当前不可用");
                break;
            case 14:
                ToastUtil.show(getContext(), "当前 GPS 状态差,建议持设备到相对开阔的露天场所再次尝试");
                break;
            case 15:
                ToastUtil.show(getContext(), "定位结果被模拟导致定位失败");
                break;
            case 16:
                ToastUtil.show(getContext(), "当前POI检索条件、行政区划检索条件下，无可用地理围栏");
                break;
            case 18:
                ToastUtil.show(getContext(), "建议手机关闭飞行模式,并打开WIFI开关");
                break;
            case 19:
                ToastUtil.show(getContext(), "定位失败,由于手机没插sim卡且WIFI功能被关闭");
                break;
            default:
                Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation
                        .getErrorInfo());
                break;
        }
    }

    private void showLocationPermissionDialog() {
        // Confirming opens the system location source settings with request code 12;
        // onActivityResult uses that code to restart location on return.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("获取到的基站为空,并且获取WIFI权限被禁用,请在安全软件中打开应用的定位权限");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 跳转系统定位设置界面
                Intent locationIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(locationIntent, 12);
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts the client with the options already set, so a fix after returning from settings
        // goes through handlerMessage as usual.
        if (requestCode == 12) {
            if (mLocationClient != null) {
                mLocationClient.startLocation();
            }
        }
    }

    /**
     * Asks the presenter for the area id matching a province name. The reply goes to bindAreaId or
     * onAutoGetAreaFailed.
     */
    private void autoGetArea(String areaName) {
        Map<String, String> option = new HashMap<>(2);
        option.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        option.put("areaName", areaName);
        mPresenter.autoGetArea(option);
    }

    @Override
    public void bindAreaId(String baseAreaId) {
        // Storing the id lets getTripProject run without the area dialog.
        dismissProgressDialog();
        mCurrentAreaId = baseAreaId;
    }

    @Override
    public void onAutoGetAreaFailed() {
        dismissProgressDialog();
        // Clears the province name that handlerMessage filled in, since no area id backs it.
        mTvProjectArea.setText(getString(R.string.sign_project_area));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The progress dialog is closed here too, so a location dialog does not stay open while
        // the client is stopped.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            dismissProgressDialog();
        }
    }

    /**
     * Applies the options from initLocationOption and starts the client in once-location mode,
     * then also posts an empty message 1000 to mHandlerHolder.
     */
    private void startLocation() {
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
        mHandlerHolder.sendEmptyMessage(1000);
    }

    /**
     * 初始化定位参数
     *
     * @Title: initLocationOption
     */
    private void initLocationOption() {
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Null results are dropped. Others are posted as message 1001, so handlerMessage makes the
        // view updates through mHandlerHolder.
        if (amapLocation != null) {
            Message msg = mHandlerHolder.obtainMessage();
            msg.obj = amapLocation;
            msg.what = 1001;
            mHandlerHolder.sendMessage(msg);
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only rCode 1000 is processed; other codes do nothing. Results from an older query are
        // rejected by comparing them with the query field.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<String> addrsList = new ArrayList<>();
                    if (poiItems != null && poiItems.size() > 0) {
                        for (PoiItem poi : poiItems) {
                            if (poi.getSnippet() != null && !"".equals(poi.getSnippet().trim())) {
                                addrsList.add(obfuscation(poi.getTitle()));
                            }
                            Log.i("地址列表：", poi.getProvinceName() + poi.getCityName() + poi
                                    .getAdName() +
                                    poi.getTitle());
                        }
                    }
                    // addrsTemp is rebuilt from scratch, keeping first occurrences in order: A路附近,
                    // B街附近, A路附近 becomes A路附近, B街附近. It then serves later taps in getMyPosition
                    // without a new search.
                    addrsTemp = new ArrayList<>();
                    //去除地址重复的数据
                    Iterator<String> it = addrsList.iterator();
                    while (it.hasNext()) {
                        String x = it.next();
                        if (addrsTemp.contains(x)) {
                            it.remove();
                        } else {
                            addrsTemp.add(x);
                        }
                    }
                    getNearby();
                } else {
                    ToastUtil.show(getContext(), getString(R.string.no_result));
                }
            } else {
                ToastUtil.show(getContext(), getString(R.string.error_other) + rCode);
            }
        }
    }

    /**
     * Opens a year-month-day picker for one date label and checks the choice against today and the
     * other date label.
     */
    private void getDateByWheelPicker(final TextView view, final boolean isEnd) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // clear resets every field, so after only the year is set the time is 00:00 on January 1.
        // The minimum is therefore the start of last year, and the maximum is one millisecond
        // before the start of the year ten ahead.
        calendar.clear();

        calendar.set(Calendar.YEAR, TimeUtils.getYear() - 1);
        long minTime = calendar.getTimeInMillis();

        calendar.clear();
        calendar.set(Calendar.YEAR, TimeUtils.getYear() + 10);
        long maxTime = calendar.getTimeInMillis() - 1;

        final TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog pickerDialog, long millseconds) {
                        // Formatting to yyyy-MM-dd and parsing back drops the time of day, so the
                        // day differences below compare whole days.
                        String date = TimeUtils.millis2String(millseconds, "yyyy-MM-dd");
                        millseconds = TimeUtils.string2Millis(date, "yyyy-MM-dd");
                        // A day before today falls into the else branch and only shows a toast.
                        if (TimeUtils.getDays(TimeUtils.getNowTimeMills(), millseconds) >= 0) {
                            if (isEnd) {
                                // For the end date, offset is getDays from the start label to the
                                // choice. If offset is 2, the end is set and the total reads 共3天,
                                // counting both ends. A negative offset keeps the old end and
                                // shows a toast that the end cannot precede the start.
                                int offset = TimeUtils.getDays(TimeUtils.string2Millis(mTvStartDate.getText().toString(), "yyyy年MM月dd日"), millseconds);
                                if (offset >= 0) {
                                    view.setText(TimeUtils.millis2String(millseconds, "yyyy年MM月dd日"));
                                    mTvTotalDays.setText(getSpannableString(String.format(Locale.getDefault(), "共%1$d天", offset + 1)));
                                } else {
                                    ToastUtil.show(getContext(), "结束日期不能小于开始日期");
                                }
                            } else {
                                // For the start date, offset is getDays from the end label to the
                                // choice. If the choice is on or after the end (offset >= 0), the
                                // end moves to it and the total is one day. Otherwise the total is
                                // 1 - offset, so an offset of -2 reads 共3天. The start label is set
                                // in both cases.
                                int offset = TimeUtils.getDays(TimeUtils.string2Millis(mTvEndDate.getText().toString(), "yyyy年MM月dd日"), millseconds);
                                if (offset >= 0) {
                                    mTvEndDate.setText(TimeUtils.millis2String(millseconds, "yyyy年MM月dd日"));
                                    mTvTotalDays.setText(getSpannableString("共1天"));
                                } else {
                                    mTvTotalDays.setText(getSpannableString(String.format(Locale.getDefault(), "共%1$d天", 1 - offset)));
                                }
                                view.setText(TimeUtils.millis2String(millseconds, "yyyy年MM月dd日"));
                            }
                        } else {
                            ToastUtil.show(getContext(), "不能选择过往日期，请重新操作");
                        }
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("完成")
                .setTitleStringId("")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setSureTvColor(getResources().getColor(R.color.colorPrimary))
                .setCancelTvColor(0xFF7C7C7E)
                .setCyclic(true)
                .setMinMillseconds(minTime)
                .setMaxMillseconds(maxTime)
                .setCurrentMillseconds(TextUtils.isEmpty(view.getText()) ? System.currentTimeMillis() : TimeUtils.string2Millis(view.getText().toString(), "yyyy年MM月dd日"))
                .setThemeColor(Color.parseColor("#EFF0F2"))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(Color.parseColor("#FFA5A5A5"))
                .setWheelItemTextSelectorColor(Color.parseColor("#FF000000"))
                .setWheelItemTextSize(16)
                .build();

        dialog.show(getChildFragmentManager(), "date");
    }

    /**
     * Colours every character except the first and last, which is the number in text like 共12天.
     * The text needs at least two characters for the span range to be valid.
     */
    @android.support.annotation.NonNull
    private SpannableString getSpannableString(String str) {
        // 字体变色
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF38ACFE")),
                1, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Shows the deduplicated nearby names. The confirmed entry is prefixed with mDialogPlusTitle
     * and written to all three location labels, while the coordinates of the last fix stay as they
     * were.
     */
    private void getNearby() {
        WheelPicker areaPicker = new WheelPicker(getContext());
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        areaPicker.setLayoutParams(layoutParam);
        areaPicker.setSelectedItemPosition(0);
        areaPicker.setData(addrsTemp);
        areaPicker.setBackgroundColor(Color.WHITE);
        areaPicker.setItemTextColor(0xffA5A5A5);
        areaPicker.setSelectedItemTextColor(Color.BLACK);
        areaPicker.setCurved(false);
        areaPicker.setItemTextSize(getResources().getDimensionPixelSize(
                R.dimen.WheelItemMTextSize));
        areaPicker.setItemSpace(getResources().getDimensionPixelSize(R.dimen.WheelItemSpace));

        ListPickerDialog areaPickerDialog = new ListPickerDialog(getContext());
        areaPickerDialog.setContentView(areaPicker);
        areaPickerDialog.setOnDialogObtainClickListener(new ListPickerDialog.OnDialogObtainClickListenerImpl() {
            @Override
            public void current(int current) {
                String s = mDialogPlusTitle + addrsTemp.get(current);
                mTvLocation1.setText(s);
                mTvLocation2.setText(s);
                mTvLocation4.setText(s);
            }
        });
        areaPickerDialog.show();
    }

    /**
     * 格式化地址
     *
     * @param title 路名+号
     * @return 遮挡掉号码
     */
    private String obfuscation(String title) {
        // Cuts the title just after the first 路, else 街, 道, 弄 or 巷, checked in that order, and
        // appends 附近: X路8号 becomes X路附近. A title with none of these is returned whole. title must
        // not be null, since contains is called on it.
        if (title.contains("路")) {
            int index = title.indexOf("路");
            return title.substring(0, index + 1) + "附近";
        } else if (title.contains("街")) {
            int index = title.indexOf("街");
            return title.substring(0, index + 1) + "附近";
        } else if (title.contains("道")) {
            int index = title.indexOf("道");
            return title.substring(0, index + 1) + "附近";
        } else if (title.contains("弄")) {
            int index = title.indexOf("弄");
            return title.substring(0, index + 1) + "附近";
        } else if (title.contains("巷")) {
            int index = title.indexOf("巷");
            return title.substring(0, index + 1) + "附近";
        } else {
            return title;
        }
    }

    /**
     * Dismisses after 300 ms through a Handler on the calling thread's looper, closing whichever
     * dialog mProgressDialog references at that moment. The isShowing check makes repeated calls
     * harmless.
     */
    private void dismissProgressDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }, 300);
    }
}
