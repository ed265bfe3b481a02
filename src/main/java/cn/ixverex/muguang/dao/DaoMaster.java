/*
 * Holds schema version 6 and the seven DAOs of the schema. Static helpers create or drop all their
 * tables, and the OpenHelper classes call these helpers from SQLiteOpenHelper's create and upgrade
 * callbacks. The constructor registers each DAO class, so newSession can pass the resulting config
 * map to a DaoSession. The order of use is: open a database through a helper, wrap it in a
 * DaoMaster, then take sessions from it.
 */
package cn.ixverex.muguang.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper. Raising it makes Android call onUpgrade for databases stored
     * with a lower version.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes the call fail; with true, existing
        // tables and indexes are skipped.
        FileDownloadProgressDao.createTable(db, ifNotExists);
        DialogueDao.createTable(db, ifNotExists);
        ChatMessageDao.createTable(db, ifNotExists);
        DynamicPraiseDao.createTable(db, ifNotExists);
        CommentFollowMsgDao.createTable(db, ifNotExists);
        KeyValueDao.createTable(db, ifNotExists);
        PublishDynamicDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        FileDownloadProgressDao.dropTable(db, ifExists);
        DialogueDao.dropTable(db, ifExists);
        ChatMessageDao.dropTable(db, ifExists);
        DynamicPraiseDao.dropTable(db, ifExists);
        CommentFollowMsgDao.dropTable(db, ifExists);
        KeyValueDao.dropTable(db, ifExists);
        PublishDynamicDao.dropTable(db, ifExists);
    }
    
    /**
     * onUpgrade is left abstract, so each concrete helper must decide how to bring an older
     * database to SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a database with no schema yet, so plain CREATE statements are
            // used.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping before recreating discards every stored row; for example, an upgrade from 5
            // to 6 empties all seven tables. IF EXISTS tolerates tables that an older schema never
            // had.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap. DaoSession looks each one up by
        // class, so every DAO it builds must be registered here.
        registerDaoClass(FileDownloadProgressDao.class);
        registerDaoClass(DialogueDao.class);
        registerDaoClass(ChatMessageDao.class);
        registerDaoClass(DynamicPraiseDao.class);
        registerDaoClass(CommentFollowMsgDao.class);
        registerDaoClass(KeyValueDao.class);
        registerDaoClass(PublishDynamicDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The default identity scope is Session, so each session caches entity objects by key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
