package com.evveno.osp.n.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.login.entities.UnReadCountBadgeEvent;
import com.evveno.osp.n.login.entities.UnReadCountEvent;
import com.evveno.osp.n.main.event.NotificationRefreshEvent;
import com.evveno.osp.n.notification.entities.NotificationDetailEntity;
import com.evveno.osp.n.notification.entities.NotificationEntity;
import com.evveno.osp.n.notification.entities.NotificationIdEvent;
import com.evveno.osp.n.notification.entities.NotificationRefreshListEvent;
import com.evveno.osp.n.profile.entities.BaseEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged notification list with a read-state filter passed to the server as the "readFlag"
 * parameter ("all", "Y" or "N"). It also reacts to sticky EventBus events from the push receiver
 * and the detail screen.
 */
public class NotificationFragment extends LoadMoreFragment<NotificationEntity.DataBean> {

    private static final String TAG = "NotificationFragment";
    TextView mTvReadAll;
    View mVFilter;
    private BaseObserver<BaseEntity> mObserver;


    @Override
    protected String getUrl() {
        return "notice/getNotification.do";
    }

    @Override
    protected String getListJsonKey() {
        return "data";
    }

    @Override
    protected void extendView(View rootView) {
        mTvReadAll = (TextView) rootView.findViewById(R.id.tv_read_all);
        mVFilter = rootView.findViewById(R.id.v_filter);
    }

