/*
 * Shows the photo and video attachments linked to the relationShipId and type in the fragment
 * arguments, as a three-column grid, and feeds newly picked media to a background upload service.
 * onActivityCreated builds the adapter and then asks the presenter for the album, whose answer
 * arrives in onSuccess. Picked files become a sticky PhotoServiceEvent carrying the same argument
 * values. Upload progress, state changes and completion come back as EventBus events that either
 * patch one item by resId or reload the whole album. The nested adapter draws each item as a
 * server attachment, a finished local file, or an upload-queue cell with reload and cancel
 * controls.
 */
package com.evveno.osp.n.common.photo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.view.SpacesItemDecoration;
import com.evveno.components.adapters.BaseRecyclerViewAdapter;
import com.evveno.components.widgets.ProgressBarUploadView;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.bean.AttachmentListBean;
import com.evveno.osp.n.common.bean.PhotoCompleteEvent;
import com.evveno.osp.n.common.bean.PhotoDeleteEvent;
import com.evveno.osp.n.common.bean.PhotoFailEvent;
import com.evveno.osp.n.common.bean.PhotoModifyEvent;
import com.evveno.osp.n.common.bean.PhotoProgressEvent;
import com.evveno.osp.n.common.bean.PhotoResStateEvent;
import com.evveno.osp.n.common.bean.PhotoServiceEvent;
import com.evveno.osp.n.common.bean.UploadTaskCancelEvent;
import com.evveno.osp.n.common.bean.UploadTaskReloadEvent;
import com.evveno.osp.n.common.photo.contract.PhotoContract;
import com.evveno.osp.n.common.photo.contract.PhotoPresenterImpl;
import com.evveno.osp.n.profile.TakePhotoFragment;
import com.evveno.widgets.model.entities.MediaInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 照片  grid 展示界面
 */
public class PhotoGridFragment extends TakePhotoFragment implements PhotoContract.View{
    /**
     * 资源数据适配器
     */
    private PhotoAdapter mAdapter;
    /**
     * 照片 grid 列表
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in onCreate with this fragment as its view and unbound in onDestroy. It answers
     * getPhotoData through onSuccess, onGetFailed or onError.
     */
    private PhotoContract.Presenter  mPresenter;

    /**
     * Empty list handed to the adapter when it is built in onActivityCreated. Later reads and
     * writes all go through mAdapter.
     */
    private List<AttachmentListBean> mAttachmentList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PhotoPresenterImpl(this);
        // Registration here and unregistration in onDestroy keep every @Subscribe handler below
        // live for the whole fragment lifetime, not only while the view exists.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            // A missing readOnly key counts as false, so the photo menu is shown. With no
            // arguments at all setHasOptionsMenu is never called and no menu appears.
            setHasOptionsMenu(!getArguments().getBoolean("readOnly", false));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached before the bus unregistration, so a late presenter answer does
        // not reach a destroyed view.
        mPresenter.unbindView();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so the upload service is asked to start each time the screen
            // returns. Any exception from startService is caught and printed so that resuming the
            // fragment does not crash.
            if (getActivity() != null)
                getActivity().startService(new Intent(getContext(), PhotoUploadService.class));
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * No threadMode is given, so EventBus uses its default POSTING mode and runs this on whatever
     * thread posted the delete. The item is removed by its position, not by id.
     */
    @Subscribe
    public void onMessageEvent(PhotoDeleteEvent event) {
        mAdapter.remove(event.getPosition());
    }

