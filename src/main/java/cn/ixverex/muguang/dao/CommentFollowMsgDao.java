/*
 * Maps CommentFollowMsg objects to the COMMENT_FOLLOW_MSG table, keyed by a text id that the
 * caller supplies. Property ordinal n is column n in createTable, bind index n + 1 in bindValues,
 * and cursor column offset + n in both readEntity methods. Only ID, FROM_USER_ID and CREATE_ON are
 * NOT NULL. Every other field is bound only when non-null and is read back through an isNull
 * check. Indexes on the sender and the creation time are created together with the table, and
 * SQLite removes them when the table is dropped.
 */
package cn.ixverex.muguang.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "COMMENT_FOLLOW_MSG".
*/
public class CommentFollowMsgDao extends AbstractDao<CommentFollowMsg, String> {

    public static final String TABLENAME = "COMMENT_FOLLOW_MSG";

    /**
     * Properties of entity CommentFollowMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is flagged as the primary key. Its String type is the key type of this DAO.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property FromUserId = new Property(1, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property FromNickname = new Property(2, String.class, "fromNickname", false, "FROM_NICKNAME");
        public final static Property FromHeadUrl = new Property(3, String.class, "fromHeadUrl", false, "FROM_HEAD_URL");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        /**
         * The boxed Integer lets NOTICE_TYPE hold NULL, unlike the primitive long CreateOn, whose
         * column is NOT NULL.
         */
        public final static Property NoticeType = new Property(5, Integer.class, "noticeType", false, "NOTICE_TYPE");
        public final static Property JsonParams = new Property(6, String.class, "jsonParams", false, "JSON_PARAMS");
        public final static Property CreateOn = new Property(7, long.class, "createOn", false, "CREATE_ON");
    }


    public CommentFollowMsgDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public CommentFollowMsgDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is applied to the table and both indexes, so a call with ifNotExists
        // true can be repeated on an existing schema without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must follow the Property ordinals because reads are positional. CREATE_ON
        // is NOT NULL and takes a Java long.
        db.execSQL("CREATE TABLE " + constraint + "'COMMENT_FOLLOW_MSG' (" +
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'FROM_USER_ID' TEXT NOT NULL ," + // 1: fromUserId
                "'FROM_NICKNAME' TEXT," + // 2: fromNickname
                "'FROM_HEAD_URL' TEXT," + // 3: fromHeadUrl
                "'CONTENT' TEXT," + // 4: content
                "'NOTICE_TYPE' INTEGER," + // 5: noticeType
                "'JSON_PARAMS' TEXT," + // 6: jsonParams
                "'CREATE_ON' INTEGER NOT NULL );"); // 7: createOn
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_COMMENT_FOLLOW_MSG_FROM_USER_ID ON COMMENT_FOLLOW_MSG" +
                " (FROM_USER_ID);");
        // The sender and creation-time indexes support filtering by FROM_USER_ID and ordering by
        // CREATE_ON.
        db.execSQL("CREATE INDEX " + constraint + "IDX_COMMENT_FOLLOW_MSG_CREATE_ON ON COMMENT_FOLLOW_MSG" +
                " (CREATE_ON);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; otherwise a missing table raises an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMENT_FOLLOW_MSG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CommentFollowMsg entity) {
        // Clearing resets all parameters to NULL, so optional fields that are absent do not
        // inherit values from a previously bound row.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // id goes to index 1 (ordinal 0 + 1). If it is unset, the parameter stays NULL, which
            // the NOT NULL primary key rejects at insert.
            stmt.bindString(1, id);
        }
        // fromUserId is bound without a null check, matching its NOT NULL column, so it must be
        // set before writing.
        stmt.bindString(2, entity.getFromUserId());
 
        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(3, fromNickname);
        }
 
        String fromHeadUrl = entity.getFromHeadUrl();
        if (fromHeadUrl != null) {
            stmt.bindString(4, fromHeadUrl);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        Integer noticeType = entity.getNoticeType();
        if (noticeType != null) {
            // The Integer is unboxed and widened for bindLong. A null noticeType leaves index 6 as
            // NULL.
            stmt.bindLong(6, noticeType);
        }
 
        String jsonParams = entity.getJsonParams();
        if (jsonParams != null) {
            stmt.bindString(7, jsonParams);
        }
        // createOn is the last parameter, index 8 for ordinal 7, and is always bound.
        stmt.bindLong(8, entity.getCreateOn());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the id is read from column
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommentFollowMsg readEntity(Cursor cursor, int offset) {
        // Passes columns in ordinal order. For example, with offset 2, createOn is read from
        // column 9 and fromUserId from column 3.
        CommentFollowMsg entity = new CommentFollowMsg(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getString(offset + 1), // fromUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromNickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromHeadUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // noticeType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // jsonParams
            cursor.getLong(offset + 7) // createOn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommentFollowMsg entity, int offset) {
        // Refreshes an existing object in place, reading the same positions as the constructor
        // path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFromUserId(cursor.getString(offset + 1));
        entity.setFromNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromHeadUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNoticeType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setJsonParams(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateOn(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CommentFollowMsg entity, long rowId) {
        // rowId is ignored because the key is the entity's text id, which is already set.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CommentFollowMsg entity) {
        // Returns null for a null entity instead of throwing.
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
