package cn.ixverex.muguang.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.a.a_2;
import de.greenrobot.dao.c;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
 * Session holding one DAO per entity of the schema.
 */
public class DaoSession extends c {

    private final a_2 fileDownloadProgressDaoConfig;
    private final a_2 dialogueDaoConfig;
    private final a_2 chatMessageDaoConfig;
    private final a_2 dynamicPraiseDaoConfig;
    private final a_2 commentFollowMsgDaoConfig;
    private final a_2 keyValueDaoConfig;
    private final a_2 publishDynamicDaoConfig;

    private final FileDownloadProgressDao fileDownloadProgressDao;
    private final DialogueDao dialogueDao;
    private final ChatMessageDao chatMessageDao;
    private final DynamicPraiseDao dynamicPraiseDao;
    private final CommentFollowMsgDao commentFollowMsgDao;
    private final KeyValueDao keyValueDao;
    private final PublishDynamicDao publishDynamicDao;

    /**
     * daoConfigMap must hold an entry for each of the seven DAO classes. A missing one makes get
     * return null, and this constructor throws NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        fileDownloadProgressDaoConfig = daoConfigMap.get(FileDownloadProgressDao.class).a();
        fileDownloadProgressDaoConfig.a(type);

        dialogueDaoConfig = daoConfigMap.get(DialogueDao.class).a();
        dialogueDaoConfig.a(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).a();
        chatMessageDaoConfig.a(type);

        dynamicPraiseDaoConfig = daoConfigMap.get(DynamicPraiseDao.class).a();
        dynamicPraiseDaoConfig.a(type);

        commentFollowMsgDaoConfig = daoConfigMap.get(CommentFollowMsgDao.class).a();
        commentFollowMsgDaoConfig.a(type);

        keyValueDaoConfig = daoConfigMap.get(KeyValueDao.class).a();
        keyValueDaoConfig.a(type);

        publishDynamicDaoConfig = daoConfigMap.get(PublishDynamicDao.class).a();
        publishDynamicDaoConfig.a(type);

        // All configs are prepared above before any DAO is built, because each DAO is constructed
        // from its config and this session.
        fileDownloadProgressDao = new FileDownloadProgressDao(fileDownloadProgressDaoConfig, this);
        dialogueDao = new DialogueDao(dialogueDaoConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        dynamicPraiseDao = new DynamicPraiseDao(dynamicPraiseDaoConfig, this);
        commentFollowMsgDao = new CommentFollowMsgDao(commentFollowMsgDaoConfig, this);
        keyValueDao = new KeyValueDao(keyValueDaoConfig, this);
        publishDynamicDao = new PublishDynamicDao(publishDynamicDaoConfig, this);

        // Keyed by entity class. Adding an entity to the schema needs a config, a DAO field and a
        // registration here.
        registerDao(FileDownloadProgress.class, fileDownloadProgressDao);
        registerDao(Dialogue.class, dialogueDao);
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(DynamicPraise.class, dynamicPraiseDao);
        registerDao(CommentFollowMsg.class, commentFollowMsgDao);
        registerDao(KeyValue.class, keyValueDao);
        registerDao(PublishDynamic.class, publishDynamicDao);
    }
    
    /**
     * Runs the same call on all seven configs. A DAO added to the session needs a matching line
     * here.
     */
    public void clear() {
        fileDownloadProgressDaoConfig.b().a();
        dialogueDaoConfig.b().a();
        chatMessageDaoConfig.b().a();
        dynamicPraiseDaoConfig.b().a();
        commentFollowMsgDaoConfig.b().a();
        keyValueDaoConfig.b().a();
        publishDynamicDaoConfig.b().a();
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
