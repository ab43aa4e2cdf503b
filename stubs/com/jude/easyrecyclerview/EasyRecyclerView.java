/*
 * Stand-in for com.jude.easyrecyclerview.EasyRecyclerView (EasyRecyclerView library, not served),
 * written from the project's callers. A RecyclerView inside a SwipeRefreshLayout (pull to refresh
 * is off until a refresh listener is set), with the empty view shown in its place whenever the
 * adapter has no rows (headers count as rows). Any adapter change ends the refresh indicator.
 * No progress view is ever set, so setAdapterWithProgress shows the list at once. showError()
 * shows the adapter's error footer (RecyclerArrayAdapter.setError).
 */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class EasyRecyclerView extends FrameLayout {
    public static boolean DEBUG = false;
    private static final String TAG = "EasyRecyclerView";

    private final SwipeRefreshLayout mPtrLayout;
    private final RecyclerView mRecycler;
    private final FrameLayout mEmptyView;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * The XML attributes are not read in this stub, unlike the library, which inflates its empty,
     * progress and error layouts from them.
     */
    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        mPtrLayout.addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = new FrameLayout(context);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return mPtrLayout;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    public void setEmptyView(@LayoutRes int res) {
        mEmptyView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(res, mEmptyView, true);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecycler.getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(mObserver);
        mRecycler.setAdapter(adapter);
        adapter.registerAdapterDataObserver(mObserver);
        update();
    }

    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mPtrLayout.setRefreshing(refreshing);
    }

    /**
     * No error view is shown here, unlike the library's showError(): the empty view is hidden and
     * a RecyclerArrayAdapter gets pauseMore().
     */
    public void showError() {
        mPtrLayout.setRefreshing(false);
        showEmpty(false);
        if (mRecycler.getAdapter() instanceof RecyclerArrayAdapter) {
            ((RecyclerArrayAdapter) mRecycler.getAdapter()).pauseMore();
        }
    }

    private void update() {
        RecyclerView.Adapter adapter = mRecycler.getAdapter();
        int count = adapter.getItemCount();
        if (adapter instanceof RecyclerArrayAdapter) {
            // Rows other than the load-more footer.
            RecyclerArrayAdapter arrayAdapter = (RecyclerArrayAdapter) adapter;
            count = arrayAdapter.getHeaderCount() + arrayAdapter.getCount();
        }
        if (DEBUG) Log.d(TAG, "update: " + count + " rows");
        mPtrLayout.setRefreshing(false);
        showEmpty(count == 0 && mEmptyView.getChildCount() > 0);
    }

    private void showEmpty(boolean empty) {
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        mRecycler.setVisibility(empty ? INVISIBLE : VISIBLE);
    }
}
