/*
 * Holds the Room database for photo and video upload records: one table, mapped from
 * AttachmentListBean and reached through PhotoDao. Callers share one instance, built lazily in
 * getInstance from the application object.
 */
package com.evveno.osp.n.common.bean;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;

import com.evveno.osp.n.NEApplication;

/**
 * 默认数据库
 */
@Database(entities = {AttachmentListBean.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase INSTANCE;

    private static final Object sLock = new Object();

    /**
     * 创建数据库
     */
    public static AppDatabase getInstance() {
        // Locking on sLock makes the null check and the build one step, so concurrent first calls
        // still build only one database. When the stored schema version has no migration path,
        // fallbackToDestructiveMigration drops and recreates the tables, so queued rows are lost.
        synchronized (sLock) {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(NEApplication.getInstance(),
                        AppDatabase.class, "database-photo-upload.db")
                        //重建状态数据库
                        .fallbackToDestructiveMigration()
                        .build();
            }
        }
        return INSTANCE;
    }

    public abstract PhotoDao photoDao();

    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            if (database.isOpen()) {
                database.execSQL("ALTER TABLE tb_photos  ADD COLUMN base_area_id TEXT");
                database.execSQL("ALTER TABLE tb_photos  ADD COLUMN duration INTEGER");
                database.execSQL("ALTER TABLE tb_photos  ADD COLUMN thumb TEXT");
                database.execSQL("ALTER TABLE tb_photos  ADD COLUMN remark TEXT");
                database.execSQL("ALTER TABLE tb_photos  ADD COLUMN name TEXT");
            }
        }
    };
}
