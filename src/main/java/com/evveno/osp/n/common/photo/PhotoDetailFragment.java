/*
 * Shows a swipeable pager of attachments (local photos, server images and video thumbnails) and
 * lets the user edit each item's remark or delete it. The starting list, index, type and a
 * read-only flag come from the fragment arguments. Items whose type is "signin" are updated or
 * deleted in the local photo database on an IO thread. All others go through the detail presenter,
 * which calls back onDelSuccess/onDelFailed, onSaveSuccess/onSaveFailed or onError. After a change
 * the fragment updates the shared list and posts EventBus events so other screens can refresh.
 */
package com.evveno.osp.n.common.photo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.media.image.HackyViewPager;
import com.evveno.components.media.image.ZoomableDraweeView;
import com.evveno.components.widgets.PhotoDetailRelativeLayout;
import com.evveno.components.widgets.TextMultiLine;
import com.evveno.fresco.library.FrescoUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.bean.AppDatabase;
import com.evveno.osp.n.common.bean.AttachmentListBean;
import com.evveno.osp.n.common.bean.PhotoDeleteEvent;
import com.evveno.osp.n.common.bean.PhotoModifyEvent;
import com.evveno.osp.n.common.photo.contract.PhotoContract;
import com.evveno.osp.n.common.photo.contract.PhotoDetailPresenterImpl;
import com.evveno.osp.n.manage.implement.entities.ImplRefreshEvent;
import com.evveno.osp.n.manage.implement.entities.SurveyRefreshEvent;
import com.evveno.widgets.VideoPlayerActivity;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 照片浏览详情页
 */
public class PhotoDetailFragment extends BaseFragment implements PhotoContract.DetailView {
    /**
     * Log tag used by both Log and FLog calls below.
     */
    private static final String TAG = "PhotoDetailFragment";

