/*
 * Base fragment for a searchable, paged list: subclasses supply the URL, JSON array key, item
 * class, adapter, layout manager and hint, and this class drives loading. onCreate inflates the
 * views, wires the search box and adapter, and creates the presenter; onActivityCreated then
 * triggers the first refresh. Refresh and load-more both send the shared parameter map
 * (currentPage, uuid, search key) through the presenter, which answers with bindData or onError.
 * bindData clears the list on page 1, appends items and advances the page counter. The parameter
 * map survives recreation through the saved-instance bundle.
 */
package com.evveno.osp.n.common.loadmore;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.widgets.IosSearchView;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 重构统一列表管理逻辑
 */

public abstract class LoadMoreFragment<T> extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, LoadMoreContract.View<T> ,AppBarLayout.OnOffsetChangedListener{
    private int totalPage;         //总页数
    /**
     * Reset to 1 by onRefresh and incremented by bindData after each page arrives, so it always
     * holds the next page that onLoadMore will request.
     */
    private int page = 1;          //当前请求页数
    private RecyclerArrayAdapter<T> mAdapter;    //recyclerView的adapter
    private EasyRecyclerView mRecyclerView;      //一个自定义的recyclerView，提供一些方便的方法；
    private IosSearchView mIosSearchView;        //搜索框
    private View mRootView;                      //recyclerView的根布局
    /**
     * Request parameters shared by refresh, load-more, search and subclasses; the same map is
     * handed to the presenter on every request and restored in onCreate after recreation.
     */
    private Map<String, String> mParams = new HashMap<>(); //请求参数
    private LoadMoreContract.Presenter mPresenter;                     //请求会被统一处理
    protected RelativeLayout mPlaceHolder;            //占位布局
    private boolean isItemClickable = true;   //item是否可以点击，400毫秒之间的时间内不能连续多次触发

