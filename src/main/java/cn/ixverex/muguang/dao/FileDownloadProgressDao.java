/*
 * Maps FileDownloadProgress objects to the FILE_DOWNLOAD_PROGRESS table through greenDAO's
 * AbstractDao, keyed by a Long that SQLite generates. Unlike the string-keyed DAOs, the id may be
 * null before insert; SQLite then assigns one and updateKeyAfterInsert copies it back into the
 * entity. Every column, including the key, is nullable on the Java side and is read with an isNull
 * check.
 */
package cn.ixverex.muguang.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "FILE_DOWNLOAD_PROGRESS".
 */
public class FileDownloadProgressDao extends AbstractDao<FileDownloadProgress, Long> {

    /**
     * Must match the table name written literally in the SQL below.
     */
    public static final String TABLENAME = "FILE_DOWNLOAD_PROGRESS";

    /**
     * Properties of entity FileDownloadProgress.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Maps to the column _id rather than ID; _id is the name Android's CursorAdapter looks
         * for.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Downpath = new Property(1, String.class, "downpath", false, "DOWNPATH");
        public final static Property Threadid = new Property(2, Integer.class, "threadid", false, "THREADID");
        public final static Property Downlength = new Property(3, Integer.class, "downlength", false, "DOWNLENGTH");
    }


    public FileDownloadProgressDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public FileDownloadProgressDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No indexes are created here. AUTOINCREMENT on the INTEGER primary key makes SQLite hand
        // out ids that keep increasing and are never reused. For example, after rows 1 to 3 are
        // deleted, the next insert still gets 4.
        db.execSQL("CREATE TABLE " + constraint + "'FILE_DOWNLOAD_PROGRESS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DOWNPATH' TEXT," + // 1: downpath
                "'THREADID' INTEGER," + // 2: threadid
                "'DOWNLENGTH' INTEGER);"); // 3: downlength
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FILE_DOWNLOAD_PROGRESS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FileDownloadProgress entity) {
        // Clears all four slots so that fields skipped as null are NULL and not left over from an
        // earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite generates the key; an id that is already set is
        // stored as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String downpath = entity.getDownpath();
        if (downpath != null) {
            stmt.bindString(2, downpath);
        }
 
        Integer threadid = entity.getThreadid();
        if (threadid != null) {
            stmt.bindLong(3, threadid);
        }
 
        Integer downlength = entity.getDownlength();
        if (downlength != null) {
            stmt.bindLong(4, downlength);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 may be read as null, matching the nullable Long key of an entity not yet
        // inserted.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FileDownloadProgress readEntity(Cursor cursor, int offset) {
        // Builds the entity from four consecutive columns starting at offset; with offset 0,
        // downlength comes from column 3.
        FileDownloadProgress entity = new FileDownloadProgress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downpath
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // threadid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // downlength
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FileDownloadProgress entity, int offset) {
        // Overwrites every field in place from the cursor row, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownpath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThreadid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDownlength(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FileDownloadProgress entity, long rowId) {
        // Writes the generated row id into the entity so that later update or delete calls find
        // the row by its key. Returning it hands the same value to AbstractDao.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FileDownloadProgress entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