    /**
     * The current item of this pager selects the attachment that delete, save and the remark field
     * act on.
     */
    @BindView(R.id.view_pager)
    HackyViewPager mViewPager;
    /**
     * Holds the remark of the selected page; disabled and sometimes hidden in read-only mode.
     */
    @BindView(R.id.et_remark)
    TextMultiLine mEtRemark;
    /**
     * Hidden in read-only mode, so only editable screens can trigger saveRemark from here.
     */
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.rl_photo_detail)
    PhotoDetailRelativeLayout mRlPhotoDetail;

    /**
     * Created in onActivityCreated; every method that reads getList() assumes that has already
     * run.
     */
    private HackyPagerAdapter mHackyPagerAdapter;
    /**
     * The adapter keeps this same list object, so a removal through the adapter is also seen by
     * onPageSelected, which indexes this field.
     */
    private ArrayList<AttachmentListBean> mImageBeans;
    /**
     * Created in onCreate with this fragment as its view and unbound in onDestroyView.
     */
    private PhotoContract.DetailPresenter mDetailPresenter;
    /**
     * Shown only while a server request runs; a showing dialog stops a second save from starting.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Keeps the remark field in step with whichever page is selected.
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener;

    public PhotoDetailFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No options menu in read-only mode, so the delete action can only be reached on editable
        // screens.
        setHasOptionsMenu(!getArguments().getBoolean("readOnly", false));
        mDetailPresenter = new PhotoDetailPresenterImpl(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Menu resource supplies the action_delete item that the click stream below is attached
        // to.
        inflater.inflate(R.menu.menu_delete, menu);
        MenuItem item = menu.findItem(R.id.action_delete);
        // throttleFirst drops further taps within 500 ms of one that got through, so rapid taps
        // open one confirm dialog; the subscription is handed to addDisposable.
        addDisposable(RxMenuItem.clicks(item).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Closes the keyboard before the dialog appears; skipped when the fragment
                        // has no view.
                        if (getView() != null) {
                            KeyboardUtils.closeKeyboard(getView(), getContext());
                        }
                        new AlertDialog.Builder(getContext())
                                .setMessage("确定删除此图片?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletion starts only from the positive button; the
                                        // negative button only closes the dialog.
                                        deleteImage();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    }
                }));
    }

    /**
     * Deletes the attachment on the current page, either from the local database or through the
     * presenter, and lands in onDelSuccess or onDelFailed.
     */
    private void deleteImage() {
        // Local "signin" photos have no server copy here and are removed by resource id from the
        // photo table.
        if ("signin".equals(mHackyPagerAdapter.getList().get(mViewPager.getCurrentItem()).getType())) {
            // subscribeOn(io) makes the flatMap below, and so the database delete, run off the
            // main thread.
            addDisposable(Observable.just(mHackyPagerAdapter.getList().get(mViewPager.getCurrentItem()).getResId())
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<String, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(String resId) throws Exception {
                            // Any exception thrown here reaches the error consumer, which calls
                            // onDelFailed.
                            AppDatabase.getInstance().photoDao().deleteByResId(resId);
                            return Observable.just(resId);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // observeOn(main) makes both callbacks run on the UI thread; no
                            // progress dialog was shown on this path, and hideProgressDialog copes
                            // with that.
                            onDelSuccess();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onDelFailed();
                        }
                    }));
        } else {
            // These two screen types must keep at least one file, so deleting the last item is
            // refused with a toast before any request is made.
            String type = getArguments().getString("type");
            if ("EXPERIMENT_RECORD".equals(type) || "CLASS_PICTURES".equals(type)) {
                List<AttachmentListBean> list = mHackyPagerAdapter.getList();
                // Example: a list of one item with type "CLASS_PICTURES" stops here; with two
                // items the delete goes ahead.
                if (list != null && list.size() == 1) {
                    ToastUtil.show(getActivity(), "至少保留一个文件");
                    return;
                }
            }
            // Request parameters are the stored user uuid and the attachment id of the current
            // page.
            Map<String, String> params = new ArrayMap<>();
            params.put("uuid", mPreferenceUtils.getStringParam("uuid"));
            params.put("attachmentId", mHackyPagerAdapter.getList().get(mViewPager.getCurrentItem()).getAttachmentId());
            // Indeterminate and not cancelable, so it stays up until a presenter callback hides
            // it.
            mProgressDialog = ProgressDialog.show(getActivity(), null, "正在删除,请稍候...", true, false);
            // The screen type picks the request in the presenter; a missing type is passed as an
            // empty string.
            mDetailPresenter.delImage(getArguments().getString("type", ""), params);
        }
    }


    /**
     * Runs after a local or server delete: removes the current item, notifies listeners, and
     * closes the screen when nothing is left.
     */
    @Override
    public void onDelSuccess() {
        hideProgressDialog();
        ToastUtil.show(getContext(), "删除成功");
        // The index is read before delete() because after the removal the pager may point at a
        // different item.
        int index = mViewPager.getCurrentItem();
        mHackyPagerAdapter.delete(index);
        // Carries the removed index, the count left and the screen type; the count is read after
        // the removal.
        EventBus.getDefault().post(new PhotoDeleteEvent(index, mHackyPagerAdapter.getCount(), getArguments()
        .getString("type", "")));

        String type = getArguments().getString("type", "");

        // For these screen types a separate refresh event is posted once 0 or 1 items remain.
        // Example: 2 items, one deleted leaves a count of 1, so the refresh event goes out; 3
        // items leave 2 and nothing extra is sent.
        switch (type) {
            case "CLASSROOM_INSPECT":
                if (mHackyPagerAdapter.getCount() ==0||mHackyPagerAdapter.getCount()==1) {
                    EventBus.getDefault().post(new ImplRefreshEvent(true));
                }
                break;
            case "EnvironmentSurvey":
                if (mHackyPagerAdapter.getCount() ==0||mHackyPagerAdapter.getCount()==1) {
                    EventBus.getDefault().post(new SurveyRefreshEvent(true));
                }
                break;
            case "CLASSROOM_DETAIL":
                if (mHackyPagerAdapter.getCount() ==0||mHackyPagerAdapter.getCount()==1) {
                    EventBus.getDefault().post(new ImplRefreshEvent(true));
                }
                break;

        }

        // An empty list ends the host activity; otherwise the remark field shows the item the
        // pager now has selected.
        if (mHackyPagerAdapter.getList().size() == 0) {
            getActivity().finish();
        } else {
            mEtRemark.setText(mHackyPagerAdapter.getList().get(mViewPager.getCurrentItem()).getRemark());
        }
    }

    @Override
    public void onDelFailed() {
        hideProgressDialog();
        ToastUtil.show(getContext(), "删除失败");
    }

    /**
     * Shared by every completion callback; exceptions from dismiss are printed and swallowed so
     * the toast after it still shows.
     */
    private void hideProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the read-only flag to the remark controls; the list itself is loaded later in
     * onActivityCreated.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments().getBoolean("readOnly", false)) {
            mEtRemark.setEnabled(false);
            mBtnSave.setVisibility(View.GONE);
        } else {
            // Lets the keyboard's done, send, unspecified action or an Enter key-down save the
            // remark, like the save button.
            mEtRemark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                            actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                            actionId == EditorInfo.IME_ACTION_SEND ||
                            (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        // A save already in progress (dialog showing) is not started again, but
                        // the key event is still consumed.
                        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
                            KeyboardUtils.closeKeyboard(mEtRemark, getContext());
                            saveRemark();
                        }
                        return true;
                    }
                    // Other actions are left to the default editor handling.
                    return false;
                }
            });
        }
    }

    /**
     * 保存备注
     */
    private void saveRemark() {
        // Saves the remark field for the current item: in the local table for "signin" items,
        // otherwise through the presenter.
        if ("signin".equals(mHackyPagerAdapter.getList().get(mViewPager.getCurrentItem()).getType())) {
            // Read on the main thread and captured as final before the work moves to the IO
            // thread; an empty field becomes "".
            final String remark = TextUtils.isEmpty(mEtRemark.getText()) ? "" : mEtRemark.getText().toString();
            addDisposable(Observable.just(mHackyPagerAdapter.getList().get(mViewPager.getCurrentItem()).getResId())
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<String, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(String resId) throws Exception {
                            // Runs on the IO thread because of subscribeOn; a failure ends in
                            // onSaveFailed.
                            AppDatabase.getInstance().photoDao().updateResRemarkByResId(remark, resId);
                            return Observable.just(resId);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onSaveSuccess();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onSaveFailed();
                        }
                    }));
        } else {
            // Server save sends uuid, attachment id and the remark text, with empty text sent as
            // "".
            Map<String, String> params = new ArrayMap<>();
            params.put("uuid", mPreferenceUtils.getStringParam("uuid"));
            params.put("attachmentId", mHackyPagerAdapter.getList().get(mViewPager.getCurrentItem()).getAttachmentId());
            params.put("remark", TextUtils.isEmpty(mEtRemark.getText()) ? "" : mEtRemark.getText().toString());
            // Blocking dialog also stops onClick and the editor action from starting another save.
            mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.saving_please_wait), true, false);
            mDetailPresenter.saveRemark(getArguments().getString("type", ""), params);
        }
    }

    /**
     * Copies the field text into the current list item and posts PhotoModifyEvent with the page
     * index and that text; the text is read again at completion time.
     */
    @Override
    public void onSaveSuccess() {
        hideProgressDialog();
        ToastUtil.show(getContext(), "保存成功");
        mHackyPagerAdapter.getList().get(mViewPager.getCurrentItem()).setRemark(TextUtils.isEmpty(mEtRemark.getText()) ? "" : mEtRemark.getText().toString());

        EventBus.getDefault().post(new PhotoModifyEvent(mViewPager.getCurrentItem(), TextUtils.isEmpty(mEtRemark.getText()) ? "" : mEtRemark.getText().toString()));
    }

    /**
     * Only hides the dialog and toasts; the remark field keeps the edited text, and the list item
     * keeps its old remark.
     */
    @Override
    public void onSaveFailed() {
        hideProgressDialog();
        ToastUtil.show(getContext(), "保存失败");
    }

    @Override
    public void onError(String msg) {
        hideProgressDialog();
        ToastUtil.show(getContext(), msg);
    }


    /**
     * Builds the pager from the "data" argument and opens it at "position" (default 0).
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both "data" and the item at "position" must exist, or the get below throws.
        mImageBeans = getArguments().getParcelableArrayList("data");
        mHackyPagerAdapter = new HackyPagerAdapter(mImageBeans, getActivity());
        mViewPager.setAdapter(mHackyPagerAdapter);
        mViewPager.setCurrentItem(getArguments().getInt("position", 0));
        // In read-only mode an empty remark hides the field; otherwise the field stays visible,
        // disabled or not.
        if (TextUtils.isEmpty(mImageBeans.get(getArguments().getInt("position", 0)).getRemark()) && getArguments().getBoolean("readOnly", false)) {
            mEtRemark.setVisibility(View.GONE);
        } else {
            mEtRemark.setVisibility(View.VISIBLE);
        }
        mEtRemark.setText(mImageBeans.get(getArguments().getInt("position", 0)).getRemark());

        // Only onPageSelected has work to do; the other callbacks are empty.
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same visibility rule as on first show, applied to the newly selected page's
                // remark.
                if (TextUtils.isEmpty(mImageBeans.get(position).getRemark()) && getArguments().getBoolean("readOnly", false)) {
                    mEtRemark.setVisibility(View.GONE);
                } else {
                    mEtRemark.setVisibility(View.VISIBLE);
                }
                mEtRemark.setText(mImageBeans.get(position).getRemark());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // Added after the first setCurrentItem, so the initial page is handled by the code above
        // instead of by this listener.
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * Save button handler; skipped while the progress dialog is showing, so a save in progress is
     * not started twice.
     */
    @OnClick(R.id.btn_save)
    public void onClick() {
       if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            KeyboardUtils.closeKeyboard(mEtRemark, getContext());
            saveRemark();
        }
    }

    /**
     * Flips full-screen mode: XOR toggles the hide-navigation, full-screen and (API 19 and up)
     * immersive flags, and the action bar's current state decides whether the window full-screen
     * flag is set or cleared. Example: with none of these bits set, one call sets all three and
     * hides the bar; the next call clears them and shows it.
     */
    public void toggleHideyBar() {
        // The UI options currently enabled are represented by a bitfield.
        // getSystemUiVisibility() gives us that bitfield.
        int uiOptions = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        int newUiOptions = uiOptions;
        // True when the immersive bit is already set; it is only used for the log line below.
        boolean isImmersiveModeEnabled =
                ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE) == uiOptions);
        if (isImmersiveModeEnabled) {
            Log.i(TAG, "Turning immersive mode mode off. ");
        } else {
            Log.i(TAG, "Turning immersive mode mode on.");
        }

        // Navigation bar hiding
        newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        // Status bar hiding
        newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;

        // Immersive mode: Backward compatible to KitKat.
        // Note that this flag doesn't do anything by itself, it only augments the behavior
        // of HIDE_NAVIGATION and FLAG_FULLSCREEN, so all three flags are toggled together.
        if (Build.VERSION.SDK_INT > 18) {
            // SDK_INT > 18 means API 19 or newer, where the immersive flag exists.
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        // The cast assumes the host is an AppCompatActivity; with no support action bar nothing is
        // applied.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (null != actionBar) {
            if (actionBar.isShowing()) {
                actionBar.hide();
                // The flags computed above are applied in both branches; only the window
                // full-screen flag differs.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
            } else {
                actionBar.show();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter from this view so its later callbacks do not reach a view that
        // has been torn down.
        mDetailPresenter.unbindView();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_photo_detail;
    }

    /**
     * Builds each page in code from the attachment at that position and rebuilds every page after
     * a removal.
     */
    private class HackyPagerAdapter extends PagerAdapter {

        /**
         * Same list object passed in from mImageBeans, not a copy.
         */
        List<AttachmentListBean> mList;
        Context mContext;

        HackyPagerAdapter(List<AttachmentListBean> list, Activity activity) {
            mList = list;
            mContext = activity;
        }

        /**
         * Removes by index and redraws; with getItemPosition returning POSITION_NONE all pages are
         * recreated.
         */
        void delete(int index) {
            mList.remove(index);
            notifyDataSetChanged();
        }

        public List<AttachmentListBean> getList() {
            return mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        /**
         * Wraps a zoomable drawee in a RelativeLayout and picks its source by item type: a local
         * file for "signin" and "project", a screenshot plus play icon for non-image attachments,
         * or a server image.
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            final RelativeLayout relativeLayout = new RelativeLayout(container.getContext());
            container.addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ZoomableDraweeView photoView = new ZoomableDraweeView(container.getContext());
            // The toggle listener is attached only in read-only mode; its callback switches
            // full-screen mode for the whole window.
            if (getArguments().getBoolean("readOnly", false)) {
                photoView.setOnTouchListener(new OnDoubleEvenClickListener() {
                    @Override
                    public void onDoubleEvenClick() {
                        toggleHideyBar();
                    }
                });
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // "signin" and "project" items are local files, loaded from a file uri built from
            // their original path.
            if ("signin".equals(mList.get(position).getType()) || "project".equals(mList.get(position).getType())) {
                Uri uri = Uri.parse("file://" + mList.get(position).getResOrginalPath());
                ImageRequest imageRequest =
                        ImageRequestBuilder.newBuilderWithSource(uri).setRotationOptions(RotationOptions.autoRotate())
                                .build();
                // The low-res request uses the same uri without rotation options; the main request
                // auto-rotates from the image's metadata.
                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                        .setLowResImageRequest(ImageRequest.fromUri(uri))
                        .setImageRequest(imageRequest)
                        .setAutoPlayAnimations(true);

                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                        .setActualImageScaleType((ScalingUtils.ScaleType.FIT_CENTER))
                        .setPlaceholderImage(ContextCompat.getDrawable(getContext(), R.drawable.placeholder_middle), ScalingUtils.ScaleType.FIT_CENTER)
                        .build();
                AbstractDraweeController controller = controllerBuilder.build();

                photoView.setController(controller);
                photoView.setHierarchy(hierarchy);
                photoView.setLayoutParams(params);
                relativeLayout.addView(photoView);
                // Local videos get a centered play icon over the image that opens the player with
                // the decoded path and original name.
                if ("VIDEO".equals(mList.get(position).getResType())) {
                    ImageView playIcon = new ImageView(container.getContext());
                    RelativeLayout.LayoutParams playIconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    playIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    playIcon.setBackgroundResource(R.drawable.player_icon);
                    playIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // URLDecoder.decode without a charset argument uses the platform
                            // default encoding.
                            VideoPlayerActivity.start(getContext(), URLDecoder.decode(mList.get(position).getResOrginalPath()), mList.get(position).getResOrginalName());
                        }
                    });
                    playIcon.setLayoutParams(playIconParams);
                    relativeLayout.addView(playIcon);
                }
            } else {
                // A non-empty attachment type other than "IMG" is treated as video: the screenshot
                // is shown with a play icon that opens the decoded attachment url.
                if (!"IMG".equals(mList.get(position).getAttachmentType()) && !TextUtils.isEmpty(mList.get(position).getAttachmentType())) {
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(mList.get(position).getScreenshot()))
                            .setTapToRetryEnabled(true)
                            .build();

                    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                            .setPlaceholderImage(ContextCompat.getDrawable(getContext(), R.drawable.placeholder_middle), ScalingUtils.ScaleType.FIT_CENTER)
                            .build();

                    photoView.setController(controller);
                    photoView.setHierarchy(hierarchy);
                    photoView.setLayoutParams(params);
                    relativeLayout.addView(photoView);

                    ImageView playIcon = new ImageView(container.getContext());
                    RelativeLayout.LayoutParams playIconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    playIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    playIcon.setBackgroundResource(R.drawable.player_icon);
                    playIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoPlayerActivity.start(getContext(), URLDecoder.decode(mList.get(position).getAttachmentUrl()), mList.get(position).getName());
                        }
                    });
                    playIcon.setLayoutParams(playIconParams);
                    relativeLayout.addView(playIcon);
                } else {
                    Uri uri = Uri.parse(mList.get(position).getAttachmentUrl());
                    if (FrescoUtils.isDownloaded(uri)) {
                        ImageRequest requestBuilder =
                                ImageRequestBuilder.newBuilderWithSource(uri).setRotationOptions(RotationOptions.autoRotate())
                                        .build();
                        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                                .setLowResImageRequest(ImageRequest.fromUri(Uri.parse(mList.get(position).getAttachmentSmallUrl())))
                                .setImageRequest(requestBuilder)
                                .setAutoPlayAnimations(true);

                        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                                .setActualImageScaleType((ScalingUtils.ScaleType.FIT_CENTER))
                                .setPlaceholderImage(ContextCompat.getDrawable(getContext(), R.drawable.placeholder_middle), ScalingUtils.ScaleType.FIT_CENTER)
                                .build();
                        AbstractDraweeController controller = controllerBuilder.build();

                        photoView.setController(controller);
                        photoView.setHierarchy(hierarchy);
                        photoView.setLayoutParams(params);
                        relativeLayout.addView(photoView);
                    } else {
                        // Otherwise only the small image is loaded, with tap-to-retry, and a
                        // button offers the full image.
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(mList.get(position).getAttachmentSmallUrl()))
                                .setTapToRetryEnabled(true)
                                .build();

                        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                                .setPlaceholderImage(ContextCompat.getDrawable(getContext(), R.drawable.placeholder_middle), ScalingUtils.ScaleType.FIT_CENTER)
                                .build();

                        photoView.setController(controller);
                        photoView.setHierarchy(hierarchy);
                        photoView.setLayoutParams(params);
                        relativeLayout.addView(photoView);

                        // Button pinned to the bottom center with a resource-sized bottom margin.
                        final Button checkBtn = new Button(container.getContext());
                        final RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        btnParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.drawable_look_image_margin_bottom_size));
                        checkBtn.setText("查看原图");
                        checkBtn.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                        checkBtn.setBackgroundResource(R.drawable.drawable_look_image_btn);
                        checkBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Disabled while loading so repeated taps cannot start more
                                // requests; the text shows the download state.
                                checkBtn.setEnabled(false);
                                checkBtn.setText("下载中");
                                BaseControllerListener<ImageInfo> controllerListener =
                                        new BaseControllerListener<ImageInfo>() {
                                            @Override
                                            public void onFinalImageSet(
                                                    String id,
                                                    @Nullable ImageInfo imageInfo,
                                                    @Nullable Animatable animatable) {
                                                // A null info means no image; the button stays
                                                // disabled showing the downloading text.
                                                if (imageInfo == null) {
                                                    return;
                                                }
                                                checkBtn.setText("已完成");
                                                // Shows the finished text, then hides the button
                                                // after 1000 ms on the main-thread handler.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        checkBtn.setVisibility(View.GONE);
                                                    }
                                                }, 1000);
                                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                                                FLog.d(TAG, "Final image received! " +
                                                                "Size %d x %d, " +
                                                        "Quality level %d, good enough: %s, full quality: %s",
                                                        imageInfo.getWidth(),
                                                        imageInfo.getHeight(),
                                                        qualityInfo.getQuality(),
                                                        qualityInfo.isOfGoodEnoughQuality(),
                                                        qualityInfo.isOfFullQuality());
                                            }

                                            @Override
                                            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                                            }

                                            // A failed load logs the error and restores the button
                                            // so the user can try again.
                                            @Override
                                            public void onFailure(String id, Throwable throwable) {
                                                FLog.e(getClass(), throwable, "Error loading %s", id);
                                                checkBtn.setEnabled(true);
                                                checkBtn.setText("查看原图");
                                            }
                                        };

                                // Loads the full image from the same url, with the zip url as the
                                // low-res step, and reports through the listener above.
                                ImageRequest requestBuilder =
                                        ImageRequestBuilder.newBuilderWithSource(uri).setRotationOptions(RotationOptions.autoRotate())
                                                .build();
                                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                                        .setLowResImageRequest(ImageRequest.fromUri(Uri.parse(mList.get(position).getAttachmentZipUrl())))
                                        .setImageRequest(requestBuilder)
                                        .setAutoPlayAnimations(true);

                                AbstractDraweeController controller = controllerBuilder
                                        .setControllerListener(controllerListener)
                                        .build();
                                // Replacing the controller starts the new request on the same view
                                // that showed the small image.
                                photoView.setController(controller);
                            }
                        });
                        checkBtn.setLayoutParams(btnParams);
                        relativeLayout.addView(checkBtn);
                    }
                }
            }
            // The layout returned here is the key object that isViewFromObject and destroyItem
            // receive.
            return relativeLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page layout that instantiateItem added to the container.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so pages after a removed item show the right data.
            return POSITION_NONE;
        }
    }

}