    @Override
    protected int getLayoutView() {
        return R.layout.recycler_view_layout;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated only when setHasOptionsMenu(true) was set in onCreate, that is when
        // the fragment is not read-only.
        inflater.inflate(R.menu.menu_photo, menu);
        //防抖动
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_photo)).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The keyboard is closed only when the fragment still has a view, because
                // closeKeyboard needs one.
                if (getView()!=null)
                KeyboardUtils.closeKeyboard(getView(),getContext());
                openSelectPhotoDialog();
            }
        }));
    }


    /**
     * BaseMedia results are ignored here; picked media arrive through resultMediaInfos and
     * resultPhotoFile instead.
     */
    @Override
    protected void resultPhotoList(ArrayList<BaseMedia> medias) {
    }

    /**
     * 上传多张图片
     * @param paths
     */
    @Override
    protected void resultMediaInfos(ArrayList<MediaInfo> paths) {
        // relationShipId and type fall back to "" only when there are no arguments. If the bundle
        // exists but lacks the key, getString without a default gives null. baseAreaId defaults to
        // "" in both cases, and remark is always empty.
        Map<String,String> params = new HashMap<>();
        params.put("relationShipId", getArguments() != null ? getArguments().getString("relationShipId") : "");
        params.put("type", getArguments() != null ? getArguments().getString("type") : "");
        params.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        params.put("baseAreaId", getArguments()!=null?getArguments().getString("baseAreaId",""):"");
        params.put("remark","");
        // postSticky keeps the last PhotoServiceEvent on the bus, so an upload service that
        // registers after this post still receives the batch.
        EventBus.getDefault().postSticky(new PhotoServiceEvent(paths,params));
    }

    /**
     * 上传单个文件
     * @param file
     */
    @Override
    protected void resultPhotoFile(File file) {
        // Builds the same parameter map as resultMediaInfos, then wraps the single file into a
        // one-element list so the service gets the same PhotoServiceEvent shape for one file as
        // for many.
        Map<String,String> params = new HashMap<>();
        params.put("relationShipId", getArguments()!=null?getArguments().getString("relationShipId"):"");
        params.put("type", getArguments() != null ? getArguments().getString("type") : "");
        params.put("baseAreaId", getArguments()!=null?getArguments().getString("baseAreaId",""):"");
        params.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        params.put("remark","");

        ArrayList<MediaInfo> medias = new ArrayList<>();
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setPath(file.getPath());
        // Media type 1, path and file name are the only fields filled on the MediaInfo.
        mediaInfo.setMediaType(1);
        mediaInfo.setName(file.getName());
        medias.add(mediaInfo);
        EventBus.getDefault().postSticky(new PhotoServiceEvent(medias,params));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Three columns; the SpacesItemDecoration below is also given a span count of 3 so its
        // spacing matches this grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // recordDetail gets 10 dp gaps and a white background; every other use gets 2 dp gaps on
        // the default background.
        if (getArguments() != null && getArguments().getBoolean("recordDetail")){
            //图片间隔大些的情况
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtils.dp2px(getContext(), 10.0F), 3));
        }else {
            //图片间隔小些的情况
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtils.dp2px(getContext(), 2.0F), 3));
        }

        // The cast requires the RecyclerView to still hold its default DefaultItemAnimator.
        // Turning off change animations stops every item from cross-fading each time a progress or
        // state event calls notifyDataSetChanged.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) mRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        mAdapter = new PhotoAdapter(mAttachmentList, getContext());
        mRecyclerView.setAdapter(mAdapter);
        if (getArguments() != null && getArguments().getBoolean("recordDetail")){
            mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // Only taps on the image view are handled, and long presses do nothing. The whole adapter
        // list is cast to ArrayList for the detail screen, so the list held by the adapter must be
        // an ArrayList at runtime.
        mAdapter.setOnInViewClickListener(R.id.simple_drawee_view, new BaseRecyclerViewAdapter.onInternalClickListener<AttachmentListBean>() {

            @Override
            public void OnClickListener(View parentV, View v, Integer position, AttachmentListBean values) {
                if (getArguments() == null) {
                    return;
                }

                // An empty attachmentId marks an item not yet saved on the server. Such an item
                // opens the detail screen only when its resState is 3 and the argument type is
                // signin or project; any other local item ignores the tap.
                if (TextUtils.isEmpty(values.getAttachmentId())) {
                    if ("signin".equals(getArguments().getString("type"))) {
                        if (3 == values.getResState())
                            PhotoDetailActivity.startPhotoDetailActivity(getContext(), getArguments().getString("type"), getArguments().getBoolean("readOnly"), position, (ArrayList<AttachmentListBean>) mAdapter.getList());
                    }
                    if ("project".equals(getArguments().getString("type"))) {
                        // Project items always open read-only, whatever the readOnly argument
                        // says.
                        if (3 == values.getResState())
                            PhotoDetailActivity.startPhotoDetailActivity(getContext(), getArguments().getString("type"), true, position, (ArrayList<AttachmentListBean>) mAdapter.getList());
                    }

                } else {
                    // Server attachments open for every type, and the readOnly argument is passed
                    // on unchanged.
                    PhotoDetailActivity.startPhotoDetailActivity(getContext(), getArguments().getString("type"),  getArguments().getBoolean("readOnly"),position, (ArrayList<AttachmentListBean>) mAdapter.getList());
                }

            }

            @Override
            public void OnLongClickListener(View parentV, View v, Integer position, AttachmentListBean values) {

            }
        });

        // Called last so mAdapter exists before the presenter can answer through onSuccess.
        getAlbum();
    }

    /**
     * 获取相册
     */
    private void getAlbum() {
        // With no arguments nothing is requested and the grid stays empty.
        if (getArguments() == null) return;
        // addParams writes into the parent's shared mMap, so each reload overwrites the same three
        // keys instead of adding new ones, and the same map object goes to the presenter every
        // time.
        addParams("relationShipId", getArguments().getString("relationShipId", ""));
        addParams("type", getArguments().getString("type", ""));
        addParams("uuid", mPreferenceUtils.getStringParam("uuid"));
        mPresenter.getPhotoData(mMap);
    }

    @Override
    public void onSuccess(List<AttachmentListBean> list) {
        // Replaces the adapter's whole list with the server result; it does not merge.
        mAdapter.setList(list);
    }
    @Override
    public void onGetFailed() {
        ToastUtil.show(getContext(),"加载失败");
    }
    @Override
    public void onError(String error) {
        ToastUtil.show(getContext(),error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoModifyEvent event) {//本地添加、修改、删除照片
        // Any local add, edit or delete leads to a full reload from the server rather than a local
        // patch.
        getAlbum();
    }
    /**
     * EventBus matches by runtime class, so the element type of the list is not checked here. New
     * items go in at index 0, ahead of everything already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<AttachmentListBean> event) {//添加照片成功后插入到数据集
        mAdapter.getList().addAll(0, event);
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Replaces the first item whose resId matches the event's. An empty resId on the event stops
     * the loop at once, so nothing is replaced. For example, an event with resId r7 that matches
     * the item at index 2 is stored with list.set(2, event) and the grid is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AttachmentListBean event) {
        for (int i = 0;i<mAdapter.getItemCount();i++){
            if (TextUtils.isEmpty(event.getResId())){
                break;
            }
            if (event.getResId().equals(mAdapter.getList().get(i).getResId())){
                mAdapter.getList().set(i,event);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoCompleteEvent event) {
        // A finished upload reloads the album, so the finished item is then drawn from server
        // data.
        getAlbum();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoFailEvent event) {
        // A failed upload also triggers a full reload.
        getAlbum();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoResStateEvent event) {//图片状态变化
        // Finds the first item whose resId equals the event id and copies only resState onto it.
        // The rebind then picks the matching branch of the state switch in onBindViewHolder.
        for (int i = 0;i<mAdapter.getItemCount();i++){
            if (TextUtils.isEmpty(event.getId())){
                break;
            }
            if (event.getId().equals(mAdapter.getList().get(i).getResId())){
                mAdapter.getList().get(i).setResState(event.getResState());
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoProgressEvent event) {//图片上传中 更新进度
        // Same lookup as for state changes, but it copies only the progress value. Each progress
        // event redraws the whole grid through notifyDataSetChanged.
        for (int i = 0;i<mAdapter.getItemCount();i++){
            if (TextUtils.isEmpty(event.getId())){
                break;
            }
            if (event.getId().equals(mAdapter.getList().get(i).getResId())){
                mAdapter.getList().get(i).setProgress(event.getProgress());
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @NonNull
    @Override
    public String getAuthority() {
        // Returns a fixed string as the authority required by the overridden declaration.
        return "com.ixiaokuo";
    }

    /**
     * Binds AttachmentListBean items through the shared list held by BaseRecyclerViewAdapter,
     * which the fragment edits directly and then notifies.
     */
    private class PhotoAdapter extends BaseRecyclerViewAdapter<AttachmentListBean> {

        PhotoAdapter(List<AttachmentListBean> list, Context context) {
            super(list, context);
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            return new NormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_view,parent,false));
        }
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            super.onBindViewHolder(viewHolder, position);
            NormalViewHolder holder = (NormalViewHolder) viewHolder;
            holder.mTvRemark.setVisibility(getArguments()!=null&&"project".equals(getArguments().getString("type"))? View.GONE:View.VISIBLE);

            if (!TextUtils.isEmpty(list.get(position).getAttachmentId())){//已上传列表
                holder.mRlUpload.setVisibility(View.GONE);
                holder.mSimpleDraweeView.setVisibility(View.VISIBLE);
                holder.mTvRemark.setVisibility(View.VISIBLE);

                // A null attachmentType is mapped to "" because a Java switch on a null String
                // throws NullPointerException. Unknown types are drawn like IMG from the small
                // image URL.
                switch (list.get(position).getAttachmentType() == null ? "" : list.get(position).getAttachmentType()) {
                    case "IMG":

                        holder.mSimpleDraweeView.setImageURI(Uri.parse(list.get(position).getAttachmentSmallUrl()));
                        holder.mIvVideo.setVisibility(View.INVISIBLE);
                        holder.mTvDuration.setVisibility(View.INVISIBLE);
                        break;
                    case "VIDEO":
                        holder.mIvVideo.setVisibility(View.VISIBLE);
                        holder.mTvDuration.setVisibility(View.VISIBLE);
                        // Server durations are multiplied by 1000 before formatting, so a stored
                        // 12 is passed as 12000. The local branches below pass getDuration()
                        // unchanged.
                        holder.mTvDuration.setText(TimeUtils.formatDuration(list.get(position).getDuration()*1000));
                        holder.mSimpleDraweeView.setImageURI(Uri.parse(list.get(position).getScreenshot()));
                        break;
                    default:
                        holder.mIvVideo.setVisibility(View.INVISIBLE);
                        holder.mTvDuration.setVisibility(View.INVISIBLE);
                        holder.mSimpleDraweeView.setImageURI(Uri.parse(list.get(position).getAttachmentSmallUrl()));
                        break;
                }
                holder.mTvRemark.setText(list.get(position).getRemark());
            } else{
                // A local item counts as finished only for signin or project type with resState 3.
                // It is then drawn from its original file or thumbnail path, with the upload
                // overlay hidden.
                if ("signin".equals(list.get(position).getType()) && list.get(position).getResState() == 3) {//上传界面已完成状态显示
                    holder.mRlUpload.setVisibility(View.GONE);
                    holder.mSimpleDraweeView.setVisibility(View.VISIBLE);
                    holder.mTvRemark.setVisibility(View.VISIBLE);

                    switch (list.get(position).getResType() == null ? "" : list.get(position).getResType()) {
                        case "IMG":
                            holder.mSimpleDraweeView.setImageURI(Uri.parse("file://" + list.get(position).getResOrginalPath()));
                            holder.mIvVideo.setVisibility(View.INVISIBLE);
                            holder.mTvDuration.setVisibility(View.INVISIBLE);
                            break;
                        case "VIDEO":
                            holder.mIvVideo.setVisibility(View.VISIBLE);
                            holder.mTvDuration.setVisibility(View.VISIBLE);
                            holder.mTvDuration.setText(TimeUtils.formatDuration(list.get(position).getDuration()));
                            holder.mSimpleDraweeView.setImageURI(Uri.parse("file://" + list.get(position).getThumb()));
                            break;
                        default:
                            holder.mIvVideo.setVisibility(View.INVISIBLE);
                            holder.mTvDuration.setVisibility(View.INVISIBLE);
                            holder.mSimpleDraweeView.setImageURI(Uri.parse("file://" + list.get(position).getResOrginalPath()));
                            break;
                    }
                    holder.mTvRemark.setText(list.get(position).getRemark());
                } else if ("project".equals(list.get(position).getType()) && list.get(position).getResState() == 3) {//上传界面已完成状态显示
                    holder.mRlUpload.setVisibility(View.GONE);
                    holder.mSimpleDraweeView.setVisibility(View.VISIBLE);
                    holder.mTvRemark.setVisibility(View.VISIBLE);

                    switch (list.get(position).getResType() == null ? "" : list.get(position).getResType()) {
                        case "IMG":
                            holder.mSimpleDraweeView.setImageURI(Uri.parse("file://" + list.get(position).getResOrginalPath()));
                            holder.mIvVideo.setVisibility(View.INVISIBLE);
                            holder.mTvDuration.setVisibility(View.INVISIBLE);
                            break;
                        case "VIDEO":
                            holder.mIvVideo.setVisibility(View.VISIBLE);
                            holder.mTvDuration.setVisibility(View.VISIBLE);
                            holder.mTvDuration.setText(TimeUtils.formatDuration(list.get(position).getDuration()));
                            holder.mSimpleDraweeView.setImageURI(Uri.parse("file://" + list.get(position).getThumb()));
                            break;
                        default:
                            holder.mIvVideo.setVisibility(View.INVISIBLE);
                            holder.mTvDuration.setVisibility(View.INVISIBLE);
                            holder.mSimpleDraweeView.setImageURI(Uri.parse("file://" + list.get(position).getResOrginalPath()));
                            break;
                    }
                    holder.mTvRemark.setText(list.get(position).getRemark());
                }else {//上传进度顺序队列界面
                    // Every other local item is drawn as an upload cell: the overlay is shown and
                    // the image, remark, video icon and duration are hidden. Which overlay
                    // controls appear depends on the state switch below.
                    holder.mRlUpload.setVisibility(View.VISIBLE);
                    holder.mSimpleDraweeView.setVisibility(View.INVISIBLE);
                    holder.mTvRemark.setVisibility(View.INVISIBLE);
                    holder.mIvVideo.setVisibility(View.INVISIBLE);
                    holder.mTvDuration.setVisibility(View.INVISIBLE);

                    // The listeners are set on every bind, so a recycled holder always acts on its
                    // current item. position is the bind-time index, and list.get(position) is
                    // read only at the moment of the click.
                    holder.mIvReload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks the upload side to retry this item by posting the bean itself.
                            EventBus.getDefault().post(new UploadTaskReloadEvent(list.get(position)));
                        }
                    });
                    holder.mIvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deleting a queued upload needs confirmation; the dialog uses the
                            // cancel icon's context.
                            AlertDialog dialog = new AlertDialog.Builder(((NormalViewHolder) viewHolder).mIvCancel.getContext())
                                    .setMessage("确定删除?")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Only the confirm button posts UploadTaskCancelEvent;
                                            // the negative button just lets the dialog close.
                                            EventBus.getDefault().post(new UploadTaskCancelEvent(list.get(position)));
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    })
                                    .show();
                        }
                    });

                    switch (list.get(position).getResState()){
                        // States -1, 5 and 6 all show only the reload control.
                        case -1:
                            holder.mIvReload.setVisibility(View.VISIBLE);
                            holder.mIvQueue.setVisibility(View.GONE);
                            holder.mTvQueue.setVisibility(View.GONE);
                            holder.mPbCompression.setVisibility(View.GONE);
                            holder.mProgressBarUploadView.setVisibility(View.GONE);
                            break;
                        // State 0 shows the queue icon and text.
                        case 0://排队中
                            holder.mIvReload.setVisibility(View.GONE);
                            holder.mIvQueue.setVisibility(View.VISIBLE);
                            holder.mTvQueue.setVisibility(View.VISIBLE);
                            holder.mPbCompression.setVisibility(View.GONE);
                            holder.mProgressBarUploadView.setVisibility(View.GONE);
                            break;
                        // State 1 shows the percent bar filled from the bean's progress, which the
                        // PhotoProgressEvent handler keeps updated.
                        case 1://显示上传进度
                            holder.mIvReload.setVisibility(View.GONE);
                            holder.mIvQueue.setVisibility(View.GONE);
                            holder.mTvQueue.setVisibility(View.GONE);
                            holder.mPbCompression.setVisibility(View.GONE);
                            holder.mPbCompression.setVisibility(View.GONE);
                            holder.mProgressBarUploadView.setVisibility(View.VISIBLE);
                            holder.mProgressBarUploadView.setPercent(list.get(position).getProgress());
                            break;
                        // States 2 and 4 both show only the indeterminate compression spinner.
                        case 2:
                            holder.mIvReload.setVisibility(View.GONE);
                            holder.mIvQueue.setVisibility(View.GONE);
                            holder.mTvQueue.setVisibility(View.GONE);
                            holder.mPbCompression.setVisibility(View.VISIBLE);
                            holder.mProgressBarUploadView.setVisibility(View.GONE);
                            break;
                        // State 3 shows the percent bar but does not set its percent on this bind.
                        case 3:
                            holder.mIvReload.setVisibility(View.GONE);
                            holder.mIvQueue.setVisibility(View.GONE);
                            holder.mTvQueue.setVisibility(View.GONE);
                            holder.mPbCompression.setVisibility(View.GONE);
                            holder.mProgressBarUploadView.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            holder.mIvReload.setVisibility(View.GONE);
                            holder.mIvQueue.setVisibility(View.GONE);
                            holder.mTvQueue.setVisibility(View.GONE);
                            holder.mPbCompression.setVisibility(View.VISIBLE);
                            holder.mProgressBarUploadView.setVisibility(View.GONE);
                            break;
                        case 5:
                            holder.mIvReload.setVisibility(View.VISIBLE);
                            holder.mIvQueue.setVisibility(View.GONE);
                            holder.mTvQueue.setVisibility(View.GONE);
                            holder.mPbCompression.setVisibility(View.GONE);
                            holder.mProgressBarUploadView.setVisibility(View.GONE);
                            break;
                        case 6:
                            holder.mIvReload.setVisibility(View.VISIBLE);
                            holder.mIvQueue.setVisibility(View.GONE);
                            holder.mTvQueue.setVisibility(View.GONE);
                            holder.mPbCompression.setVisibility(View.GONE);
                            holder.mProgressBarUploadView.setVisibility(View.GONE);
                            break;
                        // Any other state leaves the overlay views as a previous bind of this
                        // recycled holder left them.
                        default:
                            break;
                    }
                }
            }
            // Runs after all branches, so for record details it overrides their remark visibility:
            // the remark shows only when its text is non-empty.
            if (PhotoGridFragment.this.getArguments() != null && PhotoGridFragment.this.getArguments().getBoolean("recordDetail")){
            //对消息记录显示进行修改
                if (!TextUtils.isEmpty(holder.mTvRemark.getText().toString())){
                    holder.mTvRemark.setVisibility(View.VISIBLE);
                }else{
                    holder.mTvRemark.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Looks each child view up once when the item view is inflated, so binds reuse the stored
         * references instead of searching again.
         */
        class NormalViewHolder extends RecyclerView.ViewHolder{
            private SimpleDraweeView mSimpleDraweeView;
            private TextView mTvRemark;
            private TextView mTvDuration;
            private RelativeLayout mRlUpload;
            private ImageView mIvReload;
            private ImageView mIvVideo;
            private ImageView mIvCancel;
            private ImageView mIvQueue;
            private TextView mTvQueue;
            private ProgressBar mPbCompression;//图片资源压缩及文件上传中
            private ProgressBarUploadView mProgressBarUploadView;//图片资源压缩及文件上传中变为上传提交中

            NormalViewHolder(View itemView) {
                super(itemView);
                mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.simple_drawee_view);
                mTvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
                mTvDuration = (TextView) itemView.findViewById(R.id.duration_tv);
                mRlUpload = (RelativeLayout) itemView.findViewById(R.id.rl_upload);
                mIvReload = (ImageView) itemView.findViewById(R.id.iv_upload_task_reload);
                mIvVideo = (ImageView) itemView.findViewById(R.id.video_bg_iv);
                mIvCancel = (ImageView) itemView.findViewById(R.id.iv_upload_task_cancel);
                mIvQueue = (ImageView) itemView.findViewById(R.id.iv_upload_task_queue);
                mTvQueue = (TextView) itemView.findViewById(R.id.tv_upload_task_queue);
                mPbCompression = (ProgressBar) itemView.findViewById(R.id.pb_upload_task_compression);
                mProgressBarUploadView = (ProgressBarUploadView) itemView.findViewById(R.id.pb_upload_task_percent);

            }
        }
    }
}
