/*
 * Maps KeyValue objects to the KEY_VALUE SQLite table for greenDAO's AbstractDao, keyed by the
 * entity's own String id. createTable and dropTable manage the schema. bindValues copies an entity
 * into a prepared statement, while readKey and both readEntity overloads rebuild data from a
 * cursor row starting at a given column offset. Four numberings must agree: the Property ordinals,
 * the CREATE TABLE column order, the 1-based bind positions and the 0-based cursor offsets.
 * Changing one without the others shifts values into the wrong fields.
 */
package cn.ixverex.muguang.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "KEY_VALUE".
*/
public class KeyValueDao extends AbstractDao<KeyValue, String> {

    public static final String TABLENAME = "KEY_VALUE";

    /**
     * Properties of entity KeyValue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which is also the cursor offset readEntity
         * uses. true marks ID as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Region = new Property(1, String.class, "region", false, "REGION");
        public final static Property Attribute = new Property(2, String.class, "attribute", false, "ATTRIBUTE");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
    }


    public KeyValueDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public KeyValueDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins "CREATE TABLE IF NOT EXISTS 'KEY_VALUE'", so
        // calling it again is harmless. With false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'KEY_VALUE' (" +
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'REGION' TEXT," + // 1: region
                "'ATTRIBUTE' TEXT," + // 2: attribute
                "'VALUE' TEXT);"); // 3: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // All rows are lost. With ifExists false, execSQL throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'KEY_VALUE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, KeyValue entity) {
        // The statement may be reused between entities. Clearing first means a field skipped
        // because it is null stays SQL NULL and does not keep the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so column ordinal n binds at n+1 (id ordinal 0 binds at
            // 1, value ordinal 3 binds at 4).
            stmt.bindString(1, id);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(2, region);
        }
 
        String attribute = entity.getAttribute();
        if (attribute != null) {
            stmt.bindString(3, attribute);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset+0. The offset lets the same
        // code read a row whose entity columns do not start at index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public KeyValue readEntity(Cursor cursor, int offset) {
        // Each column is null-checked so that SQL NULL becomes a Java null. Columns are read at
        // offset+0 to offset+3, in constructor order.
        KeyValue entity = new KeyValue(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // region
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // attribute
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, KeyValue entity, int offset) {
        // Overwrites every field of an existing instance, including its id, with the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRegion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAttribute(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(KeyValue entity, long rowId) {
        // The key comes from the caller, so the SQLite rowId is ignored. For example, inserting id
        // "a" that lands at rowId 7 still yields key "a".
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(KeyValue entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that KeyValue rows may be updated as well as inserted
        // and deleted.
        return true;
    }
    
}
