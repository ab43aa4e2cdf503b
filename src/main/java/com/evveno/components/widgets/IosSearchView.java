/*
 * An AppBarLayout holding a search bar that switches between a collapsed hint label and an
 * expanded input with a clear icon and an action button. Tapping the label slides it left over 200
 * ms, then reveals the input and opens the keyboard. The button searches when text is present;
 * when it reads "取消" (cancel) it clears the input, collapses the bar and reports through
 * onRestore. The isSearched flag records whether a search ran since the last restore. The bar, and
 * any view added through addViewWithScrollFlag, scroll off with the content and return on any
 * reverse scroll.
 */
package com.evveno.components.widgets;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveno.components.R;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.KeyboardUtils;

/**
 * iOS风格的搜索栏
 */
@SuppressWarnings("unused")
public class IosSearchView extends AppBarLayout {
    /**
     * Holds only the most recent view passed to addViewWithScrollFlag; it stays null until that
     * method is called.
     */
    View viewWithScrollFlag = null;
    private LinearLayout mSearchViewLl;
    private RelativeLayout mSearchViewRl;
    private TextView mSearchViewTv;
    private EditText mSearchViewEt;
    private ImageView mSearchViewClear;
    /**
     * Offset of the latest expand slide, computed in showSearchView.
     */
    float mTranslationX;
    private View mRootView;
    private TextView mSearchViewBtn;
    private int baseColor;
    private int iconSize;
    private OnSearchListener mOnSearchListener;
    /**
     * Set to true by searchData and back to false after a cancel, once onRestore has received the
     * old value.
     */
    private boolean isSearched;
    private String mHint;

    public IosSearchView(Context context) {
        this(context, null);
    }

