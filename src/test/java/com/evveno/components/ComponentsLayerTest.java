/*
 * Robolectric tests that drive shared UI components the way screens use them: tabs, a two-button
 * dialog, swipeable list rows, error messages, an expandable tree, the rename dialog, a toolbar
 * screen and a search view. Most tests build a fresh resumed activity, add or bind the component,
 * and act through clicks, touch events or keys. They then call idle so that posted work has run
 * before the assertions. The rename test sets the static listener in RenameFileEventManager and
 * clears it at the end.
 */
package com.evveno.components;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerMultiSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.fragments.TabsFragment;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.components.media.node.model.TreeNode;
import com.evveno.components.media.node.view.AndroidTreeView;
import com.evveno.components.widgets.IosSearchView;
import com.evveno.components.widgets.MyDialog;
import com.galsaro.library.dialog.rename.file.DialogRenameFile;
import com.galsaro.library.dialog.rename.file.RenameFileEventManager;
import com.galsaro.library.dialog.rename.file.SimpleRenameFileEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComponentsLayerTest {

    /**
     * Two pages of plain Fragment with no arguments: enough for the strip to show and for
     * switching to page 1.
     */
    public static class TwoTabs extends TabsFragment {
        @Override
        protected void addFragments() {
            addFragment("设备", Fragment.class, null);
            addFragment("场所", Fragment.class, null);
        }
    }

    /**
     * A single page, used to check that the tab strip is hidden.
     */
    public static class OneTab extends TabsFragment {
        @Override
        protected void addFragments() {
            addFragment("设备", Fragment.class, null);
        }
    }

    private static void idle() {
        // Advances the main looper clock by one second, so tasks delayed within that second run as
        // well as those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static AppCompatActivity activity() {
        // setup() takes the activity through create, start and resume, so views can be added to
        // its content.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static TabLayout showTabs(TabsFragment fragment) {
        // commitNow attaches the fragment synchronously, so its view exists when findViewById
        // runs; each call uses a new activity.
        activity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return (TabLayout) fragment.getView().findViewById(R.id.tabs);
    }

    @Test
    public void tabsFragmentInflatesOneTabPerPageAndHidesTheStripForOnePage() {
        TwoTabs two = new TwoTabs();
        TabLayout tabs = showTabs(two);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        // Tab titles follow the order of the addFragment calls.
        assertEquals("场所", tabs.getTabAt(1).getText());
        // Pages are switched by index, and the position is read only after idle.
        two.switchFragment(1);
        idle();
        assertEquals(1, two.getCurrentPosition());

        assertEquals(View.GONE, showTabs(new OneTab()).getVisibility());
    }

    @Test
    public void myDialogButtonsReachTheListener() {
        AppCompatActivity activity = activity();
        final List<String> calls = new ArrayList<>();
        // This overload takes a title, a message and a style string; the button labels checked
        // below are the ones the dialog shows when none are passed.
        MyDialog dialog = MyDialog.newInstance("提示", "是否移除?", "dialog.style.first", new MyDialog.OnclickListener() {
            @Override
            public void leftClick(MyDialog dialog) {
                calls.add("left");
            }

            @Override
            public void rightClick(MyDialog dialog) {
                calls.add("right");
                dialog.dismiss();
            }

            @Override
            public void dismiss() {
                calls.add("dismiss");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "mydialog");
        idle();
        TextView left = (TextView) dialog.getView().findViewById(R.id.tv_dialog_left);
        TextView right = (TextView) dialog.getView().findViewById(R.id.tv_dialog_right);
        assertEquals("取消", left.getText().toString());
        assertEquals("确定", right.getText().toString());
        // Left is clicked first, then right. rightClick dismisses the dialog, which produces the
        // dismiss callback after it, giving the three entries in that order.
        left.performClick();
        right.performClick();
        idle();
        assertEquals(Arrays.asList("left", "right", "dismiss"), calls);
        // After idle, the fragment has been removed.
        assertFalse(dialog.isAdded());

        // The five-argument form passes a single button label and no listener; this style hides
        // the left button and puts the label on the right one.
        MyDialog single = MyDialog.newInstance("提示", "项目不存在", "好的", "dialog.style.third", null);
        single.show(activity.getSupportFragmentManager(), "single");
        idle();
        assertEquals(View.GONE, single.getView().findViewById(R.id.tv_dialog_left).getVisibility());
        assertEquals("好的", ((TextView) single.getView().findViewById(R.id.tv_dialog_right)).getText().toString());
    }

    /** Rows as the scan and binding lists build them: a swipe layout with a delete view under it. */
    private static class Rows extends RecyclerMultiSwipeAdapter<String> {
        Rows(List<String> list) {
            // The holders come from row() and are bound directly.
            super(null, list);
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Must equal the id that row() gives its SwipeLayout, so the adapter finds the layout
            // inside each bound item.
            return 42;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(View v, int viewType) {
            return null;
        }

        @Override
        protected int getLayoutId(int viewType) {
            return 0;
        }

        @Override
        public int getItemType(int position) {
            return TYPE_CONTENT;
        }
    }

    private static RecyclerView.ViewHolder row(AppCompatActivity activity) {
        // Built by hand: a 100 px wide bottom view first, then a 60 px tall surface. After
        // opening, the surface's left edge sits at minus the bottom view's width.
        SwipeLayout swipe = new SwipeLayout(activity);
        swipe.setId(42);
        swipe.addView(new View(activity), new FrameLayout.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
        swipe.addView(new View(activity), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        // LayDown keeps the bottom view still while the surface slides over it.
        swipe.setShowMode(SwipeLayout.ShowMode.LayDown);
        FrameLayout item = new FrameLayout(activity);
        // The row is 400 px wide and attached to the content view, so it is measured and laid out
        // before it is dragged.
        item.addView(swipe, new FrameLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(item);
        return new RecyclerView.ViewHolder(item) {
        };
    }

    private static void dragLeft(View view) {
        long down = SystemClock.uptimeMillis();
        // Presses at x 380 near the right edge of the 400 px row, makes five moves of 30 px each
        // 10 ms apart to x 230, then releases. That is a 150 px leftward drag, more than the 100
        // px bottom view.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 380, 30, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 380 - i * 30, 30, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 230, 30, 0));
        // Lets the release settle before the open state is read.
        idle();
    }

    @Test
    public void swipeRowsOpenByDragAndOnlyOneStaysOpenInSingleMode() {
        AppCompatActivity activity = activity();
        Rows adapter = new Rows(new ArrayList<>(Arrays.asList("a", "b", "c")));
        // Single mode allows one open row at a time across the adapter.
        adapter.setMode(Attributes.Mode.Single);
        RecyclerView.ViewHolder first = row(activity);
        RecyclerView.ViewHolder second = row(activity);
        // Binding ties each holder to a position, which getOpenItems reports.
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);
        idle();
        SwipeLayout firstSwipe = (SwipeLayout) first.itemView.findViewById(42);
        SwipeLayout secondSwipe = (SwipeLayout) second.itemView.findViewById(42);

        dragLeft(firstSwipe);
        assertTrue(firstSwipe.isOpen());
        // The surface has moved left by the full 100 px bottom width.
        assertEquals(-100, firstSwipe.getChildAt(1).getLeft());
        assertEquals(Collections.singletonList(0), adapter.getOpenItems());

        // Opening row 1 closes row 0 and replaces it in the open list.
        dragLeft(secondSwipe);
        assertTrue(secondSwipe.isOpen());
        assertFalse(firstSwipe.isOpen());
        assertEquals(Collections.singletonList(1), adapter.getOpenItems());

        // A recycled row takes the state of the position it is bound to now.
        adapter.onBindViewHolder(first, 1);
        // Holder first is now at position 1, the open one, so it shows open; holder second is at
        // position 2 and shows closed.
        adapter.onBindViewHolder(second, 2);
        assertTrue(firstSwipe.isOpen());
        assertFalse(secondSwipe.isOpen());

        // After removing an item, no positions are open and the rebound row is closed.
        adapter.remove(0);
        idle();
        assertFalse(firstSwipe.isOpen());
        assertTrue(adapter.getOpenItems().isEmpty());
    }

    @Test
    public void networkErrorsGetAUserMessage() {
        // Each network exception type maps to its own user message; the exception's own text does
        // not appear in it.
        assertEquals("网络连接失败，请检查网络或服务地址", ErrorHelper.getMessage(new UnknownHostException("mobile.osp.example")));
        assertEquals("网络连接超时，请稍后重试", ErrorHelper.getMessage(new SocketTimeoutException("timeout")));
    }

    private static class Row extends TreeNode.BaseNodeViewHolder<String> {
        /**
         * Records the argument of each toggle call, in order.
         */
        final List<Boolean> toggles = new ArrayList<>();

        Row(AppCompatActivity context) {
            super(context);
        }

        @Override
        public View createNodeView(TreeNode node, String value) {
            TextView view = new TextView(context);
            view.setText(value);
            return view;
        }

        @Override
        public void toggle(boolean active) {
            toggles.add(active);
        }
    }

    @Test
    public void treeNodeTapCallsItsListenerAndTogglesItsChildren() {
        AppCompatActivity activity = activity();
        final List<Object> clicked = new ArrayList<>();
        Row headerRow = new Row(activity);
        TreeNode header = new TreeNode("场所数").setViewHolder(headerRow);
        header.addChild(new TreeNode("101").setViewHolder(new Row(activity)));
        // The listener gets the node and its value; only the value is kept.
        header.setClickListener((node, value) -> clicked.add(value));
        TreeNode root = TreeNode.root();
        root.addChild(header);
        AndroidTreeView treeView = new AndroidTreeView(activity, root);
        // getView builds the view tree; the holders' node views exist only after this call.
        View view = treeView.getView();
        View headerFrame = (View) headerRow.getNodeView().getParent();
        // The node view sits in a frame, and index 1 of that frame's parent is the container for
        // the child rows, which starts hidden.
        View children = (View) ((ViewGroup) headerFrame.getParent()).getChildAt(1);
        assertEquals(View.GONE, children.getVisibility());

        // Each tap flips the children container, calls toggle with the new state, and calls the
        // click listener.
        headerFrame.performClick();
        assertEquals(View.VISIBLE, children.getVisibility());
        headerFrame.performClick();
        assertEquals(View.GONE, children.getVisibility());
        assertEquals(Arrays.asList(true, false), headerRow.toggles);
        assertEquals(Arrays.asList("场所数", "场所数"), clicked);

        // With node collapsing turned off, a tap on the collapsed node leaves its children hidden.
        treeView.setCollapseNode(false);
        headerFrame.performClick();
        assertEquals(View.GONE, children.getVisibility());
    }

    @Test
    public void renameDialogSendsTheNewNameWithTheFileIdAndRefusesAnEmptyName() {
        final List<String> events = new ArrayList<>();
        RenameFileEventManager.setEventListener(new SimpleRenameFileEvent() {
            @Override
            public void onEmpty() {
                events.add("empty");
            }

            @Override
            public void onRename(String name, String documentId) {
                events.add(name + "/" + documentId);
            }
        });
        // These key strings equal DialogRenameFile.EXTRA_FILENAME and EXTRA_ID.
        Intent intent = new Intent()
                .putExtra("com.galsaro.library.dialog.rename.file.FILENAME", "方案.doc")
                .putExtra("com.galsaro.library.dialog.rename.file.ID", "d1");
        DialogRenameFile activity = Robolectric.buildActivity(DialogRenameFile.class, intent).setup().get();
        // The dialog is created and shown in onCreate, so it is the latest dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(android.R.id.edit);
        assertEquals("方案.doc", name.getText().toString());
        // A single space trims to empty, so onEmpty fires and the dialog stays open for the next
        // attempt.
        name.setText(" ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A valid name calls onRename with the id from the intent and dismisses the dialog; its
        // dismiss listener then finishes the activity.
        name.setText("验收方案.doc");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("empty", "验收方案.doc/d1"), events);
        assertTrue(activity.isFinishing());
        // The listener is held in a static field; clearing it keeps it from reaching later tests.
        RenameFileEventManager.unbind();
    }

    public static class Screen extends ToolbarActivity {
        @Override
        protected int getLayoutView() {
            // Any existing layout will do, because the toolbar is added in code.
            return R.layout.fragment_tabs;
        }

        @Override
        protected void initToolbar() {
            Toolbar toolbar = new Toolbar(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(toolbar);
            // Passing true is what makes the up arrow show, which the test checks.
            initToolbar(toolbar, true);
        }
    }

    @Test
    public void toolbarActivityColoursTheStatusBarShowsUpAndFinishesOnBack() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The status bar colour that ToolbarActivity sets.
        assertEquals(Color.parseColor("#38adff"), screen.getWindow().getStatusBarColor());
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The back key finishes the screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void iosSearchViewShowsItsHintAndSearchesThenRestores() {
        AppCompatActivity activity = activity();
        // The hint attribute fills both the label view and the input's hint.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.hint, "搜索设备").build();
        IosSearchView search = new IosSearchView(activity, attrs);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(search);
        final List<String> events = new ArrayList<>();
        search.setOnSearchListener(new IosSearchView.OnSearchListener() {
            @Override
            public void onSearch(CharSequence searchContent) {
                events.add("search " + searchContent);
            }

            @Override
            public void onRestore(boolean isSearched) {
                events.add("restore " + isSearched);
            }
        });
        assertEquals("搜索设备", ((TextView) search.findViewById(R.id.search_view_tv)).getText().toString());
        EditText input = (EditText) search.getSearchView();
        assertEquals("搜索设备", input.getHint().toString());
        TextView button = (TextView) search.findViewById(R.id.search_btn_tv);

        // Typing text gives the button the search label. A click searches and the button turns to
        // cancel; a second click restores, clears the input and reports restore with true, since a
        // search had been done.
        input.setText("SN001");
        assertEquals("搜索", button.getText().toString());
        button.performClick();
        assertTrue(search.isSearched());
        assertEquals("取消", button.getText().toString());
        button.performClick();
        assertFalse(search.isSearched());
        assertEquals(0, input.length());
        assertEquals(Arrays.asList("search SN001", "restore true"), events);
    }
}
