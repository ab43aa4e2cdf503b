/*
 * Shows the locally stored offline documents in a swipeable list with two sortable headers,
 * download time and upload time. The presenter loads the list for a chosen order and returns it
 * through bindData, which also shows or hides the empty placeholder; deletions go through the
 * presenter, and refreshList rechecks the placeholder afterwards. mSeq is the state shared by the
 * header clicks, the first load and state saving. onClickDownloadTime and onClickUploadTime move
 * it to its next value, and getData updates both header icons before asking the presenter for that
 * order. Tapping a row opens the file by its extension, and the swipe buttons delete the file or
 * open its project.
 */
package com.evveno.osp.n.offline;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.IntentUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.manage.project.entities.OfflineDocEntity;
import com.evveno.osp.n.offline.contract.OfflineDocContract;
import com.evveno.osp.n.offline.contract.OfflineDocPresenterImpl;
import com.daimajia.swipe.adapters.RecyclerMultiSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfflineDocActivity extends ToolbarActivity implements OfflineDocContract.View {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_placeholder)
    RelativeLayout mRlPlaceholder;
    @BindView(R.id.tv_download_time)
    TextView mTvDownloadTime;
    @BindView(R.id.tv_upload_time)
    TextView mTvUploadTime;

    private OfflineDocContract.Presenter mPresenter;
    private OfflineDocAdapter mAdapter;
    /**
     * Sort state, which is not the presenter's order code. 0 is download ascending (presenter
     * order 1) and 1 is download descending (presenter order 0). 2 and 3 are upload descending and
     * ascending, and they are passed through unchanged. Starting at 1 gives a fresh screen
     * download time descending.
     */
    private int mSeq = 1;

    /**
     * Closes any open swipe row whenever the scroll state changes, so a revealed row does not stay
     * open while the list moves; onScrolled adds nothing beyond the superclass.
     */
    RecyclerView.OnScrollListener mListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            mAdapter.closeAllItems();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Restored before super.onCreate so that the saved order is already in mSeq for whatever
        // the superclass runs during creation; a missing key falls back to 1.
        if (savedInstanceState != null) {
            mSeq = savedInstanceState.getInt("seq", 1);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_offline_doc;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getString(R.string.tool_bar_title_offline_doc));
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();

        // The presenter has to exist before initView and the first load, because getData calls it
        // straight away.
        mPresenter = new OfflineDocPresenterImpl(this);

        initView();

        // The first load follows mSeq. Presenter order 0 is shown by the header as download
        // time descending.
        switch (mSeq) {
            // mSeq 0 maps to presenter order 1 with the ascending icon on download time; mSeq 2
            // and 3 pass through unchanged with the upload header icon set.
            case 0:
                getData(R.drawable.ic_doc_seq_asc, R.drawable.ic_doc_seq_default, 1);
                break;
            case 2:
                getData(R.drawable.ic_doc_seq_default, R.drawable.ic_doc_seq_desc, 2);
                break;
            case 3:
                getData(R.drawable.ic_doc_seq_default, R.drawable.ic_doc_seq_asc, 3);
                break;
            // For 1, or any unexpected value, initView has already drawn the icons for download
            // descending, so only the data is requested, with order 0.
            default:
                mPresenter.getData(0);
                break;
        }
    }

    private void initView() {

        // Initial icons: download time descending and upload time neutral, matching the default
        // mSeq of 1; getData reuses the same 11f by 17.7f drawable size.
        mTvDownloadTime.setCompoundDrawables(null, null, CompoundDrawablesUtil.getCompoundDrawables(this,
                R.drawable.ic_doc_seq_desc, 11f, 17.7f), null);
        mTvUploadTime.setCompoundDrawables(null, null, CompoundDrawablesUtil.getCompoundDrawables(this,
                R.drawable.ic_doc_seq_default, 11f, 17.7f), null);

        // Adds 8 dp light grey gaps between rows, including after the last row but not around
        // headers or footers.
        DividerDecoration decoration = new DividerDecoration(Color.parseColor("#efeff4"), ConvertUtils.dp2px(this, 8f), 0, 0);
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts empty and bindData replaces its list. Single mode lets only one row
        // be swiped open at a time.
        mAdapter = new OfflineDocAdapter(this, new ArrayList<>());
        mAdapter.setMode(Attributes.Mode.Single);
        mRecyclerView.setAdapter(mAdapter);
        // The listener is removed again in onDestroy.
        mRecyclerView.addOnScrollListener(mListener);

        /** 整条文件的点击事件 **/
        mAdapter.setOnInViewClickListener(R.id.rl_device_layout, new RecyclerMultiSwipeAdapter.onInternalClickListener<OfflineDocEntity>() {
            @Override
            public void OnClickListener(View view, View parentView, Integer position, OfflineDocEntity entity) {
                // A tap on an open row only closes it, so closing a revealed row never opens the
                // file as well.
                if (mAdapter.isOpen(position)) {
                    mAdapter.closeItem(position);
                } else {
                    // The extension is taken from the document name and matched case-sensitively
                    // against exact suffixes, while the file that opens comes from
                    // getDocumentPath. For example, "a.Png" matches no image branch and falls
                    // through to the generic opener.
                    String docPath = entity.getDocumentName();
                    if (docPath.endsWith(".JPG") || docPath.endsWith(".PNG") || docPath.endsWith(".JPEG")
                            || docPath.endsWith(".jpeg") || docPath.endsWith(".png")) {
                        Intent intent = new Intent(OfflineDocActivity.this, CommonActivity.class);
                        intent.putExtra("url", "file://" + entity.getDocumentPath());
                        intent.putExtra("title", "文件详情");
                        intent.putExtra("type", "IMG");
                        intent.putExtra("tag", "ProjectLocalFilePreviewFragment");
                        OfflineDocActivity.this.startActivity(intent);
                    } else if (docPath.endsWith(".jpg") || docPath.endsWith(".bmp") || docPath.endsWith(".gif")
                            || docPath.endsWith(".GIF")) {
                        Intent intent = new Intent(OfflineDocActivity.this, CommonActivity.class);
                        intent.putExtra("url", "file://" + entity.getDocumentPath());
                        intent.putExtra("title", "文件详情");
                        intent.putExtra("type", "IMG");
                        intent.putExtra("tag", "ProjectLocalFilePreviewFragment");
                        OfflineDocActivity.this.startActivity(intent);
                    } else if (docPath.endsWith(".MP4") || docPath.endsWith(".mp4")) {
                        Intent intent = new Intent(OfflineDocActivity.this, CommonActivity.class);
                        intent.putExtra("url", entity.getDocumentPath());
                        intent.putExtra("title", "文件详情");
                        intent.putExtra("type", "VIDEO");
                        intent.putExtra("authority", "com.ixiaokuo.fileprovider");
                        intent.putExtra("tag", "ProjectLocalFilePreviewFragment");
                        OfflineDocActivity.this.startActivity(intent);
                    } else {
                        // Every other extension is handed to IntentUtils with the file and the
                        // same provider authority as the video branch.
                        IntentUtils.getOpenFileIntent(view.getContext(),
                                new File(entity.getDocumentPath()), "com.ixiaokuo.fileprovider");
                    }
                }
            }
        });
        /** 删除 **/
        mAdapter.setOnInViewClickListener(R.id.ll_delete, new RecyclerMultiSwipeAdapter.onInternalClickListener<OfflineDocEntity>() {
            @Override
            public void OnClickListener(View view, View parentView, Integer position, OfflineDocEntity entity) {
                // Deletion waits for confirmation: the left button cancels and closes the swiped
                // row, and the right button passes the entity and its row position to the
                // presenter.
                MyDialog.newInstance("提示", "确认删除该文件吗？", "dialog.style.first", new MyDialog.OnclickListener() {
                    @Override
                    public void leftClick(MyDialog dialog) {
                        dialog.dismiss();
                        mAdapter.closeItem(position);
                    }

                    @Override
                    public void rightClick(MyDialog dialog) {
                        dialog.dismiss();
                        mPresenter.deleteData(entity, position);
                    }

                    @Override
                    public void dismiss() {
                    }
                }).show(getSupportFragmentManager(), "delDialog");
            }
        });
        /** 查看所属项目 **/
        mAdapter.setOnInViewClickListener(R.id.ll_open, new RecyclerMultiSwipeAdapter.onInternalClickListener<OfflineDocEntity>() {
            @Override
            public void OnClickListener(View view, View parentView, Integer position, OfflineDocEntity entity) {
                // The row is closed first so it is not left open behind the project screen.
                if (mAdapter.isOpen(position)) {
                    mAdapter.closeItem(position);
                }
                Intent intent = new Intent(view.getContext(), CommonActivity.class);
                intent.putExtra("tag", "ProjectDetail");
                intent.putExtra("title", "项目详情");
                intent.putExtra("projectId", entity.getProjectId());
                OfflineDocActivity.this.startActivityWithCoordinate(intent);
            }
        });
    }

    @Override
    public void bindData(List<OfflineDocEntity> docEntityList) {
        // The placeholder is decided from the size of the new list before the adapter receives it;
        // an empty list shows the placeholder over an empty adapter.
        refreshView(docEntityList.size());

        mAdapter.setList(docEntityList);
    }

    @Override
    public void refreshList(int seq) {
        // The seq argument is not used. The placeholder follows the item count the adapter holds
        // at call time, so it reflects a deletion only once the adapter's list has changed.
        refreshView(mAdapter.getItemCount());
    }

    private void refreshView(int itemCount) {
        // Visibility is only switched from the opposite state. 0 items turns a GONE placeholder
        // VISIBLE, more than 0 turns a VISIBLE one GONE, and an INVISIBLE placeholder is left as
        // it is. The null check covers calls made after the bound views were cleared.
        if (itemCount == 0) {
            if (mRlPlaceholder != null && mRlPlaceholder.getVisibility() == View.GONE) {
                mRlPlaceholder.setVisibility(View.VISIBLE);
            }
        } else if (itemCount > 0) {
            if (mRlPlaceholder != null && mRlPlaceholder.getVisibility() == View.VISIBLE) {
                mRlPlaceholder.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.tv_download_time, R.id.tv_upload_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_download_time:
                onClickDownloadTime();
                break;
            case R.id.tv_upload_time:
                onClickUploadTime();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same "seq" key that onCreate reads back.
        outState.putInt("seq", mSeq);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The scroll listener is removed and the presenter is detached from this view before the
        // activity is torn down.
        mRecyclerView.removeOnScrollListener(mListener);
        mPresenter.unbindView();
        super.onDestroy();
    }

    /**
     * 上传时间
     **/
    private void onClickUploadTime() {
        // From either download state (0 or 1), or from upload ascending (3), a tap moves to upload
        // descending (2); a tap while already at 2 flips to ascending (3).
        switch (mSeq) {
            case 0:
                // 下载时间升序
                // 上传时间降序
                mSeq = 2;
                getData(R.drawable.ic_doc_seq_default, R.drawable.ic_doc_seq_desc, 2);
                break;
            case 1:
                // 下载时间降序
                // 上传时间降序
                mSeq = 2;
                getData(R.drawable.ic_doc_seq_default, R.drawable.ic_doc_seq_desc, 2);
                break;
            case 2:
                // 上传时间降序
                // 上传时间升序
                mSeq = 3;
                getData(R.drawable.ic_doc_seq_default, R.drawable.ic_doc_seq_asc, 3);
                break;
            case 3:
                // 上传时间升序
                // 上传时间降序
                mSeq = 2;
                getData(R.drawable.ic_doc_seq_default, R.drawable.ic_doc_seq_desc, 2);
                break;
            default:
                break;
        }
    }

    /**
     * 下载时间
     **/
    private void onClickDownloadTime() {
        // Toggles between mSeq 1 (presenter order 0, descending icon) and mSeq 0 (presenter order
        // 1, ascending icon); from either upload state it returns to 1.
        switch (mSeq) {
            case 0:
                // 下载时间升序
                // 下载时间降序
                mSeq = 1;
                getData(R.drawable.ic_doc_seq_desc, R.drawable.ic_doc_seq_default, 0);
                break;
            case 1:
                // 下载时间降序
                // 下载时间升序
                mSeq = 0;
                getData(R.drawable.ic_doc_seq_asc, R.drawable.ic_doc_seq_default, 1);
                break;
            case 2:
                // 上传时间降序
                // 下载时间降序
                mSeq = 1;
                getData(R.drawable.ic_doc_seq_desc, R.drawable.ic_doc_seq_default, 0);
                break;
            case 3:
                // 上传时间升序
                // 下载时间降序
                mSeq = 1;
                getData(R.drawable.ic_doc_seq_desc, R.drawable.ic_doc_seq_default, 0);
                break;
            default:
                break;
        }
    }

    /**
     * first is the download-time header icon and second the upload-time one; both icons change
     * before the presenter is asked for order seq.
     */
    private void getData(@DrawableRes int first, @DrawableRes int second, int seq) {
        mTvDownloadTime.setCompoundDrawables(null, null, CompoundDrawablesUtil.getCompoundDrawables(this,
                first, 11f, 17.7f), null);
        mTvUploadTime.setCompoundDrawables(null, null, CompoundDrawablesUtil.getCompoundDrawables(this,
                second, 11f, 17.7f), null);

        mPresenter.getData(seq);
    }
}
