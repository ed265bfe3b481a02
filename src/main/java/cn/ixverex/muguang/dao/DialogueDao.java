/*
 * Maps Dialogue objects to and from the DIALOGUE SQLite table through greenDAO's AbstractDao,
 * keyed by the string id. createTable and dropTable manage the schema, bindValues writes an entity
 * into a prepared statement, and the two readEntity methods rebuild an entity from a cursor row.
 * Columns are addressed by position, so the CREATE TABLE order, the 1-based bind slots, the
 * 0-based cursor offsets and the Properties ordinals must all agree: column n is bound at slot n+1
 * and read at offset+n. The database never generates the key; updateKeyAfterInsert just hands back
 * the id the caller set.
 */
package cn.ixverex.muguang.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "DIALOGUE".
 */
public class DialogueDao extends AbstractDao<Dialogue, String> {

    /**
     * Must match the table name written literally in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "DIALOGUE";

    /**
     * Passes the configuration straight to AbstractDao, without a DaoSession.
     */
    public DialogueDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Same as above, but also gives AbstractDao the owning DaoSession.
     */
    public DialogueDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is used for the table and both indexes. With ifNotExists true, calling
        // this on an existing schema changes nothing. With false, an existing table makes execSQL
        // throw SQLException before any index is created.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the positions used by bindValues, readKey, readEntity and
        // Properties. Only ID, DIALOGUE_ID and LAST_UPDATE_TIMESTAMP are NOT NULL; every other
        // column accepts NULL for a null entity field.
        db.execSQL("CREATE TABLE " + constraint + "'DIALOGUE' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'DIALOGUE_ID' TEXT NOT NULL ," + // 1: dialogueId
                "'FROM_USER_ID' TEXT," + // 2: fromUserId
                "'FROM_NICKNAME' TEXT," + // 3: fromNickname
                "'FROM_VIP' INTEGER," + // 4: fromVip
                "'FROM_HEAD_URL' TEXT," + // 5: fromHeadUrl
                "'TO_USER_ID' TEXT," + // 6: toUserId
                "'TO_NICKNAME' TEXT," + // 7: toNickname
                "'TO_VIP' INTEGER," + // 8: toVip
                "'TO_HEAD_URL' TEXT," + // 9: toHeadUrl
                "'LAST_CONTENT' TEXT," + // 10: lastContent
                "'CONTENT_TYPE' INTEGER," + // 11: contentType
                "'DISPLAY_TYPE' INTEGER," + // 12: displayType
                "'UNREAD_NUM' INTEGER," + // 13: unreadNum
                "'LAST_UPDATE_TIMESTAMP' INTEGER NOT NULL );"); // 14: lastUpdateTimestamp
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DIALOGUE_DIALOGUE_ID ON DIALOGUE" +
                " (DIALOGUE_ID);");
        // Second index, on the timestamp, so sorting or range filtering by last update can use an
        // index. SQLite drops both indexes together with the table in dropTable.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DIALOGUE_LAST_UPDATE_TIMESTAMP ON DIALOGUE" +
                " (LAST_UPDATE_TIMESTAMP);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; with true it is a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DIALOGUE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Dialogue entity) {
        // Resets all 15 slots to NULL first. Null fields are skipped below instead of being bound,
        // so without this a reused statement would keep the previous entity's value in those
        // slots.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // If id is null, slot 1 stays NULL and the NOT NULL primary key makes the insert fail.
            stmt.bindString(1, id);
        }
        // Bound without a null check because the column is NOT NULL. Android's bindString throws
        // IllegalArgumentException on null, so dialogueId must be set before saving.
        stmt.bindString(2, entity.getDialogueId());
 
        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(3, fromUserId);
        }
 
        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(4, fromNickname);
        }
 
        Integer fromVip = entity.getFromVip();
        if (fromVip != null) {
            // The Integer is unboxed and widened to long; for example, fromVip 1 is stored as
            // INTEGER 1 in slot 5, which is column 4.
            stmt.bindLong(5, fromVip);
        }
 
        String fromHeadUrl = entity.getFromHeadUrl();
        if (fromHeadUrl != null) {
            stmt.bindString(6, fromHeadUrl);
        }
 
        String toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindString(7, toUserId);
        }
 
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
 
        String lastContent = entity.getLastContent();
        if (lastContent != null) {
            stmt.bindString(11, lastContent);
        }
 
        Integer contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindLong(12, contentType);
        }
 
        Integer displayType = entity.getDisplayType();
        if (displayType != null) {
            stmt.bindLong(13, displayType);
        }
 
        Integer unreadNum = entity.getUnreadNum();
        if (unreadNum != null) {
            stmt.bindLong(14, unreadNum);
        }
        // Primitive long, always bound; an entity whose timestamp was never set stores 0.
        stmt.bindLong(15, entity.getLastUpdateTimestamp());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of the entity's range; offset lets that range start after other
        // columns, as in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Dialogue readEntity(Cursor cursor, int offset) {
        // Builds a new entity with the 15-argument constructor, whose parameter order must match
        // the column order. With offset 3, for example, dialogueId comes from cursor column 4 and
        // lastUpdateTimestamp from column 17.
        Dialogue entity = new Dialogue( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getString(offset + 1), // dialogueId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromNickname
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // fromVip
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromHeadUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toUserId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toNickname
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // toVip
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // toHeadUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lastContent
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // contentType
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // displayType
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // unreadNum
            cursor.getLong(offset + 14) // lastUpdateTimestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Dialogue entity, int offset) {
        // Refills an existing entity in place, using the same column positions as the
        // constructor-based readEntity above; a change to one must be made in both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDialogueId(cursor.getString(offset + 1));
        entity.setFromUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromVip(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFromHeadUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToNickname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToVip(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setToHeadUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLastContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContentType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDisplayType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setUnreadNum(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        // Read with getLong and no null check, matching the NOT NULL column.
        entity.setLastUpdateTimestamp(cursor.getLong(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Dialogue entity, long rowId) {
        // Ignores rowId and returns the caller-assigned string id, because the key is a TEXT
        // column and not the SQLite row id.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Dialogue entity) {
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
    
    /**
     * Properties of entity Dialogue.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 14 match the column positions above. The fourth argument marks Id as the
         * primary key, and the last argument is the column name used when building queries.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property DialogueId = new Property(1, String.class, "dialogueId", false, "DIALOGUE_ID");
        public final static Property FromUserId = new Property(2, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property FromNickname = new Property(3, String.class, "fromNickname", false, "FROM_NICKNAME");
        public final static Property FromVip = new Property(4, Integer.class, "fromVip", false, "FROM_VIP");
        public final static Property FromHeadUrl = new Property(5, String.class, "fromHeadUrl", false, "FROM_HEAD_URL");
        public final static Property ToUserId = new Property(6, String.class, "toUserId", false, "TO_USER_ID");
        public final static Property ToNickname = new Property(7, String.class, "toNickname", false, "TO_NICKNAME");
        public final static Property ToVip = new Property(8, Integer.class, "toVip", false, "TO_VIP");
        public final static Property ToHeadUrl = new Property(9, String.class, "toHeadUrl", false, "TO_HEAD_URL");
        public final static Property LastContent = new Property(10, String.class, "lastContent", false, "LAST_CONTENT");
        public final static Property ContentType = new Property(11, Integer.class, "contentType", false, "CONTENT_TYPE");
        public final static Property DisplayType = new Property(12, Integer.class, "displayType", false, "DISPLAY_TYPE");
        public final static Property UnreadNum = new Property(13, Integer.class, "unreadNum", false, "UNREAD_NUM");
        /**
         * Declared with long.class to match the primitive entity field and the NOT NULL column.
         */
        public final static Property LastUpdateTimestamp = new Property(14, long.class, "lastUpdateTimestamp", false, "LAST_UPDATE_TIMESTAMP");
    }

}
