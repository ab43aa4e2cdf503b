/*
 * A RecyclerView adapter base that keeps a list of items and leaves three choices to subclasses:
 * the layout per view type, the holder per view type and the view type per position.
 * onCreateViewHolder inflates the chosen layout and hands the view to createViewHolder. For
 * RecyclerViewHolder instances, onBindViewHolder passes the item to setDataToView and then wires
 * the child-click listeners registered with setOnInViewClickListener. One id-to-listener map
 * serves every row, so a listener registered after a row is bound reaches that row only when it is
 * bound again.
 */
package com.evveno.components.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveno.components.viewholders.RecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表适配器基类
 * @param <T> list中数据类型
 */
public abstract class ItemIndexListRecyBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ItemIndexListRecyBaseAdapter";

    protected static final int TYPE_CONTENT = 1;//item的类型
    protected static final int TYPE_TITLE = 2;

    protected Context mContext;
    protected List<T> mList;

    /**
     * Maps a child view id to the listener wired in every bound row; stays null until the first
     * registration.
     */
    private Map<Integer, onInternalClickListener<T>> canClickItem;

    public ItemIndexListRecyBaseAdapter(Context mContext, List<T> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * 删除对象
     */
    public void remove(final T object){
        // Removes only the first element equal to object; notifyDataSetChanged rebinds every row
        // instead of animating a single removal.
        mList.remove(object);
        notifyDataSetChanged();
    }

    /**删除对象
     * @param position
     * */
    public void remove(final int position) {
        // Throws IndexOutOfBoundsException when position is outside the list.
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setList(List<T> list) {
        // Keeps the caller's list by reference, so edits made to it elsewhere show only after a
        // notify call.
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * 获取item布局文件id
     */
    @LayoutRes
    protected abstract int getLayoutId(int viewType);

    /**
     * 返回item对应的ViewHolder
     */
    protected abstract RecyclerView.ViewHolder createViewHolder(View itemView, int viewType);

    /**返回item类型
     * @param position
     * */
    public abstract int getItemType(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(getLayoutId(viewType), parent, false);
        return createViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder viewHolder= (RecyclerViewHolder) holder;
            // Holders of other types get neither data nor click wiring here.
            viewHolder.setDataToView(mList.get(position));
            addInternalClickListener(holder.itemView, position, mList.get(position));
        }
    }

    /**
     * 添加子控件监听
     * @param itemView
     * @param position
     * @param valuesMap
     */
    private void addInternalClickListener(final View itemView, final Integer position, final T valuesMap) {
        if (canClickItem != null) {
            for (final Integer id : canClickItem.keySet()) {
               // Ids not found in this row's layout are skipped; each bind sets a new listener on
               // the child, which replaces the one set for the row's previous position.
               final View childView = itemView.findViewById(id);
                final onInternalClickListener listener  =  canClickItem.get(id);
                if (childView != null && listener != null) {
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Gets the row root, the clicked child, and the position and item
                            // captured when the row was bound.
                            listener.OnClickListener(itemView, v, position, valuesMap);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows rather than failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * 设置 子控件监听
     * @param id
     * @param onInternalClickListener
     */
    public void setOnInViewClickListener(Integer id, onInternalClickListener<T> onInternalClickListener){
        if (canClickItem == null) {
            canClickItem = new HashMap<>();
        }
        // Registering the same id again replaces its earlier listener.
        canClickItem.put(id, onInternalClickListener);
    }

    /**
     * 子控件点击监听事件
     * @param <T>
     */
    public interface onInternalClickListener<T> {
        void OnClickListener(View parentV, View v, Integer position, T values);
    }
}
