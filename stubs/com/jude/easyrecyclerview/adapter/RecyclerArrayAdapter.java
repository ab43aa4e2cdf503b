/*
 * Stand-in for com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter (EasyRecyclerView library,
 * not served), written from the project's callers. A list adapter over a List<T> with header
 * views, item clicks (positions count data rows only), and a footer set up by setMore, setNoMore
 * or setError (removeAllFooter takes it away) that follows the data: the "more" view after a page
 * with rows (it asks its listener for the next page when it comes into view), the "no more" view
 * after stopMore(), after an empty page or when there is no load-more listener, and the error
 * view after pauseMore() until resumeMore().
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int TYPE_EVENT = -1;
    private static final int HIDE = 0;
    private static final int MORE = 1;
    private static final int NO_MORE = 2;
    private static final int ERROR = 3;

    private List<T> mObjects = new ArrayList<>();
    private final List<ItemView> mHeaders = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private OnItemClickListener mItemClickListener;

    private int mMoreRes;
    private int mNoMoreRes;
    private int mErrorRes;
    private OnLoadMoreListener mLoadMoreListener;
    private OnErrorListener mErrorListener;
    private boolean mFooter;
    private int mState = HIDE;
    private boolean mLoading;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    /** The adapter works on the given list itself. */
    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    public Context getContext() {
        return mContext;
    }

    public void addHeader(ItemView view) {
        mHeaders.add(view);
        notifyItemInserted(mHeaders.size() - 1);
    }

    public void removeAllHeader() {
        int count = mHeaders.size();
        mHeaders.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void removeAllFooter() {
        boolean shown = eventShown();
        mFooter = false;
        mState = HIDE;
        notifyEvent(shown);
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    public void setMore(int res, OnLoadMoreListener listener) {
        mMoreRes = res;
        mLoadMoreListener = listener;
        mFooter = true;
    }

    public void setNoMore(int res) {
        mNoMoreRes = res;
        mFooter = true;
    }

    public void setError(int res, OnErrorListener listener) {
        mErrorRes = res;
        mErrorListener = listener;
        mFooter = true;
    }

    /** Shows the "no more" view: the list has reached its end. */
    public void stopMore() {
        setState(NO_MORE);
    }

    /** Shows the error view in place of the "more" view. */
    public void pauseMore() {
        setState(ERROR);
    }

    /** Shows the "more" view again, which asks for the next page. */
    public void resumeMore() {
        setState(MORE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void add(T object) {
        boolean shown = eventShown();
        mObjects.add(object);
        notifyItemInserted(mHeaders.size() + mObjects.size() - 1);
        afterAdd(1, shown);
    }

    public void addAll(Collection<? extends T> collection) {
        boolean shown = eventShown();
        int count = collection == null ? 0 : collection.size();
        if (count > 0) {
            mObjects.addAll(collection);
            notifyItemRangeInserted(mHeaders.size() + mObjects.size() - count, count);
        }
        afterAdd(count, shown);
    }

    public void remove(T object) {
        int index = mObjects.indexOf(object);
        if (index < 0) return;
        mObjects.remove(index);
        notifyItemRemoved(mHeaders.size() + index);
    }

    public void clear() {
        mObjects.clear();
        mState = HIDE;
        mLoading = false;
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    // A page with rows means more may follow; an empty page means the list is complete.
    private void afterAdd(int count, boolean shown) {
        if (!mFooter) return;
        mState = count > 0 && mLoadMoreListener != null ? MORE : NO_MORE;
        mLoading = false;
        notifyEvent(shown);
    }

    private void setState(int state) {
        boolean shown = eventShown();
        mState = state;
        mLoading = false;
        notifyEvent(shown);
    }

    // The footer is the last row while it is shown; it is bound again on each change.
    private void notifyEvent(boolean shownBefore) {
        int position = mHeaders.size() + mObjects.size();
        if (shownBefore && eventShown()) {
            notifyItemChanged(position);
        } else if (shownBefore) {
            notifyItemRemoved(position);
        } else if (eventShown()) {
            notifyItemInserted(position);
        }
    }

    private int stateRes() {
        switch (mState) {
            case MORE:
                return mMoreRes;
            case NO_MORE:
                return mNoMoreRes;
            case ERROR:
                return mErrorRes;
            default:
                return 0;
        }
    }

    private boolean eventShown() {
        return mFooter && stateRes() != 0;
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mObjects.size() + (eventShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) return System.identityHashCode(mHeaders.get(position));
        position -= mHeaders.size();
        if (position < mObjects.size()) return getViewType(position);
        return TYPE_EVENT;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EVENT) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mState == ERROR && mErrorListener != null) mErrorListener.onErrorClick();
                }
            });
            return new ItemViewHolder(frame);
        }
        for (ItemView header : mHeaders) {
            if (System.identityHashCode(header) == viewType) return new ItemViewHolder(header.onCreateView(parent));
        }

        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - mHeaders.size();
                if (mItemClickListener != null && position >= 0 && position < mObjects.size()) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < mHeaders.size()) {
            mHeaders.get(position).onBindView(holder.itemView);
            return;
        }
        position -= mHeaders.size();
        if (position < mObjects.size()) {
            holder.setData(getItem(position));
            return;
        }
        FrameLayout frame = (FrameLayout) holder.itemView;
        int res = stateRes();
        if (!Integer.valueOf(res).equals(frame.getTag())) {
            frame.removeAllViews();
            LayoutInflater.from(frame.getContext()).inflate(res, frame, true);
            frame.setTag(res);
        }
        // The listeners are told after the bind, so they may change this adapter.
        if (mState == MORE && !mLoading) {
            mLoading = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mState == MORE && mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
                }
            });
        } else if (mState == ERROR && mErrorListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mErrorListener.onErrorShow();
                }
            });
        }
    }

    private static class ItemViewHolder extends BaseViewHolder<Object> {
        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
