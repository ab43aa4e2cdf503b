/*
 * Abstract base fragment that lets a subclass get images from the camera or a gallery picker,
 * optionally passes a single image through the system crop screen, and hands the outcome to
 * overridable callbacks. The two open…Dialog methods show a chooser. Choosing the camera requests
 * permissions, creates an output file and starts capture; choosing the gallery opens a single or
 * multi picker depending on isCrop. onActivityResult dispatches by request code: when isCrop is
 * set, picked or captured images go to cropImage, otherwise straight to resultPhotoFile,
 * resultPhotoList or resultMediaInfos. The capture and crop paths live in fields saved and
 * restored with instance state, so they still hold when results arrive after the fragment is
 * recreated.
 */
package com.evveno.osp.n.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.widgets.SelectPhotoDialogFragment;
import com.evveno.lib.utils.MediaFileUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.rx.permissions.RxPermissions;
import com.evveno.widgets.AlbumActivity;
import com.evveno.widgets.model.entities.MediaInfo;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

/**
 * 拍照并剪切
 */
public abstract class TakePhotoFragment extends BaseFragment {
    /**
     * 选察照片请求码
     */
    private static final int REQUEST_PICK_CODE = 1006;
    /**
     * 拍摄照片请求码
     */
    private static final int REQUEST_TAKE_CODE = 1007;
    /**
     * 剪切照片请求码
     */
    private static final int REQUEST_CROP_CODE = 1008;
    /**
     * 选擦照片(多图)请求码
     */
    private static final int REQUEST_PICK_MEDIA_CODE = 1009;

    /**
     * 拍摄的照片路径
     */
    protected String mCurrentPhotoPath;
    /**
     * 剪切后将拍摄的照片保存到为新的地址
     */
    private String mCropCurrentPhotoPath;
    /**
     * 是否需要剪切
     */
    private boolean isCrop;
    /**
     * Created in onCreate with the child fragment manager; both dialog variants use it to ask for
     * camera and storage permission before capture.
     */
    protected RxPermissions mRxPermissions;

    /**
     * 设置是否裁剪
     *
     * @param crop 是否调用裁剪
     */
    public void setCrop(boolean crop) {
        // Should be set before a dialog is opened, because it decides both the picker mode and
        // whether a picked or captured image is routed through cropImage.
        isCrop = crop;
    }

    /**
     * 获取资源文件的 authority
     */
    @android.support.annotation.NonNull
    abstract public String getAuthority();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before any dialog listener can request permissions.
        mRxPermissions = new RxPermissions(getChildFragmentManager());
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onCreateView, or the paths are lost when a
        // result arrives after recreation.
        outState.putBoolean("isCrop", isCrop);
        outState.putString("currentPath", mCurrentPhotoPath);
        outState.putString("cropPath", mCropCurrentPhotoPath);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only a recreated fragment restores values; a fresh one keeps isCrop as set by setCrop
        // and both paths null until capture or crop runs.
        if (savedInstanceState != null) {
            isCrop = savedInstanceState.getBoolean("isCrop", false);
            mCurrentPhotoPath = savedInstanceState.getString("currentPath");
            mCropCurrentPhotoPath = savedInstanceState.getString("cropPath");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 打开拍照对话框
     */
    protected void openSelectPhotoDialog() {
        SelectPhotoDialogFragment dialogFragment = SelectPhotoDialogFragment.newInstance();
        dialogFragment.setSelectPhotoListener(new SelectPhotoDialogFragment.SelectPhotoListener() {
            @Override
            public void onCamera() {
                // Capture starts only when the permission request emits true; otherwise a dialog
                // explains that camera and storage access were denied.
                addDisposable(mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    dispatchTakePictureIntent();
                                } else {
                                    RxPermissions.showDialog(getContext(), "com.ixiaokuo", getString(R.string.permission_camera_and_storage_denied, "拍照"));
                                }
                            }
                        }));
            }

