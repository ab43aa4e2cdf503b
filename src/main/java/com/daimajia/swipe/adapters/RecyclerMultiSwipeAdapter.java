/*
 * Abstract RecyclerView adapter over a list that can show several row types, each of which may
 * swipe open. Subclasses supply a layout and holder per view type. Binding fills holders of type
 * RecyclerViewHolder and attaches any registered child-view click listeners. Every row is then
 * handed to mItemManger, which also serves all the open/close calls. Changes to the list close all
 * open rows before refreshing.
 */
package com.daimajia.swipe.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RecyclerMultiSwipeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        SwipeItemMangerInterface, SwipeAdapterInterface {
    private static final String TAG = "RecyclerMultiSwipeAdapter";

    protected static final int TYPE_CONTENT = 1;
    protected static final int TYPE_TITLE = 2;

    protected Context mContext;
    protected List<T> mList;

    /**
     * Built with this adapter so the manager can reach it through the item-manager interface.
     */
    public SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);
    private Map<Integer, onInternalClickListener<T>> canClickItem;

    public RecyclerMultiSwipeAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public void remove(T item) {
        // Closes every open row first, so no row stays open while the rows after the removed one
        // move up by one position.
        mItemManger.closeAllItems();
        mList.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Removes by index: on [a, b, c], remove(2) drops c. When T is Integer, an int argument
     * selects this overload, not remove(T).
     */
    public void remove(int position) {
        mItemManger.closeAllItems();
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setList(List<T> list) {
        mItemManger.closeAllItems();
        mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Forwards the item-manager interface's differently spelled method to RecyclerView's
     * notifyDataSetChanged.
     */
    @Override
    public void notifyDatasetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Each interface method from here to setMode passes straight through to mItemManger.
     */
    @Override
    public void openItem(int position) {
        mItemManger.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        mItemManger.closeAllExcept(layout);
    }

    @Override
    public void closeAllItems() {
        mItemManger.closeAllItems();
    }

    @Override
    public List<Integer> getOpenItems() {
        return mItemManger.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return mItemManger.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mItemManger.removeShownLayouts(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mItemManger.isOpen(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mItemManger.getMode();
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching resolves the item layout's own layout
        // params.
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false),viewType);
    }

    /**
     * The view is already inflated from getLayoutId(viewType). Return a RecyclerViewHolder
     * subclass if onBindViewHolder should fill it with data.
     */
    protected  abstract RecyclerView.ViewHolder createViewHolder(View v, int viewType) ;

    @LayoutRes
    protected abstract int getLayoutId(int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Other holder types get neither data nor click listeners, but are still bound to the item
        // manager below.
        if (holder instanceof RecyclerViewHolder) {
            ((RecyclerViewHolder) holder).setDataToView(mList.get(position));
            addInternalClickListener(holder.itemView, position, mList.get(position));
        }
        // Runs for every row regardless of holder type, after the data and listeners are set.
        mItemManger.bind(holder.itemView, position);
    }

    // Attaches the registered click listeners to the matching child views of the item.
    private void addInternalClickListener(View itemV, final Integer position, final T valuesMap) {
        // The map stays null until setOnInViewClickListener is first called.
        if (canClickItem != null) {
            for (final Integer viewId : canClickItem.keySet()) {
                // Returns null when this row's layout lacks the id, for example a title row. That
                // entry is skipped.
                View childView = itemV.findViewById(viewId);
                final onInternalClickListener listener = canClickItem.get(viewId);
                if (childView != null && listener != null) {
                    final View finalItemV = itemV;
                    // A new listener replaces any one left on a recycled view, so the position and
                    // value captured here belong to the current bind.
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.OnClickListener(finalItemV, view, position, valuesMap);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value becomes the viewType passed to getLayoutId and createViewHolder.
        return getItemType(position);
    }

    public abstract int getItemType(int position);

    /**
     * Registering the same id again replaces the earlier listener. It only reaches rows bound
     * after this call.
     */
    public void setOnInViewClickListener(Integer id, onInternalClickListener<T> ms) {
        if (canClickItem == null) canClickItem = new HashMap<>();
        canClickItem.put(id, ms);
    }

    public interface onInternalClickListener<T> {
        void OnClickListener(View parentV, View item, Integer position, T value);
    }
}
