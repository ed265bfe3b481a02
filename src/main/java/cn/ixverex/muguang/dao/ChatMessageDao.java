/*
 * Maps ChatMessage objects to rows of the CHAT_MESSAGE table through greenDAO's AbstractDao, keyed
 * by a text id that the caller supplies. Properties fixes each field's ordinal. That ordinal links
 * three places: the column order in createTable, the 1-based bind index in bindValues (ordinal +
 * 1), and the cursor column in both readEntity methods (offset + ordinal). Nullable columns are
 * bound only when set and are read back through isNull checks. NOT NULL columns are bound and read
 * directly. createTable and dropTable are static, so schema code can call them before any DAO
 * instance exists.
 */
package cn.ixverex.muguang.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "CHAT_MESSAGE".
*/
public class ChatMessageDao extends AbstractDao<ChatMessage, String> {

    /**
     * The same table name is written out again inside the SQL strings below, so a rename has to
     * change all of them together.
     */
    public static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is flagged as the primary key by the true argument. Its String type matches
         * AbstractDao's String key parameter, so lookups by key use this text id.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property DialogueId = new Property(1, String.class, "dialogueId", false, "DIALOGUE_ID");
        public final static Property FromUserId = new Property(2, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property FromNickName = new Property(3, String.class, "fromNickName", false, "FROM_NICK_NAME");
        /**
         * Boxed Integer types mark columns that may hold NULL. Primitive int and long types, such
         * as ContentType and LastUpdateTimestamp, map to NOT NULL columns instead.
         */
        public final static Property FromVip = new Property(4, Integer.class, "fromVip", false, "FROM_VIP");
        public final static Property FromHeadUrl = new Property(5, String.class, "fromHeadUrl", false, "FROM_HEAD_URL");
        public final static Property ToUserId = new Property(6, String.class, "toUserId", false, "TO_USER_ID");
        public final static Property ToNickname = new Property(7, String.class, "toNickname", false, "TO_NICKNAME");
        public final static Property ToVip = new Property(8, Integer.class, "toVip", false, "TO_VIP");
        public final static Property ToHeadUrl = new Property(9, String.class, "toHeadUrl", false, "TO_HEAD_URL");
        public final static Property MsgKey = new Property(10, String.class, "msgKey", false, "MSG_KEY");
        public final static Property Skey = new Property(11, String.class, "skey", false, "SKEY");
        public final static Property ContentType = new Property(12, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property DisplayType = new Property(13, int.class, "displayType", false, "DISPLAY_TYPE");
        public final static Property Content = new Property(14, String.class, "content", false, "CONTENT");
        public final static Property LocalFilePath = new Property(15, String.class, "localFilePath", false, "LOCAL_FILE_PATH");
        public final static Property Status = new Property(16, int.class, "status", false, "STATUS");
        public final static Property IsRead = new Property(17, Integer.class, "isRead", false, "IS_READ");
        /**
         * A Java long stored in a SQLite INTEGER column, which holds the full 64-bit range.
         */
        public final static Property LastUpdateTimestamp = new Property(18, long.class, "lastUpdateTimestamp", false, "LAST_UPDATE_TIMESTAMP");
        public final static Property FromType = new Property(19, String.class, "fromType", false, "FROM_TYPE");
        public final static Property FromJson = new Property(20, String.class, "fromJson", false, "FROM_JSON");
        public final static Property ContentJson = new Property(21, String.class, "contentJson", false, "CONTENT_JSON");
    }


    /**
     * Builds a DAO with no session. DaoSession uses the two-argument form and passes itself.
     */
    public ChatMessageDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public ChatMessageDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix becomes "IF NOT EXISTS ". It is reused for the
        // table and both indexes, so a second call on an existing schema does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, because readEntity reads by position
        // and not by name. ID is NOT NULL, so a message needs its id set before insert, or SQLite
        // rejects the row.
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_MESSAGE' (" +
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'DIALOGUE_ID' TEXT NOT NULL ," + // 1: dialogueId
                "'FROM_USER_ID' TEXT NOT NULL ," + // 2: fromUserId
                "'FROM_NICK_NAME' TEXT," + // 3: fromNickName
                "'FROM_VIP' INTEGER," + // 4: fromVip
                "'FROM_HEAD_URL' TEXT," + // 5: fromHeadUrl
                "'TO_USER_ID' TEXT NOT NULL ," + // 6: toUserId
                "'TO_NICKNAME' TEXT," + // 7: toNickname
                "'TO_VIP' INTEGER," + // 8: toVip
                "'TO_HEAD_URL' TEXT," + // 9: toHeadUrl
                "'MSG_KEY' TEXT," + // 10: msgKey
                "'SKEY' TEXT," + // 11: skey
                "'CONTENT_TYPE' INTEGER NOT NULL ," + // 12: contentType
                "'DISPLAY_TYPE' INTEGER NOT NULL ," + // 13: displayType
                "'CONTENT' TEXT," + // 14: content
                "'LOCAL_FILE_PATH' TEXT," + // 15: localFilePath
                "'STATUS' INTEGER NOT NULL ," + // 16: status
                "'IS_READ' INTEGER," + // 17: isRead
                "'LAST_UPDATE_TIMESTAMP' INTEGER NOT NULL ," + // 18: lastUpdateTimestamp
                "'FROM_TYPE' TEXT," + // 19: fromType
                "'FROM_JSON' TEXT," + // 20: fromJson
                "'CONTENT_JSON' TEXT);"); // 21: contentJson
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAT_MESSAGE_DIALOGUE_ID ON CHAT_MESSAGE" +
                " (DIALOGUE_ID);");
        // The two indexes support lookups by dialogue and ordering or ranges by update time.
        // SQLite drops them along with the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAT_MESSAGE_LAST_UPDATE_TIMESTAMP ON CHAT_MESSAGE" +
                " (LAST_UPDATE_TIMESTAMP);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, this yields "DROP TABLE IF EXISTS 'CHAT_MESSAGE'", which succeeds
        // even when the table is missing. With false, a missing table is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_MESSAGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        // The statement is reused across rows. Clearing first resets every parameter to NULL, so
        // each null field skipped below stays NULL instead of keeping the previous row's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind indexes are ordinal + 1 because SQLite parameters are 1-based: id (ordinal 0)
            // goes to index 1, and skey (ordinal 11) goes to index 12. A null id leaves the
            // parameter NULL, which the NOT NULL primary key rejects.
            stmt.bindString(1, id);
        }
        // dialogueId, fromUserId and toUserId are bound without null checks, matching their NOT
        // NULL columns. Android's bindString does not accept null, so these fields must be set
        // before insert or update.
        stmt.bindString(2, entity.getDialogueId());
        stmt.bindString(3, entity.getFromUserId());
 
        String fromNickName = entity.getFromNickName();
        if (fromNickName != null) {
            stmt.bindString(4, fromNickName);
        }
 
        Integer fromVip = entity.getFromVip();
        if (fromVip != null) {
            // The Integer is unboxed and widened to long for bindLong. If fromVip is null, index 5
            // keeps the NULL left by clearBindings.
            stmt.bindLong(5, fromVip);
        }
 
        String fromHeadUrl = entity.getFromHeadUrl();
        if (fromHeadUrl != null) {
            stmt.bindString(6, fromHeadUrl);
        }
        stmt.bindString(7, entity.getToUserId());
 
        String toNickname = entity.getToNickname();
        if (toNickname != null) {
            stmt.bindString(8, toNickname);
        }
 
        Integer toVip = entity.getToVip();
        if (toVip != null) {
            stmt.bindLong(9, toVip);
        }
 
        String toHeadUrl = entity.getToHeadUrl();
        if (toHeadUrl != null) {
            stmt.bindString(10, toHeadUrl);
        }
 
        String msgKey = entity.getMsgKey();
        if (msgKey != null) {
            stmt.bindString(11, msgKey);
        }
 
        String skey = entity.getSkey();
        if (skey != null) {
            stmt.bindString(12, skey);
        }
        // contentType and displayType are primitive-typed properties with no null case, so they
        // are bound unconditionally at indexes 13 and 14.
        stmt.bindLong(13, entity.getContentType());
        stmt.bindLong(14, entity.getDisplayType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(15, content);
        }
 
        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(16, localFilePath);
        }
        // status (ordinal 16) goes to index 17 and is always bound, matching its NOT NULL column.
        stmt.bindLong(17, entity.getStatus());
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(18, isRead);
        }
        // lastUpdateTimestamp is bound as a long at index 19. It is never skipped, which satisfies
        // the NOT NULL column behind the timestamp index.
        stmt.bindLong(19, entity.getLastUpdateTimestamp());
 
        String fromType = entity.getFromType();
        if (fromType != null) {
            stmt.bindString(20, fromType);
        }
 
        String fromJson = entity.getFromJson();
        if (fromJson != null) {
            stmt.bindString(21, fromJson);
        }
 
        String contentJson = entity.getContentJson();
        if (contentJson != null) {
            // contentJson is the last column, ordinal 21, so it uses the highest index, 22.
            stmt.bindString(22, contentJson);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column. offset is the index of this entity's first column in the
        // cursor, so the same code works when another table's columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing the columns to the constructor in ordinal order. For
        // example, with offset 3, contentType (ordinal 12) is read from cursor column 15. Nullable
        // columns become null through isNull; NOT NULL columns are read directly.
        ChatMessage entity = new ChatMessage(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getString(offset + 1), // dialogueId
            cursor.getString(offset + 2), // fromUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromNickName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // fromVip
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromHeadUrl
            cursor.getString(offset + 6), // toUserId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toNickname
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // toVip
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // toHeadUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // msgKey
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // skey
            cursor.getInt(offset + 12), // contentType
            cursor.getInt(offset + 13), // displayType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // content
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // localFilePath
            cursor.getInt(offset + 16), // status
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // isRead
            cursor.getLong(offset + 18), // lastUpdateTimestamp
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // fromType
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // fromJson
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // contentJson
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Overwrites every field of an existing entity from the current row instead of allocating
        // a new one. It uses the same offset + ordinal positions as the constructor path above, so
        // both must change together if a column is added.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDialogueId(cursor.getString(offset + 1));
        entity.setFromUserId(cursor.getString(offset + 2));
        entity.setFromNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromVip(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFromHeadUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToUserId(cursor.getString(offset + 6));
        entity.setToNickname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToVip(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setToHeadUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMsgKey(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSkey(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContentType(cursor.getInt(offset + 12));
        entity.setDisplayType(cursor.getInt(offset + 13));
        entity.setContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLocalFilePath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStatus(cursor.getInt(offset + 16));
        entity.setIsRead(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setLastUpdateTimestamp(cursor.getLong(offset + 18));
        entity.setFromType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFromJson(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setContentJson(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // The key is the text id, not SQLite's rowid, so the insert's rowId is ignored and the
        // entity's own id is returned unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ChatMessage entity) {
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
        // Returns a constant true, so this DAO reports its entities as updatable.
        return true;
    }
    
}
