/*
 * One upload record for an image or video. The @ColumnInfo fields are stored as rows of tb_photos
 * keyed by resId, while the @Ignore fields (progress, attachment ids and URLs, screenshot,
 * attachmentType) live only in memory. The same object also travels between Android components as
 * a Parcelable, and the parcel carries both the stored and the in-memory fields. The attachment
 * URL getters do not return raw values: they pass them through getUri, which percent-encodes only
 * the last path segment.
 */
package com.evveno.osp.n.common.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.evveno.lib.utils.EmptyUtils;

import java.net.URLEncoder;

/**
 * 数据模型
 */
@Entity(tableName = "tb_photos")
public class AttachmentListBean implements Parcelable {

    /**
     * 文件ID，不为空
     */
    @PrimaryKey
    @ColumnInfo(name = "res_id")
    @NonNull
    private String resId;

    /**
     * 文件状态，不为空
     */
    @ColumnInfo(name = "res_state")
    private int resState;

    /**
     * 文件上传前名称
     */
    @ColumnInfo(name = "res_orginal_name")
    private String resOrginalName;

    /**
     * 文件上传前路径
     */
    @ColumnInfo(name = "res_orginal_path")
    private String resOrginalPath;

    /**
     * 文件上传后路径
     */
    @ColumnInfo(name = "res_path")
    private String resPath;

    /**
     * 文件类型
     */
    @ColumnInfo(name = "res_type")
    private String resType;

    /**
     * 上传文件的类型
     */
    @ColumnInfo(name = "type")
    private String type;

    /**
     * 上传文件关联的ID（如宝贝、随手拍...等待）
     */
    @ColumnInfo(name = "relation_ship_id")
    private String relationShipId;

    /**
     * 图片或压缩包的文件名
     */
    @ColumnInfo(name = "name")
    private String name;
    /**
     * 描述
     */
    @ColumnInfo(name = "remark")
    private String remark;

    //视频时长
    @ColumnInfo(name = "duration")
    private long duration;

    //地区id
    @ColumnInfo(name = "base_area_id")
    private String baseAreaId;

    //视频截图
    @ColumnInfo(name = "thumb")
    private String thumb;

    /**
     * 资源类型
     */
    @Ignore
    private String attachmentType = ResType.RES_IMG;

    /**
     * 上传进度
     */
    @Ignore
    private float progress;

    /**
     * 图片ID
     */
    @Ignore
    private String attachmentId;

    /**
     * 图片小图URL
     */
    @Ignore
    private String attachmentSmallUrl;

    /**
     * 图片URL
     */
    @Ignore
    private String attachmentUrl;

    //ZIP压缩包URL
    @Ignore
    private String attachmentZipUrl;

    //资源截图screenshot
    @Ignore
    private String screenshot;

    /**
     * Room uses this no-argument constructor and the setters to build beans from query rows. resId
     * stays null until it is set, even though the column is NOT NULL.
     */
    public AttachmentListBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in one method but not the other shifts every later value into the wrong field.
     */
    protected AttachmentListBean(Parcel in) {
        resId = in.readString();
        resState = in.readInt();
        resOrginalName = in.readString();
        resOrginalPath = in.readString();
        resPath = in.readString();
        resType = in.readString();
        type = in.readString();
        relationShipId = in.readString();
        // progress is read here, among the stored fields, to match its position in writeToParcel
        // rather than its declaration order.
        progress = in.readFloat();
        attachmentId = in.readString();
        attachmentSmallUrl = in.readString();
        attachmentUrl = in.readString();
        name = in.readString();
        remark = in.readString();
        attachmentZipUrl = in.readString();
        // Overwrites the RES_IMG default with whatever was parcelled, including null.
        attachmentType = in.readString();
        screenshot = in.readString();
        duration = in.readLong();
        thumb = in.readString();
        baseAreaId = in.readString();
    }

    /**
     * Used by Parcel and Intent extras to rebuild single beans and arrays of beans.
     */
    public static final Creator<AttachmentListBean> CREATOR = new Creator<AttachmentListBean>() {
        @Override
        public AttachmentListBean createFromParcel(Parcel in) {
            return new AttachmentListBean(in);
        }

        @Override
        public AttachmentListBean[] newArray(int size) {
            return new AttachmentListBean[size];
        }
    };

    /**
     * Stored as a NOT NULL INTEGER, so an unset duration is saved as 0.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getBaseAreaId() {
        return baseAreaId;
    }

    public void setBaseAreaId(String baseAreaId) {
        this.baseAreaId = baseAreaId;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * progress is not persisted: it is lost when the bean is reloaded from the database, but it
     * survives parcelling.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Defaults to ResType.RES_IMG for new beans and is independent of the stored resType column.
     */
    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    /**
     * Gets 视频zip链接
     *
     * @return
     */
    public String getAttachmentZipUrl() {
        // Returns "" rather than null when no zip URL is set.
        return getUri(attachmentZipUrl);
    }

