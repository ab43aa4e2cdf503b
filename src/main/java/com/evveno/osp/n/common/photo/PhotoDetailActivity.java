/*
 * Hosts one fragment in R.id.content, chosen by the "tag" extra. startPhotoDetailActivity puts the
 * tag "PhotoDetailFragment", a title and the photo extras into the intent. onCreate copies type,
 * readOnly, position and data into that fragment's arguments, and initToolbar shows the title
 * extra.
 */
package com.evveno.osp.n.common.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;

import java.util.ArrayList;

public class PhotoDetailActivity extends ToolbarActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.content)
    FrameLayout mContent;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String tag = getIntent().getStringExtra("tag");
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        // A switch on a String throws NullPointerException when the "tag" extra is absent. An
        // unknown tag leaves fragment null, and nothing is added.
        switch (tag) {

            case "PhotoDetailFragment":
                fragment = new PhotoDetailFragment();
                bundle.putParcelableArrayList("data", getIntent().getParcelableArrayListExtra("data"));
                // An absent readOnly extra falls back to false, and an absent position falls back
                // to 0.
                bundle.putBoolean("readOnly", getIntent().getBooleanExtra("readOnly", false));
                bundle.putString("type", getIntent().getStringExtra("type"));
                bundle.putInt("position", getIntent().getIntExtra("position", 0));
                fragment.setArguments(bundle);
                break;
        }
        if (fragment != null) {
            // The tag string is also used as the fragment's tag in the manager.
            ActivityUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content, tag);
        }

    }

    public static void startPhotoDetailActivity(Context context, String type, boolean readOnly,
                                                Integer position, ArrayList<? extends Parcelable> data) {
        // A null context starts nothing.
        if (context != null) {
            Intent intent = new Intent(context, PhotoDetailActivity.class);
            intent.putExtra("tag", "PhotoDetailFragment");
            intent.putExtra("title", "照片详情");
            intent.putExtra("type", type);
            intent.putExtra("readOnly", readOnly);
            intent.putExtra("position", position);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }

    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        // Shows the "title" extra that startPhotoDetailActivity sets.
        mToolbarTitle.setText(getIntent().getStringExtra("title"));
    }

}
