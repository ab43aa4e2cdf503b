/*
 * Keeps the list behind a RecyclerView and, on each bind, attaches click and long-click listeners
 * to the child views whose ids were registered with setOnInViewClickListener. Registrations live
 * in a map created on first use. onBindViewHolder walks that map and binds each matching child of
 * the row to the row's position and item at that moment. Registering an id after rows are shown
 * affects only rows bound later.
 */
package com.evveno.components.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表适配器基类：持有数据列表，并给条目中登记过id的子控件挂上点击、长按监听。
 * 子类创建ViewHolder，并在onBindViewHolder中先调用super。
 *
 * @param <T> list中数据类型
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> list;
    protected Context mContext;

    private Map<Integer, onInternalClickListener<T>> canClickItem;

    public BaseRecyclerViewAdapter(List<T> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 移除一项；条目监听记着绑定时的位置，所以整体刷新
     */
    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        addInternalClickListener(holder.itemView, position, list.get(position));
    }

    private void addInternalClickListener(final View itemView, final Integer position, final T value) {
        if (canClickItem == null) {
            return;
        }
        // Ids missing from this row's layout, and ids registered with a null listener, are
        // skipped; a rebind replaces the listeners set earlier on the same child, so they carry
        // the latest position.
        for (Integer id : canClickItem.keySet()) {
            View childView = itemView.findViewById(id);
            final onInternalClickListener<T> listener = canClickItem.get(id);
            if (childView == null || listener == null) {
                continue;
            }
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnClickListener(itemView, v, position, value);
                }
            });
            childView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.OnLongClickListener(itemView, v, position, value);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

    /**
     * 设置子控件监听，同一id再次设置时替换之前的监听
     */
    public void setOnInViewClickListener(Integer id, onInternalClickListener<T> listener) {
        if (canClickItem == null) {
            canClickItem = new HashMap<>();
        }
        canClickItem.put(id, listener);
    }

    /**
     * 子控件点击、长按监听
     */
    public interface onInternalClickListener<T> {
        void OnClickListener(View parentV, View v, Integer position, T values);

        void OnLongClickListener(View parentV, View v, Integer position, T values);
    }
}
