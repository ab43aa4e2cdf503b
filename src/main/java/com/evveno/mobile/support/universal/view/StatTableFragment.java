/*
 * Keeps the rows in its own list, which the adapter reads. Rows set before the view exists are
 * shown once it is created. Paging is tracked by two numbers: the current page and the page
 * awaited, which is 0 when none is. While a page is awaited, further next-page requests are
 * ignored until onComplete or cancel clears it. The header is built once in onCreateView from the
 * model held at that time. Each row gets one cell per column title of that model. View references
 * are dropped in onDestroyView, and every method touching views checks for that.
 */
package com.evveno.mobile.support.universal.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of statistics rows under a header. Rows of an enabled model report a tap. With a
 * refresh listener, pulling down asks for page 1 and the list's end (scrolling past it or tapping
 * the footer) asks for the next page, while pages remain: arguments "totalPage" (default 1) and
 * "mode" ("both", the default, allows both). The screen answers with
 * {@link #setTableRows}/{@link #addTableRows} and {@link #onComplete()}, or {@link #cancel()} when
 * the page could not be had; past the last page {@link OnFinishedLoad} is told instead.
 */
public class StatTableFragment extends Fragment {

    public interface OnRowClickListener<T> {
        void onRowClickListener(T row);
    }

    public interface OnRefreshListener {
        void onPullDownToRefresh(int currentPage);

        void onPullUpToRefresh(int currentPage);
    }

    public interface OnFinishedLoad {
        void finish(StatTableFragment fragment);
    }

    /**
     * The default model has no column titles and a null title, so until setTableModel the table
     * has only its title column.
     */
    private StatTableModel<?> mModel = new StatTableModel<>();
    private final List<StatRow> mRows = new ArrayList<>();
    private OnRowClickListener<StatRow> mOnRowClickListener;
    private OnRefreshListener mOnRefreshListener;
    private OnFinishedLoad mOnFinishedLoad;
    /** The last page shown. */
    private int mCurrentPage = 1;
    /** The page asked for and not answered yet, 0 when none is. */
    private int mLoadingPage;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mFooter;
    private RecyclerView.Adapter<RowHolder> mAdapter;

    public void setTableModel(StatTableModel<?> model) {
        mModel = model;
        // The model's rows are copied into this fragment's list, so later changes to the model's
        // list are not seen.
        setTableRows(model.getRows());
    }

    public void setROnRowClickListener(OnRowClickListener<StatRow> listener) {
        mOnRowClickListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnFinishedLoad(OnFinishedLoad onFinishedLoad) {
        mOnFinishedLoad = onFinishedLoad;
    }

    /** Replaces the rows, after a refresh. */
    public void setTableRows(List<StatRow> rows) {
        mRows.clear();
        mRows.addAll(rows);
        if (mAdapter != null) {
            // The adapter is null before onCreateView and after onDestroyView; the rows are still
            // kept and shown when the next view is created.
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Appends rows, after the next page came. */
    public void addTableRows(List<StatRow> rows) {
        mRows.addAll(rows);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** The page asked for has been shown: it becomes the current page. */
    public void onComplete() {
        // After pullUp from page 2 the awaited page is 3, so this makes 3 current. With nothing
        // awaited, the current page stays.
        if (mLoadingPage != 0) {
            mCurrentPage = mLoadingPage;
        }
        mLoadingPage = 0;
        showIdle();
    }

    /** The page asked for could not be had: the current page stays. */
    public void cancel() {
        // Keeping the current page means the next pull asks for the same page again.
        mLoadingPage = 0;
        showIdle();
    }

    /** Width of a column in dp; column 0 is the title column. */
    protected int getColumnWidth(int column) {
        // The widths are converted to pixels in cell and can be overridden. With two value columns
        // a row is 100 + 80 + 80 = 260 dp wide.
        return column == 0 ? 100 : 80;
    }

    private int totalPage() {
        // With no arguments the first page is also the last, so pulling up only reports that
        // loading is finished.
        return getArguments() == null ? 1 : getArguments().getInt("totalPage", 1);
    }

    private boolean refreshable() {
        String mode = getArguments() == null ? null : getArguments().getString("mode");
        // A missing mode counts as "both"; any other mode, or no listener, turns off both pulling
        // down and paging.
        return mOnRefreshListener != null && (mode == null || "both".equals(mode));
    }

    private void pullDown() {
        // This is reached only when refreshable() held, so the listener exists. It does not check
        // for a page already awaited: the answer to this request then makes page 1 current.
        mLoadingPage = 1;
        mOnRefreshListener.onPullDownToRefresh(1);
    }

    private void pullUp() {
        // The scroll listener fires repeatedly while the list sits at its end; this keeps it to a
        // single request.
        if (mLoadingPage != 0) {
            return;
        }
        // At the last page no request is made: the finish callback is told and the footer is reset
        // to its idle text.
        if (mCurrentPage >= totalPage()) {
            if (mOnFinishedLoad != null) {
                mOnFinishedLoad.finish(this);
            }
            showIdle();
            return;
        }
        // With current page 2 of 5 this asks for page 3 and shows the loading text until an answer
        // comes.
        mLoadingPage = mCurrentPage + 1;
        mFooter.setText(R.string.stat_table_loading);
        mOnRefreshListener.onPullUpToRefresh(mLoadingPage);
    }

    private void showIdle() {
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.setRefreshing(false);
        // With current page 5 of 5 the footer reads no-more; with page 2 of 5 it offers to load
        // more.
        mFooter.setText(mCurrentPage >= totalPage() ? R.string.stat_table_no_more : R.string.stat_table_load_more);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stat_table_fragment, container, false);
        mRefreshLayout = view.findViewById(R.id.stat_table_refresh);
        mFooter = view.findViewById(R.id.stat_table_footer);
        final RecyclerView list = view.findViewById(R.id.stat_table_list);

        LinearLayout header = view.findViewById(R.id.stat_table_header);
        String[] titles = mModel.getColumnTitles();
        // The first header cell holds the model's title over the row-title column; the others
        // follow the column titles in order.
        header.addView(cell(0, mModel.getTitle(), Color.parseColor("#333333")));
        for (int i = 0; i < titles.length; i++) {
            header.addView(cell(i + 1, titles[i], Color.parseColor("#333333")));
        }

        mAdapter = new RowAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter);

        boolean refreshable = refreshable();
        mRefreshLayout.setEnabled(refreshable);
        // A pull-down starts a refresh only when the list itself cannot scroll further up, that
        // is, when it is at its top.
        mRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return list.canScrollVertically(-1);
            }
        });
        // This listener is always set, but the layout is disabled when paging is off, so it fires
        // only when refreshable() held.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullDown();
            }
        });
        if (refreshable) {
            mFooter.setVisibility(View.VISIBLE);
            mFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pullUp();
                }
            });
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 means the user scrolled down; not being able to scroll down further
                    // means the end of the list is on screen.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        pullUp();
                    }
                }
            });
            // This sets the footer's first text from the current and total pages.
            showIdle();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets showIdle and the row setters skip view work while the fragment has
        // no view.
        mRefreshLayout = null;
        mFooter = null;
        mAdapter = null;
    }

    private TextView cell(int column, String text, int color) {
        TextView cell = new TextView(getContext());
        // The column width is in dp and is converted to pixels for the current screen.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getColumnWidth(column),
                getResources().getDisplayMetrics());
        cell.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        cell.setTextColor(color);
        cell.setSingleLine(true);
        // A single ellipsized line keeps long texts from growing the row's height or spilling into
        // the next column.
        cell.setEllipsize(TextUtils.TruncateAt.END);
        cell.setText(text);
        return cell;
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;

        RowHolder(LinearLayout row) {
            super(row);
            this.row = row;
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RowHolder> {

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stat_table_row, parent, false);
            // The title cell reads as a link when the row can be tapped.
            row.addView(cell(0, null, mModel.isEnabled() ? Color.parseColor("#38adff") : Color.parseColor("#333333")));
            for (int i = 0; i < mModel.getColumnTitles().length; i++) {
                row.addView(cell(i + 1, null, Color.parseColor("#666666")));
            }
            return new RowHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            final StatRow statRow = mRows.get(position);
            ((TextView) holder.row.getChildAt(0)).setText(statRow.getRowTitle());
            String[] values = statRow.getValues();
            // One cell exists per column title, so each row's values must have at least that many
            // entries, in the same order.
            for (int i = 1; i < holder.row.getChildCount(); i++) {
                ((TextView) holder.row.getChildAt(i)).setText(values[i - 1]);
            }
            // Holders are recycled, so each bind sets or clears the tap handling afresh.
            if (mModel.isEnabled()) {
                holder.row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so one set after binding still gets
                        // the taps.
                        if (mOnRowClickListener != null) {
                            mOnRowClickListener.onRowClickListener(statRow);
                        }
                    }
                });
            } else {
                holder.row.setOnClickListener(null);
                // setOnClickListener marks the view clickable even when given null, so clickable
                // is turned off afterwards; a recycled row that once had a listener then stops
                // reacting.
                holder.row.setClickable(false);
            }
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }
}
