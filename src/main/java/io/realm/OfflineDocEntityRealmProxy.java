/*
 * Maps the OfflineDocEntity model onto a Realm table named class_OfflineDocEntity with nine
 * columns: a nullable, indexed String primary key documentId, six nullable String columns and two
 * non-nullable long columns. validateTable resolves the column positions once into an
 * OfflineDocEntityColumnInfo, and each proxy instance reads and writes its single row through
 * those positions via its ProxyState. Static entry points bring outside data into the table: from
 * a JSONObject, from a streamed JsonReader, from an unmanaged object by copy or update, and
 * through insert and insertOrUpdate, which write straight through the native table pointer without
 * building proxies. createDetachedCopy goes the other way and produces unmanaged copies. Building
 * a proxy depends on BaseRealm.objectContext being filled on the current thread first, so the
 * callers here set the context, construct, and clear it in a finally block.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evveno.osp.n.manage.project.entities.OfflineDocEntity;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of one table row: each realmGet$ and realmSet$ override reads or writes the bound
 * row instead of the entity's own fields, after checking the owning Realm, and proxy identity
 * rests on Realm path, table name and row index rather than on field values.
 */
public class OfflineDocEntityRealmProxy extends OfflineDocEntity
    implements RealmObjectProxy, OfflineDocEntityRealmProxyInterface {

    /**
     * Holds the table column position of each of the nine fields, looked up by name, so the
     * accessors and inserts below never depend on the physical order of columns in the file.
     */
    static final class OfflineDocEntityColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each index is a column position in the table; all nine are set together in the
         * constructor or in copyColumnInfoFrom, and every accessor and bulk insert reads them.
         */
        public long documentIdIndex;
        public long projectNameIndex;
        public long projectIdIndex;
        public long realNameIndex;
        public long documentNameIndex;
        public long documentPathIndex;
        public long documentSizeIndex;
        public long createTimeIndex;
        public long downloadTimeIndex;

        /**
         * Looks up each field's column position by name in the given table, passing the Realm path
         * and the class name along with the field name, and records the same positions in a
         * name-keyed map.
         */
        OfflineDocEntityColumnInfo(String path, Table table) {
            // An initial capacity of 9 is rounded up to 16 buckets with a resize threshold of 12,
            // so the nine entries fit without the map growing.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            this.documentIdIndex = getValidColumnIndex(path, table, "OfflineDocEntity", "documentId");
            indicesMap.put("documentId", this.documentIdIndex);
            this.projectNameIndex = getValidColumnIndex(path, table, "OfflineDocEntity", "projectName");
            indicesMap.put("projectName", this.projectNameIndex);
            this.projectIdIndex = getValidColumnIndex(path, table, "OfflineDocEntity", "projectId");
            indicesMap.put("projectId", this.projectIdIndex);
            this.realNameIndex = getValidColumnIndex(path, table, "OfflineDocEntity", "realName");
            indicesMap.put("realName", this.realNameIndex);
            this.documentNameIndex = getValidColumnIndex(path, table, "OfflineDocEntity", "documentName");
            indicesMap.put("documentName", this.documentNameIndex);
            this.documentPathIndex = getValidColumnIndex(path, table, "OfflineDocEntity", "documentPath");
            indicesMap.put("documentPath", this.documentPathIndex);
            this.documentSizeIndex = getValidColumnIndex(path, table, "OfflineDocEntity", "documentSize");
            indicesMap.put("documentSize", this.documentSizeIndex);
            this.createTimeIndex = getValidColumnIndex(path, table, "OfflineDocEntity", "createTime");
            indicesMap.put("createTime", this.createTimeIndex);
            this.downloadTimeIndex = getValidColumnIndex(path, table, "OfflineDocEntity", "downloadTime");
            indicesMap.put("downloadTime", this.downloadTimeIndex);

            // Hands the name-to-index map to the ColumnInfo base, so lookups by field name see the
            // same positions as the typed fields above.
            setIndicesMap(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final OfflineDocEntityColumnInfo otherInfo = (OfflineDocEntityColumnInfo) other;
            this.documentIdIndex = otherInfo.documentIdIndex;
            this.projectNameIndex = otherInfo.projectNameIndex;
            this.projectIdIndex = otherInfo.projectIdIndex;
            this.realNameIndex = otherInfo.realNameIndex;
            this.documentNameIndex = otherInfo.documentNameIndex;
            this.documentPathIndex = otherInfo.documentPathIndex;
            this.documentSizeIndex = otherInfo.documentSizeIndex;
            this.createTimeIndex = otherInfo.createTimeIndex;
            this.downloadTimeIndex = otherInfo.downloadTimeIndex;

            // Keeps the base class's name map in step with the typed indices just copied, so both
            // views agree after the copy.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        @Override
        public final OfflineDocEntityColumnInfo clone() {
            // Delegates to ColumnInfo's clone and only narrows the result to this type so callers
            // need no cast.
            return (OfflineDocEntityColumnInfo) super.clone();
        }

    }
    /**
     * Column positions for this proxy's table, taken from the thread's object context in
     * realm$injectObjectContext; null until that method has run.
     */
    private OfflineDocEntityColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm and row and carries the construction flags; every accessor
     * dereferences it, so it must be set before any getter or setter is called.
     */
    private ProxyState<OfflineDocEntity> proxyState;
    /**
     * Field names in schema order, the same nine as in createRealmObjectSchema and the column
     * info, shared by all instances.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("documentId");
        fieldNames.add("projectName");
        fieldNames.add("projectId");
        fieldNames.add("realName");
        fieldNames.add("documentName");
        fieldNames.add("documentPath");
        fieldNames.add("documentSize");
        fieldNames.add("createTime");
        fieldNames.add("downloadTime");
        // Wrapped unmodifiable so callers of getFieldNames cannot change the shared static list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Requires proxyState to be non-null by now, which realm$injectObjectContext provides from the
     * per-thread object context; marking construction finished switches the setters from their
     * construction branch to the normal write path.
     */
    OfflineDocEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Idempotent: once bound, a later call keeps the first binding instead of re-reading a
        // thread context that may have been cleared or reused for another row.
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context that callers such as copyOrUpdate and
        // createOrUpdateUsingJsonObject fill with objectContext.set just before constructing a
        // proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (OfflineDocEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<OfflineDocEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setters running during construction write their values;
        // createOrUpdateUsingJsonObject and copyOrUpdate pass false, so construction leaves an
        // existing row untouched.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$documentId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.documentIdIndex);
    }

    /**
     * Primary key setter: during construction the value is dropped because the row already exists
     * with its key; after construction every call throws, even one that passes the current value,
     * since nothing is compared.
     */
    public void realmSet$documentId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed once set.
        proxyState.getRealm$realm().checkIfValid();
        // Reached only after construction and after the Realm check, so on an unusable Realm that
        // check fails first and this exception is not reached.
        throw new RealmException("Primary key field 'documentId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$projectName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.projectNameIndex);
    }

    /**
     * Setter pattern shared by the six nullable String fields: during construction it writes only
     * when the context accepts default values, otherwise it drops the value; after construction it
     * validates the Realm and writes through the Row.
     */
    public void realmSet$projectName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through the Table with the row's index, with true
            // as the trailing argument, rather than through the Row setters used below.
            final Row row = this.proxyState.getRow$realm();
            // A null value clears the column with setNull instead of storing a string, which the
            // validateTable nullability check allows.
            if (value == null) {
                row.getTable().setNull(columnInfo.projectNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.projectNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Normal path: validate the Realm before writing, so a setter on a closed or wrong-thread
        // Realm fails before touching the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.projectNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.projectNameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$projectId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.projectIdIndex);
    }

    /**
     * Same construction and null handling as realmSet$projectName, applied to the projectId
     * column.
     */
    public void realmSet$projectId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.projectIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.projectIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.projectIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.projectIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$realName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.realNameIndex);
    }

    /**
     * Same construction and null handling as realmSet$projectName, applied to the realName column.
     */
    public void realmSet$realName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.realNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.realNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.realNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.realNameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$documentName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.documentNameIndex);
    }

    /**
     * Same construction and null handling as realmSet$projectName, applied to the documentName
     * column.
     */
    public void realmSet$documentName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.documentNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.documentNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.documentNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.documentNameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$documentPath() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.documentPathIndex);
    }

    /**
     * Same construction and null handling as realmSet$projectName, applied to the documentPath
     * column.
     */
    public void realmSet$documentPath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.documentPathIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.documentPathIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.documentPathIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.documentPathIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$documentSize() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.documentSizeIndex);
    }

    /**
     * Same construction and null handling as realmSet$projectName; documentSize stays a string end
     * to end, so any numeric meaning is left to the caller.
     */
    public void realmSet$documentSize(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.documentSizeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.documentSizeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.documentSizeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.documentSizeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$createTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.createTimeIndex);
    }

    /**
     * Long setter pattern: the same construction gate as the String setters but no null branch,
     * since the column is required and a primitive cannot carry null.
     */
    public void realmSet$createTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.createTimeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.createTimeIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$downloadTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.downloadTimeIndex);
    }

    /**
     * Same construction gate and write path as realmSet$createTime, applied to the downloadTime
     * column.
     */
    public void realmSet$downloadTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.downloadTimeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.downloadTimeIndex, value);
    }

    /**
     * Declares the class only when the schema lacks it; when an entry already exists it is
     * returned unchanged, so its fields are not compared or corrected here.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("OfflineDocEntity")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("OfflineDocEntity");
            // The three flags line up with the checks in validateTable: documentId is primary,
            // indexed and nullable, the six string fields are plain and nullable, and the two long
            // fields are required.
            realmObjectSchema.add("documentId", RealmFieldType.STRING, true, true, false);
            realmObjectSchema.add("projectName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("projectId", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("realName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("documentName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("documentPath", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("documentSize", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("createTime", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("downloadTime", RealmFieldType.INTEGER, false, false, true);
            return realmObjectSchema;
        }
        return realmSchema.get("OfflineDocEntity");
    }

    /**
     * Checks an opened file's table against this model and returns the resolved column positions;
     * any mismatch throws RealmMigrationNeededException carrying the Realm path. Checks run in
     * order: table presence, column count, primary key, then for each field its presence, type and
     * nullability, so the first mismatch found is the one reported.
     */
    public static OfflineDocEntityColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_OfflineDocEntity")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'OfflineDocEntity' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_OfflineDocEntity");
        final long columnCount = table.getColumnCount();
        // Exactly nine columns is the normal case; fewer always fails, more is only logged when
        // allowExtraColumns is true. Example: a table with 11 columns and allowExtraColumns false
        // throws "expected 9 but was 11"; with it true the debug line is logged and validation
        // continues.
        if (columnCount != 9) {
            if (columnCount < 9) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 9 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 9 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 9 but was " + columnCount);
            }
        }
        // Name-to-type map over every column, extra ones included; the checks below only look up
        // the nine known names, so extra columns are never type-checked.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks because the nullability checks below use these resolved
        // positions rather than name lookups.
        final OfflineDocEntityColumnInfo columnInfo = new OfflineDocEntityColumnInfo(sharedRealm.getPath(), table);

        // The key must exist and sit exactly on the documentId column; a key on any other column
        // fails with that column's name in the message.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'documentId' in existing Realm file. @PrimaryKey was added.");
        } else {
            if (table.getPrimaryKey() != columnInfo.documentIdIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field documentId");
            }
        }
        if (!columnTypes.containsKey("documentId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'documentId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Presence is checked before type, so a missing column reports "Missing field" rather than
        // a type error from a null lookup.
        if (columnTypes.get("documentId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'documentId' in existing Realm file.");
        }
        // documentId must be nullable in the file, which matches the null branches in the key
        // lookups, the JSON paths and the inserts of this class.
        if (!table.isColumnNullable(columnInfo.documentIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'documentId' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The key column must also carry a search index, looked up here by name through
        // getColumnIndex rather than through columnInfo.
        if (!table.hasSearchIndex(table.getColumnIndex("documentId"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'documentId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each String field gets three checks in turn: the column exists, its type is STRING, and
        // it is nullable; a non-nullable column fails with the "is required" message.
        if (!columnTypes.containsKey("projectName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'projectName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("projectName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'projectName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.projectNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'projectName' is required. Either set @Required to field 'projectName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("projectId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'projectId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("projectId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'projectId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.projectIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'projectId' is required. Either set @Required to field 'projectId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("realName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'realName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("realName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'realName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.realNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'realName' is required. Either set @Required to field 'realName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("documentName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'documentName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("documentName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'documentName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.documentNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'documentName' is required. Either set @Required to field 'documentName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("documentPath")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'documentPath' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("documentPath") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'documentPath' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.documentPathIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'documentPath' is required. Either set @Required to field 'documentPath' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("documentSize")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'documentSize' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("documentSize") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'documentSize' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.documentSizeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'documentSize' is required. Either set @Required to field 'documentSize' or migrate using RealmObjectSchema.setNullable().");
        }
        // Each long field must exist, be INTEGER and be non-nullable; a nullable column fails
        // because the model's primitive long cannot hold null.
        if (!columnTypes.containsKey("createTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'createTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("createTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'createTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.createTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'createTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'createTime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("downloadTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'downloadTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("downloadTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'downloadTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.downloadTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'downloadTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'downloadTime' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all nine fields passed, so callers get a column info whose indices are
        // all valid for this table.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list; callers must not try to add to it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a managed object from a JSONObject. With update true it first looks for a
     * row by documentId and, if found, binds a proxy to it; otherwise a new object is created with
     * the JSON key. Only keys present in the JSON are written, so absent fields keep their
     * existing or default values.
     */
    @SuppressWarnings("cast")
    public static OfflineDocEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded; the list is handed to createObjectInternal for new objects.
        final List<String> excludeFields = Collections.emptyList();
        OfflineDocEntityRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(OfflineDocEntity.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // isNull is also true when the key is absent, so an update without documentId searches
            // for a null key; if none is found, obj stays null and the has check below throws.
            if (json.isNull("documentId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("documentId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // Set context, construct, clear in finally, so a constructor that throws does not
                // leave a stale context for the next proxy built on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // false for accepting default values: setters run during construction are
                    // ignored, so binding the proxy does not modify the matched row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(OfflineDocEntity.class), false, Collections.<String> emptyList());
                    obj = new OfflineDocEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched the key.
        if (obj == null) {
            if (json.has("documentId")) {
                if (json.isNull("documentId")) {
                    // Passes true as the third argument where copy passes false, and JSON null
                    // creates the object under a null key.
                    obj = (OfflineDocEntityRealmProxy) realm.createObjectInternal(OfflineDocEntity.class, null, true, excludeFields);
                } else {
                    obj = (OfflineDocEntityRealmProxy) realm.createObjectInternal(OfflineDocEntity.class, json.getString("documentId"), true, excludeFields);
                }
            } else {
                // The key is required for creation: a JSON object without documentId cannot be
                // stored, even with update false.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'documentId'.");
            }
        }
        // Each non-key field follows the same rule: a present null clears the column, a present
        // value is written through the proxy setter, an absent key leaves the column alone.
        if (json.has("projectName")) {
            if (json.isNull("projectName")) {
                ((OfflineDocEntityRealmProxyInterface) obj).realmSet$projectName(null);
            } else {
                ((OfflineDocEntityRealmProxyInterface) obj).realmSet$projectName((String) json.getString("projectName"));
            }
        }
        if (json.has("projectId")) {
            if (json.isNull("projectId")) {
                ((OfflineDocEntityRealmProxyInterface) obj).realmSet$projectId(null);
            } else {
                ((OfflineDocEntityRealmProxyInterface) obj).realmSet$projectId((String) json.getString("projectId"));
            }
        }
        if (json.has("realName")) {
            if (json.isNull("realName")) {
                ((OfflineDocEntityRealmProxyInterface) obj).realmSet$realName(null);
            } else {
                ((OfflineDocEntityRealmProxyInterface) obj).realmSet$realName((String) json.getString("realName"));
            }
        }
        if (json.has("documentName")) {
            if (json.isNull("documentName")) {
                ((OfflineDocEntityRealmProxyInterface) obj).realmSet$documentName(null);
            } else {
                ((OfflineDocEntityRealmProxyInterface) obj).realmSet$documentName((String) json.getString("documentName"));
            }
        }
        if (json.has("documentPath")) {
            if (json.isNull("documentPath")) {
                ((OfflineDocEntityRealmProxyInterface) obj).realmSet$documentPath(null);
            } else {
                ((OfflineDocEntityRealmProxyInterface) obj).realmSet$documentPath((String) json.getString("documentPath"));
            }
        }
        if (json.has("documentSize")) {
            if (json.isNull("documentSize")) {
                ((OfflineDocEntityRealmProxyInterface) obj).realmSet$documentSize(null);
            } else {
                ((OfflineDocEntityRealmProxyInterface) obj).realmSet$documentSize((String) json.getString("documentSize"));
            }
        }
        // Long fields reject explicit null with IllegalArgumentException; by this point the object
        // already exists in the Realm and earlier fields may have been written.
        if (json.has("createTime")) {
            if (json.isNull("createTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'createTime' to null.");
            } else {
                ((OfflineDocEntityRealmProxyInterface) obj).realmSet$createTime((long) json.getLong("createTime"));
            }
        }
        if (json.has("downloadTime")) {
            if (json.isNull("downloadTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'downloadTime' to null.");
            } else {
                ((OfflineDocEntityRealmProxyInterface) obj).realmSet$downloadTime((long) json.getLong("downloadTime"));
            }
        }
        // The returned object is managed, either bound to the matched row or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged OfflineDocEntity and only then copies it into
     * the Realm; names outside the nine fields are skipped. documentId must appear, null allowed,
     * or IllegalArgumentException is thrown after the whole object has been read.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static OfflineDocEntity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set for any occurrence of documentId, null included; only a missing name triggers the
        // error after the loop.
        boolean jsonHasPrimaryKey = false;
        // A plain OfflineDocEntity, not a proxy, so these realmSet$ calls reach the model's own
        // setters, including the documentId setter that a managed proxy would refuse.
        final OfflineDocEntity obj = new OfflineDocEntity();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("documentId")) {
                // peek before reading: a JSON null has to be consumed with skipValue, because
                // nextString would throw on a NULL token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((OfflineDocEntityRealmProxyInterface) obj).realmSet$documentId(null);
                } else {
                    ((OfflineDocEntityRealmProxyInterface) obj).realmSet$documentId((String) reader.nextString());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("projectName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((OfflineDocEntityRealmProxyInterface) obj).realmSet$projectName(null);
                } else {
                    ((OfflineDocEntityRealmProxyInterface) obj).realmSet$projectName((String) reader.nextString());
                }
            } else if (name.equals("projectId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((OfflineDocEntityRealmProxyInterface) obj).realmSet$projectId(null);
                } else {
                    ((OfflineDocEntityRealmProxyInterface) obj).realmSet$projectId((String) reader.nextString());
                }
            } else if (name.equals("realName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((OfflineDocEntityRealmProxyInterface) obj).realmSet$realName(null);
                } else {
                    ((OfflineDocEntityRealmProxyInterface) obj).realmSet$realName((String) reader.nextString());
                }
            } else if (name.equals("documentName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((OfflineDocEntityRealmProxyInterface) obj).realmSet$documentName(null);
                } else {
                    ((OfflineDocEntityRealmProxyInterface) obj).realmSet$documentName((String) reader.nextString());
                }
            } else if (name.equals("documentPath")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((OfflineDocEntityRealmProxyInterface) obj).realmSet$documentPath(null);
                } else {
                    ((OfflineDocEntityRealmProxyInterface) obj).realmSet$documentPath((String) reader.nextString());
                }
            } else if (name.equals("documentSize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((OfflineDocEntityRealmProxyInterface) obj).realmSet$documentSize(null);
                } else {
                    ((OfflineDocEntityRealmProxyInterface) obj).realmSet$documentSize((String) reader.nextString());
                }
            } else if (name.equals("createTime")) {
                // A null for a long field throws right after the token is consumed; nothing
                // reaches the Realm because obj is still unmanaged at this point.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'createTime' to null.");
                } else {
                    ((OfflineDocEntityRealmProxyInterface) obj).realmSet$createTime((long) reader.nextLong());
                }
            } else if (name.equals("downloadTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'downloadTime' to null.");
                } else {
                    ((OfflineDocEntityRealmProxyInterface) obj).realmSet$downloadTime((long) reader.nextLong());
                }
            } else {
                // Unknown names are skipped whole, nested objects and arrays included, so extra
                // JSON keys do not break parsing.
                reader.skipValue();
            }
        }
        // Closes the object before the key check, so the reader is past the whole object even when
        // the key is missing.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'documentId'.");
        }
        // Only here does the object enter the Realm, so any earlier exception leaves the Realm
        // unchanged.
        return realm.copyToRealm(obj);
    }

    /**
     * Copies an unmanaged or foreign object in. Objects managed on another thread are rejected,
     * objects already managed by a Realm with the same path are returned as is, and a source
     * already in the cache returns its managed counterpart. With update true and an existing row
     * for the key, a proxy is bound and update overwrites its fields; otherwise copy creates a new
     * row.
     */
    public static OfflineDocEntity copyOrUpdate(Realm realm, OfflineDocEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Thread check comes first, so an object from another thread is refused even when the path
        // matches.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same file path means the object already lives in this Realm; it is returned without
        // copying or updating.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed counterparts for one copy operation, so the
        // same source object yields a single managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OfflineDocEntity) cachedRealmObject;
        }
        OfflineDocEntity realmObject = null;
        // Starts as the caller's update flag and drops to false when no row matches, which picks
        // copy instead of update below.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(OfflineDocEntity.class);
            long pkColumnIndex = table.getPrimaryKey();
            String value = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentId();
            long rowIndex = Table.NO_MATCH;
            // A null key matches the first row whose key column is null, consistent with the
            // nullable key checked in validateTable.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // false for accepting default values, so building the proxy does not write to
                    // the existing row before update runs.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(OfflineDocEntity.class), false, Collections.<String> emptyList());
                    realmObject = new OfflineDocEntityRealmProxy();
                    // Cached before update runs, so any later lookup of this source object within
                    // the same operation returns this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Example: update true and key "d1" already stored leads to update on that row; update
        // true and "d1" absent, or update false, leads to copy and a new row.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's documentId, caches it, then copies the eight non-key
     * fields through the managed setters; the key is set only at creation because the managed key
     * setter throws.
     */
    public static OfflineDocEntity copy(Realm realm, OfflineDocEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (OfflineDocEntity) cachedRealmObject;
        }
        // rejectDefaultValues is true so that we don't create a new object and then change it's primary key afterwards
        OfflineDocEntity realmObject = realm.createObjectInternal(OfflineDocEntity.class, ((OfflineDocEntityRealmProxyInterface) newObject).realmGet$documentId(), false, Collections.<String>emptyList());
        // Cached before the fields are copied, so the mapping exists even if a later setter fails.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((OfflineDocEntityRealmProxyInterface) realmObject).realmSet$projectName(((OfflineDocEntityRealmProxyInterface) newObject).realmGet$projectName());
        ((OfflineDocEntityRealmProxyInterface) realmObject).realmSet$projectId(((OfflineDocEntityRealmProxyInterface) newObject).realmGet$projectId());
        ((OfflineDocEntityRealmProxyInterface) realmObject).realmSet$realName(((OfflineDocEntityRealmProxyInterface) newObject).realmGet$realName());
        ((OfflineDocEntityRealmProxyInterface) realmObject).realmSet$documentName(((OfflineDocEntityRealmProxyInterface) newObject).realmGet$documentName());
        ((OfflineDocEntityRealmProxyInterface) realmObject).realmSet$documentPath(((OfflineDocEntityRealmProxyInterface) newObject).realmGet$documentPath());
        ((OfflineDocEntityRealmProxyInterface) realmObject).realmSet$documentSize(((OfflineDocEntityRealmProxyInterface) newObject).realmGet$documentSize());
        ((OfflineDocEntityRealmProxyInterface) realmObject).realmSet$createTime(((OfflineDocEntityRealmProxyInterface) newObject).realmGet$createTime());
        ((OfflineDocEntityRealmProxyInterface) realmObject).realmSet$downloadTime(((OfflineDocEntityRealmProxyInterface) newObject).realmGet$downloadTime());
        // The returned object is the managed proxy, not the source; the source object itself is
        // left as it was.
        return realmObject;
    }

    /**
     * Writes one object without building a proxy and returns its row index. An object already
     * managed by this Realm just returns its own row index. A row that already holds the same key
     * goes to throwDuplicatePrimaryKeyException; otherwise a new row is added with the key.
     */
    public static long insert(Realm realm, OfflineDocEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(OfflineDocEntity.class);
        // The native pointer is handed to the static Table.native calls below, which take it in
        // place of the Table object.
        long tableNativePtr = table.getNativeTablePointer();
        OfflineDocEntityColumnInfo columnInfo = (OfflineDocEntityColumnInfo) realm.schema.getColumnInfo(OfflineDocEntity.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The key is written with the new row, so the key setter is never involved on this
            // path.
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        } else {
            // Reached when a row already holds this key; insert relies on this call to handle the
            // duplicate instead of writing into that row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the fields are written, mapping the source object to its new row index.
        cache.put(object, rowIndex);
        String realmGet$projectName = ((OfflineDocEntityRealmProxyInterface) object).realmGet$projectName();
        // Null strings are skipped rather than written, leaving the new row's column as
        // addEmptyRowWithPrimaryKey left it; insertOrUpdate writes null explicitly instead.
        if (realmGet$projectName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.projectNameIndex, rowIndex, realmGet$projectName, false);
        }
        String realmGet$projectId = ((OfflineDocEntityRealmProxyInterface) object).realmGet$projectId();
        if (realmGet$projectId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.projectIdIndex, rowIndex, realmGet$projectId, false);
        }
        String realmGet$realName = ((OfflineDocEntityRealmProxyInterface) object).realmGet$realName();
        if (realmGet$realName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.realNameIndex, rowIndex, realmGet$realName, false);
        }
        String realmGet$documentName = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentName();
        if (realmGet$documentName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.documentNameIndex, rowIndex, realmGet$documentName, false);
        }
        String realmGet$documentPath = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentPath();
        if (realmGet$documentPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.documentPathIndex, rowIndex, realmGet$documentPath, false);
        }
        String realmGet$documentSize = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentSize();
        if (realmGet$documentSize != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.documentSizeIndex, rowIndex, realmGet$documentSize, false);
        }
        // Long fields have no null case and are written for every object.
        Table.nativeSetLong(tableNativePtr, columnInfo.createTimeIndex, rowIndex, ((OfflineDocEntityRealmProxyInterface) object).realmGet$createTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.downloadTimeIndex, rowIndex, ((OfflineDocEntityRealmProxyInterface) object).realmGet$downloadTime(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert: table, pointer, column info and key column are looked up once for all
     * objects. Objects already in the cache are skipped, so a source appearing twice in the
     * iterator is written once; objects managed by this Realm are cached with their own row index
     * and not rewritten.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(OfflineDocEntity.class);
        long tableNativePtr = table.getNativeTablePointer();
        OfflineDocEntityColumnInfo columnInfo = (OfflineDocEntityColumnInfo) realm.schema.getColumnInfo(OfflineDocEntity.class);
        long pkColumnIndex = table.getPrimaryKey();
        OfflineDocEntity object = null;
        while (objects.hasNext()) {
            object = (OfflineDocEntity) objects.next();
            // The cache check comes before the managed check, so a source seen earlier in the
            // batch is not processed again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                } else {
                    // A key already in the table, including one written by an earlier object in
                    // this batch, goes to throwDuplicatePrimaryKeyException.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$projectName = ((OfflineDocEntityRealmProxyInterface) object).realmGet$projectName();
                if (realmGet$projectName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.projectNameIndex, rowIndex, realmGet$projectName, false);
                }
                String realmGet$projectId = ((OfflineDocEntityRealmProxyInterface) object).realmGet$projectId();
                if (realmGet$projectId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.projectIdIndex, rowIndex, realmGet$projectId, false);
                }
                String realmGet$realName = ((OfflineDocEntityRealmProxyInterface) object).realmGet$realName();
                if (realmGet$realName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.realNameIndex, rowIndex, realmGet$realName, false);
                }
                String realmGet$documentName = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentName();
                if (realmGet$documentName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.documentNameIndex, rowIndex, realmGet$documentName, false);
                }
                String realmGet$documentPath = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentPath();
                if (realmGet$documentPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.documentPathIndex, rowIndex, realmGet$documentPath, false);
                }
                String realmGet$documentSize = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentSize();
                if (realmGet$documentSize != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.documentSizeIndex, rowIndex, realmGet$documentSize, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.createTimeIndex, rowIndex, ((OfflineDocEntityRealmProxyInterface) object).realmGet$createTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.downloadTimeIndex, rowIndex, ((OfflineDocEntityRealmProxyInterface) object).realmGet$downloadTime(), false);
            }
        }
    }

    /**
     * Like insert, but a matching key reuses the existing row instead of reporting a duplicate,
     * and every field is written, with nulls stored explicitly. Example: a row whose projectName
     * is "A", written from an object whose projectName is null, ends with null.
     */
    public static long insertOrUpdate(Realm realm, OfflineDocEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(OfflineDocEntity.class);
        long tableNativePtr = table.getNativeTablePointer();
        OfflineDocEntityColumnInfo columnInfo = (OfflineDocEntityColumnInfo) realm.schema.getColumnInfo(OfflineDocEntity.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only when no row has the key is a new one added; otherwise rowIndex already points at
        // the row to overwrite.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        }
        cache.put(object, rowIndex);
        String realmGet$projectName = ((OfflineDocEntityRealmProxyInterface) object).realmGet$projectName();
        if (realmGet$projectName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.projectNameIndex, rowIndex, realmGet$projectName, false);
        } else {
            // Explicit setNull because a reused row may hold an older value that would otherwise
            // survive the write.
            Table.nativeSetNull(tableNativePtr, columnInfo.projectNameIndex, rowIndex, false);
        }
        String realmGet$projectId = ((OfflineDocEntityRealmProxyInterface) object).realmGet$projectId();
        if (realmGet$projectId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.projectIdIndex, rowIndex, realmGet$projectId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.projectIdIndex, rowIndex, false);
        }
        String realmGet$realName = ((OfflineDocEntityRealmProxyInterface) object).realmGet$realName();
        if (realmGet$realName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.realNameIndex, rowIndex, realmGet$realName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.realNameIndex, rowIndex, false);
        }
        String realmGet$documentName = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentName();
        if (realmGet$documentName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.documentNameIndex, rowIndex, realmGet$documentName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.documentNameIndex, rowIndex, false);
        }
        String realmGet$documentPath = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentPath();
        if (realmGet$documentPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.documentPathIndex, rowIndex, realmGet$documentPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.documentPathIndex, rowIndex, false);
        }
        String realmGet$documentSize = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentSize();
        if (realmGet$documentSize != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.documentSizeIndex, rowIndex, realmGet$documentSize, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.documentSizeIndex, rowIndex, false);
        }
        // Long fields are written unconditionally, replacing whatever the reused row held.
        Table.nativeSetLong(tableNativePtr, columnInfo.createTimeIndex, rowIndex, ((OfflineDocEntityRealmProxyInterface) object).realmGet$createTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.downloadTimeIndex, rowIndex, ((OfflineDocEntityRealmProxyInterface) object).realmGet$downloadTime(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same lookups hoisted out of the loop and the same
     * cache and managed-object skipping as the batch insert; a key repeated within the batch
     * reuses one row, so the later object's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(OfflineDocEntity.class);
        long tableNativePtr = table.getNativeTablePointer();
        OfflineDocEntityColumnInfo columnInfo = (OfflineDocEntityColumnInfo) realm.schema.getColumnInfo(OfflineDocEntity.class);
        long pkColumnIndex = table.getPrimaryKey();
        OfflineDocEntity object = null;
        while (objects.hasNext()) {
            object = (OfflineDocEntity) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // No duplicate error here: an existing key means the loop overwrites that row's
                // fields.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                }
                cache.put(object, rowIndex);
                String realmGet$projectName = ((OfflineDocEntityRealmProxyInterface) object).realmGet$projectName();
                if (realmGet$projectName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.projectNameIndex, rowIndex, realmGet$projectName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.projectNameIndex, rowIndex, false);
                }
                String realmGet$projectId = ((OfflineDocEntityRealmProxyInterface) object).realmGet$projectId();
                if (realmGet$projectId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.projectIdIndex, rowIndex, realmGet$projectId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.projectIdIndex, rowIndex, false);
                }
                String realmGet$realName = ((OfflineDocEntityRealmProxyInterface) object).realmGet$realName();
                if (realmGet$realName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.realNameIndex, rowIndex, realmGet$realName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.realNameIndex, rowIndex, false);
                }
                String realmGet$documentName = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentName();
                if (realmGet$documentName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.documentNameIndex, rowIndex, realmGet$documentName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.documentNameIndex, rowIndex, false);
                }
                String realmGet$documentPath = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentPath();
                if (realmGet$documentPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.documentPathIndex, rowIndex, realmGet$documentPath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.documentPathIndex, rowIndex, false);
                }
                String realmGet$documentSize = ((OfflineDocEntityRealmProxyInterface) object).realmGet$documentSize();
                if (realmGet$documentSize != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.documentSizeIndex, rowIndex, realmGet$documentSize, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.documentSizeIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.createTimeIndex, rowIndex, ((OfflineDocEntityRealmProxyInterface) object).realmGet$createTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.downloadTimeIndex, rowIndex, ((OfflineDocEntityRealmProxyInterface) object).realmGet$downloadTime(), false);
            }
        }
    }

    /**
     * Copies a managed object into an unmanaged OfflineDocEntity, bounded by depth. Returns null
     * for a null object or when currentDepth exceeds maxDepth. The cache keeps one unmanaged copy
     * per managed object, tagged with the shallowest depth it has been reached at.
     */
    public static OfflineDocEntity createDetachedCopy(OfflineDocEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A managed object reached again within the same detach operation finds its earlier copy
        // here.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        OfflineDocEntity unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (OfflineDocEntity)cachedObject.object;
            }
            // Reached at a shallower depth than before: the existing copy is refilled below and
            // its minDepth lowered, so first seen at depth 3 and now at depth 1 sets minDepth to
            // 1.
            unmanagedObject = (OfflineDocEntity)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new OfflineDocEntity();
            // A new copy is recorded with the current depth before its fields are filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((OfflineDocEntityRealmProxyInterface) unmanagedObject).realmSet$documentId(((OfflineDocEntityRealmProxyInterface) realmObject).realmGet$documentId());
        ((OfflineDocEntityRealmProxyInterface) unmanagedObject).realmSet$projectName(((OfflineDocEntityRealmProxyInterface) realmObject).realmGet$projectName());
        ((OfflineDocEntityRealmProxyInterface) unmanagedObject).realmSet$projectId(((OfflineDocEntityRealmProxyInterface) realmObject).realmGet$projectId());
        ((OfflineDocEntityRealmProxyInterface) unmanagedObject).realmSet$realName(((OfflineDocEntityRealmProxyInterface) realmObject).realmGet$realName());
        ((OfflineDocEntityRealmProxyInterface) unmanagedObject).realmSet$documentName(((OfflineDocEntityRealmProxyInterface) realmObject).realmGet$documentName());
        ((OfflineDocEntityRealmProxyInterface) unmanagedObject).realmSet$documentPath(((OfflineDocEntityRealmProxyInterface) realmObject).realmGet$documentPath());
        ((OfflineDocEntityRealmProxyInterface) unmanagedObject).realmSet$documentSize(((OfflineDocEntityRealmProxyInterface) realmObject).realmGet$documentSize());
        ((OfflineDocEntityRealmProxyInterface) unmanagedObject).realmSet$createTime(((OfflineDocEntityRealmProxyInterface) realmObject).realmGet$createTime());
        ((OfflineDocEntityRealmProxyInterface) unmanagedObject).realmSet$downloadTime(((OfflineDocEntityRealmProxyInterface) realmObject).realmGet$downloadTime());
        // All nine fields, the key included, are copied by value through the getters, so the
        // result holds plain values.
        return unmanagedObject;
    }

    /**
     * Overwrites the eight non-key fields of a managed object from the source through the managed
     * setters; documentId is left alone because its setter would throw after construction.
     */
    static OfflineDocEntity update(Realm realm, OfflineDocEntity realmObject, OfflineDocEntity newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((OfflineDocEntityRealmProxyInterface) realmObject).realmSet$projectName(((OfflineDocEntityRealmProxyInterface) newObject).realmGet$projectName());
        ((OfflineDocEntityRealmProxyInterface) realmObject).realmSet$projectId(((OfflineDocEntityRealmProxyInterface) newObject).realmGet$projectId());
        ((OfflineDocEntityRealmProxyInterface) realmObject).realmSet$realName(((OfflineDocEntityRealmProxyInterface) newObject).realmGet$realName());
        ((OfflineDocEntityRealmProxyInterface) realmObject).realmSet$documentName(((OfflineDocEntityRealmProxyInterface) newObject).realmGet$documentName());
        ((OfflineDocEntityRealmProxyInterface) realmObject).realmSet$documentPath(((OfflineDocEntityRealmProxyInterface) newObject).realmGet$documentPath());
        ((OfflineDocEntityRealmProxyInterface) realmObject).realmSet$documentSize(((OfflineDocEntityRealmProxyInterface) newObject).realmGet$documentSize());
        ((OfflineDocEntityRealmProxyInterface) realmObject).realmSet$createTime(((OfflineDocEntityRealmProxyInterface) newObject).realmGet$createTime());
        ((OfflineDocEntityRealmProxyInterface) realmObject).realmSet$downloadTime(((OfflineDocEntityRealmProxyInterface) newObject).realmGet$downloadTime());
        // Returns the same managed object that was passed in, now holding the source's values.
        return realmObject;
    }

    /**
     * Lets static helpers such as copyOrUpdate and insert read another object's Realm and row
     * through the RealmObjectProxy interface.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Identity uses Realm path, table name and row index, matching equals; field values play
        // no part, so writing columns does not change the hash.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17 and 31 combination; each null part contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR of the high and low 32 bits folds the long index into an int; example: index 5
        // contributes (int)(5 ^ 0) = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exactly the same class, so a plain unmanaged OfflineDocEntity never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        OfflineDocEntityRealmProxy aOfflineDocEntity = (OfflineDocEntityRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aOfflineDocEntity.proxyState.getRealm$realm().getPath();
        // Null-safe: equal when both paths are null or both are equal strings.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aOfflineDocEntity.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table name agree.
        if (proxyState.getRow$realm().getIndex() != aOfflineDocEntity.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    public static String getTableName() {
        // The class_ prefix matches the table name checked and opened in validateTable.
        return "class_OfflineDocEntity";
    }
}
