/*
 * Adds a per-column extra, taken from the "customColumnWidthExtend" argument, to the table's base
 * column widths.
 */
package com.evveno.osp.n.areamanager.widget;

import com.evveno.mobile.support.universal.view.StatTableFragment;

import java.util.Map;

/**
 * 统计表格：参数 "customColumnWidthExtend"（列 → 加宽的 dp）可单独加宽某些列
 */
public class StatTableFragmentCustom extends StatTableFragment {

    @Override
    protected int getColumnWidth(int column) {
        @SuppressWarnings("unchecked")
        Map<Integer, Integer> extend = getArguments() == null ? null
                : (Map<Integer, Integer>) getArguments().getSerializable("customColumnWidthExtend");
        Integer more = extend == null ? null : extend.get(column);
        // Example: a base width of 80 and a map {2=40} give column 2 a width of 120. A column
        // absent from the map, or a fragment with no arguments, keeps 80.
        return super.getColumnWidth(column) + (more == null ? 0 : more);
    }
}