            @Override
            public void onSelect() {
                // In crop mode Boxing is limited to one image, so onActivityResult can crop
                // result.get(0); otherwise the album screen allows up to 50 items and answers
                // under REQUEST_PICK_MEDIA_CODE.
                if (isCrop) {
                    Boxing.of(new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG))
                            .withIntent(getContext(), BoxingActivity.class)
                            .start(TakePhotoFragment.this, REQUEST_PICK_CODE);
                } else {
                    Intent intent = new Intent(getContext(), AlbumActivity.class);
                    intent.putExtra("album_type", 0);
                    intent.putExtra("set_max_select", 50);
                    startActivityForResult(intent, REQUEST_PICK_MEDIA_CODE);
                }
            }
        });
        FragmentTransaction transaction1 = getChildFragmentManager().beginTransaction();
        transaction1.add(dialogFragment, "selectPhotoDialogFragment");
        // commitAllowingStateLoss lets the chooser be added even after state has been saved, at
        // the cost of the dialog not being restored.
        transaction1.commitAllowingStateLoss();
    }

    /**
     * 打开拍照对话框(使用bilibili Boxing选择图片)
     */
    protected void openBoxingSelectPhotoDialog() {
        // Same as openSelectPhotoDialog except the non-crop branch, which uses Boxing in multi
        // mode with up to 50 images and returns under REQUEST_PICK_CODE, so results reach
        // resultPhotoList.
        SelectPhotoDialogFragment dialogFragment = SelectPhotoDialogFragment.newInstance();
        dialogFragment.setSelectPhotoListener(new SelectPhotoDialogFragment.SelectPhotoListener() {
            @Override
            public void onCamera() {
                addDisposable(mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    dispatchTakePictureIntent();
                                } else {
                                    RxPermissions.showDialog(getContext(), "com.ixiaokuo", getString(R.string.permission_camera_and_storage_denied, "拍照"));
                                }
                            }
                        }));
            }

            @Override
            public void onSelect() {
                if (isCrop) {
                    Boxing.of(new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG))
                            .withIntent(getContext(), BoxingActivity.class)
                            .start(TakePhotoFragment.this, REQUEST_PICK_CODE);
                } else {
                    Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(50))
                            .withIntent(getContext(), BoxingActivity.class)
                            .start(TakePhotoFragment.this, REQUEST_PICK_CODE);
                }
            }
        });
        FragmentTransaction transaction1 = getChildFragmentManager().beginTransaction();
        transaction1.add(dialogFragment, "selectPhotoDialogFragment");
        transaction1.commitAllowingStateLoss();
    }

    /**
     * 调用相机
     */
    private void dispatchTakePictureIntent() {
        // If no activity can handle the capture intent, nothing happens and no file is created.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Create the File where the photo should go

            // Continue only if the File was successfully created
            File photoFile = createImageFile();
            if (photoFile != null) {
                // The path is stored before launch because the camera writes to EXTRA_OUTPUT and
                // onActivityResult reads the file from this field, not from the returned intent.
                mCurrentPhotoPath = getFilePath(photoFile);
                Uri photoURI;
                // From API 24 on, file URIs cannot be shared with other apps, so a FileProvider
                // content URI is built; getAuthority() plus ".fileprovider" must match a provider
                // declared by the app.
                if (Build.VERSION.SDK_INT > 23) {
                    //android 版本大于23
                    photoURI = FileProvider.getUriForFile(getContext(),
                            getAuthority() + ".fileprovider", photoFile);

                } else {
                    //android版本不大于23
                    photoURI = Uri.fromFile(photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_CODE);

            } else {
                ToastUtil.show(getContext(), "拍照失败");
            }
        }
    }

    /**
     * 创建文件
     */
    private File createImageFile() {
        // May return null when no file can be created; both callers check for that and show a
        // toast.
        return MediaFileUtils.getOutputMediaFile(1);
    }

    /**
     * 获取全路径
     *
     * @param photoFile photoFile
     * @return 返回地址
     */
    private String getFilePath(File photoFile) {
        // A null file yields an empty string rather than null.
        if (photoFile != null) {
            return photoFile.getAbsolutePath();
        } else {
            return "";
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // A null Boxing result is ignored; nothing is delivered to the subclass.
                    ArrayList<BaseMedia> result = Boxing.getResult(data);
                    if (result != null) {
                        if (isCrop) {
                            // The picked image becomes the crop source; cropImage then writes the
                            // crop into a separate new file.
                            mCurrentPhotoPath = result.get(0).getPath();
                            cropImage(mCurrentPhotoPath);
                        } else {
                            resultPhotoList(result);
                        }
                    }
                }
                break;
            case REQUEST_PICK_MEDIA_CODE:
                // Only result code 2561 is treated as a finished album selection; the list is read
                // from the "result_select_info" extra.
                if (2561 == resultCode) {
                    ArrayList<MediaInfo> result = data.getParcelableArrayListExtra("result_select_info");
                    resultMediaInfos(result);
                }
                break;
            case REQUEST_TAKE_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The captured file at mCurrentPhotoPath is announced to the media scanner
                    // before it is either cropped or delivered.
                    galleryAddPic(mCurrentPhotoPath);
                    if (isCrop) {
                        cropImage(mCurrentPhotoPath);
                    } else {
                        galleryAddPic(mCurrentPhotoPath);
                        resultPhotoFile(new File(mCurrentPhotoPath));
                    }
                } else {
                    // On cancel or failure, the file created before launching the camera is
                    // deleted; the outcome is only logged.
                    File fileDelete = new File(mCurrentPhotoPath);
                    boolean suc = fileDelete.delete();
                    if (suc) {
                        Log.i("fileDelete", mCurrentPhotoPath + "deleted success");
                    } else {
                        Log.e("fileDelete", mCurrentPhotoPath + "deleted failed");
                    }
                }
                break;
            case REQUEST_CROP_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // On success the cropped image is at mCropCurrentPhotoPath, set by cropImage;
                    // on failure that file is deleted instead.
                    galleryAddPic(mCropCurrentPhotoPath);
                    resultPhotoFile(new File(mCropCurrentPhotoPath));
                } else {
                    File fileDelete = new File(mCropCurrentPhotoPath);
                    boolean suc = fileDelete.delete();
                    if (suc) {
                        Log.i("fileDelete", mCropCurrentPhotoPath + "deleted success");
                    } else {
                        Log.e("fileDelete", mCropCurrentPhotoPath + "deleted failed");
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 删除裁剪过之后保存的文件
     */
    protected void delCropPhotoFile() {
        // Deletes the crop output, logs the outcome, then broadcasts a media scan for the same
        // path.
        File fileDelete = new File(mCropCurrentPhotoPath);
        boolean suc = fileDelete.delete();
        if (suc) {
            Log.i("fileDelete", mCropCurrentPhotoPath + "deleted success");
        } else {
            Log.e("fileDelete", mCropCurrentPhotoPath + "deleted failed");
        }
        galleryAddPic(mCropCurrentPhotoPath);
    }

    /**
     * 调用裁剪
     */
    private void cropImage(String path) {
        // The crop writes into a fresh file, so the source photo or picked image is left as it is.
        File photoFile = createImageFile();
        if (photoFile == null) {
            ToastUtil.show(getContext(), "拍照失败");
            return;
        }
        mCropCurrentPhotoPath = getFilePath(photoFile);
        // The output location is passed as a file URI on every version; only the source URI
        // switches to FileProvider above API 23.
        Uri resultUri = Uri.fromFile(photoFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri sourceUri;
        if (Build.VERSION.SDK_INT > 23) {
            //android 版本大于23
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File sourceFile = new File(path);
            sourceUri = FileProvider.getUriForFile(getContext(),
                    getAuthority()+".fileprovider", sourceFile);
        } else {
            //android版本不大于23
            sourceUri = Uri.parse("file://" + path);
        }

        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        // Equal aspect values request a square crop; these extras use the keys of the
        // "com.android.camera.action.CROP" action.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, resultUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, REQUEST_CROP_CODE);
    }

    /**
     * 通知媒体库扫描该文件
     */
    private void galleryAddPic(String mCurrentPhotoPath) {
        // Delegates to galleryDeleteFile, which only broadcasts a media scan request for the file
        // and deletes nothing.
        galleryDeleteFile(new File(mCurrentPhotoPath));
    }


    /**
     * 通知媒体库扫描该文件
     */
    protected void galleryDeleteFile(File file) {
        Uri contentUri = Uri.fromFile(file);
        // Uses the media scanner broadcast action so the gallery picks up the file's current
        // state.
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    /**
     * 操作完成之后的图片
     *
     * @param file 操作完成的文件
     */
    protected void resultPhotoFile(File file) {
    }

    /**
     * 选择完成之后的图片集合
     */
    protected void resultPhotoList(ArrayList<BaseMedia> selectedMedias) {
    }

    /**
     * Receives the album selection read from the result intent under REQUEST_PICK_MEDIA_CODE; the
     * default does nothing.
     */
    protected void resultMediaInfos(ArrayList<MediaInfo> mediaInfos) {

    }
}
