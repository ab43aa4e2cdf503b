/*
 * Shows the image files of a SignEntity in a swipeable, zoomable pager and lets the user delete
 * the current image from a menu action. onActivityCreated parses the entity's names, paths and
 * URLs into three parallel JSONArrays, and the inner adapter pages over the paths array. Each
 * confirmed deletion removes one index from all three arrays and rebuilds the pages. It then posts
 * a new SignEntity with the remaining arrays on the default EventBus, and finishes the activity
 * once no image is left. The remark views of the layout are hidden.
 */
package com.evveno.osp.n.common.photo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.media.image.HackyViewPager;
import com.evveno.components.media.image.ZoomableDraweeView;
import com.evveno.components.widgets.PhotoDetailRelativeLayout;
import com.evveno.components.widgets.TextMultiLine;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.sign.entities.SignEntity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class PhotoSignFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    HackyViewPager mViewPager;
    @BindView(R.id.et_remark)
    TextMultiLine mEtRemark;
    @BindView(R.id.rl_photo_detail)
    PhotoDetailRelativeLayout mRlPhotoDetail;
    @BindView(R.id.rl_project_file_remark)
    RelativeLayout mRlProjectFileRemark;
    /**
     * Added to the pager in onActivityCreated. Its only action clears the remark text when a page
     * is selected.
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener;
    private HackyPagerAdapter mHackyPagerAdapter;
    /**
     * The three arrays stay index-aligned, so entry i of names, paths and URLs belongs to the same
     * image. They start empty, so with no "data" argument the pager has no pages.
     */
    private JSONArray mNames = new JSONArray();
    private JSONArray mPath = new JSONArray();
    private JSONArray mUrls = new JSONArray();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not called and the delete action never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_delete, menu);
        // throttleFirst lets through only the first click in each 500 ms window, so a double tap
        // opens one dialog.
        RxMenuItem.clicks(menu.findItem(R.id.action_delete))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        final View view = PhotoSignFragment.this.getView();
                        if (view != null) {
                            KeyboardUtils.closeKeyboard(PhotoSignFragment.this.getView(), getContext());
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                                .setMessage("确定删除此图片?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The index is read when the user confirms, so it is the
                                        // page shown at that moment.
                                        int currentIndex = mViewPager.getCurrentItem();
                                        mHackyPagerAdapter.delete(currentIndex);
                                        // toString turns each array back into JSON text, the same
                                        // form that onActivityCreated parses. For example,
                                        // deleting index 1 from paths ["a","b","c"] posts paths
                                        // ["a","c"].
                                        SignEntity signEntity = new SignEntity(mNames.toString(), mPath.toString(), mUrls.toString());
                                        EventBus.getDefault().post(signEntity);
                                        // getList returns mPath, so its length is the number of
                                        // images left.
                                        if (mHackyPagerAdapter.getList().length() == 0) {
                                            getActivity().finish();
                                        }
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        builder.show();
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEtRemark.setVisibility(View.GONE);
        mRlProjectFileRemark.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must not be null here. If one of the three strings is not valid JSON, the
        // arrays parsed before it keep their new values and the rest keep their earlier ones.
        SignEntity signEntity = getArguments().getParcelable("data");
        if (signEntity != null) {
            try {
                mNames = new JSONArray(signEntity.getNames());
                mPath = new JSONArray(signEntity.getPath());
                mUrls = new JSONArray(signEntity.getUrls());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter gets mPath itself, so a removal through either reference changes both.
        mHackyPagerAdapter = new HackyPagerAdapter(mPath, getActivity());
        mViewPager.setAdapter(mHackyPagerAdapter);
        // Set after the adapter so the position refers to existing pages; ViewPager clamps an
        // out-of-range position into 0..count-1.
        mViewPager.setCurrentItem(getArguments().getInt("position", 0));
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mEtRemark.setText(null);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * 通过反射从 JSONArray 内部列表中删除元素，用于不支持 JSONArray.remove 的系统版本
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void jSONArrayRemove(int index, JSONArray array) throws Exception {
        // A negative index, or one at or past the end, leaves the array unchanged.
        if (index < 0) {
            return;
        }
        // Reads the private "values" list inside the platform JSONArray by reflection. If no such
        // field exists, the lookup throws, and delete catches and prints the exception.
        Field valuesField = JSONArray.class.getDeclaredField("values");
        valuesField.setAccessible(true);
        List values = (List) valuesField.get(array);
        if (index >= values.size()) {
            return;
        }
        values.remove(index);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_project_file_detail;
    }

    /**
     * Inner class: delete also edits the fragment's mNames and mUrls, and instantiateItem uses the
     * fragment's resources and context.
     */
    class HackyPagerAdapter extends PagerAdapter {

        Context mContext;
        JSONArray path;

        public HackyPagerAdapter(JSONArray path, Activity context) {
            this.path = path;
            this.mContext = context;
        }

        public JSONArray getList() {
            return path;
        }

        public void delete(int index) {
            // JSONArray.remove exists only from API 19, so older versions go through
            // jSONArrayRemove. Both branches remove the same index from all three arrays, because
            // path and mPath are the same object.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                path.remove(index);
                mNames.remove(index);
                mUrls.remove(index);
            } else {
                try {
                    jSONArrayRemove(index, mPath);
                    jSONArrayRemove(index, mNames);
                    jSONArrayRemove(index, mUrls);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Together with getItemPosition returning POSITION_NONE, this makes the pager drop and
            // rebuild every page, so the pages after the deleted one show their shifted images.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return path.length();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            RelativeLayout relativeLayout = new RelativeLayout(container.getContext());
            container.addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ZoomableDraweeView simpleDraweeView = new ZoomableDraweeView(container.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            AbstractDraweeController controller = null;
            try {
                controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse("file://" + path.getString(position)))
                        .setTapToRetryEnabled(true)
                        .build();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both the image and the placeholder are scaled to fit inside the view while keeping
            // their aspect ratio.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setPlaceholderImage(ContextCompat.getDrawable(getContext(), R.drawable.placeholder_middle), ScalingUtils.ScaleType.FIT_CENTER)
                    .build();
            simpleDraweeView.setController(controller);
            simpleDraweeView.setHierarchy(hierarchy);
            simpleDraweeView.setLayoutParams(params);
            relativeLayout.addView(simpleDraweeView);
            return relativeLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone, so notifyDataSetChanged rebuilds all of them.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The view and the object match because instantiateItem returns the wrapper view
            // itself.
            return view == object;
        }
    }

}
