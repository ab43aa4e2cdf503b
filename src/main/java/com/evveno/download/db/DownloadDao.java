/*
 * Declares the storage contract for download records, each identified by a String id and carried
 * as a DownloadEntity: saving, updating, deleting and querying them, and closing the database.
 */
package com.evveno.download.db;

import com.evveno.download.entity.DownloadEntity;

import java.util.List;

/**
 * Most mutators return a boolean, but deleteAll, closeDB and updatePath return nothing;
 * updateProgress changes current, total and status together in one call.
 */
public interface DownloadDao {

    /**
     * 保存下载信息
     */
    boolean save(DownloadEntity info);

    /**
     * 删除下载信息
     */
    boolean delete(String id, boolean isClearDownloaded);

    /**
     * 删除全部下载信息
     */
    void deleteAll();

    /**
     * 关闭数据库
     */
    void closeDB();

    /**
     * 更新下载信息
     */
    boolean update(DownloadEntity info);

    /**
     * 更新下载文件路径
     */
    void updatePath(String id, String path);

    /**
     * 更新下载状态
     */
    boolean updateStatus(String id, int status);

    /**
     * 更新下载进度
     */
    boolean updateProgress(String id, long current, long total, int status);

    /**
     * 查询下载信息
     */
    DownloadEntity query(String id);

    /**
     * 查询全部下载信息
     */
    List<DownloadEntity> queryAll();

    /**
     * 查询进行中的下载信息
     */
    List<DownloadEntity> queryDoingOn();

    /**
     * 判断是否在数据库中
     */
    boolean isExist(String id);

    /**
     * 判断是否暂停下载
     */
    boolean isPaused(String id);
}