    /**
     * Pull-to-refresh is enabled only while the app bar offset is exactly 0; any collapse disables
     * it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            mRecyclerView.getSwipeToRefresh().setEnabled(true);
        } else {
            mRecyclerView.getSwipeToRefresh().setEnabled(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map is wrapped so it can be stored in the Bundle; onCreate unwraps it under the same
        // "map" key.
        outState.putSerializable("map", new SerializableMap(mParams));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so offset callbacks only arrive while the
        // fragment is resumed.
        mIosSearchView.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mIosSearchView.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring before initData and the first refresh means the search key and other
        // parameters from before recreation are reused in the next request.
        if (savedInstanceState != null) {
            //noinspection unchecked
            mParams = ((SerializableMap) savedInstanceState.getSerializable("map")).getMap();
        }
        // Order matters: initViews must run first because the style hook, the listeners and
        // initData all use the views it looks up.
        mPresenter = new LoadMorePresenterImpl<>(this);
        initViews();
        extraInitViewsStyles();
        initListeners();
        initData();
    }

    protected void extraInitViewsStyles() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested here, after onCreate has built the adapter and presenter.
        onRefresh();
    }


    protected float getItemDecoreationHeight() {
        return 8f;
    }

    private void initListeners() {
        mIosSearchView.setOnSearchListener(new IosSearchView.OnSearchListener() {
            @Override
            public void onSearch(CharSequence key) {
                // A search stores the text under getSearchKey() and reloads from page 1.
                addParams(getSearchKey(), String.valueOf(key));
                onRefresh();
            }

            @Override
            public void onRestore(boolean clipIsEmpty) {
                // The key is dropped and the list reloaded only when the restore reports an empty
                // input; otherwise the current filter stays.
                if (clipIsEmpty) {
                    removeParam(getSearchKey());
                    onRefresh();
                }
            }
        });
    }

    private void initData() {
        mIosSearchView.setHint(getHint());
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(getItemDecoration());
        // mAdapter is assigned only here, so anything that uses it must run after initData.
        mRecyclerView.setAdapterWithProgress(mAdapter = getAdapter());
        mRecyclerView.setEmptyView(getEmptyView());
        // view_more is shown as the footer while more pages can load and calls onLoadMore;
        // view_nomore is shown after stopMore.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_nomore);
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (getView() != null) {
                    KeyboardUtils.closeKeyboard(getView(), getContext());
                }
                // Clicks are throttled: the flag blocks further clicks until the Handler resets it
                // 400 ms later, so a double tap opens one item.
                if (isItemClickable) {
                    isItemClickable = false;
                    LoadMoreFragment.this.onItemClick(mAdapter.getItem(position), position);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isItemClickable = true;
                        }
                    }, 400);
                }
            }
        });
        mAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer left by pauseMore resumes loading the failed page.
                mAdapter.resumeMore();
            }
        });
        mRecyclerView.setRefreshListener(this);
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Divider height is getItemDecoreationHeight() in dp converted to pixels; with the default
        // 8 this is 8 dp.
        DividerDecoration decoration = new DividerDecoration(Color.parseColor("#efeff4"), ConvertUtils.dp2px(getContext(), getItemDecoreationHeight()), 0, 0);
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        return decoration;
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected RecyclerArrayAdapter getRecyclerArrayAdapter(){
        return mAdapter;
    }

    protected String getSearchKey() {
        return "key";
    }

    @Override
    public void addParams(String key, String value) {
        mParams.put(key, value);
    }

    public String getParam(String key){
        // Returns "" both when the key is absent and when its value is empty, so callers never get
        // null.
        return TextUtils.isEmpty(mParams.get(key)) ? "": mParams.get(key);
    }
    public void removeParam(String key) {
        mParams.remove(key);
    }

    private void initViews() {
        // The root view is inflated once in onCreate with no parent and returned from every
        // onCreateView call.
        mRootView = LayoutInflater.from(getContext()).inflate(getLayoutView(), null);
        mRecyclerView = (EasyRecyclerView) mRootView.findViewById(R.id.recyclerView);
        mIosSearchView = (IosSearchView) mRootView.findViewById(R.id.isv_search);
        mPlaceHolder = (RelativeLayout) mRootView.findViewById(R.id.rl_placeholder);
        extendView(mRootView);
    }

    protected void extendView(View rootView) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mPresenter == null) { //需要判断presenter是否为空，presenter在fragment生命周期结束时会被置空；
            mPresenter = new LoadMorePresenterImpl<>(this);
        }
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hiding the fragment collapses the search box and closes the keyboard; isAdded keeps this
        // from running before onCreate has created the views.
        if (!isVisibleToUser && isAdded()) {
            mIosSearchView.hideSearchView();
            if (getView() != null) {
                KeyboardUtils.closeKeyboard(getView(), getContext());
            }
        }
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter cancels its running request and drops the view reference, so late
        // responses are ignored; onCreateView creates a new one.
        mPresenter.unbindView();
        mPresenter = null;
    }

    /**
     * 当fragment不可见，即被Activity#onStop()的时候，关闭键盘；
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getView() != null) {
            KeyboardUtils.closeKeyboard(getView(), getContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // With totalPage 3, the refresh leaves page at 2; load-more then fetches pages 2 and 3,
        // after which page is 4, 3 < 4 holds and the footer switches to no-more. A single-page
        // result stops immediately.
        if (totalPage == 1 || totalPage < page) {
            mAdapter.stopMore();
        } else {
            addParams("currentPage", String.valueOf(page));
            mPresenter.getRequest(getUrl(), mParams,getListJsonKey(),getGenericClass());
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1 and resends the stored uuid, so bindData will clear
        // the existing items.
        page = 1;
        addParams("currentPage", String.valueOf(page));
        addParams("uuid",mPreferenceUtils.getStringParam("uuid"));
        mPresenter.getRequest(getUrl(), mParams,getListJsonKey(),getGenericClass());
    }

    private void lockAppbarLayoutScroll(final boolean isEnable) {
        // The search view's layout params are cast to CoordinatorLayout params, and a new Behavior
        // whose drag callback returns isEnable replaces the current one.
        if (mIosSearchView.getLayoutParams() != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mIosSearchView.getLayoutParams();
            AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return isEnable;
                }
            });
            layoutParams.setBehavior(behavior);
        }
    }

    @Override
    public void bindData(List<T> list,int totalPage) {
        //请求数据成功后收起搜索框
        mIosSearchView.hideSearchView();

        // Dragging the app bar is allowed only when this page returned items.
        if (list.size() > 0) {
            lockAppbarLayoutScroll(true);
        } else {
            lockAppbarLayoutScroll(false);
        }


        this.totalPage = totalPage;
        // Only a page-1 result replaces the list; later pages append to it.
        if (page == 1) {
            mAdapter.clear();
        }
        // When the argument "head" equals "head", a fresh header from makeHeaderView replaces any
        // old one on page 1, and the list scrolls back to the top.
        if(getArguments()!=null&&"head".equals(getArguments().getString("head"))) {
            if (page == 1){
                mAdapter.removeAllHeader();
                mAdapter.addHeader(makeHeaderView());
                mRecyclerView.scrollToPosition(0);
                mAdapter.notifyDataSetChanged();
            }
        }
        // The page number advances before the items are added, so the next onLoadMore asks for the
        // following page.
        page++;
        mAdapter.addAll(getListFactory(list));
    }

    @Override
    public void onRequestDataSuccess(JsonObject jsonObject) {
        //具体fragment需要扩展的时候，使用；
    }

    @Override
    public void onError(@NonNull String errorMsg) {
        // A failure on page 1 replaces the whole list with the error view; a failure on a later
        // page keeps the loaded items and shows the retry footer.
        if (page == 1) {
            mRecyclerView.showError();
        } else {
            mAdapter.pauseMore();
        }
        ToastUtil.show(getContext(), errorMsg);
    }

    public void setIosSearchViewGone(){
        mIosSearchView.setVisibilityGone();
    }

    View viewWithScrollFlag = null;
    public void addViewToIosSearchView(View viewWithScrollFlag){
        this.viewWithScrollFlag = viewWithScrollFlag;
        mIosSearchView.addViewWithScrollFlag(viewWithScrollFlag);
    }
    public void addViewToIosSearchView(int layoutId){
        // The inflated view is kept and passed to the other overload, which stores it and adds it
        // to the search view.
        viewWithScrollFlag = LayoutInflater.from(getContext()).inflate(layoutId,null);
        addViewToIosSearchView(viewWithScrollFlag);
    }

    public View getViewBelowIosSearchView(){
        return viewWithScrollFlag;
    }

    /**
     * 请求地址，需要在子类里面覆盖
     */
    protected abstract String getUrl();

