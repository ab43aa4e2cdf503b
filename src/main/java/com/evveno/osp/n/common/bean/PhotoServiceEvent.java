/*
 * Turns picked media items and an upload-context map into new AttachmentListBean records ready to
 * be stored, and keeps the map alongside them. Each item gets its own random UUID as resId, so
 * building the event twice from the same media yields distinct rows.
 */
package com.evveno.osp.n.common.bean;

import com.evveno.widgets.model.entities.MediaInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * photoService信息
 */

public class PhotoServiceEvent {
    /**
     * Filled once in the constructor; the getter returns this list itself, so changes made by
     * callers show up here.
     */
    private List<AttachmentListBean> mMediaInfos = new ArrayList<>();
    private Map<String, String> mMap;

    public PhotoServiceEvent(ArrayList<MediaInfo> mediaInfos, Map<String, String> map) {
        for (MediaInfo mediaInfo : mediaInfos) {
            AttachmentListBean attachmentListBean = new AttachmentListBean();
            attachmentListBean.setResId(UUID.randomUUID().toString());
            attachmentListBean.setResOrginalPath(mediaInfo.getPath());
            attachmentListBean.setResOrginalName(mediaInfo.getName());
            // mediaType 1 is handled as an image; any other value falls to the video branch.
            if (1 == mediaInfo.getMediaType()) {
                //图片
                attachmentListBean.setResType(ResType.RES_IMG);
                attachmentListBean.setResState(0);
                if (PhotoUploadType.USER_SIGN_IN_TYPE.equals(map.get("type"))) {
                    attachmentListBean.setThumb(mediaInfo.getThumb());
                } else if (PhotoUploadType.PROJECT_FILE_UPLOAD_TYPE.equals(map.get("type"))) {
                    attachmentListBean.setThumb(mediaInfo.getThumb());
                }
            } else {
                //视频
                attachmentListBean.setResType(ResType.RES_VIDEO);
                // A video whose name ends with "_compression.mp4" gets state 0 and its original
                // path as res_path; any other video gets state 4. The name must be non-null here,
                // since endsWith is called on it.
                attachmentListBean.setResState(attachmentListBean.getResOrginalName().endsWith("_compression.mp4") ? 0 : 4);
                if (attachmentListBean.getResOrginalName().endsWith("_compression.mp4")) {
                    attachmentListBean.setResPath(attachmentListBean.getResOrginalPath());
                }
                // Thumbnail and duration are copied only for the signin and project types; for
                // other types thumb stays null and duration stays 0.
                if (PhotoUploadType.USER_SIGN_IN_TYPE.equals(map.get("type"))) {
                    //用户签到视频入库
                    attachmentListBean.setThumb(mediaInfo.getThumb());
                    attachmentListBean.setDuration(mediaInfo.getDuration());
                } else if (PhotoUploadType.PROJECT_FILE_UPLOAD_TYPE.equals(map.get("type"))) {
                    //随手拍视频入库
                    attachmentListBean.setThumb(mediaInfo.getThumb());
                    attachmentListBean.setDuration(mediaInfo.getDuration());
                }
            }
            // The keys type, relationShipId and baseAreaId are read for every item; a missing key
            // leaves that field null.
            attachmentListBean.setType(map.get("type"));
            attachmentListBean.setRelationShipId(map.get("relationShipId"));
            attachmentListBean.setBaseAreaId(map.get("baseAreaId"));
            mMediaInfos.add(attachmentListBean);
        }
        mMap = map;
    }

    /**
     * Gets 照片、视频信息
     *
     * @return
     */
    public List<AttachmentListBean> getMediaInfos() {
        return mMediaInfos;
    }

    /**
     * Gets map
     *
     * @return
     */
    public Map<String, String> getMap() {
        return mMap;
    }

    /**
     * Sets map
     */
    public void setMap(Map<String, String> map) {
        mMap = map;
    }
}
