/*
 * Base holder that calls mapFromView from its constructor to look up child views once, and routes
 * the binding overloads down to setDataToView(T).
 */
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * 保证 itemView 作为 参数传入
 */
public abstract class RecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    public RecyclerViewHolder(View view) {
        super(view);
        // Runs before subclass field initializers, which can overwrite fields assigned here.
        mapFromView(view);
    }

    /**
     * 数据映射整个过程,可选实现
     */
    public void setDataToView(List<T> ms, int pos) {
        setDataToView(ms.get(pos),pos);
    }
    public void setDataToView(T m, int pos) {
        setDataToView(m);
    }
    public  void setDataToView(T m){
    }

    public abstract void mapFromView(View rootview);
}
