/*
 * Builds the row view for one document in a project tree and drives its offline download.
 * createNodeView binds the item and picks a plain or downloaded icon. The choice depends on the
 * extension and on whether both a Realm record and a file under the per-document save folder
 * exist. It also wires a throttled click that opens the file, downloads it, or asks before
 * downloading. Downloads go through startDownloadDoc, which requests storage permission and hands
 * the encoded URL to RxDownload. receiveDownloadStatus then maps each event flag to an icon and,
 * once the file is on disk, posts an OfflineDocEntity on EventBus; every subscription joins the
 * composite passed in by the caller.
 */
package com.evveno.osp.n.manage.project.common.viewholders;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galsaro.library.dialog.rename.file.DialogRenameFile;
import com.evveno.components.media.node.model.TreeNode;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.FileSizeUtil;
import com.evveno.lib.utils.IntentUtils;
import com.evveno.lib.utils.MediaFileUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.manage.project.common.bean.TreeWordItem;
import com.evveno.osp.n.manage.project.entities.OfflineDocEntity;
import com.evveno.rx.permissions.RxPermissions;
import com.common.rxdownload.RxDownload;
import com.common.rxdownload.entity.DownloadEvent;
import com.common.rxrequest.BaseObserver;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.ListCompositeDisposable;
import io.realm.Realm;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class SelectableWordHolder extends TreeNode.BaseNodeViewHolder<TreeWordItem> {
    
    private FragmentManager mFragmentManager;
    private String mProjectName;
    private String mProjectId;
    /**
     * Download key: the item URL with only its last path segment percent-encoded, set in
     * createNodeView and used for status, download and delete calls.
     */
    private String mUrl;
    
    /**
     * Last item bound by createNodeView; later read by the status observer, startDownloadDoc,
     * getFile calls and saveToDatabase.
     */
    private TreeWordItem mTreeWordItem;
    private TextView tvWordName;
    /**
     * Supplied by the caller; if it is null, addDisposable drops subscriptions without registering
     * them anywhere for later disposal.
     */
    private ListCompositeDisposable mCompositeDisposable;
    /**
     * Current status subscription, kept so the next receiveDownloadStatus call can dispose it
     * before starting another.
     */
    private Disposable mStatusDisposable;
    
    public SelectableWordHolder(Context context, FragmentManager fragmentManager, String projectId
            , String projectName, ListCompositeDisposable compositeDisposable) {
        super(context);
        mFragmentManager = fragmentManager;
        mProjectId = projectId;
        mProjectName = projectName;
        mCompositeDisposable = compositeDisposable;
    }
    
    private void updateStatus(Drawable drawable) {
        // Sets only the left drawable; top, right and bottom are cleared to null.
        tvWordName.setCompoundDrawables(drawable, null, null, null);
    }
    
    private Drawable getDrawable(Context context, int drawable) {
        // Uses the same fixed size argument of 16 that createNodeView passes to the utility
        // directly.
        return CompoundDrawablesUtil.getCompoundDrawables(context, drawable, 16);
    }
    
    private boolean isImage() {
        // Reads the displayed name rather than the bound item, so tvWordName must already be set
        // by createNodeView. Matching is case-sensitive on eight exact suffixes: "a.jpg" and
        // "a.JPG" match, "a.Jpg" does not.
        return tvWordName.getText().toString().endsWith(".JPG") ||
                tvWordName.getText().toString().endsWith(".PNG") ||
                tvWordName.getText().toString().endsWith(".JPEG") ||
                tvWordName.getText().toString().endsWith(".jpeg") ||
                tvWordName.getText().toString().endsWith(".png") ||
                tvWordName.getText().toString().endsWith(".jpg") ||
                tvWordName.getText().toString().endsWith(".bmp") ||
                tvWordName.getText().toString().endsWith(".gif");
    }
    
    @Override
    public View createNodeView(final TreeNode node, final TreeWordItem treeWordItem) {
        //对文件名进行编码
        mUrl = treeWordItem.getUrl().substring(0, treeWordItem.getUrl().lastIndexOf("/")) + "/" +
                Uri.encode(treeWordItem.getUrl().substring(treeWordItem.getUrl().lastIndexOf("/") + 1));
        mTreeWordItem = treeWordItem;
        final View view = LayoutInflater.from(context).inflate(R.layout.item_selectable_word, null, false);
        // A long press opens the rename activity with the current name and document id as extras,
        // and returning true consumes the event.
        view.setOnLongClickListener(v -> {
            Intent intent = new Intent(v.getContext(), DialogRenameFile.class);
            intent.putExtra("com.galsaro.library.dialog.rename.file.FILENAME", treeWordItem.getWordName());
            intent.putExtra("com.galsaro.library.dialog.rename.file.ID", treeWordItem.getDocumentId());
            v.getContext().startActivity(intent);
            return true;
        });
        tvWordName = (TextView) view.findViewById(R.id.tv_word_name);
        final TextView tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        TextView tvUploadTime = (TextView) view.findViewById(R.id.tv_word_upload_time);
        tvWordName.setText(treeWordItem.getWordName());
        final String wordName = treeWordItem.getWordName();
        // Initial icon: which pair is used depends on the extension, and the loaded variant needs
        // both the Realm record and the local file; either one missing gives the plain icon.
        if (!(wordName.endsWith(".JPG") ||
                wordName.endsWith(".PNG") ||
                wordName.endsWith(".JPEG") ||
                wordName.endsWith(".jpeg") ||
                wordName.endsWith(".png") ||
                wordName.endsWith(".jpg") ||
                wordName.endsWith(".bmp") ||
                wordName.endsWith(".gif"))) {
            if (isExistDocumentRecord(treeWordItem.getDocumentId()) && fileIsExists(treeWordItem.getWordName(), treeWordItem.getDocumentId())) {
                tvWordName.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(context, R.drawable.ic_project_image_loaded, 16), null, null, null);
            } else {
                tvWordName.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(context, R.drawable.ic_project_image, 16), null, null, null);
            }
        } else {
            if (isExistDocumentRecord(treeWordItem.getDocumentId()) && fileIsExists(treeWordItem.getWordName(), treeWordItem.getDocumentId())) {
                tvWordName.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(context, R.drawable.ic_project_word_loaded, 16), null, null, null);
            } else {
                tvWordName.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(context, R.drawable.ic_project_word, 16), null, null, null);
            }
        }
        tvUserName.setText(treeWordItem.getUserName());
        // throttleFirst passes the first tap and drops any others within the next 300 ms, so a
        // quick double tap cannot start two opens or downloads.
        addDisposable(RxView.clicks(view).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Three cases: record plus file opens the local copy; a file without a record
                    // goes through startDownloadDoc; anything else asks for confirmation before
                    // downloading.
                    if (isExistDocumentRecord(treeWordItem.getDocumentId()) && fileIsExists(tvWordName.getText().toString(), treeWordItem.getDocumentId())) {
                        if (wordName.endsWith(".JPG") ||
                                wordName.endsWith(".PNG") ||
                                wordName.endsWith(".JPEG") ||
                                wordName.endsWith(".jpeg") ||
                                wordName.endsWith(".png") ||
                                wordName.endsWith(".jpg") ||
                                wordName.endsWith(".bmp") ||
                                wordName.endsWith(".gif") ||
                                wordName.endsWith(".GIF")) {
                            Intent intent = new Intent(tvWordName.getContext(), CommonActivity.class);
                            intent.putExtra("url", "file://" + getSavePath(treeWordItem.getDocumentId()) + File.separator + tvWordName.getText().toString());
                            intent.putExtra("title", "文件详情");
                            intent.putExtra("type", "IMG");
                            intent.putExtra("tag", "ProjectLocalFilePreviewFragment");
                            tvWordName.getContext().startActivity(intent);
                        } else if (wordName.endsWith(".MP4") || wordName.endsWith(".mp4")) {
                            Intent intent = new Intent(tvWordName.getContext(), CommonActivity.class);
                            intent.putExtra("url", getSavePath(treeWordItem.getDocumentId()) + File.separator + tvWordName.getText().toString());
                            intent.putExtra("title", "文件详情");
                            intent.putExtra("type", "VIDEO");
                            intent.putExtra("authority", "com.ixiaokuo.fileprovider");
                            intent.putExtra("tag", "ProjectLocalFilePreviewFragment");
                            tvWordName.getContext().startActivity(intent);
                        } else {
                            // Other types go to IntentUtils with the local File, which getFile
                            // looks up again right after fileIsExists found it.
                            IntentUtils.getOpenFileIntent(context, getFile(tvWordName.getText().toString(), mTreeWordItem.getDocumentId()),
                                    "com.ixiaokuo.fileprovider");
                        }
                    } else if (!isExistDocumentRecord(treeWordItem.getDocumentId()) && fileIsExists(tvWordName.getText().toString(), treeWordItem.getDocumentId())) {
                        startDownloadDoc(tvUserName);
                    } else {
                        // An empty size becomes "0"; otherwise the string is parsed as a float and
                        // truncated to long, e.g. "1536.7" gives 1536 bytes. A non-numeric size
                        // throws NumberFormatException inside the click subscriber.
                        MyDialog.newInstance("提示",
                                "文件大小" + ":" + FileSizeUtil.FormatFileSize((long) Float.parseFloat(TextUtils.isEmpty(treeWordItem.getWordSize()) ? "0" : treeWordItem.getWordSize()))
                                        + "," + "确定是否继续下载?"
                                , "dialog.style.first"
                                , new MyDialog.OnclickListener() {
                                    @Override
                                    public void leftClick(MyDialog fragment) {
                                        //左按钮点击（取消）
                                        fragment.dismiss();
                                    }
                                    
                                    @Override
                                    public void rightClick(MyDialog fragment) {
                                        //右按钮点击（确定）
                                        fragment.dismiss();
                                        // Confirm dismisses the dialog first, then starts the
                                        // download, passing the user-name view only as a source of
                                        // Context for messages.
                                        startDownloadDoc(tvUserName);
                                    }
                                    
                                    @Override
                                    public void dismiss() {
                                    
                                    }
                                }).show(mFragmentManager, mTreeWordItem.getDocumentId());
                    }
                    
                }));
        tvUploadTime.setText(treeWordItem.getWordUploadTime());
        // Subscribes to status at bind time, so events for mUrl update this row's icon from the
        // moment the view is built.
        receiveDownloadStatus();
        return view;
    }
    
    private void receiveDownloadStatus() {
        RxDownload.getInstance(context).receiveDownloadStatus(mUrl)
                .doOnSubscribe(d -> {
                    if (mStatusDisposable != null) {
                        mStatusDisposable.dispose();
                    }
                    mStatusDisposable = d;
                    addDisposable(d);
                })
                .subscribe(new BaseObserver<DownloadEvent>() {
                    @Override
                    public void onNext(DownloadEvent downloadEvent) {
                        // Flags 9990, 9993 and 9996 reset to the plain icon, 9995 checks the disk,
                        // and every other flag shows the downloading icon.
                        switch (downloadEvent.getFlag()) {
                            case 9990:
                            case 9993:
                            case 9996:
                                updateStatus(isImage() ? getDrawable(context, R.drawable.ic_project_word) : getDrawable(context, R.drawable.ic_project_image));
                                break;
                            case 9995:
                                // For 9995 the file named after the item must exist in its save
                                // folder; if it does not, the icon is reset and the entry for mUrl
                                // is removed through deleteServiceDownload.
                                File saveFile = getFile(mTreeWordItem.getWordName(), mTreeWordItem.getDocumentId());
                                if (saveFile == null) {
                                    updateStatus(isImage() ? getDrawable(context, R.drawable.ic_project_word) : getDrawable(context, R.drawable.ic_project_image));
                                    RxDownload.getInstance(context).deleteServiceDownload(mUrl, true);
                                } else {
                                    // The file is present, so the loaded icon is shown and the
                                    // record is handed on through saveToDatabase.
                                    updateStatus(isImage() ? getDrawable(context, R.drawable.ic_project_word_loaded) : getDrawable(context, R.drawable.ic_project_image_loaded));
                                    saveToDatabase();
                                }
                                break;
                            default:
                                updateStatus(isImage() ? getDrawable(context, R.drawable.ic_project_word_downloading) : getDrawable(context, R.drawable.ic_project_image_downloading));
                                break;
                        }
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Timber.e(e);
                        // After logging, the icon goes back to the plain state so a failed stream
                        // does not leave the downloading icon showing.
                        updateStatus(isImage() ? getDrawable(context, R.drawable.ic_project_word) : getDrawable(context, R.drawable.ic_project_image));
                    }
                });
    }
    
    protected void addDisposable(Disposable d) {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(d);
        }
    }
    
    /**
     * Requests write permission; compose then feeds the result into transformService with the
     * encoded URL, the displayed name as file name and the per-document folder. A denial is turned
     * into an exception so the error handler can recognise it by its message.
     */
    final void startDownloadDoc(TextView tvStatusView) {
        addDisposable(new RxPermissions(mFragmentManager)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(aBoolean -> {
                    if (!aBoolean) {
                        throw new RuntimeException("no WRITE_EXTERNAL_STORAGE permission");
                    }
                })
                .compose(RxDownload.getInstance(context).transformService(mUrl,
                        tvWordName.getText().toString(),
                        getSavePath(mTreeWordItem.getDocumentId())))
                .subscribe(o -> {
                    Timber.d("start download");
                    // Status is subscribed again after the start, replacing the earlier stream
                    // through the dispose in doOnSubscribe.
                    receiveDownloadStatus();
                }, throwable -> {
                    // Errors are told apart only by message text: the permission text thrown above
                    // opens the settings dialog, "already exists" shows an in-progress toast, and
                    // anything else shows a network-failure toast.
                    if (throwable != null) {
                        String message = throwable.getMessage();
                        if (message != null && message.contains("no WRITE_EXTERNAL_STORAGE permission")) {
                            RxPermissions.showDialog(tvStatusView.getContext(),
                                    "com.ixiaokuo", tvStatusView.getContext().getString(R.string.permission_storage_denied, "文件下载"));
                        } else if (message != null && message.contains("already exists")) {
                            ToastUtil.show(tvStatusView.getContext(), "文件下载中");
                        } else {
                            ToastUtil.show(tvStatusView.getContext(), "网络异常，下载失败");
                        }
                    }
                }));
    }
    
    private boolean isExistDocumentRecord(String documentId) {
        // Opens the default Realm just for this query; try-with-resources closes it on return,
        // which works because only a boolean leaves the block.
        try (Realm defaultInstance = Realm.getDefaultInstance()) {
            OfflineDocEntity offlineDocEntity = defaultInstance.where(OfflineDocEntity.class)
                    .equalTo("documentId", documentId).findFirst();
            return offlineDocEntity != null;
        }
    }
    
    private String getSavePath(String documentId) {
        // The folder is MediaFileUtils.getFileDirs(4) plus the document id, e.g. "<dir>/abc123".
        // mkdir creates only that last level and its result is not checked, so the path is
        // returned whether or not the folder was made.
        File directory = new File(MediaFileUtils.getFileDirs(4) + File.separator + documentId);
        if (!directory.exists()) {
            directory.mkdir();
        }
        return directory.getPath();
    }
    
    private boolean fileIsExists(String fileName, String documentId) {
        // Any exception while building the path or checking it counts as the file not existing.
        try {
            File f = new File(getSavePath(documentId) + File.separator + fileName);
            return f.exists();
        } catch (Exception e) {
            return false;
        }
    }
    
    private File getFile(String fileName, String documentId) {
        // Same path as fileIsExists, but returns the File itself, or null when it is absent or an
        // exception was thrown.
        try {
            File f = new File(getSavePath(documentId) + File.separator + fileName);
            return f.exists() ? f : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private void saveToDatabase() {
        // Writes nothing to Realm itself; it fills an OfflineDocEntity from the bound item and the
        // project fields, then posts it on the default EventBus for a subscriber to handle.
        OfflineDocEntity offlineDocEntity = new OfflineDocEntity();
        offlineDocEntity.setDocumentId(mTreeWordItem.getDocumentId());
        offlineDocEntity.setDocumentName(mTreeWordItem.getWordName());
        offlineDocEntity.setRealName(mTreeWordItem.getUserName());
        offlineDocEntity.setProjectId(mProjectId);
        offlineDocEntity.setProjectName(mProjectName);
        // Uses the same folder and file name that getFile just found on disk.
        offlineDocEntity.setDocumentPath(getSavePath(mTreeWordItem.getDocumentId()) + File.separator + mTreeWordItem.getWordName());
        offlineDocEntity.setDocumentSize(mTreeWordItem.getWordSize());
        // createTime must be a decimal long string, or parseLong throws NumberFormatException and
        // no event is posted.
        offlineDocEntity.setCreateTime(Long.parseLong(mTreeWordItem.getCreateTime()));
        offlineDocEntity.setDownloadTime(System.currentTimeMillis());
        EventBus.getDefault().post(offlineDocEntity);
    }
    
}