    /**
     * 这是listJson的key，当请求结束后，需要把其中的json根据gson转换为具体的实体，用到这个key；
     */
    protected abstract String getListJsonKey();

    /**
     * recyclerView的空view，默认使用本包里面的；
     * @return layoutId
     */
    protected int getEmptyView(){
        return R.layout.view_empty;
    }

    /**
     * 设置SwipeRefreshLayout是否可用
     */
    public void setSwipeRefresh(boolean enabled){
        mRecyclerView.getSwipeToRefresh().setEnabled(enabled);
    }

    /**
     * 获取recyclerView
     */
    public EasyRecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    /**
     * 搜索框hint
     */
    protected abstract String getHint();

    /**
     * 请求到的json需要使用Gson转换的实体对象
     */
    protected abstract Class<T> getGenericClass();

    /**
     * 列表的adapter，需要在子类里面提供
     */
    protected abstract RecyclerArrayAdapter<T> getAdapter();

    /**
     * 请求到的实体如果做了处理，即不是单纯的实体时，需要覆盖
     */
    public List<T> getListFactory(List<T> list) {
        return list;
    }

    /**
     * 返回本fragment的tag
     */
    protected abstract Object getSelfTag();

    protected void onItemClick(T data, int position) {

    }

    @LayoutRes
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_blank;
    }

    /**
     * arguments中head为"head"时，第一页数据绑定时添加的头部
     * 默认返回null
     */
    public RecyclerArrayAdapter.ItemView makeHeaderView(){
        return null;
    }

    /**
     * Wraps the parameter map so it can be stored with putSerializable; it holds the map reference
     * passed in.
     */
    private static class SerializableMap implements Serializable {
        private Map<String, String> map;

        SerializableMap(Map<String, String> map) {
            this.map = map;
        }

        public Map<String, String> getMap() {
            return map;
        }

        public void setMap(Map<String, String> map) {
            this.map = map;
        }
    }
}
