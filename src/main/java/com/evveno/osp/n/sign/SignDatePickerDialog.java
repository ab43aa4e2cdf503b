/*
 * Shows a bottom-anchored dialog holding a one-month grid of days, each coloured by its sign-in
 * status, and lets the user page through months and pick a day. The title text is the only record
 * of which month is shown: previous and next parse it, rewrite it, rebuild the day cells locally
 * and then request that month's statuses from the server. When the response arrives, its statuses
 * are laid over the matching cells. `mObserver` holds the single outstanding request; it is
 * cancelled whenever a new month is requested and when the view is destroyed. Tapping a real day
 * sends it as yyyy-MM-dd to the listener and closes the dialog.
 */
package com.evveno.osp.n.sign;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.sign.entities.SignCalendarEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期选择器对话框
 */
public class SignDatePickerDialog extends DialogFragment {

    private TextView mTvCancel;
    private TextView mTvDateTitle;
    private TextView mTvNext;
    private TextView mTvPrevious;

    private GridView mGridView;
    private DateAdapter mDateAdapter;
    private DateClickListener mDateClickListener;

    /**
     * The only calendar request in flight; `getData` cancels it before starting another, so a slow
     * reply for an earlier month cannot repaint the grid for the month now shown.
     */
    private BaseObserver<SignCalendarEntity> mObserver;
    private LinearLayout mLlPrevious;
    private RelativeLayout mRlNext;