    /**
     * Sets 视频zip链接
     */
    public void setAttachmentZipUrl(String attachmentZipUrl) {
        this.attachmentZipUrl = attachmentZipUrl;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    /**
     * Encoded through getUri on each call; the raw value passed to the setter is kept unchanged.
     */
    public String getAttachmentSmallUrl() {
        return getUri(attachmentSmallUrl);
    }

    public void setAttachmentSmallUrl(String attachmentSmallUrl) {
        this.attachmentSmallUrl = attachmentSmallUrl;
    }

    public String getAttachmentUrl() {
        return getUri(attachmentUrl);
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    /**
     * Gets 图片名称
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * Sets 图片名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets 图片描述信息
     *
     * @return
     */
    public String getRemark() {
        return remark;
    }

    /**
     * Sets 图片描述信息
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Gets 文件ID
     *
     * @return
     */
    public String getResId() {
        return resId;
    }

    /**
     * Sets 文件ID
     */
    public void setResId(@NonNull String resId) {
        // Must be non-null before insert because res_id is the NOT NULL primary key; a duplicate
        // id makes PhotoDao.insertAll fail.
        this.resId = resId;
    }

    /**
     * Gets 文件状态
     *
     * @return
     */
    public int getResState() {
        return resState;
    }

    /**
     * Sets 文件状态
     */
    public void setResState(int resState) {
        this.resState = resState;
    }

    /**
     * Gets 文件上传前名称
     *
     * @return
     */
    public String getResOrginalName() {
        return resOrginalName;
    }

    /**
     * Sets 文件上传前名称
     */
    public void setResOrginalName(String resOrginalName) {
        this.resOrginalName = resOrginalName;
    }

    /**
     * Gets 文件上传前路径
     *
     * @return
     */
    public String getResOrginalPath() {
        return resOrginalPath;
    }

    /**
     * Sets 文件上传前路径
     */
    public void setResOrginalPath(String resOrginalPath) {
        this.resOrginalPath = resOrginalPath;
    }

    /**
     * Gets 文件上传后路径
     *
     * @return
     */
    public String getResPath() {
        return resPath;
    }

    /**
     * Sets 文件上传后路径
     */
    public void setResPath(String resPath) {
        this.resPath = resPath;
    }

    /**
     * Gets 文件类型
     *
     * @return
     */
    public String getResType() {
        return resType;
    }

    /**
     * Sets 文件类型
     */
    public void setResType(String resType) {
        this.resType = resType;
    }

    /**
     * Gets 上传文件的类型
     *
     * @return
     */
    public String getType() {
        return type;
    }

    /**
     * Sets 上传文件的类型
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Gets 上传文件关联的ID（如宝贝、随手拍...等待）
     *
     * @return
     */
    public String getRelationShipId() {
        return relationShipId;
    }

    /**
     * Sets 上传文件关联的ID（如宝贝、随手拍...等待）
     */
    public void setRelationShipId(String relationShipId) {
        this.relationShipId = relationShipId;
    }

    //对URL最后一段文件名进行转码
    private String getUri(String text) {
        // Input that EmptyUtils.isEmpty reports as empty gives "", so the URL getters get a string
        // back from here rather than null.
        if (EmptyUtils.isEmpty(text)) {
            return "";
        }
        // index is one past the last slash, or 0 when there is no slash, in which case the whole
        // text is treated as the file name.
        int index = text.lastIndexOf("/") + 1;
        return text.substring(0, index) + URLEncoder.encode(text.substring(index));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format that the Parcel constructor reads; keep the two
        // lists identical.
        dest.writeString(resId);
        dest.writeInt(resState);
        dest.writeString(resOrginalName);
        dest.writeString(resOrginalPath);
        dest.writeString(resPath);
        dest.writeString(resType);
        dest.writeString(type);
        dest.writeString(relationShipId);
        dest.writeFloat(progress);
        dest.writeString(attachmentId);
        dest.writeString(attachmentSmallUrl);
        dest.writeString(attachmentUrl);
        dest.writeString(name);
        dest.writeString(remark);
        dest.writeString(attachmentZipUrl);
        dest.writeString(attachmentType);
        dest.writeString(screenshot);
        // duration is written as a long, with thumb and baseAreaId after it, matching the last
        // three reads in the constructor.
        dest.writeLong(duration);
        dest.writeString(thumb);
        dest.writeString(baseAreaId);
    }
}