    @Override
    protected int getEmptyView() {
        return R.layout.view_nomore_notification;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addAllDisposable(
                //全部已读
                RxView.clicks(mTvReadAll).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only the latest request's observer is kept, so onDestroyView can cancel
                        // it; throttleFirst already drops taps within one second of the last
                        // accepted one.
                        if (mObserver != null) {
                            mObserver.cancel();
                        }
                        mObserver = new BaseObserver<BaseEntity>() {
                            @Override
                            public void onNext(BaseEntity entity) {
                                if ("0000".equals(entity.getCode())) {
                                    ToastUtil.show(getContext(), "全部已读");
                                    // Both count events are sticky, so badge subscribers
                                    // registered later still see the zero count.
                                    EventBus.getDefault().postSticky(new UnReadCountEvent(0));
                                    EventBus.getDefault().postSticky(new UnReadCountBadgeEvent(0));
                                    // Reloads with the current readFlag so the unread dots
                                    // disappear.
                                    onRefresh();
                                } else {
                                    ToastUtil.show(getContext(), "操作失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
                            }
                        };
                        RxRequest.request(HttpUtil.getInstance().markAllNoticeRead(mPreferenceUtils.getStringParam("uuid")), mObserver);
                    }
                }), RxView.clicks(mVFilter).throttleFirst(500, TimeUnit.MILLISECONDS).
                        subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                popUpMyOverflow();
                            }
                        }));


    }

    private void popUpMyOverflow() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.menu_notifications, null);
        // 创建popupWindow
        final PopupWindow popWind = new PopupWindow(view, ConvertUtils.dp2px(getContext(), 100), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWind.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // 设置可触摸
        popWind.setTouchable(true);
        // 设置可以触摸弹出框以外的区域
        popWind.setOutsideTouchable(true);
        popWind.setAnimationStyle(android.R.style.Animation_Dialog);
        view.findViewById(R.id.ll_notification_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu row only changes the filter parameter; onRefresh reloads the list from
                // the first page with it.
                addParams("readFlag", "all");
                onRefresh();
                popWind.dismiss();
            }
        });
        view.findViewById(R.id.ll_notification_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addParams("readFlag", "Y");
                onRefresh();
                popWind.dismiss();
            }
        });
        view.findViewById(R.id.ll_notification_unread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addParams("readFlag", "N");
                onRefresh();
                popWind.dismiss();
            }
        });
        popWind.setSoftInputMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // Shifted 68dp left and 4dp down, so the 100dp-wide menu sits under the filter icon rather
        // than running off to its right.
        popWind.showAsDropDown(mVFilter, -ConvertUtils.dp2px(getContext(), 68), ConvertUtils.dp2px(getContext(), 4));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending "mark all read" request so its callback does not touch a destroyed
        // view.
        if (mObserver != null) {
            mObserver.cancel();
        }
    }

    @Override
    protected void extraInitViewsStyles() {
        super.extraInitViewsStyles();
        setIosSearchViewGone();
        // Sets the default filter before the first load; later filter changes overwrite the same
        // key.
        addParams("readFlag", "all");
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected int getLayoutView() {
        // Devices below KitKat (API 18 and lower) get a separate layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return R.layout.fragment_notification_org_api18;
        } else {
            return R.layout.fragment_notification_org;
        }
    }

    @Override
    protected RecyclerArrayAdapter<NotificationEntity.DataBean> getAdapter() {
        return new SupplierAdapter(getContext());
    }

    @Override
    protected Class<NotificationEntity.DataBean> getGenericClass() {
        return NotificationEntity.DataBean.class;
    }

    @Override
    protected float getItemDecoreationHeight() {
        return 1;
    }

    /**
     * 子类处理下一页数据的返回对象，显示在list中
     *
     * @param result 获取的一页数据
     * @return 粘贴进去的一页数据
     */
    @Override
    public List<NotificationEntity.DataBean> getListFactory(List<NotificationEntity.DataBean> result) {
        // The flags below are set on the items of result itself, so mList carries them.
        List<NotificationEntity.DataBean> mList = result;
        try {
            List list = getRecyclerArrayAdapter().getAllData();
            // Only when 20 or more rows are already loaded is the new page's first row compared
            // with the last loaded row. If both fall on the same yyyy-MM-dd day, the date header
            // is not repeated across the page boundary.
            if (list != null && list.size() >= 20) {
                //设置分页临界时间相等的问题
                if (TimeUtils.millis2String(result.get(0).getDate(), "yyyy-MM-dd").equals(TimeUtils.millis2String(((NotificationEntity.DataBean) list.get(list.size() - 1)).getDate(), "yyyy-MM-dd"))) {
                    // isShowDate true hides the date (see setData), despite the name.
                    result.get(0).setShowDate(true);
                }
            }

            // Starts at 1 because each row is compared with the row before it. For rows dated day
            // A, A, B, only the second row gets the flag.
            for (int i = 1; i < result.size(); i++) {
                NotificationEntity.DataBean contest = result.get(i);
                NotificationEntity.DataBean contest_pre = result.get(i - 1);
                //与上一条日期相同时不重复显示日期
                if (TimeUtils.millis2String(contest.getDate(), "yyyy-MM-dd").equals(TimeUtils.millis2String(contest_pre.getDate(), "yyyy-MM-dd"))) {
                    contest.setShowDate(true);
                }
            }
        } catch (Exception e) {
            // Any failure, such as result.get(0) on an empty page when 20 or more rows are loaded,
            // yields an empty page instead of a crash.
            mList = new ArrayList<>();
            e.printStackTrace();
        }
        return mList;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky events posted while the fragment was stopped are delivered on this register call.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Sent when a notification has been read in detail. It marks the matching row read in place
     * without reloading, then removes the event so the next onStart does not replay it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationDetailEntity notification) {
        for (int i = 0; i < getRecyclerArrayAdapter().getAllData().size(); i++) {
            if (notification.getData().getId().equals(((NotificationEntity.DataBean) getRecyclerArrayAdapter().getAllData().get(i)).getId())) {
                ((NotificationEntity.DataBean) getRecyclerArrayAdapter().getAllData().get(i)).setIsRead("Y");
                getRecyclerArrayAdapter().notifyItemChanged(i);

            }
        }
        EventBus.getDefault().removeStickyEvent(notification);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Posted on every refresh, including filter changes from the menu and push events.
        EventBus.getDefault().postSticky(new NotificationRefreshListEvent(true));

    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    @Override
    protected String getHint() {
        return null;
    }

    class ProjectListViewHolder extends BaseViewHolder<NotificationEntity.DataBean> {
        private TextView mTvDate;
        private TextView mTvTitle;
        private TextView mTvContent;
        private ImageView ivIsRead;
        private LinearLayout mLinearLayout;

        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_notification_layout);
            mTvDate = $(R.id.tv_notification_date);
            mTvTitle = $(R.id.tv_notification_title);
            mTvContent = $(R.id.tv_notification_content);
            ivIsRead = $(R.id.iv_notification_is_read);
            mLinearLayout = $(R.id.ll_notification);
        }

        @Override
        public void setData(final NotificationEntity.DataBean data) {
            mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), NotificationDetailActivity.class);
                    intent.putExtra("id", data.getId());
                    ((ToolbarActivity) getActivity()).startActivityWithCoordinate(intent);
                }
            });
            // The date is kept in the layout but hidden for rows that share the previous row's
            // day.
            mTvDate.setVisibility(data.isShowDate() ? View.GONE : View.VISIBLE);
            mTvDate.setText(TimeUtils.millis2String(data.getDate(), "yyyy-MM-dd"));
            mTvTitle.setText(data.getTitle());
            mTvContent.setText(data.getContent());
            // INVISIBLE rather than GONE keeps the title aligned whether or not the unread dot
            // shows.
            ivIsRead.setVisibility("Y".equals(data.getIsRead()) ? View.INVISIBLE : View.VISIBLE);


        }
    }

    /**
     * The sticky event is removed first so it is handled once. "N" always reloads with the
     * spinner. Any other flag that differs from the current filter reloads without the spinner.
     * "all" while already on "all" reloads with the spinner. "Y" while already on "Y" does
     * nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationRefreshEvent notificationRefreshEvent) {
        EventBus.getDefault().removeStickyEvent(notificationRefreshEvent);
        if ("N".equals(notificationRefreshEvent.getReadFlag())) {
            addParams("readFlag", notificationRefreshEvent.getReadFlag());
            getRecyclerView().setRefreshing(true);
            onRefresh();
        } else if (!notificationRefreshEvent.getReadFlag().equals(getParam("readFlag"))) {
            addParams("readFlag", notificationRefreshEvent.getReadFlag());
            onRefresh();
        } else if ("all".equals(notificationRefreshEvent.getReadFlag()) && "all".equals(getParam("readFlag"))) {
            addParams("readFlag", notificationRefreshEvent.getReadFlag());
            getRecyclerView().setRefreshing(true);
            onRefresh();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationIdEvent notificationIdEvent) {
        EventBus.getDefault().removeStickyEvent(notificationIdEvent);
        onRefresh();

    }

    private class SupplierAdapter extends RecyclerArrayAdapter<NotificationEntity.DataBean> {

        SupplierAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }
    }


}