    /**
     * 实例化一个
     *
     * @param date date 初始日期
     * @return SignDatePickerDialog
     */
    public static SignDatePickerDialog newInstance(long date, String userId, String uuid) {
        // The start time and both ids travel as fragment arguments, which `onActivityCreated` and
        // `getData` read back later.
        SignDatePickerDialog signDatePickerDialog = new SignDatePickerDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("date", date);
        bundle.putString("userId", userId);
        bundle.putString("uuid", uuid);
        signDatePickerDialog.setArguments(bundle);
        return signDatePickerDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set by the opener and not saved: a dialog the system recreates closes
        // rather than answer no one.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The views are looked up here, so `onActivityCreated` can attach listeners to them only
        // because the dialog is created first.
        Dialog dialog = new Dialog(getContext(), R.style.TakePhotoDialogTheme);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date_picker_layout, null, false);
        mGridView = ((GridView) root.findViewById(R.id.grid_view));
        mTvDateTitle = ((TextView) root.findViewById(R.id.tv_title));
        mTvCancel = ((TextView) root.findViewById(R.id.tv_cancel));
        mTvNext = (TextView) root.findViewById(R.id.btn_next);
        mTvPrevious = (TextView) root.findViewById(R.id.btn_previous);
        mLlPrevious = (LinearLayout) root.findViewById(R.id.ll_previous);
        mRlNext = (RelativeLayout) root.findViewById(R.id.rl_next);

        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.DialogAnimationTheme);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.copyFrom(dialogWindow.getAttributes());
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The sheet covers three quarters of the screen height, for example 1440 px on a 1920
            // px screen.
            lp.height = ScreenUtils.getScreenHeight(getContext()) * 3 / 4;
            dialogWindow.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * 设置日期选择监听
     *
     * @param dateClickListener listener
     */
    public void setDateClickListener(DateClickListener dateClickListener) {
        mDateClickListener = dateClickListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });

        mRlNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });

        mTvPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrevious();
            }
        });

        mLlPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrevious();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        if (getArguments() != null) {
            // The title is written as year年month月 with no zero padding, for example Y年3月, and from
            // here on it is what tells every later step which month is shown.
            mTvDateTitle.setText(TimeUtils.millis2String(getArguments().getLong("date"), "yyyy年M月"));
        }

        // Turns Y年3月 into Y-3, which is the month key for the day count, and Y-3-01, which is its
        // first day; `SimpleDateFormat` parsing accepts the single-digit month.
        String month = mTvDateTitle.getText().toString().replace("年", "-").replace("月", "");
        List<SignCalendarEntity.DataBean> signDataEntities = getSignDataEntities(month, month + "-01");

        mDateAdapter = new DateAdapter(getActivity(), signDataEntities);
        mGridView.setAdapter(mDateAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Padding cells carry date -1 and are ignored, and nothing happens while no
                // listener is set.
                if (mDateClickListener != null && mDateAdapter.getItem(position).getDate() != -1) {
                    // Joins the title and the tapped day number, for example Y年3月 + 7 + 日, and
                    // parses the result; it is then reformatted as Y-03-07.
                    long date = TimeUtils.string2Millis(mTvDateTitle.getText().toString() + mDateAdapter.getItem(position).getDate() + "日", "yyyy年MM月dd日");
                    mDateClickListener.onDate(TimeUtils.millis2String(date, "yyyy-MM-dd"));
                    dismissAllowingStateLoss();
                }
            }
        });

        //根据初始日期获取日历
        String month1 = TimeUtils.millis2String(getArguments().getLong("date"), "yyyy-MM");
        getData(month1);
    }

    /**
     * 根据日期获取日历
     * @param month 日期
     */
    private void getData(String month) {
        // Cancelling the previous observer keeps an out-of-date reply from marking days in the
        // wrong month.
        if (mObserver != null) {
            mObserver.cancel();
        }
        mObserver = new BaseObserver<SignCalendarEntity>() {
            @Override
            public void onNext(SignCalendarEntity object) {
                // Code 0000 counts as success; any other code only shows a toast and leaves the
                // locally built statuses in place.
                if ("0000".equals(object.getCode())) {
                    // Each cell is checked against each server record by comparing the record's
                    // day of month, formatted with d (1 to 31), with the cell's day number.
                    // Padding cells hold -1 and so never match. When several records fall on the
                    // same day, the last one wins.
                    for (int j = 0; j < mDateAdapter.getList().size(); j++) {
                        for (SignCalendarEntity.DataBean dataBean : object.getData()) {
                            if (TimeUtils.millis2String(dataBean.getDate(), "d").equals("" + mDateAdapter.getList().get(j).getDate())) {
                                mDateAdapter.getList().get(j).setStatus(dataBean.getStatus());
                            }
                        }
                    }
                    mDateAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                setEnabled(true);
                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
            }

            @Override
            public void onStart() {
                super.onStart();
                // Both arrow texts stay disabled from the start of the request until it completes
                // or fails.
                setEnabled(false);
            }
        };

        RxRequest.request(HttpUtil.getInstance().getSignCalendarByMonth(getArguments().getString("uuid"), getArguments().getString("userId"), month), mObserver);
    }

    private void setEnabled(boolean b) {
        mTvNext.setEnabled(b);
        mTvPrevious.setEnabled(b);
    }

    @NonNull
    private List<SignCalendarEntity.DataBean> getSignDataEntities(String title, String month) {
        // `title` is the yyyy-M month and `month` is that month's first day. Calendar.DAY_OF_WEEK
        // runs from 1 for Sunday to 7 for Saturday, so the first row starts on Sunday; a month
        // that begins on a Wednesday (4) gets 3 padding cells.
        int monthCount = getDayCountOfMonth(title);
        int dayOfWeek = getDayOfWeek(month);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        List<SignCalendarEntity.DataBean> signDataEntities = new ArrayList<>(monthCount + dayOfWeek - 1);
        for (int i = 0; i < dayOfWeek - 1; i++) {
            signDataEntities.add(new SignCalendarEntity.DataBean("", -1L));
        }
        // For a month before the current one, every day starts as 未签到 until the server says
        // otherwise.
        if (TimeUtils.string2Millis(title, "yyyy-MM") < TimeUtils.string2Millis(TimeUtils.getNowTimeString("yyyy-MM"), "yyyy-MM")) {
            for (int i = 0; i < monthCount; i++) {
                signDataEntities.add(new SignCalendarEntity.DataBean("未签到", i + 1));
            }
        } else if (TimeUtils.string2Millis(title, "yyyy-MM") > TimeUtils.string2Millis(TimeUtils.getNowTimeString("yyyy-MM"), "yyyy-MM")) {
            // Future days get a status that matches no case in `getView`, so they are drawn with
            // plain black text.
            for (int i = 0; i < monthCount; i++) {
                signDataEntities.add(new SignCalendarEntity.DataBean("", i + 1));
            }
        } else {
            for (int i = 0; i < monthCount; i++) {
                // In the current month, days 1 through today (i < day) start as 未签到 and later days
                // start blank, so a missing server record still shows as not signed for a past
                // day.
                if (i < day) {
                    signDataEntities.add(new SignCalendarEntity.DataBean("未签到", i + 1));
                } else {
                    signDataEntities.add(new SignCalendarEntity.DataBean("", i + 1));
                }
            }
        }
        return signDataEntities;
    }

    /**
     * 上一个
     */
    public void onPrevious() {
        String s = mTvDateTitle.getText().toString();
        // January wraps back to December of the previous year; every other month just decrements.
        if (getMonth(s) == 1) {
            mTvDateTitle.setText(getYear(s) - 1 + "年12月");
        } else {
            mTvDateTitle.setText(getYear(s) + "年" + (getMonth(s) - 1) + "月");
        }
        String title = mTvDateTitle.getText().toString().replace("年", "-").replace("月", "");
        List<SignCalendarEntity.DataBean> signDataEntities = getSignDataEntities(title, title + "-01");
        // The new list replaces the old one outright, so any statuses from the previous month are
        // dropped before the new request goes out.
        mDateAdapter.setList(signDataEntities);
        //根据当前日期获取日历
        String month = TimeUtils.millis2String(TimeUtils.string2Millis(mTvDateTitle.getText().toString(), "yyyy年M月"), "yyyy-MM");
        getData(month);
    }

    /**
     * 下一个
     */
    public void onNext() {
        String s = mTvDateTitle.getText().toString();
        // December wraps forward to January of the next year, mirroring `onPrevious`.
        if (getMonth(s) == 12) {
            mTvDateTitle.setText(getYear(s) + 1 + "年1月");
        } else {
            mTvDateTitle.setText(getYear(s) + "年" + (getMonth(s) + 1) + "月");
        }
        String title = mTvDateTitle.getText().toString().replace("年", "-").replace("月", "");
        List<SignCalendarEntity.DataBean> signDataEntities = getSignDataEntities(title, title + "-01");
        mDateAdapter.setList(signDataEntities);
        //根据当前日期获取日历
        String month = TimeUtils.millis2String(TimeUtils.string2Millis(mTvDateTitle.getText().toString(), "yyyy年M月"), "yyyy-MM");
        getData(month);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a late reply from touching the adapter and views after the
        // dialog's view is gone.
        if (mObserver != null) {
            mObserver.cancel();
        }
    }

    private final class ViewHolder {
        TextView title;
    }

    /**
     * Owns the cell list that `getData` changes in place and that `onPrevious` and `onNext`
     * replace through `setList`.
     */
    private class DateAdapter extends BaseAdapter {

        private Context mContext;
        private List<SignCalendarEntity.DataBean> mSignDataEntities;
        private LayoutInflater mInflater;

        private DateAdapter(Context context, List<SignCalendarEntity.DataBean> mSignDataEntities) {
            this.mContext = context;
            this.mSignDataEntities = mSignDataEntities;
            mInflater = LayoutInflater.from(mContext);
        }

        public void setList(List<SignCalendarEntity.DataBean> list) {
            mSignDataEntities = list;
            notifyDataSetChanged();
        }

        List<SignCalendarEntity.DataBean> getList() {
            return mSignDataEntities;
        }

        @Override
        public int getCount() {
            return mSignDataEntities.size();
        }

        @Override
        public SignCalendarEntity.DataBean getItem(int position) {
            return mSignDataEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell reuses the `TextView` stored in its tag rather than looking it up
            // again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_date, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_day);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Padding cells (date -1) show no number.
            holder.title.setText(getItem(position).getDate() == -1 ? "" : String.valueOf(getItem(position).getDate()));
            // Each of the four work statuses gets its own filled circle with white text. 未签到 gets
            // a transparent circle with grey text, and any other status gets a transparent circle
            // with black text.
            switch (mSignDataEntities.get(position).getStatus()) {
                case "正常办公":
                    holder.title.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_circle_normal_small));
                    holder.title.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case "出差":
                    holder.title.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_circle_trip_small));
                    holder.title.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case "服务":
                    holder.title.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_circle_after_small));
                    holder.title.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case "休假":
                    holder.title.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_circle_holiday_small));
                    holder.title.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case "未签到":
                    holder.title.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_circle_transparentl));
                    holder.title.setTextColor(Color.parseColor("#9e9e9e"));
                    break;
                default:
                    holder.title.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_circle_transparentl));
                    holder.title.setTextColor(Color.parseColor("#000000"));
                    break;
            }
            return convertView;
        }

    }

    public interface DateClickListener {

        /**
         * The argument is a full yyyy-MM-dd day string, built by the grid click handler.
         */
        void onDate(String month);
    }

    //====================================================日历事件计算
    /**
     * 获取传递的日期是星期几
     *
     * @param day day
     * @return Calendar.DAY_OF_WEEK
     */
    public static int getDayOfWeek(String day) {

        // An empty argument falls back to today; otherwise the value must be yyyy-MM-dd, because
        // the parsed result is used directly.
        Calendar calendar = Calendar.getInstance();
        if (TextUtils.isEmpty(day)) {
            calendar.setTime(new Date(System.currentTimeMillis()));

        } else {
            calendar.setTime(new Date(getDateByStr2(day).getTime()));
        }
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取传递的时间是一年的第几个月
     *
     * @param month month
     */
    public static int getMonth(String month) {

        Calendar calendar = Calendar.getInstance();
        if (TextUtils.isEmpty(month)) {
            calendar.setTime(new Date(System.currentTimeMillis()));

        } else {
            // The title pattern yyyy年MM月 also parses single-digit months. Calendar.MONTH is
            // zero-based, hence the +1, so the result runs from 1 to 12.
            calendar.setTime(new Date(getDateByStr(month, "yyyy年MM月").getTime()));
        }
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取传递的时间的年份
     */
    public static int getYear(String year) {

        Calendar calendar = Calendar.getInstance();
        if (TextUtils.isEmpty(year)) {

            calendar.setTime(new Date(System.currentTimeMillis()));
        } else {

            // The same title string as in `getMonth`; only the year field is read.
            calendar.setTime(new Date(getDateByStr(year, "yyyy年MM月").getTime()));
        }
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取传递的月份是这个月的天数
     *
     * @param month month
     * @return int
     */
    public static int getDayCountOfMonth(String month) {

        Calendar calendar = Calendar.getInstance();
        if (TextUtils.isEmpty(month)) {
            calendar.setTime(new Date(System.currentTimeMillis()));

        } else {
            calendar.setTime(new Date(getDateByStr(month).getTime()));
        }
        // This gives the real length of the parsed month, for example 29 for February in a leap
        // year and 30 for April.
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * 把yyyy-MM-dd日期转换为 Date
     *
     * @param date yyyy-MM-dd格式日期
     * @return Date()
     */
    public static Date getDateByStr2(String date) {
        // On a parse failure this prints the stack trace and returns null; the callers in this
        // class call `getTime()` on the result directly, so their input has to parse.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date returnDate = null;
        try {
            returnDate = sdf1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnDate;
    }

    /**
     * 把YYYY-MM日期转换为 Date
     *
     * @param date YYYY-MM格式日期
     * @return Date()
     */
    public static Date getDateByStr(String date) {
        // Parses a yyyy-M or yyyy-MM string to the first instant of that month, or returns null if
        // parsing fails.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        Date returnDate = null;
        try {
            returnDate = sdf1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnDate;
    }

    public static Date getDateByStr(String date, String pattern) {
        // A new formatter is created on every call rather than sharing one, since
        // `SimpleDateFormat` instances are not thread-safe. Failures return null in the same way
        // as the other two parsers.
        SimpleDateFormat sdf1 = new SimpleDateFormat(pattern, Locale.getDefault());
        Date returnDate = null;
        try {
            returnDate = sdf1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnDate;
    }
}
