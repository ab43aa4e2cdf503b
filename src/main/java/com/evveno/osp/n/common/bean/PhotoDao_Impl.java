/*
 * Moves AttachmentListBean objects in and out of the SQLite table tb_photos through Room's support
 * classes. The constructor ties one insertion adapter, one deletion adapter keyed on res_id and
 * twelve shared statements to the RoomDatabase it is given. The insert and bean-delete methods
 * hand their beans to an adapter; every other write method acquires its shared statement, binds
 * arguments by 1-based position, runs it inside a transaction and releases it. Read methods take a
 * pooled RoomSQLiteQuery, bind arguments, run it through the same database and copy each cursor
 * row into a new bean. Column names and placeholder order in each SQL string must stay in step
 * with the bind indices and cursor lookups that use them.
 */
package com.evveno.osp.n.common.bean;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The two adapter fields are declared with raw types, so calls such as insert(listBeans) and
 * handle(listBean) on them are unchecked; this annotation silences those warnings for the whole
 * class.
 */
@SuppressWarnings("unchecked")
public class PhotoDao_Impl implements PhotoDao {
  /**
   * The one database that every adapter and statement below is built on; it also supplies the
   * beginTransaction, setTransactionSuccessful, endTransaction and query calls each method relies
   * on.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT text and the per-bean binding; insertAll passes it the whole bean array, so
   * each bean is bound into the same 13-placeholder INSERT and run in turn.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAttachmentListBean;

  /**
   * Matches on res_id alone; every other field of the bean is ignored, so two beans that share a
   * res_id delete the same rows.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAttachmentListBean;

  /**
   * Each SharedSQLiteStatement field wraps one fixed SQL string; acquire() hands out a statement
   * for it and release() must follow so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByResId;

  /**
   * This statement's single argument is compared with res_state; see deleteByResType.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByResType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTypeAndResState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateResStateByResId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateResRemarkByResId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateResNameByResId;

  /**
   * Changes two columns, res_state and res_path, for one res_id in a single statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateVideoResStateByResId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateResStateByResType;

  /**
   * Shares the acquire and release cycle of the other statements even though nothing is bound to
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIMGResStateByResType;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVIDEOResStateByResType;

  /**
   * Builds the adapters and statement wrappers only; each receives the same __db and supplies its
   * SQL through createQuery(), which the wrapper calls when it needs a statement.
   */
  public PhotoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR ABORT makes a constraint violation abort the current statement and throw, which insertAll
    // turns into a rollback of the whole batch because the exception skips
    // setTransactionSuccessful.
    this.__insertionAdapterOfAttachmentListBean = new EntityInsertionAdapter<AttachmentListBean>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind indices used below: res_id is 1, res_state 2, and so on
        // up to base_area_id at 13; adding a column means changing this list, the placeholder
        // count and bind() together.
        return "INSERT OR ABORT INTO `tb_photos`(`res_id`,`res_state`,`res_orginal_name`,`res_orginal_path`,`res_path`,`res_type`,`type`,`relation_ship_id`,`name`,`remark`,`duration`,`thumb`,`base_area_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentListBean value) {
        // Each nullable String is bound as SQL NULL when null, because bindString does not accept
        // a null value.
        if (value.getResId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getResId());
        }
        // res_state is bound with no null check, so the getter's value always goes in as a number
        // through bindLong.
        stmt.bindLong(2, value.getResState());
        if (value.getResOrginalName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResOrginalName());
        }
        if (value.getResOrginalPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResOrginalPath());
        }
        if (value.getResPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getResPath());
        }
        if (value.getResType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResType());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getRelationShipId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRelationShipId());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRemark());
        }
        // duration is likewise bound with no null branch, as a 64-bit integer, matching the
        // getLong read-back in the query methods.
        stmt.bindLong(11, value.getDuration());
        if (value.getThumb() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThumb());
        }
        // base_area_id fills the last placeholder, 13; a bean with, say, a null remark and a null
        // thumb still binds all 13 positions, with NULL at 10 and 12.
        if (value.getBaseAreaId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBaseAreaId());
        }
      }
    };
    // delete() passes one bean to handle(), which binds it into this DELETE and runs it; the row
    // count handle() returns is not used here.
    this.__deletionAdapterOfAttachmentListBean = new EntityDeletionOrUpdateAdapter<AttachmentListBean>(__db) {
      @Override
      public String createQuery() {
        // Only the res_id placeholder exists, so the match depends solely on the bean's res_id.
        return "DELETE FROM `tb_photos` WHERE `res_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentListBean value) {
        // A null res_id binds NULL, and since res_id = NULL is never true in SQL, such a bean
        // deletes nothing.
        if (value.getResId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getResId());
        }
      }
    };
    // No placeholders, so running this statement removes every row of tb_photos.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_photos";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByResId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_photos where res_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByResType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The one argument is matched against res_state, so this removes rows by state.
        final String _query = "DELETE FROM tb_photos where res_state=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on type, a column separate from res_type.
        final String _query = "DELETE FROM tb_photos where type=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTypeAndResState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two placeholders in this order, type first and res_state second; deleteByTypeAndResState
        // binds them at 1 and 2.
        final String _query = "DELETE FROM tb_photos where type=? and res_state=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateResStateByResId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SET value comes before the WHERE key, so resState binds at 1 and resId at 2.
        final String _query = "UPDATE tb_photos set res_state=? where res_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateResRemarkByResId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the res_state update, with remark as the SET column.
        final String _query = "UPDATE tb_photos set remark=? where res_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateResNameByResId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape again, with name as the SET column.
        final String _query = "UPDATE tb_photos set name=? where res_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVideoResStateByResId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three placeholders in SQL order: new res_state, new res_path, then the res_id to match.
        final String _query = "UPDATE tb_photos set res_state=?,res_path=? where res_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateResStateByResType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes every row with the given res_type rather than a single resource.
        final String _query = "UPDATE tb_photos set res_state=? where res_type=?";
        return _query;
      }
    };
    // Worked example: an 'IMG' row at state 1 ends at 0, one at 0 stays 0, and one at 2 is not
    // matched by the IN list and keeps its state.
    this.__preparedStmtOfUpdateIMGResStateByResType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every value is fixed in the SQL, so this statement takes no arguments and its method
        // binds nothing.
        final String _query = "UPDATE tb_photos set res_state=0 where res_type='IMG' and res_state in (0,1)";
        return _query;
      }
    };
    // Worked example: a 'VIDEO' row at state 0 or 1 moves to 5, while a row already at 5, or at
    // any other state, is not matched.
    this.__preparedStmtOfUpdateVIDEOResStateByResType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every value is fixed in the SQL, so this statement takes no arguments and its method
        // binds nothing.
        final String _query = "UPDATE tb_photos set res_state=5 where res_type='VIDEO' and res_state in (0,1)";
        return _query;
      }
    };
  }

  /**
   * Wraps the whole varargs batch in one transaction, so either every bean is inserted or, if any
   * insert throws, all of them are rolled back. An empty call inserts nothing but still opens and
   * commits a transaction.
   */
  @Override
  public void insertAll(AttachmentListBean... listBeans) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttachmentListBean.insert(listBeans);
      // Reached only when every insert succeeded; an exception skips this line, leaving the
      // transaction unmarked so endTransaction rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is always closed, committed or rolled
      // back, even when an exception leaves the method.
      __db.endTransaction();
    }
  }

  /**
   * Removes the rows whose res_id equals the bean's; if none match, the transaction still commits
   * with no change.
   */
  @Override
  public void delete(AttachmentListBean listBean) {
    __db.beginTransaction();
    try {
      // handle binds the bean's res_id into the adapter's DELETE and runs it inside the
      // transaction opened above.
      __deletionAdapterOfAttachmentListBean.handle(listBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties tb_photos with one statement inside one transaction.
   */
  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction begins and released only after it ends, so
    // finally returns it to the wrapper even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Same effect as delete() for a bean with this res_id, but run through a shared statement
   * instead of the deletion adapter; a null resid removes nothing because res_id=NULL never
   * matches.
   */
  @Override
  public void deleteByResId(String resid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByResId.acquire();
    __db.beginTransaction();
    try {
      // _argIndex mirrors the placeholder position in the SQL; SQLite bind indices start at 1, not
      // 0.
      int _argIndex = 1;
      if (resid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, resid);
      }
      // executeUpdateDelete returns the number of rows changed; the count is dropped here, so
      // deleting an absent res_id ends the same way as deleting one present.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByResId.release(_stmt);
    }
  }

  /**
   * Removes every row whose res_state equals resState; for example resState 2 deletes all rows in
   * state 2 whatever their type or res_type.
   */
  @Override
  public void deleteByResType(int resState) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByResType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // resState is a primitive int, so it needs no null branch before binding.
      _stmt.bindLong(_argIndex, resState);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByResType.release(_stmt);
    }
  }

  /**
   * Deletes every row of the given type; passing null removes nothing, since type=NULL is never
   * true.
   */
  @Override
  public void deleteByType(String type) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (type == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, type);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  /**
   * Both conditions must hold: with type 'A' and resState 3, a row of type 'A' in state 2 stays,
   * and so does a row of type 'B' in state 3.
   */
  @Override
  public void deleteByTypeAndResState(String type, int resState) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypeAndResState.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (type == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, type);
      }
      // The index moves to 2 for the res_state placeholder, which follows type in the SQL.
      _argIndex = 2;
      _stmt.bindLong(_argIndex, resState);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTypeAndResState.release(_stmt);
    }
  }

  /**
   * Sets res_state on the rows matching resId; if none match, nothing changes and no error is
   * raised, since the row count from executeUpdateDelete is not passed back.
   */
  @Override
  public void updateResStateByResId(int resState, String resId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateResStateByResId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // resState binds to position 1 because the SET value comes before the WHERE key in the SQL.
      _stmt.bindLong(_argIndex, resState);
      _argIndex = 2;
      if (resId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, resId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateResStateByResId.release(_stmt);
    }
  }

  /**
   * Writes remark for one res_id; a null remark is stored as SQL NULL rather than skipped, which
   * clears the column.
   */
  @Override
  public void updateResRemarkByResId(String remark, String resId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateResRemarkByResId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (remark == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, remark);
      }
      _argIndex = 2;
      // The key is bound after the new value, matching the order of the placeholders in the
      // UPDATE.
      if (resId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, resId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateResRemarkByResId.release(_stmt);
    }
  }

  /**
   * Same shape as updateResRemarkByResId but for the name column; a null name clears it.
   */
  @Override
  public void updateResNameByResId(String name, String resId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateResNameByResId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _argIndex = 2;
      if (resId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, resId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateResNameByResId.release(_stmt);
    }
  }

  /**
   * Sets res_state and res_path together in one statement, so no reader sees one changed without
   * the other; a null resPath clears res_path.
   */
  @Override
  public void updateVideoResStateByResId(int resState, String resPath, String resId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVideoResStateByResId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, resState);
      _argIndex = 2;
      if (resPath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, resPath);
      }
      // resId goes last, at 3, matching the single WHERE placeholder after the two SET values.
      _argIndex = 3;
      if (resId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, resId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVideoResStateByResId.release(_stmt);
    }
  }

  /**
   * Applies resState to every row of resType at once; with resType 'VIDEO' and resState 5, all
   * VIDEO rows end at 5 whatever their prior state, whereas updateVIDEOResStateByResType only
   * moves rows at 0 or 1.
   */
  @Override
  public void updateResStateByResType(int resState, String resType) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateResStateByResType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, resState);
      _argIndex = 2;
      if (resType == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, resType);
      }
      // A null resType binds NULL, which res_type=? never matches, so such a call updates no row.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateResStateByResType.release(_stmt);
    }
  }

  /**
   * Sets res_state to 0 on the IMG rows not yet uploaded (0) or uploading (1).
   */
  @Override
  public void updateIMGResStateByResType() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIMGResStateByResType.acquire();
    __db.beginTransaction();
    try {
      // Running this again is harmless: after the first run no IMG row is left at 1, and rows at 0
      // stay at 0.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIMGResStateByResType.release(_stmt);
    }
  }

  /**
   * Sets res_state to 5 on the VIDEO rows not yet uploaded (0) or uploading (1).
   */
  @Override
  public void updateVIDEOResStateByResType() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVIDEOResStateByResType.acquire();
    __db.beginTransaction();
    try {
      // A second run matches nothing, because the rows it moved are now at 5, outside the IN list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVIDEOResStateByResType.release(_stmt);
    }
  }

  /**
   * Reads the full table with no WHERE and no ORDER BY, so row order is whatever SQLite returns.
   * An empty table yields an empty list, never null.
   */
  @Override
  public List<AttachmentListBean> getAll() {
    final String _sql = "SELECT * FROM tb_photos";
    // The second argument is the number of bind arguments; 0 here because the SQL has no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // No transaction is opened for reads; each query sees the table as it stands when it runs.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException for a name missing from the result, so a renamed column fails
      // here instead of filling beans with wrong data.
      final int _cursorIndexOfResId = _cursor.getColumnIndexOrThrow("res_id");
      final int _cursorIndexOfResState = _cursor.getColumnIndexOrThrow("res_state");
      final int _cursorIndexOfResOrginalName = _cursor.getColumnIndexOrThrow("res_orginal_name");
      final int _cursorIndexOfResOrginalPath = _cursor.getColumnIndexOrThrow("res_orginal_path");
      final int _cursorIndexOfResPath = _cursor.getColumnIndexOrThrow("res_path");
      final int _cursorIndexOfResType = _cursor.getColumnIndexOrThrow("res_type");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRelationShipId = _cursor.getColumnIndexOrThrow("relation_ship_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
      final int _cursorIndexOfBaseAreaId = _cursor.getColumnIndexOrThrow("base_area_id");
      // Sizing the list to the cursor's row count avoids regrowth while it fills.
      final List<AttachmentListBean> _result = new ArrayList<AttachmentListBean>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop ends when it returns false after the last row.
      while(_cursor.moveToNext()) {
        final AttachmentListBean _item;
        _item = new AttachmentListBean();
        final String _tmpResId;
        // getString returns null for a SQL NULL, so nullable text columns come back as null fields
        // on the bean.
        _tmpResId = _cursor.getString(_cursorIndexOfResId);
        _item.setResId(_tmpResId);
        final int _tmpResState;
        // res_state is read with getInt and duration, further down, with getLong, matching the int
        // and long values the setters take.
        _tmpResState = _cursor.getInt(_cursorIndexOfResState);
        _item.setResState(_tmpResState);
        final String _tmpResOrginalName;
        _tmpResOrginalName = _cursor.getString(_cursorIndexOfResOrginalName);
        _item.setResOrginalName(_tmpResOrginalName);
        final String _tmpResOrginalPath;
        _tmpResOrginalPath = _cursor.getString(_cursorIndexOfResOrginalPath);
        _item.setResOrginalPath(_tmpResOrginalPath);
        final String _tmpResPath;
        _tmpResPath = _cursor.getString(_cursorIndexOfResPath);
        _item.setResPath(_tmpResPath);
        final String _tmpResType;
        _tmpResType = _cursor.getString(_cursorIndexOfResType);
        _item.setResType(_tmpResType);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpRelationShipId;
        _tmpRelationShipId = _cursor.getString(_cursorIndexOfRelationShipId);
        _item.setRelationShipId(_tmpRelationShipId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpThumb;
        _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        _item.setThumb(_tmpThumb);
        final String _tmpBaseAreaId;
        _tmpBaseAreaId = _cursor.getString(_cursorIndexOfBaseAreaId);
        _item.setBaseAreaId(_tmpBaseAreaId);
        _result.add(_item);
      }
      // The list is a new ArrayList owned by the caller; changing it does not touch the database.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so even an exception from a
      // missing column hands the query object back.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first matching row as a bean, or null when no row has this res_id; if several rows
   * share the res_id, only the one the cursor yields first is read.
   */
  @Override
  public AttachmentListBean getDataByResId(String resId) {
    final String _sql = "SELECT * FROM tb_photos where res_id=?";
    // One placeholder, so the pooled query is sized for one argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null resId binds NULL; res_id=NULL matches no row, so the method then returns null.
    if (resId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfResId = _cursor.getColumnIndexOrThrow("res_id");
      final int _cursorIndexOfResState = _cursor.getColumnIndexOrThrow("res_state");
      final int _cursorIndexOfResOrginalName = _cursor.getColumnIndexOrThrow("res_orginal_name");
      final int _cursorIndexOfResOrginalPath = _cursor.getColumnIndexOrThrow("res_orginal_path");
      final int _cursorIndexOfResPath = _cursor.getColumnIndexOrThrow("res_path");
      final int _cursorIndexOfResType = _cursor.getColumnIndexOrThrow("res_type");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRelationShipId = _cursor.getColumnIndexOrThrow("relation_ship_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
      final int _cursorIndexOfBaseAreaId = _cursor.getColumnIndexOrThrow("base_area_id");
      final AttachmentListBean _result;
      // moveToFirst returns false on an empty result, which selects the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new AttachmentListBean();
        final String _tmpResId;
        _tmpResId = _cursor.getString(_cursorIndexOfResId);
        _result.setResId(_tmpResId);
        final int _tmpResState;
        _tmpResState = _cursor.getInt(_cursorIndexOfResState);
        _result.setResState(_tmpResState);
        final String _tmpResOrginalName;
        _tmpResOrginalName = _cursor.getString(_cursorIndexOfResOrginalName);
        _result.setResOrginalName(_tmpResOrginalName);
        final String _tmpResOrginalPath;
        _tmpResOrginalPath = _cursor.getString(_cursorIndexOfResOrginalPath);
        _result.setResOrginalPath(_tmpResOrginalPath);
        final String _tmpResPath;
        _tmpResPath = _cursor.getString(_cursorIndexOfResPath);
        _result.setResPath(_tmpResPath);
        final String _tmpResType;
        _tmpResType = _cursor.getString(_cursorIndexOfResType);
        _result.setResType(_tmpResType);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpRelationShipId;
        _tmpRelationShipId = _cursor.getString(_cursorIndexOfRelationShipId);
        _result.setRelationShipId(_tmpRelationShipId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _result.setRemark(_tmpRemark);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final String _tmpThumb;
        _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        _result.setThumb(_tmpThumb);
        final String _tmpBaseAreaId;
        _tmpBaseAreaId = _cursor.getString(_cursorIndexOfBaseAreaId);
        _result.setBaseAreaId(_tmpBaseAreaId);
      } else {
        // Callers must check for null before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on three columns at once: type, relation_ship_id and res_state must all match; a null
   * type or id matches nothing and gives an empty list.
   */
  @Override
  public List<AttachmentListBean> getReadyList(String type, String id, int resState) {
    final String _sql = "SELECT * FROM tb_photos where type=? and relation_ship_id=? and res_state=?";
    // 3 matches the three placeholders; the binds below fill them in SQL order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 3;
    // resState is a primitive, so it is bound directly at position 3.
    _statement.bindLong(_argIndex, resState);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfResId = _cursor.getColumnIndexOrThrow("res_id");
      final int _cursorIndexOfResState = _cursor.getColumnIndexOrThrow("res_state");
      final int _cursorIndexOfResOrginalName = _cursor.getColumnIndexOrThrow("res_orginal_name");
      final int _cursorIndexOfResOrginalPath = _cursor.getColumnIndexOrThrow("res_orginal_path");
      final int _cursorIndexOfResPath = _cursor.getColumnIndexOrThrow("res_path");
      final int _cursorIndexOfResType = _cursor.getColumnIndexOrThrow("res_type");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRelationShipId = _cursor.getColumnIndexOrThrow("relation_ship_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
      final int _cursorIndexOfBaseAreaId = _cursor.getColumnIndexOrThrow("base_area_id");
      final List<AttachmentListBean> _result = new ArrayList<AttachmentListBean>(_cursor.getCount());
      // Same per-row copy as getAll: every column of the current row goes into a fresh bean, and
      // only the ones whose three columns matched reach this loop.
      while(_cursor.moveToNext()) {
        final AttachmentListBean _item;
        _item = new AttachmentListBean();
        final String _tmpResId;
        _tmpResId = _cursor.getString(_cursorIndexOfResId);
        _item.setResId(_tmpResId);
        final int _tmpResState;
        _tmpResState = _cursor.getInt(_cursorIndexOfResState);
        _item.setResState(_tmpResState);
        final String _tmpResOrginalName;
        _tmpResOrginalName = _cursor.getString(_cursorIndexOfResOrginalName);
        _item.setResOrginalName(_tmpResOrginalName);
        final String _tmpResOrginalPath;
        _tmpResOrginalPath = _cursor.getString(_cursorIndexOfResOrginalPath);
        _item.setResOrginalPath(_tmpResOrginalPath);
        final String _tmpResPath;
        _tmpResPath = _cursor.getString(_cursorIndexOfResPath);
        _item.setResPath(_tmpResPath);
        final String _tmpResType;
        _tmpResType = _cursor.getString(_cursorIndexOfResType);
        _item.setResType(_tmpResType);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpRelationShipId;
        _tmpRelationShipId = _cursor.getString(_cursorIndexOfRelationShipId);
        _item.setRelationShipId(_tmpRelationShipId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpThumb;
        _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        _item.setThumb(_tmpThumb);
        final String _tmpBaseAreaId;
        _tmpBaseAreaId = _cursor.getString(_cursorIndexOfBaseAreaId);
        _item.setBaseAreaId(_tmpBaseAreaId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like the three-argument getReadyList but without the res_state filter, so rows in every state
   * are returned.
   */
  @Override
  public List<AttachmentListBean> getPhotoList(String type, String relationshipId) {
    final String _sql = "SELECT * FROM tb_photos where type=? and relation_ship_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // relationshipId fills the second placeholder, relation_ship_id, after type at 1.
    _argIndex = 2;
    if (relationshipId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, relationshipId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfResId = _cursor.getColumnIndexOrThrow("res_id");
      final int _cursorIndexOfResState = _cursor.getColumnIndexOrThrow("res_state");
      final int _cursorIndexOfResOrginalName = _cursor.getColumnIndexOrThrow("res_orginal_name");
      final int _cursorIndexOfResOrginalPath = _cursor.getColumnIndexOrThrow("res_orginal_path");
      final int _cursorIndexOfResPath = _cursor.getColumnIndexOrThrow("res_path");
      final int _cursorIndexOfResType = _cursor.getColumnIndexOrThrow("res_type");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRelationShipId = _cursor.getColumnIndexOrThrow("relation_ship_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
      final int _cursorIndexOfBaseAreaId = _cursor.getColumnIndexOrThrow("base_area_id");
      final List<AttachmentListBean> _result = new ArrayList<AttachmentListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentListBean _item;
        _item = new AttachmentListBean();
        final String _tmpResId;
        _tmpResId = _cursor.getString(_cursorIndexOfResId);
        _item.setResId(_tmpResId);
        final int _tmpResState;
        _tmpResState = _cursor.getInt(_cursorIndexOfResState);
        _item.setResState(_tmpResState);
        final String _tmpResOrginalName;
        _tmpResOrginalName = _cursor.getString(_cursorIndexOfResOrginalName);
        _item.setResOrginalName(_tmpResOrginalName);
        final String _tmpResOrginalPath;
        _tmpResOrginalPath = _cursor.getString(_cursorIndexOfResOrginalPath);
        _item.setResOrginalPath(_tmpResOrginalPath);
        final String _tmpResPath;
        _tmpResPath = _cursor.getString(_cursorIndexOfResPath);
        _item.setResPath(_tmpResPath);
        final String _tmpResType;
        _tmpResType = _cursor.getString(_cursorIndexOfResType);
        _item.setResType(_tmpResType);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpRelationShipId;
        _tmpRelationShipId = _cursor.getString(_cursorIndexOfRelationShipId);
        _item.setRelationShipId(_tmpRelationShipId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpThumb;
        _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        _item.setThumb(_tmpThumb);
        final String _tmpBaseAreaId;
        _tmpBaseAreaId = _cursor.getString(_cursorIndexOfBaseAreaId);
        _item.setBaseAreaId(_tmpBaseAreaId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Drops the relation_ship_id filter too and returns every row of the given type.
   */
  @Override
  public List<AttachmentListBean> getPhotoList(String type) {
    final String _sql = "SELECT * FROM tb_photos where type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // With only the type bound, rows of every relation_ship_id, res_state and res_type come back
    // together.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfResId = _cursor.getColumnIndexOrThrow("res_id");
      final int _cursorIndexOfResState = _cursor.getColumnIndexOrThrow("res_state");
      final int _cursorIndexOfResOrginalName = _cursor.getColumnIndexOrThrow("res_orginal_name");
      final int _cursorIndexOfResOrginalPath = _cursor.getColumnIndexOrThrow("res_orginal_path");
      final int _cursorIndexOfResPath = _cursor.getColumnIndexOrThrow("res_path");
      final int _cursorIndexOfResType = _cursor.getColumnIndexOrThrow("res_type");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRelationShipId = _cursor.getColumnIndexOrThrow("relation_ship_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
      final int _cursorIndexOfBaseAreaId = _cursor.getColumnIndexOrThrow("base_area_id");
      final List<AttachmentListBean> _result = new ArrayList<AttachmentListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentListBean _item;
        _item = new AttachmentListBean();
        final String _tmpResId;
        _tmpResId = _cursor.getString(_cursorIndexOfResId);
        _item.setResId(_tmpResId);
        final int _tmpResState;
        _tmpResState = _cursor.getInt(_cursorIndexOfResState);
        _item.setResState(_tmpResState);
        final String _tmpResOrginalName;
        _tmpResOrginalName = _cursor.getString(_cursorIndexOfResOrginalName);
        _item.setResOrginalName(_tmpResOrginalName);
        final String _tmpResOrginalPath;
        _tmpResOrginalPath = _cursor.getString(_cursorIndexOfResOrginalPath);
        _item.setResOrginalPath(_tmpResOrginalPath);
        final String _tmpResPath;
        _tmpResPath = _cursor.getString(_cursorIndexOfResPath);
        _item.setResPath(_tmpResPath);
        final String _tmpResType;
        _tmpResType = _cursor.getString(_cursorIndexOfResType);
        _item.setResType(_tmpResType);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpRelationShipId;
        _tmpRelationShipId = _cursor.getString(_cursorIndexOfRelationShipId);
        _item.setRelationShipId(_tmpRelationShipId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpThumb;
        _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        _item.setThumb(_tmpThumb);
        final String _tmpBaseAreaId;
        _tmpBaseAreaId = _cursor.getString(_cursorIndexOfBaseAreaId);
        _item.setBaseAreaId(_tmpBaseAreaId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows of the given type whose res_state equals resState exactly.
   */
  @Override
  public List<AttachmentListBean> getUploadedPhotoList(String type, int resState) {
    final String _sql = "SELECT * FROM tb_photos where type=? and res_state=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    // Position 2 is the res_state placeholder that follows type in the SQL.
    _statement.bindLong(_argIndex, resState);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfResId = _cursor.getColumnIndexOrThrow("res_id");
      final int _cursorIndexOfResState = _cursor.getColumnIndexOrThrow("res_state");
      final int _cursorIndexOfResOrginalName = _cursor.getColumnIndexOrThrow("res_orginal_name");
      final int _cursorIndexOfResOrginalPath = _cursor.getColumnIndexOrThrow("res_orginal_path");
      final int _cursorIndexOfResPath = _cursor.getColumnIndexOrThrow("res_path");
      final int _cursorIndexOfResType = _cursor.getColumnIndexOrThrow("res_type");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRelationShipId = _cursor.getColumnIndexOrThrow("relation_ship_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
      final int _cursorIndexOfBaseAreaId = _cursor.getColumnIndexOrThrow("base_area_id");
      final List<AttachmentListBean> _result = new ArrayList<AttachmentListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentListBean _item;
        _item = new AttachmentListBean();
        final String _tmpResId;
        _tmpResId = _cursor.getString(_cursorIndexOfResId);
        _item.setResId(_tmpResId);
        final int _tmpResState;
        _tmpResState = _cursor.getInt(_cursorIndexOfResState);
        _item.setResState(_tmpResState);
        final String _tmpResOrginalName;
        _tmpResOrginalName = _cursor.getString(_cursorIndexOfResOrginalName);
        _item.setResOrginalName(_tmpResOrginalName);
        final String _tmpResOrginalPath;
        _tmpResOrginalPath = _cursor.getString(_cursorIndexOfResOrginalPath);
        _item.setResOrginalPath(_tmpResOrginalPath);
        final String _tmpResPath;
        _tmpResPath = _cursor.getString(_cursorIndexOfResPath);
        _item.setResPath(_tmpResPath);
        final String _tmpResType;
        _tmpResType = _cursor.getString(_cursorIndexOfResType);
        _item.setResType(_tmpResType);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpRelationShipId;
        _tmpRelationShipId = _cursor.getString(_cursorIndexOfRelationShipId);
        _item.setRelationShipId(_tmpRelationShipId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpThumb;
        _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        _item.setThumb(_tmpThumb);
        final String _tmpBaseAreaId;
        _tmpBaseAreaId = _cursor.getString(_cursorIndexOfBaseAreaId);
        _item.setBaseAreaId(_tmpBaseAreaId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * NOT IN with a single bound value acts as an inequality: type 'A' and resState 2 returns rows
   * of type 'A' in any state but 2. A row whose res_state is NULL is not returned either, since
   * the comparison yields NULL.
   */
  @Override
  public List<AttachmentListBean> getUnCompletedList(String type, int resState) {
    // The list inside NOT IN has one placeholder, so exactly one state can be excluded per call.
    final String _sql = "SELECT * FROM tb_photos where type=? and res_state NOT IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, resState);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfResId = _cursor.getColumnIndexOrThrow("res_id");
      final int _cursorIndexOfResState = _cursor.getColumnIndexOrThrow("res_state");
      final int _cursorIndexOfResOrginalName = _cursor.getColumnIndexOrThrow("res_orginal_name");
      final int _cursorIndexOfResOrginalPath = _cursor.getColumnIndexOrThrow("res_orginal_path");
      final int _cursorIndexOfResPath = _cursor.getColumnIndexOrThrow("res_path");
      final int _cursorIndexOfResType = _cursor.getColumnIndexOrThrow("res_type");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRelationShipId = _cursor.getColumnIndexOrThrow("relation_ship_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
      final int _cursorIndexOfBaseAreaId = _cursor.getColumnIndexOrThrow("base_area_id");
      final List<AttachmentListBean> _result = new ArrayList<AttachmentListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentListBean _item;
        _item = new AttachmentListBean();
        final String _tmpResId;
        _tmpResId = _cursor.getString(_cursorIndexOfResId);
        _item.setResId(_tmpResId);
        final int _tmpResState;
        _tmpResState = _cursor.getInt(_cursorIndexOfResState);
        _item.setResState(_tmpResState);
        final String _tmpResOrginalName;
        _tmpResOrginalName = _cursor.getString(_cursorIndexOfResOrginalName);
        _item.setResOrginalName(_tmpResOrginalName);
        final String _tmpResOrginalPath;
        _tmpResOrginalPath = _cursor.getString(_cursorIndexOfResOrginalPath);
        _item.setResOrginalPath(_tmpResOrginalPath);
        final String _tmpResPath;
        _tmpResPath = _cursor.getString(_cursorIndexOfResPath);
        _item.setResPath(_tmpResPath);
        final String _tmpResType;
        _tmpResType = _cursor.getString(_cursorIndexOfResType);
        _item.setResType(_tmpResType);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpRelationShipId;
        _tmpRelationShipId = _cursor.getString(_cursorIndexOfRelationShipId);
        _item.setRelationShipId(_tmpRelationShipId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpThumb;
        _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        _item.setThumb(_tmpThumb);
        final String _tmpBaseAreaId;
        _tmpBaseAreaId = _cursor.getString(_cursorIndexOfBaseAreaId);
        _item.setBaseAreaId(_tmpBaseAreaId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on res_state only; rows of every type and relation_ship_id are included.
   */
  @Override
  public List<AttachmentListBean> getReadyList(int resState) {
    // The doubled space after where makes no difference to SQLite.
    final String _sql = "SELECT * FROM tb_photos where  res_state=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // No null branch, as with every primitive argument in this class.
    _statement.bindLong(_argIndex, resState);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfResId = _cursor.getColumnIndexOrThrow("res_id");
      final int _cursorIndexOfResState = _cursor.getColumnIndexOrThrow("res_state");
      final int _cursorIndexOfResOrginalName = _cursor.getColumnIndexOrThrow("res_orginal_name");
      final int _cursorIndexOfResOrginalPath = _cursor.getColumnIndexOrThrow("res_orginal_path");
      final int _cursorIndexOfResPath = _cursor.getColumnIndexOrThrow("res_path");
      final int _cursorIndexOfResType = _cursor.getColumnIndexOrThrow("res_type");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRelationShipId = _cursor.getColumnIndexOrThrow("relation_ship_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
      final int _cursorIndexOfBaseAreaId = _cursor.getColumnIndexOrThrow("base_area_id");
      final List<AttachmentListBean> _result = new ArrayList<AttachmentListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentListBean _item;
        _item = new AttachmentListBean();
        final String _tmpResId;
        _tmpResId = _cursor.getString(_cursorIndexOfResId);
        _item.setResId(_tmpResId);
        final int _tmpResState;
        _tmpResState = _cursor.getInt(_cursorIndexOfResState);
        _item.setResState(_tmpResState);
        final String _tmpResOrginalName;
        _tmpResOrginalName = _cursor.getString(_cursorIndexOfResOrginalName);
        _item.setResOrginalName(_tmpResOrginalName);
        final String _tmpResOrginalPath;
        _tmpResOrginalPath = _cursor.getString(_cursorIndexOfResOrginalPath);
        _item.setResOrginalPath(_tmpResOrginalPath);
        final String _tmpResPath;
        _tmpResPath = _cursor.getString(_cursorIndexOfResPath);
        _item.setResPath(_tmpResPath);
        final String _tmpResType;
        _tmpResType = _cursor.getString(_cursorIndexOfResType);
        _item.setResType(_tmpResType);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpRelationShipId;
        _tmpRelationShipId = _cursor.getString(_cursorIndexOfRelationShipId);
        _item.setRelationShipId(_tmpRelationShipId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpThumb;
        _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        _item.setThumb(_tmpThumb);
        final String _tmpBaseAreaId;
        _tmpBaseAreaId = _cursor.getString(_cursorIndexOfBaseAreaId);
        _item.setBaseAreaId(_tmpBaseAreaId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on res_type, a column separate from the type column used by most other list queries.
   */
  @Override
  public List<AttachmentListBean> getByResType(String resType) {
    final String _sql = "SELECT * FROM tb_photos where res_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (resType == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The bound text is compared as given; 'IMG' and 'VIDEO' are the res_type values the two
      // fixed updates above look for.
      _statement.bindString(_argIndex, resType);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfResId = _cursor.getColumnIndexOrThrow("res_id");
      final int _cursorIndexOfResState = _cursor.getColumnIndexOrThrow("res_state");
      final int _cursorIndexOfResOrginalName = _cursor.getColumnIndexOrThrow("res_orginal_name");
      final int _cursorIndexOfResOrginalPath = _cursor.getColumnIndexOrThrow("res_orginal_path");
      final int _cursorIndexOfResPath = _cursor.getColumnIndexOrThrow("res_path");
      final int _cursorIndexOfResType = _cursor.getColumnIndexOrThrow("res_type");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRelationShipId = _cursor.getColumnIndexOrThrow("relation_ship_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
      final int _cursorIndexOfBaseAreaId = _cursor.getColumnIndexOrThrow("base_area_id");
      final List<AttachmentListBean> _result = new ArrayList<AttachmentListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentListBean _item;
        _item = new AttachmentListBean();
        final String _tmpResId;
        _tmpResId = _cursor.getString(_cursorIndexOfResId);
        _item.setResId(_tmpResId);
        final int _tmpResState;
        _tmpResState = _cursor.getInt(_cursorIndexOfResState);
        _item.setResState(_tmpResState);
        final String _tmpResOrginalName;
        _tmpResOrginalName = _cursor.getString(_cursorIndexOfResOrginalName);
        _item.setResOrginalName(_tmpResOrginalName);
        final String _tmpResOrginalPath;
        _tmpResOrginalPath = _cursor.getString(_cursorIndexOfResOrginalPath);
        _item.setResOrginalPath(_tmpResOrginalPath);
        final String _tmpResPath;
        _tmpResPath = _cursor.getString(_cursorIndexOfResPath);
        _item.setResPath(_tmpResPath);
        final String _tmpResType;
        _tmpResType = _cursor.getString(_cursorIndexOfResType);
        _item.setResType(_tmpResType);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpRelationShipId;
        _tmpRelationShipId = _cursor.getString(_cursorIndexOfRelationShipId);
        _item.setRelationShipId(_tmpRelationShipId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpThumb;
        _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        _item.setThumb(_tmpThumb);
        final String _tmpBaseAreaId;
        _tmpBaseAreaId = _cursor.getString(_cursorIndexOfBaseAreaId);
        _item.setBaseAreaId(_tmpBaseAreaId);
        _result.add(_item);
      }
      // An unmatched resType gives an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
