/*
 * Builds one DAO for each of the seven entity types on a shared database. Each DAO gets its own
 * copy of the DaoConfig from DaoMaster and an identity scope of the requested type. The
 * constructor first clones and scopes the configs, then creates the DAOs with those configs and
 * this session. It then registers each DAO under its entity class, so AbstractDaoSession's generic
 * entity methods can find it. clear empties the identity scopes, and the getters return the same
 * DAO instances for the whole life of the session.
 */
package cn.ixverex.muguang.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
 * Session holding one DAO per entity of the schema.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are session-private clones. Their identity scopes cache entities for this session
     * only.
     */
    private final DaoConfig fileDownloadProgressDaoConfig;
    private final DaoConfig dialogueDaoConfig;
    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig dynamicPraiseDaoConfig;
    private final DaoConfig commentFollowMsgDaoConfig;
    private final DaoConfig keyValueDaoConfig;
    private final DaoConfig publishDynamicDaoConfig;

    /**
     * Each DAO is created once in the constructor and shared by every caller of its getter.
     */
    private final FileDownloadProgressDao fileDownloadProgressDao;
    private final DialogueDao dialogueDao;
    private final ChatMessageDao chatMessageDao;
    private final DynamicPraiseDao dynamicPraiseDao;
    private final CommentFollowMsgDao commentFollowMsgDao;
    private final KeyValueDao keyValueDao;
    private final PublishDynamicDao publishDynamicDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // clone gives this session its own config, so identity scopes are not shared between
        // sessions built from the same master map. get returns null for any class that DaoMaster
        // did not register.
        fileDownloadProgressDaoConfig = daoConfigMap.get(FileDownloadProgressDao.class).clone();
        // The type selects the caching behaviour; for example, Session keeps one object per key
        // within this session.
        fileDownloadProgressDaoConfig.initIdentityScope(type);

        dialogueDaoConfig = daoConfigMap.get(DialogueDao.class).clone();
        dialogueDaoConfig.initIdentityScope(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        dynamicPraiseDaoConfig = daoConfigMap.get(DynamicPraiseDao.class).clone();
        dynamicPraiseDaoConfig.initIdentityScope(type);

        commentFollowMsgDaoConfig = daoConfigMap.get(CommentFollowMsgDao.class).clone();
        commentFollowMsgDaoConfig.initIdentityScope(type);

        keyValueDaoConfig = daoConfigMap.get(KeyValueDao.class).clone();
        keyValueDaoConfig.initIdentityScope(type);

        publishDynamicDaoConfig = daoConfigMap.get(PublishDynamicDao.class).clone();
        publishDynamicDaoConfig.initIdentityScope(type);

        // Passing this links each DAO to its session. The configs must be initialised first,
        // because each DAO takes its scope from its config.
        fileDownloadProgressDao = new FileDownloadProgressDao(fileDownloadProgressDaoConfig, this);
        dialogueDao = new DialogueDao(dialogueDaoConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        dynamicPraiseDao = new DynamicPraiseDao(dynamicPraiseDaoConfig, this);
        commentFollowMsgDao = new CommentFollowMsgDao(commentFollowMsgDaoConfig, this);
        keyValueDao = new KeyValueDao(keyValueDaoConfig, this);
        publishDynamicDao = new PublishDynamicDao(publishDynamicDaoConfig, this);

        // Maps each entity class to its DAO, so session-level calls that are given only an entity
        // or a class are routed to the right table.
        registerDao(FileDownloadProgress.class, fileDownloadProgressDao);
        registerDao(Dialogue.class, dialogueDao);
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(DynamicPraise.class, dynamicPraiseDao);
        registerDao(CommentFollowMsg.class, commentFollowMsgDao);
        registerDao(KeyValue.class, keyValueDao);
        registerDao(PublishDynamic.class, publishDynamicDao);
    }
    
    /**
     * Removes cached entities from every scope, so later loads build objects fresh from database
     * rows. Objects already handed out are not changed.
     */
    public void clear() {
        fileDownloadProgressDaoConfig.getIdentityScope().clear();
        dialogueDaoConfig.getIdentityScope().clear();
        chatMessageDaoConfig.getIdentityScope().clear();
        dynamicPraiseDaoConfig.getIdentityScope().clear();
        commentFollowMsgDaoConfig.getIdentityScope().clear();
        keyValueDaoConfig.getIdentityScope().clear();
        publishDynamicDaoConfig.getIdentityScope().clear();
    }

    public FileDownloadProgressDao getFileDownloadProgressDao() {
        return fileDownloadProgressDao;
    }

    public DialogueDao getDialogueDao() {
        return dialogueDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public DynamicPraiseDao getDynamicPraiseDao() {
        return dynamicPraiseDao;
    }

    public CommentFollowMsgDao getCommentFollowMsgDao() {
        return commentFollowMsgDao;
    }

    public KeyValueDao getKeyValueDao() {
        return keyValueDao;
    }

    public PublishDynamicDao getPublishDynamicDao() {
        return publishDynamicDao;
    }

}
