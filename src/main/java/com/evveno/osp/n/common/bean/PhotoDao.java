/*
 * Room queries over tb_photos that read, insert and delete records and change their upload state,
 * filtering by upload type, related record id, res_type and res_state. Each call touches the
 * database directly and returns plain results, so it must run off the main thread.
 */
package com.evveno.osp.n.common.bean;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

/**
 * 图片、视频dao层
 */
@Dao
public interface PhotoDao {
    @Query("SELECT * FROM tb_photos")
    List<AttachmentListBean> getAll();

    /**
     * Returns null when no row has this resId.
     */
    @Query("SELECT * FROM tb_photos where res_id=:resId")
    AttachmentListBean getDataByResId(String resId);

    /**
     * 获取拍照ID全部图片
     */
    @Query("SELECT * FROM tb_photos where type=:type")
    List<AttachmentListBean> getPhotoList(String type);

    /**
     * 获取拍照ID全部图片
     */
    @Query("SELECT * FROM tb_photos where type=:type and relation_ship_id=:relationShipId")
    List<AttachmentListBean> getPhotoList(String type, String relationShipId);

    @Query("SELECT * FROM tb_photos where type=:type and relation_ship_id=:relationShipId and res_state=:resState")
    List<AttachmentListBean> getReadyList(String type, String relationShipId, int resState);

    @Query("SELECT * FROM tb_photos where type=:type and res_state=:resState")
    List<AttachmentListBean> getUploadedPhotoList(String type, int resState);

    /**
     * With a single value, NOT IN (:resState) matches every row of the type whose state differs
     * from resState.
     */
    @Query("SELECT * FROM tb_photos where type=:type and res_state NOT IN (:resState)")
    List<AttachmentListBean> getUnCompletedList(String type, int resState);

    @Query("DELETE FROM tb_photos where type=:type")
    void deleteByType(String type);

    @Query("DELETE FROM tb_photos where type=:type and res_state=:resState")
    void deleteByTypeAndResState(String type, int resState);

    @Query("SELECT * FROM tb_photos where res_type=:type")
    List<AttachmentListBean> getByResType(String type);

    /**
     * Unlike the three-argument getReadyList, this one ignores type and relationship id.
     */
    @Query("SELECT * FROM tb_photos where  res_state=:resState")
    List<AttachmentListBean> getReadyList(int resState);

    /**
     * Filters on res_state, not res_type: every row in the given state is deleted.
     */
    @Query("DELETE FROM tb_photos where res_state=:resState")
    void deleteByResType(int resState);

    /**
     * Sets the state of every row of the given resource type, whatever its current state.
     */
    @Query("UPDATE tb_photos set res_state=:resState where res_type=:resType")
    void updateResStateByResType(int resState, String resType);

    //修改图片类型的未上传和正在上传的的文件状态为未上传
    @Query("UPDATE tb_photos set res_state=0 where res_type='IMG' and res_state in (0,1)")
    void updateIMGResStateByResType();
    //修改视频类型的未上传和正在上传的的文件状态为未压缩

    @Query("UPDATE tb_photos set res_state=5 where res_type='VIDEO' and res_state in (0,1)")
    void updateVIDEOResStateByResType();

    /**
     * Uses Room's default conflict strategy, which aborts: a res_id already in the table makes the
     * call throw, and the whole batch runs in one transaction.
     */
    @Insert
    void insertAll(AttachmentListBean... users);

    @Query("DELETE FROM tb_photos")
    void deleteAll();

    @Query("DELETE FROM tb_photos where res_id=:resId")
    void deleteByResId(String resId);

    /**
     * Sets the state and the stored path of one record in a single statement.
     */
    @Query("UPDATE tb_photos set res_state=:resState,res_path=:path where res_id=:resId")
    void updateVideoResStateByResId(int resState, String path, String resId);

    @Query("UPDATE tb_photos set res_state=:resState where res_id=:resId")
    void updateResStateByResId(int resState, String resId);

    @Query("UPDATE tb_photos set name=:name where res_id=:resId")
    void updateResNameByResId(String name, String resId);

    @Query("UPDATE tb_photos set remark=:remark where res_id=:resId")
    void updateResRemarkByResId(String remark, String resId);


    /**
     * Matches the row by its primary key res_id only.
     */
    @Delete
    void delete(AttachmentListBean attachmentListBean);
}
