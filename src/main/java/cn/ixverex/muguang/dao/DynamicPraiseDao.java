/*
 * Stores DynamicPraise objects in the DYNAMIC_PRAISE SQLite table through greenDAO's AbstractDao,
 * keyed by a caller-assigned string id. Columns are addressed by position: column n is bound at
 * statement slot n+1 and read from cursor position offset+n, and the Properties ordinals repeat
 * that order. FROM_USER_ID and CREATE_ON are NOT NULL and indexed. Apart from ID, the remaining
 * columns take NULL when the entity field is null.
 */
package cn.ixverex.muguang.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "DYNAMIC_PRAISE".
 */
public class DynamicPraiseDao extends AbstractDao<DynamicPraise, String> {

    /**
     * Must match the table name written literally in the SQL below.
     */
    public static final String TABLENAME = "DYNAMIC_PRAISE";

    public DynamicPraiseDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }

    public DynamicPraiseDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Shared by the table and both index statements, so a true flag makes repeat calls change
        // nothing, while false throws on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Nine columns at positions 0 to 8. JSON_PARAMS holds whatever text the entity carries,
        // stored as-is without parsing.
        db.execSQL("CREATE TABLE " + constraint + "'DYNAMIC_PRAISE' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'FROM_USER_ID' TEXT NOT NULL ," + // 1: fromUserId
                "'FROM_NICKNAME' TEXT," + // 2: fromNickname
                "'FROM_HEAD_URL' TEXT," + // 3: fromHeadUrl
                "'FROM_VIP' INTEGER," + // 4: fromVip
                "'CONTENT' TEXT," + // 5: content
                "'NOTICE_TYPE' INTEGER," + // 6: noticeType
                "'JSON_PARAMS' TEXT," + // 7: jsonParams
                "'CREATE_ON' INTEGER NOT NULL );"); // 8: createOn
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DYNAMIC_PRAISE_FROM_USER_ID ON DYNAMIC_PRAISE" +
                " (FROM_USER_ID);");
        // Index on the creation time, for ordering or range filtering by it; the index on
        // FROM_USER_ID is created just before it.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DYNAMIC_PRAISE_CREATE_ON ON DYNAMIC_PRAISE" +
                " (CREATE_ON);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DYNAMIC_PRAISE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DynamicPraise entity) {
        // Sets all nine slots to NULL so that a field skipped as null does not inherit the
        // previous entity's value on a reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, which the NOT NULL primary key rejects, so the id must
            // be set before insert.
            stmt.bindString(1, id);
        }
        // No null check: the column is NOT NULL, and bindString throws IllegalArgumentException on
        // null.
        stmt.bindString(2, entity.getFromUserId());
 
        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(3, fromNickname);
        }
 
        String fromHeadUrl = entity.getFromHeadUrl();
        if (fromHeadUrl != null) {
            stmt.bindString(4, fromHeadUrl);
        }
 
        Integer fromVip = entity.getFromVip();
        if (fromVip != null) {
            stmt.bindLong(5, fromVip);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        Integer noticeType = entity.getNoticeType();
        if (noticeType != null) {
            // noticeType is unboxed and widened to long; for example, 2 is stored as INTEGER 2 in
            // slot 7, which is column 6.
            stmt.bindLong(7, noticeType);
        }
 
        String jsonParams = entity.getJsonParams();
        if (jsonParams != null) {
            stmt.bindString(8, jsonParams);
        }
        // Always bound with no null check, matching the NOT NULL column.
        stmt.bindLong(9, entity.getCreateOn());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DynamicPraise readEntity(Cursor cursor, int offset) {
        // Passes the nine values to the DynamicPraise constructor positionally, so its parameter
        // order must match columns 0 to 8. With offset 2, for example, createOn is read from
        // column 10.
        DynamicPraise entity = new DynamicPraise( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getString(offset + 1), // fromUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromNickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromHeadUrl
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // fromVip
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // noticeType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // jsonParams
            cursor.getLong(offset + 8) // createOn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DynamicPraise entity, int offset) {
        // Uses the same column positions as the constructor path above; both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFromUserId(cursor.getString(offset + 1));
        entity.setFromNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromHeadUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromVip(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNoticeType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setJsonParams(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateOn(cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DynamicPraise entity, long rowId) {
        // Returns the preassigned id and ignores rowId, because the key is a TEXT column and not
        // the row id.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DynamicPraise entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            // A null entity yields null instead of throwing.
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Properties of entity DynamicPraise.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 mirror the table's column order, and only Id is flagged as the primary
         * key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property FromUserId = new Property(1, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property FromNickname = new Property(2, String.class, "fromNickname", false, "FROM_NICKNAME");
        public final static Property FromHeadUrl = new Property(3, String.class, "fromHeadUrl", false, "FROM_HEAD_URL");
        public final static Property FromVip = new Property(4, Integer.class, "fromVip", false, "FROM_VIP");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property NoticeType = new Property(6, Integer.class, "noticeType", false, "NOTICE_TYPE");
        public final static Property JsonParams = new Property(7, String.class, "jsonParams", false, "JSON_PARAMS");
        public final static Property CreateOn = new Property(8, long.class, "createOn", false, "CREATE_ON");
    }

}
