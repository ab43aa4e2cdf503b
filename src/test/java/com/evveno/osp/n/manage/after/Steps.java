package com.evveno.osp.n.manage.after;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evveno.osp.n.R;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Test glue of the work order, vendor and analysis screens: reads and searches their lists (the
 * shared glue is testing.Screens).
 */
public final class Steps {
    private Steps() {
    }

    /** The rows a list screen holds. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> rows(LoadMoreFragment<T> list) {
        return new ArrayList<>(((RecyclerArrayAdapter<T>) list.getRecyclerView().getRecyclerView().getAdapter()).getAllData());
    }

    /** Types the text into the list's search box and sends it from the keyboard. */
    public static void search(LoadMoreFragment<?> list, String text) {
        EditText box = list.getView().findViewById(R.id.search_view_et);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
