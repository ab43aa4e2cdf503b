/*
 * Stand-in for com.daimajia.swipe.implments.SwipeItemMangerImpl (AndroidSwipeLayout): the served
 * 1.2.0 lacks the API the project's RecyclerMultiSwipeAdapter calls. Written from the callers: keeps
 * which adapter positions are open (one at most: Single is the only mode) and puts every bound
 * row's SwipeLayout into that state.
 */
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SwipeItemMangerImpl implements SwipeItemMangerInterface {

    private final SwipeAdapterInterface mAdapter;
    /**
     * Only Single exists here, so at most one position is open, whereas the library's Mode also
     * offers Multiple, where several positions stay open together.
     */
    private Attributes.Mode mMode = Attributes.Mode.Single;
    private final Set<Integer> mOpenPositions = new LinkedHashSet<>();
    /** Rows on screen: their SwipeLayout and the position last bound to it. */
    private final Map<SwipeLayout, Integer> mShownLayouts = new HashMap<>();

    private final SwipeLayout.SwipeListener mListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout layout) {
            closeAllExcept(layout);
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            Integer position = mShownLayouts.get(layout);
            if (position == null) {
                return;
            }
            mOpenPositions.clear();
            closeAllExcept(layout);
            mOpenPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            Integer position = mShownLayouts.get(layout);
            if (position != null) {
                mOpenPositions.remove(position);
            }
        }
    };

    public SwipeItemMangerImpl(SwipeAdapterInterface adapter) {
        mAdapter = adapter;
    }

    /**
     * Called for each bound row: the row's SwipeLayout takes the open state kept for its position,
     * so a recycled row does not carry the state of the position it showed before.
     */
    public void bind(View view, int position) {
        SwipeLayout layout = (SwipeLayout) view.findViewById(mAdapter.getSwipeLayoutResourceId(position));
        if (!mShownLayouts.containsKey(layout)) {
            layout.addSwipeListener(mListener);
        }
        mShownLayouts.put(layout, position);
        if (mOpenPositions.contains(position)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    @Override
    public void openItem(int position) {
        mOpenPositions.clear();
        mOpenPositions.add(position);
        for (Map.Entry<SwipeLayout, Integer> entry : new ArrayList<>(mShownLayouts.entrySet())) {
            if (entry.getValue() == position) {
                entry.getKey().open(true);
            } else {
                entry.getKey().close(true);
            }
        }
    }

    @Override
    public void closeItem(int position) {
        mOpenPositions.remove(position);
        for (Map.Entry<SwipeLayout, Integer> entry : new ArrayList<>(mShownLayouts.entrySet())) {
            if (entry.getValue() == position) {
                entry.getKey().close(true);
            }
        }
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout shown : new ArrayList<>(mShownLayouts.keySet())) {
            if (shown != layout) {
                shown.close(true);
            }
        }
    }

    @Override
    public void closeAllItems() {
        mOpenPositions.clear();
        for (SwipeLayout shown : new ArrayList<>(mShownLayouts.keySet())) {
            shown.close(true);
        }
    }

    @Override
    public List<Integer> getOpenItems() {
        return new ArrayList<>(mOpenPositions);
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout shown : mShownLayouts.keySet()) {
            if (shown.isOpen()) {
                open.add(shown);
            }
        }
        return open;
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mShownLayouts.remove(layout);
        layout.removeSwipeListener(mListener);
    }

    @Override
    public boolean isOpen(int position) {
        return mOpenPositions.contains(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mMode;
    }

    /**
     * Changing the mode closes every row.
     */
    @Override
    public void setMode(Attributes.Mode mode) {
        mMode = mode;
        mOpenPositions.clear();
        for (SwipeLayout shown : mShownLayouts.keySet()) {
            shown.close(false);
        }
        mAdapter.notifyDatasetChanged();
    }
}