    /**
     * The hint is read before init so initViews can put it on both the label and the input.
     */
    public IosSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IosSearchViewLayout);
            mHint = typedArray.getString(R.styleable.IosSearchViewLayout_hint);
            typedArray.recycle();
        }
        init();
    }

    /**
     * The order matters: initBitmap and initListeners use views that initViews looks up, and
     * initViews needs mRootView from the inflate.
     */
    private void init() {
        // Inflating with a null parent gives the root no params from the layout file; addView then
        // supplies AppBarLayout default params, which makes the cast below valid.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.search_view_r1, null);
        addView(mRootView);
        initViews();
        initBitmap();
        initListeners();
        // Child 0 is the inflated root here, because XML children are only added after the
        // constructor returns.
        View v = getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) v.getLayoutParams();
        //随内容滚动移出屏幕，反向滚动时立即进入
        params.setScrollFlags(LayoutParams.SCROLL_FLAG_SCROLL | LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
    }

    private void initViews() {
        mSearchViewTv = (TextView) mRootView.findViewById(R.id
                .search_view_tv);
        mSearchViewTv.setText(mHint);
        mSearchViewBtn = (TextView) mRootView.findViewById(R.id
                .search_btn_tv);
        mSearchViewRl = (RelativeLayout) mRootView.findViewById(R.id
                .search_view_rl);
        mSearchViewLl = (LinearLayout) mRootView.findViewById(R.id
                .search_view_ll);
        mSearchViewEt = (EditText) mRootView.findViewById(R.id.search_view_et);
        mSearchViewEt.setHint(mHint);
        mSearchViewClear = (ImageView) mRootView.findViewById(R.id
                .search_view_clear);
    }

    private void initListeners() {
        // INVISIBLE rather than GONE keeps the icon's space, so the input does not shift as the
        // icon appears.
        mSearchViewClear.setVisibility(View.INVISIBLE);
        mSearchViewClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which hides this icon and switches the
                // button back to the cancel label.
                mSearchViewEt.setText(null);
            }
        });

        mSearchViewRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchView();
            }
        });
        mSearchViewBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's role depends on its current label, which onTextChanged and
                // searchData keep up to date.
                if ("取消".equals(mSearchViewBtn.getText().toString())) {
                    // The text is cleared first because hideSearchView returns early while the
                    // input holds any text.
                    mSearchViewEt.setText(null);
                    mSearchViewEt.clearFocus();
                    hideSearchView();
                    // onRestore receives the flag's value from before the reset on the next line.
                    mOnSearchListener.onRestore(isSearched());
                    setSearched(false);
                } else {
                    searchData();
                }

            }
        });
        mSearchViewEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches test for empty text: a non-empty input shows the clear icon and
                // labels the button "搜索" (search), and an empty input hides the icon and labels it
                // "取消".
                if (s.length() > 0) {
                    mSearchViewClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchViewClear.setVisibility(View.INVISIBLE);
                }
                if (TextUtils.isEmpty(s)) {
                    mSearchViewBtn.setText("取消");
                } else {
                    mSearchViewBtn.setText("搜索");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSearchViewEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action with non-empty text triggers a search; returning true
                // consumes every editor action, including ignored ones.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(mSearchViewEt
                        .getText())) {
                    searchData();
                }
                return true;
            }
        });
    }

    private void searchData() {
        // The flag is set before the callback, so a listener calling isSearched() inside onSearch
        // already sees true.
        setSearched(true);
        mOnSearchListener.onSearch(mSearchViewEt.getText());
        //收起键盘
        KeyboardUtils.closeKeyboard(mSearchViewEt, getContext());
        // After a search the button cancels on its next tap, even though the input still holds
        // text; editing the text relabels it as search.
        mSearchViewBtn.setText("取消");
    }

    private void showSearchView() {
        // The label is hidden only once an expand animation ends, so this stops a second expand
        // while the bar is already open.
        if (mSearchViewTv.getVisibility() != View.VISIBLE) {
            return;
        }
        //12dp是图片偏移量，根据实际UI大小调整mTranslationX值
        mTranslationX = ConvertUtils.dp2px(getContext(), 12) - mSearchViewTv.getX();
        mSearchViewTv.animate().translationX(mTranslationX).setInterpolator(new
                FastOutLinearInInterpolator()).setDuration(200).setListener(new Animator
                .AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The input and button appear only when the slide finishes, then the input takes
                // focus and the keyboard opens.
                mSearchViewTv.setVisibility(GONE);
                mSearchViewLl.setVisibility(VISIBLE);
                mSearchViewBtn.setVisibility(VISIBLE);
                mSearchViewEt.requestFocus();
                KeyboardUtils.openKeyboard(mSearchViewEt,getContext());
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    public void hideSearchView() {
        // The keyboard always closes, but the bar stays expanded while the input holds text.
        KeyboardUtils.closeKeyboard(mSearchViewEt, getContext());
        if (mSearchViewEt.getText().length() > 0) {
            return;
        }
        mSearchViewLl.setVisibility(GONE);
        mSearchViewBtn.setVisibility(GONE);
        mSearchViewTv.setVisibility(VISIBLE);
        mSearchViewTv.animate().translationX(0).setInterpolator(new FastOutLinearInInterpolator
                ()).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The label row cannot be clicked while the label slides back, so a tap cannot
                // start an expand mid-animation.
                mSearchViewRl.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mSearchViewRl.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // Asks for a new layout pass once the input and button are GONE and the label is shown
        // again.
        requestLayout();
    }

    private void initBitmap() {

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_search_icon);
        int conner = ConvertUtils.dp2px(getContext(), 13);
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the 13 dp square bounds are
            // set first.
            drawable.setBounds(0, 0, conner, conner);
            mSearchViewTv.setCompoundDrawables(drawable, null, null, null);
        }
        // Fixed at black, which isLight rates dark. generateIconBitmaps therefore tints the clear
        // icon with 0x8A000000, black at alpha 138 of 255.
        baseColor=Color.BLACK;
        iconSize = ConvertUtils.dp2px(getContext(), 32);
        //清空按钮的图标
        Bitmap[] bitmaps3 = generateIconBitmaps(R.drawable.ic_search_clear);
        // If decoding gives no bitmap, the raw resource is set as the background instead, without
        // tint or scaling.
        if (bitmaps3 != null && bitmaps3.length > 0) {
            mSearchViewClear.setImageBitmap(bitmaps3[0]);
        } else {
            mSearchViewClear.setBackgroundResource(R.drawable.ic_search_clear);
        }

    }

    private Bitmap[] generateIconBitmaps(@DrawableRes int drawableId) {
        // A resource id of -1 yields null, which initBitmap treats as having no bitmap.
        if (drawableId == -1) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The first decode reads only the image size, so nothing is allocated before the sample
        // factor is known.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(this.getResources(), drawableId, options);
        // The sample factor is the larger side divided by iconSize using integer division. For
        // example, a 200 by 150 image with iconSize at 96 px gives 2, decoding about 100 by 75.
        int be = Math.max(options.outWidth, options.outHeight);
        if (be > iconSize) {
            be = be / iconSize;
        } else be = 1;
        options.inSampleSize = be;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), drawableId, options);
        return generateIconBitmaps(bitmap);
    }

    private Bitmap[] generateIconBitmaps(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        // Only index 0 is filled; the caller reads just that slot.
        Bitmap[] bitmaps = new Bitmap[4];
        // A mutable ARGB_8888 copy is made because a Canvas can only draw into a mutable bitmap.
        bitmaps[0] = scaleIcon(bmp).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmaps[0]);

        // SRC_IN keeps the icon's alpha shape and replaces its colour with baseColor's RGB: full
        // opacity for a light base, alpha 0x8A for a dark one.
        canvas.drawColor((baseColor & 0x00FFFFFF) | (Colors.isLight(baseColor) ? 0xFF000000 :
                0x8A000000), PorterDuff.Mode.SRC_IN);

        return bitmaps;
    }

    /**
     * Only shrinks: an image whose larger side is at most iconSize comes back unchanged.
     */
    private Bitmap scaleIcon(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int s = Math.max(w, h);
        if (s == iconSize) {
            return bitmap;
        }
        if (s > iconSize) {
            int nw, nh;
            // The width is clamped whenever it exceeds iconSize, otherwise the height is, and the
            // other side keeps the aspect ratio. Continuing the example, 100 by 75 becomes 96 by
            // 72.
            if (w > this.iconSize) {
                nw = this.iconSize;
                nh = (int) ((float) this.iconSize * ((float) h / w));
            } else {
                nh = this.iconSize;
                nw = (int) ((float) this.iconSize * ((float) w / h));
            }
            return Bitmap.createScaledBitmap(bitmap, nw, nh, false);
        } else {
            return bitmap;
        }
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        mOnSearchListener = onSearchListener;
    }

    /**
     * onSearch receives the input's current text. onRestore reports whether a search had run
     * before the cancel.
     */
    public interface OnSearchListener {
        void onSearch(CharSequence searchContent);

        void onRestore(boolean isSearched);

    }

    public boolean isSearched() {
        return isSearched;
    }

    public void setSearched(boolean searched) {
        isSearched = searched;
    }

    public String getHint() {
        return mHint;
    }

    /**
     * 设置提示文字
     */
    public void setHint(String hint) {
        // Updates both the collapsed label and the input's hint, so they stay the same.
        mHint = hint;
        mSearchViewTv.setText(mHint);
        mSearchViewEt.setHint(mHint);
    }

    public void setVisibilityGone() {
        // Hides only the inflated bar and leaves the AppBarLayout and any added scroll-flag view
        // visible.
        mRootView.setVisibility(View.GONE);
    }

    /**
     * 获取搜索输入框View
     */
    public View getSearchView() {
        return mSearchViewEt;
    }

    /**
     * 判断view是否可见
     */
    public boolean isIosSearchViewVisibilty() {
        // Reflects the same root view that setVisibilityGone hides.
        return mRootView.getVisibility() == View.VISIBLE;
    }

    /**
     * 添加指定的ViewWithScrollFlag也会跟随IosSearchView滑动
     */
    public void addViewWithScrollFlag(View view) {
        // The view gets AppBarLayout default params from addView, which the cast below relies on.
        // A later call replaces this reference, but the earlier view stays added.
        viewWithScrollFlag = view;
        addView(view);
        View v = viewWithScrollFlag;
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) v.getLayoutParams();
        //随内容滚动移出屏幕，反向滚动时立即进入
        params.setScrollFlags(LayoutParams.SCROLL_FLAG_SCROLL | LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
    }

    /**
     * 当不需要该viewWithScrollFlag时候，可以调用该方法隐藏
     */
    public void setViewWithScrollFlagGone() {
        // Call only after addViewWithScrollFlag, because the field starts out null.
        viewWithScrollFlag.setVisibility(View.GONE);
    }

    /**
     * 获取viewWithScrollFlag
     */
    public View getViewWithScrollFlag() {
        return viewWithScrollFlag;
    }

}
