package com.evveno.components.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Recycler viewHolder
 */
@SuppressWarnings("unused")
public abstract class RecyclerViewHolder<T> extends RecyclerView.ViewHolder{

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        // Runs inside the super constructor, before subclass field initializers, so mapFromView
        // must not rely on them.
        mapFromView(itemView);
    }

    /**
     * 初始化各控件与holder的映射关系
     * @param rootView 根视图
     */
    public abstract void mapFromView(View rootView);

    /**
     * 为view填充数据
     * @param data 数据源，列表
     * @param position 位置
     */
    public void setDataToView(List<T> data,int position){
        // Throws IndexOutOfBoundsException when position is outside the list.
        setDataToView(data.get(position),position);
    }

    /**
     * 为view填充数据
     * @param data 单条数据
     * @param position 位置
     */
    public void setDataToView(T data,int position){
        setDataToView(data);
        //留给子类重写此类完成 空标记或位置排序
    }

    public void setDataToView(T data) {
        //留给子类重写此类完成数据填充等
    }

}
