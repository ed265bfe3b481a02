/*
 * Turns typed requests for the app's local SQLite data into intents and runs them against
 * greenDAO-backed stores. The first onStartCommand opens Muguang.db, builds the DaoSession and its
 * DAOs, and wraps them in six store objects held in fields; later requests to the same service
 * instance reuse them. Queued intents reach onHandleIntent one at a time on the IntentService
 * worker thread. Flagged intents are handed to a DBIntentServiceTask on a fresh thread, so the
 * same store objects can be in use on several threads at once. onHandleIntent maps each action to
 * one handle method, which calls a single store method; read handlers put their result under the
 * key "result".
 */
package cn.ixverex.muguang.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.ResultReceiver;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.bean.FavourNoticeBean;
import cn.ixverex.muguang.bean.PublishDynamicBean;
import cn.ixverex.muguang.dao.ChatMessageDao;
import cn.ixverex.muguang.dao.CommentFollowMsgDao;
import cn.ixverex.muguang.dao.DaoMaster;
import cn.ixverex.muguang.dao.DaoSession;
import cn.ixverex.muguang.dao.DialogueDao;
import cn.ixverex.muguang.dao.DynamicPraiseDao;
import cn.ixverex.muguang.dao.KeyValueDao;
import cn.ixverex.muguang.dao.PublishDynamicDao;
import cn.ixverex.muguang.eventbus.DBActionResultMessageBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.repository.ChatMessageStore;
import cn.ixverex.muguang.repository.CommentFollowMsgStore;
import cn.ixverex.muguang.repository.DialogueStore;
import cn.ixverex.muguang.repository.DynamicPraiseRepository;
import cn.ixverex.muguang.repository.KeyValueRepository;
import cn.ixverex.muguang.repository.PublishDynamicRepository;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * A single IntentService carries every local database operation, chosen by the intent's action
 * string. Each static start method builds the intent, attaches an optional ResultReceiver, and
 * returns a DBActionResultMessageBean set to the same action. After the store call, each handler
 * replies on the receiver, if there is one, and then posts the bean on EventBus. Writes
 * go through the queue in order; the reads flagged with EXTRA_IS_AN_NO_QUEUE_TASK start on their
 * own threads.
 */
public class DBIntentService extends IntentService {

    /**
     * Created once from daoMaster during the first onStartCommand. It is used only to obtain the
     * DAOs below, and those DAO instances are then shared by the queued worker thread and any
     * extra task threads.
     */
    private DaoSession daoSession;

    /**
     * Serves as the initialisation flag: onStartCommand builds the whole database, DAO and store
     * chain only while this is null. All the other fields in that block are therefore assigned by
     * the time it is set.
     */
    private DaoMaster.DevOpenHelper devOpenHelper;

    /**
     * Wraps the writable database handle and is kept only so the session can be created from it.
     */
    private DaoMaster daoMaster;

    /**
     * Writable handle obtained from devOpenHelper on the first start and kept for the life of this
     * service instance. Every DAO and store below reads and writes through it.
     */
    private SQLiteDatabase database;

    /**
     * Passed to DialogueStore together with chatMessageDao, so that store is built over both DAOs.
     */
    private DialogueDao dialogueDao;

    /**
     * Shared by two stores: ChatMessageStore is built over it alone, and DialogueStore receives it
     * as its second constructor argument.
     */
    private ChatMessageDao chatMessageDao;

    /**
     * Backing DAO for dynamicPraiseManager; both actions that delete praise records end up on the
     * repository built over it.
     */
    private DynamicPraiseDao dynamicPraiseDao;

    /**
     * Backing DAO for commentFollowManager, which serves both comment-follow delete actions, the
     * save and load actions, and the follow-status update.
     */
    private  CommentFollowMsgDao commentFollowMsgDao;

    /**
     * Backing DAO for keyValueManager, the store behind the region-and-attribute read, write and
     * clear actions.
     */
    private  KeyValueDao keyValueDao;

    /**
     * Serves every dialogue action in this class: save and saveAll, the three notice queries
     * (loadNotices, findDialogue, loadNoticesLimit), markRead, remove, clearAll and countUnread.
     */
    private DialogueStore chatNoticeManager;

    /**
     * Serves the chat-message actions: single and batch saves, the status, image and read-flag
     * updates, the unread count, the newest-message lookup, the two paged queries and deleteAll.
     */
    private ChatMessageStore chatMessageManager;

    /**
     * Two different delete calls land here: clearAll for the deleteAllDynamicPraise action and
     * clearCache for the deletedDynamicPraise action. savePraises and loadPraises cover the save
     * and load actions.
     */
    private DynamicPraiseRepository dynamicPraiseManager;

    /**
     * The deletes are split here as well: deleteAll answers the deletedCommentFollow action and
     * clearAll answers deleteAllCommentFollow. saveAll, loadNotices and updateJsonParams cover the
     * rest.
     */
    private CommentFollowMsgStore commentFollowManager;

    /**
     * putValue, getValue and clearAll are the only calls made on it here. The getValue read is
     * started off the queue, while the putValue write is queued.
     */
    private KeyValueRepository keyValueManager;

    /**
     * Built over a PublishDynamicDao that is kept only as a local during setup. It is reached
     * through save, deleteById and loadAll.
     */
    private PublishDynamicRepository publishDynamicManager;

    private final boolean enabled = true;

    /**
     * Each action string is used twice: as the intent action that onHandleIntent matches, and as
     * the action stored on the returned bean so EventBus subscribers can tell replies apart.
     * Dispatch compares string values, so two constants sharing a value would both route to
     * whichever branch comes first.
     */
    private static final String ACTION_DB_DIALOGUE_saveOrUpdateDialogue = "cn.ixverex.muguang.service.action.DB_DIALOGUE_ACTION_saveOrUpdateDialogue";
    private static final String ACTION_DB_DIALOGUE_saveOrUpdateDialogueList = "cn.ixverex.muguang.service.action.DB_DIALOGUE_ACTION_saveOrUpdateDialogueList";
    /**
     * The getChatNotice actions below are started with the no-queue flag, so they can finish
     * before writes that were queued earlier.
     */
    private static final String ACTION_DB_DIALOGUE_getChatNoticeList = "cn.ixverex.muguang.service.action.DB_DIALOGUE_ACTION_getChatNoticeList";
    private static final String ACTION_DB_DIALOGUE_getChatNoticeByDialogId = "cn.ixverex.muguang.service.action.DB_DIALOGUE_ACTION_getChatNoticeByDialogId";
    private static final String ACTION_DB_DIALOGUE_getChatNoticeByCount = "cn.ixverex.muguang.service.action.DB_DIALOGUE_ACTION_getChatNoticeByCount";
    private static final String ACTION_DB_DIALOGUE_resetChatNoticeUreadCount = "cn.ixverex.muguang.service.action.DB_DIALOGUE_ACTION_resetChatNoticeUreadCount";
    private static final String ACTION_DB_DIALOGUE_deletedDialogueById = "cn.ixverex.muguang.service.action.DB_DIALOGUE_ACTION_deletedDialogueById";
    private static final String ACTION_DB_DIALOGUE_deletedDialogue = "cn.ixverex.muguang.service.action.DB_DIALOGUE_ACTION_deletedDialogue";
    /**
     * Answers with a long unread count under the result key. The count comes from
     * DialogueStore.countUnread for the user id in ACTION_DB_DIALOGUE_PARAM_UserId.
     */
    private static final String ACTION_DB_DIALOGUE_dialogMsgUnReadCount = "cn.ixverex.muguang.service.action.DB_DIALOGUE_ACTION_dialogMsgUnReadCount";
    /**
     * Set by startDeleteAllCommentFollows even though its name places it in the dialogue group. It
     * runs commentFollowManager.deleteAll, not the clearAll that
     * ACTION_DB_COMMENT_FOLLOW_deleteAllCommentFollow reaches.
     */
    private static final String ACTION_DB_DIALOGUE_deletedCommentFollow = "cn.ixverex.muguang.service.action.DB_DIALOGUE_ACTION_deletedCommentFollow";
    /**
     * Set by startNotifyDynamicPraiseDeleted and routed to dynamicPraiseManager.clearCache. That
     * is a different store call from the clearAll behind
     * ACTION_DB_DYNAMIC_PRAISE_deleteAllDynamicPraise.
     */
    private static final String ACTION_DB_DIALOGUE_deletedDynamicPraise = "cn.ixverex.muguang.service.action.DB_DIALOGUE_ACTION_deletedDynamicPraise";
    /**
     * Its branch reads a FavourNoticeBean under ACTION_DB_COMMENT_FOLLOW_PARAM_followNoticeBean
     * and passes it to commentFollowManager.updateJsonParams.
     */
    private static final String ACTION_DB_DIALOGUE_UpdateFollowStatus = "cn.ixverex.muguang.service.action.DB_DIALOGUE_ACTION_UpdateFollowStatus";

    private static final String ACTION_DB_CHAT_MESSAGE_saveChatMessage = "cn.ixverex.muguang.service.action.DB_CHAT_MESSAGE_ACTION_saveChatMessage";
    private static final String ACTION_DB_CHAT_MESSAGE_saveAllChatMessage = "cn.ixverex.muguang.service.action.DB_CHAT_MESSAGE_ACTION_saveAllChatMessage";
    /**
     * The two query actions differ only in the store call: loadMessages for this one and
     * loadMessagesBefore for the "more" variant. Both take the dialog id and a createOn timestamp.
     */
    private static final String ACTION_DB_CHAT_MESSAGE_queryChatMessageByDialogueIdAndTimestamp = "cn.ixverex.muguang.service.action.DB_CHAT_MESSAGE_ACTION_queryChatMessageByDialogueIdAndTimestamp";
    private static final String ACTION_DB_CHAT_MESSAGE_queryMoreChatMessageByDialogueIdAndTimestamp = "cn.ixverex.muguang.service.action.DB_CHAT_MESSAGE_ACTION_queryMoreChatMessageByDialogueIdAndTimestamp";
    private static final String ACTION_DB_CHAT_MESSAGE_updateChatMessageStatus = "cn.ixverex.muguang.service.action.DB_CHAT_MESSAGE_ACTION_updateChatMessageStatus";
    private static final String ACTION_DB_CHAT_MESSAGE_updateChatMsgReadStatus = "cn.ixverex.muguang.service.action.DB_CHAT_MESSAGE_ACTION_updateChatMsgReadStatus";
    private static final String ACTION_DB_CHAT_MESSAGE_updateAllChatMsgReadStatus = "cn.ixverex.muguang.service.action.DB_CHAT_MESSAGE_ACTION_updateAllChatMsgReadStatus";
    /**
     * Looks up one message through ChatMessageStore.findLatest, using a dialog id and a to-user
     * id.
     */
    private static final String ACTION_DB_CHAT_MESSAGE_getNewsetChatByDialogId = "cn.ixverex.muguang.service.action.DB_CHAT_MESSAGE_ACTION_getNewsetChatByDialogId";
    private static final String ACTION_DB_CHAT_MESSAGE_chatMsgUnReadCount = "cn.ixverex.muguang.service.action.DB_CHAT_MESSAGE_ACTION_chatMsgUnReadCount";
    private static final String ACTION_DB_CHAT_MESSAGE_updateImageChatMessageStatus = "cn.ixverex.muguang.service.action.DB_CHAT_MESSAGE_ACTION_updateImageChatMessageStatus";
    /**
     * The constant name says deleteAll, but its value ends in deletedChatMessage. Only the value
     * matters, because dispatch and the bean both carry the string itself.
     */
    private static final String ACTION_DB_CHAT_MESSAGE_deleteAllChatMessage = "cn.ixverex.muguang.service.action.DB_CHAT_MESSAGE_ACTION_deletedChatMessage";

    private static final String ACTION_DB_DYNAMIC_PRAISE_saveDynamicPraise = "cn.ixverex.muguang.service.action.DB_DYNAMIC_PRAISE_ACTION_saveDynamicPraise";
    private static final String ACTION_DB_DYNAMIC_PRAISE_deleteAllDynamicPraise = "cn.ixverex.muguang.service.action.DB_DYNAMIC_PRAISE_ACTION_deleteAllDynamicPraise";
    /**
     * Read with a createOn bound and started off the queue by startGetDynamicPraiseList.
     */
    private static final String ACTION_DB_DYNAMIC_PRAISE_getDynamicPraiseList = "cn.ixverex.muguang.service.action.DB_DYNAMIC_PRAISE_ACTION_getDynamicPraiseList";
    private static final String ACTION_DB_COMMENT_FOLLOW_saveCommentFollow = "cn.ixverex.muguang.service.action.DB_COMMENT_FOLLOW_ACTION_saveCommentFollow";
    private static final String ACTION_DB_COMMENT_FOLLOW_deleteAllCommentFollow = "cn.ixverex.muguang.service.action.DB_COMMENT_FOLLOW_ACTION_deleteAllCommentFollow";
    /**
     * Reads with a createOn bound through commentFollowManager.loadNotices, and its reply bean
     * carries the resulting list.
     */
    private static final String ACTION_DB_COMMENT_FOLLOW_getCommentFollowList = "cn.ixverex.muguang.service.action.DB_COMMENT_FOLLOW_ACTION_getCommentFollowList";

    private static final String ACTION_DB_KEYVALUE_updateGlobalAttributeValueByRegionAndAttribute = "cn.ixverex.muguang.service.action.DB_KEYVALUE_ACTION_updateGlobalAttributeValueByRegionAndAttribute";

    /**
     * Its reply value is a String. It is started with the no-queue flag, so a select issued right
     * after an update may read the value from before that update.
     */
    private static final String ACTION_DB_KEYVALUE_selectGlobalAttributeValueByRegionAndAttribute = "cn.ixverex.muguang.service.action.DB_KEYVALUE_ACTION_selectGlobalAttributeValueByRegionAndAttribute";

    /**
     * Used by startDeleteKeyValue. The handler passes no region or attribute and simply calls
     * keyValueManager.clearAll.
     */
    private static final String ACTION_DB_KEYVALUE_Delete_value = "cn.ixverex.muguang.service.extra.DB_KEYVALUE_Delete_value";

    /**
     * Carries a single PublishDynamicBean, parcelled under
     * ACTION_DB_PUBLISH_DYNAMIC_publishDynamicBean.
     */
    private static final String ACTION_DB_PUBLISH_DYNAMIC_savePublishDynamic = "cn.ixverex.muguang.service.action.DB_PUBLISH_DYNAMIC_ACTION_savePublishDynamicBean";

    /**
     * Carries only the id string, which the handler hands to PublishDynamicRepository.deleteById.
     */
    private static final String ACTION_DB_PUBLISH_DYNAMIC_deletePublishDynamicById = "cn.ixverex.muguang.service.action.DB_PUBLISH_DYNAMIC_ACTION_deletePublishDynamicBeanById";

    /**
     * Runs off the queue. The list reaches only the ResultReceiver, because its handler never
     * attaches a result Bundle to the bean.
     */
    private static final String ACTION_DB_PUBLISH_DYNAMIC_selectAll = "cn.ixverex.muguang.service.action.DB_PUBLISH_DYNAMIC_ACTION_selectAllPublishDynamic";

    /**
     * The receiver is optional. When it is left out, getParcelableExtra returns null, the handler
     * skips the reply, and only the EventBus post is made.
     */
    private static final String EXTRA_BUNDLE_RESULT_RECEIVER = "cn.ixverex.muguang.service.extra.RESULT_RECEIVER";

    /**
     * Every start method stores its bean under this key, and every dispatch branch reads it back.
     * The read handlers call setResultBundle on it, so an intent built without this extra would
     * fail there with a NullPointerException.
     */
    private static final String EXTRA_BUNDLE_DB_ACTION_RESULT = "dbActionResultMessageBean";

    /** Marks a task that runs on its own thread instead of the service queue. */
    private static final String EXTRA_IS_AN_NO_QUEUE_TASK = "com.androidesk.service.extra.IS_AN_NO_QUEUE_TASK";

    /**
     * One key serves all results, but the value type depends on the action. List queries store an
     * ArrayList of parcelables, findDialogue and findLatest store a single Parcelable, unread
     * counts store a long, and the key-value select stores a String. The reader must use the
     * Bundle getter that matches the action.
     */
    private static final String RESULT_BUNDLE_KEY = "result";

    /**
     * This is the only result code any handler sends; there is no failure code. If a store call
     * throws, the handler stops before the receiver and the EventBus post are reached. The caller then gets no
     * reply at all, not an error.
     */
    private static final int RESULT_CODE_OK = 1;

    /**
     * Extra keys shared between the start methods and the dispatch branches. Dialogue and chat
     * actions use different dialog-id and user-id keys, so a chat branch looking under
     * ACTION_DB_DIALOGUE_PARAM_DialogId would find nothing and get null.
     */
    private static final String ACTION_DB_DIALOGUE_PARAM_ChatNoticeBean = "cn.ixverex.muguang.service.extra.DB_DIALOGUE_PARAM_ChatNoticeBean";
    private static final String ACTION_DB_DIALOGUE_PARAM_ChatNoticeBeanList = "cn.ixverex.muguang.service.extra.DB_DIALOGUE_PARAM_ChatNoticeBeanList";
    /**
     * Read back with getLongExtra, which returns 0 when the extra is absent.
     */
    private static final String ACTION_DB_DIALOGUE_PARAM_CreateOnTimestamp = "cn.ixverex.muguang.service.extra.DB_DIALOGUE_PARAM_CreateOnTimestamp";
    private static final String ACTION_DB_DIALOGUE_PARAM_UserId = "cn.ixverex.muguang.service.extra.DB_DIALOGUE_PARAM_UserId";
    /**
     * A missing value reads as false when the getChatNoticeList branch pulls it out.
     */
    private static final String ACTION_DB_DIALOGUE_PARAM_IsNewChat = "cn.ixverex.muguang.service.extra.DB_DIALOGUE_PARAM_IsNewChat";
    private static final String ACTION_DB_DIALOGUE_PARAM_DialogId = "cn.ixverex.muguang.service.extra.DB_DIALOGUE_PARAM_DialogId";
    /**
     * A missing value reads as 10, so an intent without a count passes 10 to loadNoticesLimit.
     */
    private static final String ACTION_DB_DIALOGUE_PARAM_Count = "cn.ixverex.muguang.service.extra.DB_DIALOGUE_PARAM_Count";
    private static final String ACTION_DB_KEYVALUE_PARAM_region = "cn.ixverex.muguang.service.extra.DB_KEYVALUE_PARAM_region";
    private static final String ACTION_DB_KEYVALUE_PARAM_attribute = "cn.ixverex.muguang.service.extra.DB_KEYVALUE_PARAM_attribute";
    private static final String ACTION_DB_KEYVALUE_PARAM_value = "cn.ixverex.muguang.service.extra.DB_KEYVALUE_PARAM_value";
    /**
     * The comment-follow query reads its createOn under this key, with a default of 0.
     */
    private static final String ACTION_DB_COMMENT_FOLLOW_PARAM_createOn = "cn.ixverex.muguang.service.extra.DB_COMMENT_FOLLOW_PARAM_createOn";
    /**
     * Read with getParcelableArrayListExtra by the saveCommentFollow branch and handed whole to
     * commentFollowManager.saveAll.
     */
    private static final String ACTION_DB_COMMENT_FOLLOW_PARAM_favourNoticeBeanList = "cn.ixverex.muguang.service.extra.DB_COMMENT_FOLLOW_PARAM_favourNoticeBeanList";
    /**
     * The praise query reads its createOn under this praise-specific key, not the chat or dialogue
     * one.
     */
    private static final String ACTION_DB_DYNAMIC_PRAISE_PARAM_createOn = "cn.ixverex.muguang.service.extra.DB_DYNAMIC_PRAISE_PARAM_createOn";
    /**
     * Written by startSaveDynamicPraises with putParcelableArrayListExtra and read back as a list
     * for savePraises.
     */
    private static final String ACTION_DB_DYNAMIC_PRAISE_PARAM_FavourNoticeBeanList = "cn.ixverex.muguang.service.extra.DB_DYNAMIC_PRAISE_PARAM_FavourNoticeBeanList";
    /**
     * Key for the FavourNoticeBean handed to updateJsonParams by the UpdateFollowStatus branch; a
     * sender must put the bean under this exact constant.
     */
    private static final String ACTION_DB_COMMENT_FOLLOW_PARAM_followNoticeBean = "cn.ixverex.muguang.service.action.DB_COMMENT_FOLLOW_ACTION_Update_Follow_Status";
    private static final String ACTION_DB_CHAT_MESSAGE_PARAM_DialogId = "cn.ixverex.muguang.service.extra.DB_CHAT_MESSAGE_PARAM_DialogId";
    /**
     * Holds the from-user id for the chatMsgUnReadCount action; startGetChatMsgUnreadCount stores
     * its fromUserId argument here.
     */
    private static final String ACTION_DB_CHAT_MESSAGE_PARAM_UserId = "cn.ixverex.muguang.service.extra.DB_CHAT_MESSAGE_PARAM_UserId";

    /**
     * The single message parcelled for the saveChatMessage action.
     */
    private static final String ACTION_DB_CHAT_MESSAGE_PARAM_chatMsgBean = "cn.ixverex.muguang.service.extra.DB_CHAT_MESSAGE_PARAM_chatMsgBean";
    /**
     * The message list for saveAllChatMessage, read back with getParcelableArrayListExtra.
     */
    private static final String ACTION_DB_CHAT_MESSAGE_PARAM_chatMsgBeanList = "cn.ixverex.muguang.service.extra.DB_CHAT_MESSAGE_PARAM_chatMsgBeanList";
    /**
     * Used only by the newest-chat lookup, paired with ACTION_DB_CHAT_MESSAGE_PARAM_DialogId.
     */
    private static final String ACTION_DB_CHAT_MESSAGE_PARAM_ToUserId = "cn.ixverex.muguang.service.extra.DB_CHAT_MESSAGE_PARAM_ToUserId";
    /**
     * Identifies the message for the status update, the image status update and the single
     * read-flag update.
     */
    private static final String ACTION_DB_CHAT_MESSAGE_PARAM_msgId = "cn.ixverex.muguang.service.extra.DB_CHAT_MESSAGE_PARAM_msgId";
    private static final String ACTION_DB_CHAT_MESSAGE_PARAM_msgKey = "cn.ixverex.muguang.service.extra.DB_CHAT_MESSAGE_PARAM_msgKey";
    /**
     * Read with getIntExtra and a default of 0, so a missing status becomes 0.
     */
    private static final String ACTION_DB_CHAT_MESSAGE_PARAM_status = "cn.ixverex.muguang.service.extra.DB_CHAT_MESSAGE_PARAM_status";
    /**
     * skey and url are carried only by the image status update.
     */
    private static final String ACTION_DB_CHAT_MESSAGE_PARAM_skey = "cn.ixverex.muguang.service.extra.DB_CHAT_MESSAGE_PARAM_skey";
    private static final String ACTION_DB_CHAT_MESSAGE_PARAM_url = "cn.ixverex.muguang.service.extra.DB_CHAT_MESSAGE_PARAM_url";
    /**
     * Shared by the two status updates and both chat queries; a missing value reads as 0.
     */
    private static final String ACTION_DB_CHAT_MESSAGE_PARAM_createOn = "cn.ixverex.muguang.service.extra.DB_CHAT_MESSAGE_PARAM_createOn";


    /**
     * Key for the whole PublishDynamicBean on save.
     */
    private static final String ACTION_DB_PUBLISH_DYNAMIC_publishDynamicBean = "cn.ixverex.muguang.service.extra.DB_PUBLISH_DYNAMIC_PARAM_publishDynamicBean";

    /**
     * Key for the id string on delete.
     */
    private static final String ACTION_DB_PUBLISH_DYNAMIC_publishDynamicBeanId = "cn.ixverex.muguang.service.extra.DB_PUBLISH_DYNAMIC_PARAM_publishDynamicBeanId";

    /**
     * The name passed to super labels the IntentService worker thread that runs queued intents one
     * after another.
     */
    public DBIntentService() {
        super("DBIntentService");
        // With redelivery on, an intent whose handler had not finished when the process died is
        // delivered again on restart. Every handler must therefore cope with running twice for one
        // request: a save or status update may be applied again, and the receiver and the EventBus post may fire
        // again.
        setIntentRedelivery(true);
    }

    /**
     * Save ChatNoticeBean to dblite
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startSaveDialogue(Context context, ChatNoticeBean chatNoticeBean, ServiceResultReceiver serviceResultReceiver) {
        // Only the action is set here. The handler works on the instance it reads back from the
        // intent extras, and for this save it sets no result on it.
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_DIALOGUE_saveOrUpdateDialogue);
        // Built on the application context. The intent is explicit and names this class, so only
        // this service receives it.
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_DIALOGUE_saveOrUpdateDialogue);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        // Parcelled under its extra key; the handler passes it unchanged to DialogueStore.save.
        intent.putExtra(ACTION_DB_DIALOGUE_PARAM_ChatNoticeBean, chatNoticeBean);
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        // startService returns before the request is handled, so the caller gets the bean back
        // while the save is still waiting in the queue.
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * save collection of ChatNoticeBean to dblite
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startSaveDialogueList(Context context, ArrayList<ChatNoticeBean> chatNoticeBeanArrayList, ServiceResultReceiver serviceResultReceiver) {
        // The whole list goes in one intent and one saveAll call, giving a single reply and a
        // single EventBus post for the batch.
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_DIALOGUE_saveOrUpdateDialogueList);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_DIALOGUE_saveOrUpdateDialogueList);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(ACTION_DB_DIALOGUE_PARAM_ChatNoticeBeanList, chatNoticeBeanArrayList);
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }


    /**
     * reset unread message count by dialogId
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startResetChatNoticeUnreadCount(Context context, String dialogId, ServiceResultReceiver serviceResultReceiver) {
        // Runs queued. The handler calls DialogueStore.markRead with this dialog id and replies
        // with a null Bundle.
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_DIALOGUE_resetChatNoticeUreadCount);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_DIALOGUE_resetChatNoticeUreadCount);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(ACTION_DB_DIALOGUE_PARAM_DialogId, dialogId);
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }


    /**
     * Delete chat notice by dialogId
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startDeleteDialogueById(Context context, String dialogId, ServiceResultReceiver serviceResultReceiver) {
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_DIALOGUE_deletedDialogueById);
        // This starter builds the intent and calls startService on the context passed in, while
        // the other starters use that context's application context.
        Intent intent = new Intent(context, DBIntentService.class);
        intent.setAction(ACTION_DB_DIALOGUE_deletedDialogueById);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        // The dialog id travels under the dialogue key, which the deletedDialogueById branch reads
        // back before calling DialogueStore.remove.
        intent.putExtra(ACTION_DB_DIALOGUE_PARAM_DialogId, dialogId);
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Save a chat item to dblite
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startSaveChatMessage(Context context, ChatMsgBean chatMsgBean, ServiceResultReceiver serviceResultReceiver) {
        // Queued write; the handler passes the parcelled ChatMsgBean to ChatMessageStore.save and
        // replies with a null Bundle.
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_CHAT_MESSAGE_saveChatMessage);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_CHAT_MESSAGE_saveChatMessage);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_chatMsgBean, chatMsgBean);
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Save collection of ChatMsgBean to dblite
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startSaveAllChatMessages(Context context, ArrayList<ChatMsgBean> chatMsgBeanArrayList, final ServiceResultReceiver serviceResultReceiver) {
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_CHAT_MESSAGE_saveAllChatMessage);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_CHAT_MESSAGE_saveAllChatMessage);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        // The batch of messages goes into one intent, and saveAll receives the list in a single
        // call.
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_chatMsgBeanList, chatMsgBeanArrayList);
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }


    /**
     * Update chat items status
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startUpdateChatMessageStatus(Context context, String msgId, String dialogId, int messageStatus, String msgKey, long createOn, ServiceResultReceiver serviceResultReceiver) {
        // All five values travel as separate extras. They reach ChatMessageStore.updateStatus in
        // this order: msgId, dialogId, status, msgKey, createOn.
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_CHAT_MESSAGE_updateChatMessageStatus);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_CHAT_MESSAGE_updateChatMessageStatus);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_msgId, msgId);
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_DialogId, dialogId);
        // messageStatus goes as an int; the branch reads it with a default of 0 if the extra is
        // absent.
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_status, messageStatus);
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_msgKey, msgKey);
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_createOn, createOn);
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Update a chat item status to read
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startUpdateChatMsgReadStatus(Context context, String msgId, ServiceResultReceiver serviceResultReceiver) {
        // Only the message id is sent, and the handler calls ChatMessageStore.markRead with it.
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_CHAT_MESSAGE_updateChatMsgReadStatus);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_CHAT_MESSAGE_updateChatMsgReadStatus);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_msgId, msgId);
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Update all chat item status to read
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startUpdateAllChatMsgReadStatus(Context context, ServiceResultReceiver serviceResultReceiver) {
        // Carries no parameters, so markAllRead receives nothing to narrow it.
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_CHAT_MESSAGE_updateAllChatMsgReadStatus);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_CHAT_MESSAGE_updateAllChatMsgReadStatus);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Update image chat item status
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startUpdateImageChatMessageStatus(Context context, String msgId, String dialogId, int messageStatus, String skey, String msgKey, String url, long createOn, ServiceResultReceiver serviceResultReceiver) {
        // Seven values reach ChatMessageStore.updateMessage in this order: msgId, dialogId,
        // status, skey, msgKey, url, createOn.
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_CHAT_MESSAGE_updateImageChatMessageStatus);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_CHAT_MESSAGE_updateImageChatMessageStatus);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_msgId, msgId);
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_DialogId, dialogId);
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_status, messageStatus);
        // skey, msgKey and url are read back as strings, and any that were not put arrive as null.
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_skey, skey);
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_msgKey, msgKey);
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_url, url);
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_createOn, createOn);
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Delete all dynamic item praise
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startDeleteAllDynamicPraise(Context context, ServiceResultReceiver serviceResultReceiver) {
        // Queued; the action set here routes to dynamicPraiseManager.clearAll.
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_DYNAMIC_PRAISE_deleteAllDynamicPraise);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_DYNAMIC_PRAISE_deleteAllDynamicPraise);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Save dynamic item praise records to dblite
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startSaveDynamicPraises(Context context, ArrayList<FavourNoticeBean> favourNoticeBeanArrayList, ServiceResultReceiver serviceResultReceiver) {
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_DYNAMIC_PRAISE_saveDynamicPraise);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_DYNAMIC_PRAISE_saveDynamicPraise);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        // The list is stored with putParcelableArrayListExtra and read back with
        // getParcelableArrayListExtra under the same key, then passed to savePraises.
        intent.putParcelableArrayListExtra(ACTION_DB_DYNAMIC_PRAISE_PARAM_FavourNoticeBeanList, favourNoticeBeanArrayList);
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Delete all dialog item
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startDeleteAllDialogues(Context context, ServiceResultReceiver serviceResultReceiver) {
        // Routes to DialogueStore.clearAll; no dialog id or user id is sent.
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_DIALOGUE_deletedDialogue);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_DIALOGUE_deletedDialogue);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Delete all chat item
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startDeleteAllChatMessages(Context context, ServiceResultReceiver serviceResultReceiver) {
        // Routes to ChatMessageStore.deleteAll through the action whose value ends in
        // deletedChatMessage.
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_CHAT_MESSAGE_deleteAllChatMessage);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_CHAT_MESSAGE_deleteAllChatMessage);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Delete all key value item
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startDeleteKeyValue(Context context, ServiceResultReceiver serviceResultReceiver) {
        // Routes to keyValueManager.clearAll through the Delete_value action.
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_KEYVALUE_Delete_value);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_KEYVALUE_Delete_value);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Delete all comment and follow item
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startDeleteAllCommentFollows(Context context, ServiceResultReceiver serviceResultReceiver) {
        // The action set here is ACTION_DB_DIALOGUE_deletedCommentFollow, which reaches
        // commentFollowManager.deleteAll. The separate deleteAllCommentFollow action would reach
        // clearAll instead.
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_DIALOGUE_deletedCommentFollow);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_DIALOGUE_deletedCommentFollow);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Delete all dynamic item praise
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startNotifyDynamicPraiseDeleted(Context context, ServiceResultReceiver serviceResultReceiver) {
        // This starter sets ACTION_DB_DIALOGUE_deletedDynamicPraise, whose handler calls
        // dynamicPraiseManager.clearCache. startDeleteAllDynamicPraise reaches clearAll instead.
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_DIALOGUE_deletedDynamicPraise);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_DIALOGUE_deletedDynamicPraise);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Save global key value to dblite
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startUpdateGlobalAttributeValue(Context context, String region, String attribute, String value, ServiceResultReceiver serviceResultReceiver) {
        // Queued, so this write waits behind earlier queued requests, while the matching select
        // does not wait.
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_KEYVALUE_updateGlobalAttributeValueByRegionAndAttribute);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_KEYVALUE_updateGlobalAttributeValueByRegionAndAttribute);
        // Extras can be added in any order. The branch reads region, attribute and value by key
        // and hands them to putValue in that order.
        intent.putExtra(ACTION_DB_KEYVALUE_PARAM_region, region);
        intent.putExtra(ACTION_DB_KEYVALUE_PARAM_attribute, attribute);
        intent.putExtra(ACTION_DB_KEYVALUE_PARAM_value, value);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Save a publish dynamic bean to dblite
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startSavePublishDynamic(Context context, PublishDynamicBean publishDynamicBean, ServiceResultReceiver serviceResultReceiver) {
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_PUBLISH_DYNAMIC_savePublishDynamic);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_PUBLISH_DYNAMIC_savePublishDynamic);
        // The handler passes this bean to PublishDynamicRepository.save and replies with a null
        // Bundle.
        intent.putExtra(ACTION_DB_PUBLISH_DYNAMIC_publishDynamicBean, publishDynamicBean);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * delete publish dynamic bean by id
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startDeletePublishDynamicById(Context context, String publishDynamicId, ServiceResultReceiver serviceResultReceiver) {
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_PUBLISH_DYNAMIC_deletePublishDynamicById);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.setAction(ACTION_DB_PUBLISH_DYNAMIC_deletePublishDynamicById);
        // The id is sent as a String and passed straight to deleteById.
        intent.putExtra(ACTION_DB_PUBLISH_DYNAMIC_publishDynamicBeanId, publishDynamicId);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }




    /**
     * Query key value by region and attribute from dblite
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startSelectGlobalAttributeValue(Context context, String region, String attribute, ServiceResultReceiver serviceResultReceiver) {
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_KEYVALUE_selectGlobalAttributeValueByRegionAndAttribute);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        // With this flag set, onStartCommand starts the request on its own thread instead of
        // queuing it. A select sent just after startUpdateGlobalAttributeValue can therefore run
        // before the queued update is written.
        intent.putExtra(EXTRA_IS_AN_NO_QUEUE_TASK, true);
        intent.setAction(ACTION_DB_KEYVALUE_selectGlobalAttributeValueByRegionAndAttribute);
        if (serviceResultReceiver != null)
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        // Region and attribute together select the value; both are read back as strings, and
        // either is null if absent.
        intent.putExtra(ACTION_DB_KEYVALUE_PARAM_region, region);
        intent.putExtra(ACTION_DB_KEYVALUE_PARAM_attribute, attribute);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }


    /**
     * Query all publish dynamic beans from dblite
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startSelectAllPublishDynamic(Context context,  ServiceResultReceiver serviceResultReceiver) {
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_PUBLISH_DYNAMIC_selectAll);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        // Off the queue like the other reads. Its handler sends the list only through the
        // receiver, so a caller that passes no receiver gets only an EventBus post with no list
        // attached.
        intent.putExtra(EXTRA_IS_AN_NO_QUEUE_TASK, true);
        intent.setAction(ACTION_DB_PUBLISH_DYNAMIC_selectAll);
        if (serviceResultReceiver != null)
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * query chat notice collection by timestamp
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startGetChatNoticeList(Context context, long createOn, String userId, boolean isNewChat, ServiceResultReceiver serviceResultReceiver) {
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_DIALOGUE_getChatNoticeList);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        // Off the queue: several of these queries can run at the same time on separate threads,
        // each with its own reply.
        intent.putExtra(EXTRA_IS_AN_NO_QUEUE_TASK, true);
        intent.setAction(ACTION_DB_DIALOGUE_getChatNoticeList);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        // createOn, userId and isNewChat reach DialogueStore.loadNotices in that order.
        intent.putExtra(ACTION_DB_DIALOGUE_PARAM_CreateOnTimestamp, createOn);
        intent.putExtra(ACTION_DB_DIALOGUE_PARAM_UserId, userId);
        intent.putExtra(ACTION_DB_DIALOGUE_PARAM_IsNewChat, isNewChat);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Query a chat notice by dialogId
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startGetChatNoticeByDialogId(Context context, String dialogId, String userId, ServiceResultReceiver serviceResultReceiver) {
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_DIALOGUE_getChatNoticeByDialogId);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.putExtra(EXTRA_IS_AN_NO_QUEUE_TASK, true);
        intent.setAction(ACTION_DB_DIALOGUE_getChatNoticeByDialogId);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        // findDialogue is called with the dialog id first, then the user id.
        intent.putExtra(ACTION_DB_DIALOGUE_PARAM_DialogId, dialogId);
        intent.putExtra(ACTION_DB_DIALOGUE_PARAM_UserId, userId);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * get latest N chat notice by timestamp
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startGetChatNoticeByCount(Context context, long createOn, String userId, int count, ServiceResultReceiver serviceResultReceiver) {
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_DIALOGUE_getChatNoticeByCount);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.putExtra(EXTRA_IS_AN_NO_QUEUE_TASK, true);
        intent.setAction(ACTION_DB_DIALOGUE_getChatNoticeByCount);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        intent.putExtra(ACTION_DB_DIALOGUE_PARAM_CreateOnTimestamp, createOn);
        intent.putExtra(ACTION_DB_DIALOGUE_PARAM_UserId, userId);
        // count travels as an int; if it were missing, the branch would use 10.
        intent.putExtra(ACTION_DB_DIALOGUE_PARAM_Count, count);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Query Latest chat item by dialogId
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startGetNewestChatByDialogId(Context context, String dialogId, String toUserId, ServiceResultReceiver serviceResultReceiver) {
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_CHAT_MESSAGE_getNewsetChatByDialogId);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.putExtra(EXTRA_IS_AN_NO_QUEUE_TASK, true);
        intent.setAction(ACTION_DB_CHAT_MESSAGE_getNewsetChatByDialogId);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_DialogId, dialogId);
        // The to-user id goes under its own key, paired with the chat dialog-id key.
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_ToUserId, toUserId);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * query unread chat count
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startGetChatMsgUnreadCount(Context context, String dialogId, String fromUserId, ServiceResultReceiver serviceResultReceiver) {
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_CHAT_MESSAGE_chatMsgUnReadCount);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.putExtra(EXTRA_IS_AN_NO_QUEUE_TASK, true);
        intent.setAction(ACTION_DB_CHAT_MESSAGE_chatMsgUnReadCount);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_DialogId, dialogId);
        // fromUserId is stored under ACTION_DB_CHAT_MESSAGE_PARAM_UserId. The branch reads it back
        // under that key and passes it to countUnread after the dialog id.
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_UserId, fromUserId);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Query a collection of chat items by dialogId and timestamp
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startQueryChatMessages(Context context, String dialogId, long createOn, ServiceResultReceiver serviceResultReceiver) {
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_CHAT_MESSAGE_queryChatMessageByDialogueIdAndTimestamp);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.putExtra(EXTRA_IS_AN_NO_QUEUE_TASK, true);
        intent.setAction(ACTION_DB_CHAT_MESSAGE_queryChatMessageByDialogueIdAndTimestamp);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_DialogId, dialogId);
        // Routes to loadMessages(dialogId, createOn). The "more" starter below differs only in its
        // action, which makes the handler call loadMessagesBefore instead.
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_createOn, createOn);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Query more chat items by dialogId, using the timestamp as baseline
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startQueryMoreChatMessages(Context context, String dialogId, long createOn, ServiceResultReceiver serviceResultReceiver) {
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_CHAT_MESSAGE_queryMoreChatMessageByDialogueIdAndTimestamp);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        // Same flag and same extras as startQueryChatMessages; only the action decides between the
        // two store calls.
        intent.putExtra(EXTRA_IS_AN_NO_QUEUE_TASK, true);
        intent.setAction(ACTION_DB_CHAT_MESSAGE_queryMoreChatMessageByDialogueIdAndTimestamp);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_DialogId, dialogId);
        intent.putExtra(ACTION_DB_CHAT_MESSAGE_PARAM_createOn, createOn);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Query dynamic praise collection by timestamp
     *
     * @see IntentService
     */
    public static DBActionResultMessageBean startGetDynamicPraiseList(Context context, long createOn, ServiceResultReceiver serviceResultReceiver) {
        DBActionResultMessageBean dbActionResultMessageBean = new DBActionResultMessageBean();
        dbActionResultMessageBean.setAction(ACTION_DB_DYNAMIC_PRAISE_getDynamicPraiseList);
        Intent intent = new Intent(context.getApplicationContext(), DBIntentService.class);
        intent.putExtra(EXTRA_IS_AN_NO_QUEUE_TASK, true);
        intent.setAction(ACTION_DB_DYNAMIC_PRAISE_getDynamicPraiseList);
        if (serviceResultReceiver != null) {
            intent.putExtra(EXTRA_BUNDLE_RESULT_RECEIVER, serviceResultReceiver);
        }
        intent.putExtra(EXTRA_BUNDLE_DB_ACTION_RESULT, dbActionResultMessageBean);
        // Uses the praise-specific createOn key, which the branch reads with a default of 0.
        intent.putExtra(ACTION_DB_DYNAMIC_PRAISE_PARAM_createOn, createOn);
        context.getApplicationContext().startService(intent);
        return dbActionResultMessageBean;
    }

    /**
     * Overrides the service entry point so that flagged intents can bypass the IntentService
     * queue. Android calls this on the main thread for every startService.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Setup runs on the main thread during the first start of this instance, so opening the
        // database blocks that call. Later starts skip it because devOpenHelper stays set.
        if (devOpenHelper == null) {
            // Opens or creates the database file named Muguang.db with the default cursor factory.
            devOpenHelper = new DaoMaster.DevOpenHelper(this, "Muguang.db", null);
            // getWritableDatabase opens the file, creating it or running the helper's upgrade path
            // first when needed.
            database = devOpenHelper.getWritableDatabase();
            daoMaster = new DaoMaster(database);
            daoSession = daoMaster.newSession();
            dialogueDao = daoSession.getDialogueDao();
            chatMessageDao = daoSession.getChatMessageDao();
            dynamicPraiseDao = daoSession.getDynamicPraiseDao();
            commentFollowMsgDao = daoSession.getCommentFollowMsgDao();
            keyValueDao = daoSession.getKeyValueDao();
            // Kept only as a local; after this block it is reachable only through
            // publishDynamicManager.
            PublishDynamicDao publishDynamicDao = daoSession.getPublishDynamicDao();
            // DialogueStore takes both the dialogue DAO and the chat message DAO.
            chatNoticeManager = new DialogueStore(dialogueDao, chatMessageDao);
            chatMessageManager = new ChatMessageStore(chatMessageDao);
            dynamicPraiseManager = new DynamicPraiseRepository(dynamicPraiseDao);
            commentFollowManager = new CommentFollowMsgStore(commentFollowMsgDao);
            keyValueManager = new KeyValueRepository(keyValueDao);
            publishDynamicManager = new PublishDynamicRepository(publishDynamicDao);


        }
        // A missing flag reads as false, so every starter that does not set it goes through the
        // queue.
        boolean isAnNoQueueTask =
                intent.getBooleanExtra(EXTRA_IS_AN_NO_QUEUE_TASK, false);
        int ret;
        if (isAnNoQueueTask) {
                /*runs in a new thread instead of waiting in the service queue*/
            new Thread(new DBIntentServiceTask(this, intent)).start();
            // The intent never enters the IntentService queue. The returned mode asks the system
            // to redeliver it if the process dies before the service stops.
            ret = START_REDELIVER_INTENT;
        } else {
                /*otherwise, process it sequentially*/
            ret = super.onStartCommand(intent, flags, startId);
        }
        return ret;
    }

    /**
     * @see IntentService
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is dropped without any reply or EventBus post. Callers waiting on a receiver
        // would wait forever.
        if (intent != null) {
            final String action = intent.getAction();
            // Dispatch walks these equals checks in turn and runs the first match. An action that
            // matches none, or a missing action, falls through silently: no store call, no
            // receiver reply, no EventBus post. The order of the branches only matters if two action
            // values are equal.
            if (ACTION_DB_DIALOGUE_saveOrUpdateDialogue.equals(action)) {
                // Every branch first pulls out the bean, its own parameters and the receiver, then
                // calls exactly one handler. Missing string or parcelable extras arrive as null
                // and are passed on unchanged.
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ChatNoticeBean chatNoticeBean = intent.getParcelableExtra(ACTION_DB_DIALOGUE_PARAM_ChatNoticeBean);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleSaveDialogue(dbActionResultMessageBean, chatNoticeBean, resultReceiver);
            } else if (ACTION_DB_DIALOGUE_saveOrUpdateDialogueList.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                // getParcelableArrayListExtra returns null when the list extra is absent, and that
                // null goes to saveAll as is.
                final ArrayList<ChatNoticeBean> chatNoticeBeanArrayList = intent.getParcelableArrayListExtra(ACTION_DB_DIALOGUE_PARAM_ChatNoticeBeanList);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleSaveDialogueList(dbActionResultMessageBean, chatNoticeBeanArrayList, resultReceiver);
            } else if (ACTION_DB_DIALOGUE_getChatNoticeList.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                // A missing timestamp reads as 0 and is passed to loadNotices as the bound.
                final long createOn = intent.getLongExtra(ACTION_DB_DIALOGUE_PARAM_CreateOnTimestamp, 0);
                final String userId = intent.getStringExtra(ACTION_DB_DIALOGUE_PARAM_UserId);
                final boolean isNewChat = intent.getBooleanExtra(ACTION_DB_DIALOGUE_PARAM_IsNewChat, false);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleGetChatNoticeList(dbActionResultMessageBean, createOn, userId, isNewChat, resultReceiver);
            } else if (ACTION_DB_DIALOGUE_getChatNoticeByDialogId.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final String userId = intent.getStringExtra(ACTION_DB_DIALOGUE_PARAM_UserId);
                final String dialogId = intent.getStringExtra(ACTION_DB_DIALOGUE_PARAM_DialogId);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleGetChatNoticeByDialogId(dbActionResultMessageBean, dialogId, userId, resultReceiver);
            } else if (ACTION_DB_DIALOGUE_getChatNoticeByCount.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final long createOn = intent.getLongExtra(ACTION_DB_DIALOGUE_PARAM_CreateOnTimestamp, 0);
                final String userId = intent.getStringExtra(ACTION_DB_DIALOGUE_PARAM_UserId);
                // With no count extra, 10 is passed on to loadNoticesLimit.
                final int count = intent.getIntExtra(ACTION_DB_DIALOGUE_PARAM_Count, 10);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleGetChatNoticeByCount(dbActionResultMessageBean, createOn, userId, count, resultReceiver);
            } else if (ACTION_DB_DIALOGUE_resetChatNoticeUreadCount.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final String dialogId = intent.getStringExtra(ACTION_DB_DIALOGUE_PARAM_DialogId);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleResetUnreadCount(dbActionResultMessageBean, dialogId, resultReceiver);
            } else if (ACTION_DB_DIALOGUE_deletedDialogueById.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final String dialogId = intent.getStringExtra(ACTION_DB_DIALOGUE_PARAM_DialogId);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleDeleteDialogueById(dbActionResultMessageBean, dialogId, resultReceiver);
            } else if (ACTION_DB_CHAT_MESSAGE_deleteAllChatMessage.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                // The constant's value ends in deletedChatMessage; this is the branch that
                // startDeleteAllChatMessages reaches.
                handleDeleteAllChatMessages(dbActionResultMessageBean, resultReceiver);
            } else if (ACTION_DB_KEYVALUE_Delete_value.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                // Reached by startDeleteKeyValue; no region or attribute is read.
                handleDeleteAllKeyValues(dbActionResultMessageBean, resultReceiver);
            } else if (ACTION_DB_DIALOGUE_deletedDialogue.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleDeleteAllDialogues(dbActionResultMessageBean, resultReceiver);
            } else if (ACTION_DB_DIALOGUE_dialogMsgUnReadCount.equals(action)) {
                // Reads the user id from the dialogue user-id key, not the chat one.
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final String userId = intent.getStringExtra(ACTION_DB_DIALOGUE_PARAM_UserId);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleGetDialogueUnreadCount(dbActionResultMessageBean, userId, resultReceiver);
            } else if (ACTION_DB_CHAT_MESSAGE_saveChatMessage.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ChatMsgBean chatMsgBean = intent.getParcelableExtra(ACTION_DB_CHAT_MESSAGE_PARAM_chatMsgBean);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleSaveChatMessage(dbActionResultMessageBean, chatMsgBean, resultReceiver);
            } else if (ACTION_DB_CHAT_MESSAGE_saveAllChatMessage.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ArrayList<ChatMsgBean> chatMsgBeanArrayList = intent.getParcelableArrayListExtra(ACTION_DB_CHAT_MESSAGE_PARAM_chatMsgBeanList);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleSaveAllChatMessages(dbActionResultMessageBean, chatMsgBeanArrayList, resultReceiver);
            } else if (ACTION_DB_CHAT_MESSAGE_getNewsetChatByDialogId.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final String dialogId = intent.getStringExtra(ACTION_DB_CHAT_MESSAGE_PARAM_DialogId);
                final String toUserId = intent.getStringExtra(ACTION_DB_CHAT_MESSAGE_PARAM_ToUserId);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleGetNewestChatMessage(dbActionResultMessageBean, dialogId, toUserId, resultReceiver);
            } else if (ACTION_DB_CHAT_MESSAGE_updateChatMessageStatus.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final String msgId = intent.getStringExtra(ACTION_DB_CHAT_MESSAGE_PARAM_msgId);
                final String dialogId = intent.getStringExtra(ACTION_DB_CHAT_MESSAGE_PARAM_DialogId);
                // Status defaults to 0 when the extra is missing.
                final int messageStatus = intent.getIntExtra(ACTION_DB_CHAT_MESSAGE_PARAM_status, 0);
                final String msgKey = intent.getStringExtra(ACTION_DB_CHAT_MESSAGE_PARAM_msgKey);
                final long createOn = intent.getLongExtra(ACTION_DB_CHAT_MESSAGE_PARAM_createOn, 0);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleUpdateChatMessageStatus(dbActionResultMessageBean, msgId, dialogId, messageStatus, msgKey, createOn, resultReceiver);
            } else if (ACTION_DB_CHAT_MESSAGE_updateChatMsgReadStatus.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final String msgId = intent.getStringExtra(ACTION_DB_CHAT_MESSAGE_PARAM_msgId);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleUpdateChatMsgReadStatus(dbActionResultMessageBean, msgId, resultReceiver);
            } else if (ACTION_DB_CHAT_MESSAGE_updateAllChatMsgReadStatus.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleUpdateAllChatMsgReadStatus(dbActionResultMessageBean, resultReceiver);
            } else if (ACTION_DB_CHAT_MESSAGE_chatMsgUnReadCount.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final String dialogId = intent.getStringExtra(ACTION_DB_CHAT_MESSAGE_PARAM_DialogId);
                // Read from the chat user-id key, where startGetChatMsgUnreadCount put its
                // fromUserId.
                final String fromUserId = intent.getStringExtra(ACTION_DB_CHAT_MESSAGE_PARAM_UserId);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleGetChatMsgUnreadCount(dbActionResultMessageBean, dialogId, fromUserId, resultReceiver);
            } else if (ACTION_DB_CHAT_MESSAGE_updateImageChatMessageStatus.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final String msgId = intent.getStringExtra(ACTION_DB_CHAT_MESSAGE_PARAM_msgId);
                final String dialogId = intent.getStringExtra(ACTION_DB_CHAT_MESSAGE_PARAM_DialogId);
                final int messageStatus = intent.getIntExtra(ACTION_DB_CHAT_MESSAGE_PARAM_status, 0);
                final String skey = intent.getStringExtra(ACTION_DB_CHAT_MESSAGE_PARAM_skey);
                final String msgKey = intent.getStringExtra(ACTION_DB_CHAT_MESSAGE_PARAM_msgKey);
                final String url = intent.getStringExtra(ACTION_DB_CHAT_MESSAGE_PARAM_url);
                final long createOn = intent.getLongExtra(ACTION_DB_CHAT_MESSAGE_PARAM_createOn, 0);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleUpdateImageChatMessageStatus(dbActionResultMessageBean, msgId, dialogId, messageStatus, skey, msgKey, url, createOn, resultReceiver);
            } else if (ACTION_DB_CHAT_MESSAGE_queryChatMessageByDialogueIdAndTimestamp.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final String dialogId = intent.getStringExtra(ACTION_DB_CHAT_MESSAGE_PARAM_DialogId);
                final long createOn = intent.getLongExtra(ACTION_DB_CHAT_MESSAGE_PARAM_createOn, 0);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleQueryChatMessages(dbActionResultMessageBean, dialogId, createOn, resultReceiver);
            } else if (ACTION_DB_CHAT_MESSAGE_queryMoreChatMessageByDialogueIdAndTimestamp.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final String dialogId = intent.getStringExtra(ACTION_DB_CHAT_MESSAGE_PARAM_DialogId);
                final long createOn = intent.getLongExtra(ACTION_DB_CHAT_MESSAGE_PARAM_createOn, 0);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleQueryMoreChatMessages(dbActionResultMessageBean, dialogId, createOn, resultReceiver);
            } else if (ACTION_DB_DYNAMIC_PRAISE_deleteAllDynamicPraise.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleDeleteAllDynamicPraises(dbActionResultMessageBean, resultReceiver);
            } else if (ACTION_DB_DYNAMIC_PRAISE_saveDynamicPraise.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ArrayList<FavourNoticeBean> favourNoticeBeanArrayList = intent.getParcelableArrayListExtra(ACTION_DB_DYNAMIC_PRAISE_PARAM_FavourNoticeBeanList);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleSaveDynamicPraises(dbActionResultMessageBean, favourNoticeBeanArrayList, resultReceiver);
            } else if (ACTION_DB_DYNAMIC_PRAISE_getDynamicPraiseList.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final long createOn = intent.getLongExtra(ACTION_DB_DYNAMIC_PRAISE_PARAM_createOn, 0);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleGetDynamicPraiseList(dbActionResultMessageBean, createOn, resultReceiver);
            } else if (ACTION_DB_COMMENT_FOLLOW_deleteAllCommentFollow.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleDeleteAllCommentFollows(dbActionResultMessageBean, resultReceiver);
            } else if (ACTION_DB_COMMENT_FOLLOW_saveCommentFollow.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ArrayList<FavourNoticeBean> favourNoticeBeanArrayList = intent.getParcelableArrayListExtra(ACTION_DB_COMMENT_FOLLOW_PARAM_favourNoticeBeanList);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleSaveCommentFollows(dbActionResultMessageBean, favourNoticeBeanArrayList, resultReceiver);
            } else if (ACTION_DB_COMMENT_FOLLOW_getCommentFollowList.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final long createOn = intent.getLongExtra(ACTION_DB_COMMENT_FOLLOW_PARAM_createOn, 0);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                handleGetCommentFollowList(dbActionResultMessageBean, createOn, resultReceiver);
            } else if (ACTION_DB_DIALOGUE_deletedCommentFollow.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                // Reached by startDeleteAllCommentFollows; the handler calls deleteAll.
                handleClearCommentFollowRecords(dbActionResultMessageBean, resultReceiver);
            } else if (ACTION_DB_DIALOGUE_deletedDynamicPraise.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                // Reached by startNotifyDynamicPraiseDeleted; the handler calls clearCache.
                handleDeleteDynamicPraiseRecords(dbActionResultMessageBean, resultReceiver);
            } else if (ACTION_DB_DIALOGUE_UpdateFollowStatus.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);
                // The bean is read with getParcelableExtra, so a missing extra yields null and
                // that null goes on to updateJsonParams.
                final FavourNoticeBean follow = intent.getParcelableExtra(ACTION_DB_COMMENT_FOLLOW_PARAM_followNoticeBean);

                handleUpdateFollowStatus(dbActionResultMessageBean, follow, resultReceiver);
            } else if (ACTION_DB_KEYVALUE_updateGlobalAttributeValueByRegionAndAttribute.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);
                final String region = intent.getStringExtra(ACTION_DB_KEYVALUE_PARAM_region);
                final String attribute = intent.getStringExtra(ACTION_DB_KEYVALUE_PARAM_attribute);
                final String value = intent.getStringExtra(ACTION_DB_KEYVALUE_PARAM_value);

                // Region, attribute and value go to putValue in that order, whatever order the
                // extras were read in.
                handleUpdateKeyValue(dbActionResultMessageBean, region, attribute, value, resultReceiver);
            } else if (ACTION_DB_KEYVALUE_selectGlobalAttributeValueByRegionAndAttribute.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);
                final String region = intent.getStringExtra(ACTION_DB_KEYVALUE_PARAM_region);
                final String attribute = intent.getStringExtra(ACTION_DB_KEYVALUE_PARAM_attribute);

                handleSelectKeyValue(dbActionResultMessageBean, region, attribute, resultReceiver);
            } else if (ACTION_DB_PUBLISH_DYNAMIC_savePublishDynamic.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);
                final PublishDynamicBean publishDynamicBean = intent.getParcelableExtra(ACTION_DB_PUBLISH_DYNAMIC_publishDynamicBean);

                handleSavePublishDynamic(dbActionResultMessageBean, publishDynamicBean, resultReceiver);
            } else if (ACTION_DB_PUBLISH_DYNAMIC_deletePublishDynamicById.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);
                final String publishDynamicId = intent.getStringExtra(ACTION_DB_PUBLISH_DYNAMIC_publishDynamicBeanId);

                handleDeletePublishDynamicById(dbActionResultMessageBean, publishDynamicId, resultReceiver);
            } else if (ACTION_DB_PUBLISH_DYNAMIC_selectAll.equals(action)) {
                final DBActionResultMessageBean dbActionResultMessageBean = intent.getParcelableExtra(EXTRA_BUNDLE_DB_ACTION_RESULT);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_BUNDLE_RESULT_RECEIVER);

                // Takes no parameters besides the bean and receiver; the handler loads every
                // publish-dynamic row through loadAll.
                handleSelectAllPublishDynamic(dbActionResultMessageBean, resultReceiver);
            }
        }
    }

    /**
     * Handle save Dialogue item to dblite
     */
    private void handleSaveDialogue(DBActionResultMessageBean dbActionResultMessageBean, ChatNoticeBean chatNoticeBean, ResultReceiver resultReceiver) {
        // Write handlers all follow the same order: store call, then a receiver reply with a null
        // Bundle, then the EventBus post. A receiver must not expect a result Bundle from any write action.
        chatNoticeManager.save(chatNoticeBean);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle save Dialogue item collection to dblite
     */
    private void handleSaveDialogueList(DBActionResultMessageBean dbActionResultMessageBean, ArrayList<ChatNoticeBean> chatNoticeBeanArrayList, ResultReceiver resultReceiver) {
        // The whole list goes to saveAll in one call. The single reply and post cover the batch,
        // with no result per item.
        chatNoticeManager.saveAll(chatNoticeBeanArrayList);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * in io worker thread to query dialog from db
     */
    private void handleGetChatNoticeList(DBActionResultMessageBean dbActionResultMessageBean, long createOn, String userId, boolean isNewChat, ResultReceiver resultReceiver) {
        // The result Bundle goes on the bean before the receiver is sent and before the EventBus post. The
        // receiver and EventBus subscribers therefore hold the same Bundle object. The list is
        // stored under RESULT_BUNDLE_KEY exactly as loadNotices returns it, null included.
        ArrayList<ChatNoticeBean> chatNoticeBeanList = chatNoticeManager.loadNotices(createOn, userId, isNewChat);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(RESULT_BUNDLE_KEY, chatNoticeBeanList);
        dbActionResultMessageBean.setResultBundle(bundle);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, bundle);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * in io worker thread to query dialog from db
     */
    private void handleGetChatNoticeByDialogId(DBActionResultMessageBean dbActionResultMessageBean, String dialogId, String userId, ResultReceiver resultReceiver) {
        // Whatever findDialogue returns, null included, is stored with putParcelable, so receivers
        // call getParcelable on the result key.
        ChatNoticeBean chatNoticeBean = chatNoticeManager.findDialogue(dialogId, userId);
        Bundle bundle = new Bundle();
        bundle.putParcelable(RESULT_BUNDLE_KEY, chatNoticeBean);
        dbActionResultMessageBean.setResultBundle(bundle);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, bundle);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * in io worker thread to query dialog from db
     */
    private void handleGetChatNoticeByCount(DBActionResultMessageBean dbActionResultMessageBean, long createOn, String userId, int count, ResultReceiver resultReceiver) {
        // count comes from the intent, or 10 if it was missing. createOn and userId narrow the
        // query in the way loadNoticesLimit defines.
        ArrayList<ChatNoticeBean> chatNoticeBeanList = chatNoticeManager.loadNoticesLimit(createOn, userId, count);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(RESULT_BUNDLE_KEY, chatNoticeBeanList);
        dbActionResultMessageBean.setResultBundle(bundle);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, bundle);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle reset unread message count by dialogId
     */
    private void handleResetUnreadCount(DBActionResultMessageBean dbActionResultMessageBean, String dialogId, ResultReceiver resultReceiver) {
        // markRead gets the dialog id. The reply carries no Bundle, so a caller that needs the new
        // count has to query again.
        chatNoticeManager.markRead(dialogId);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle delete dialogue by dialogId
     */
    private void handleDeleteDialogueById(DBActionResultMessageBean dbActionResultMessageBean, String dialogId, ResultReceiver resultReceiver) {
        // remove gets only the dialog id; the reply does not say whether a row was found.
        chatNoticeManager.remove(dialogId);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle delete all dialogue
     */
    private void handleDeleteAllDialogues(DBActionResultMessageBean dbActionResultMessageBean, ResultReceiver resultReceiver) {
        // clearAll takes no arguments, and the reply carries no count of removed rows.
        chatNoticeManager.clearAll();
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle delete all key values
     */
    private void handleDeleteAllKeyValues(DBActionResultMessageBean dbActionResultMessageBean, ResultReceiver resultReceiver) {
        // Reached through the Delete_value action that startDeleteKeyValue sets.
        keyValueManager.clearAll();
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle delete all chat items
     */
    private void handleDeleteAllChatMessages(DBActionResultMessageBean dbActionResultMessageBean, ResultReceiver resultReceiver) {
        // Reached through the action whose value ends in deletedChatMessage.
        chatMessageManager.deleteAll();
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle delete all comment and follow items
     */
    private void handleClearCommentFollowRecords(DBActionResultMessageBean dbActionResultMessageBean, ResultReceiver resultReceiver) {
        // Calls deleteAll here, while handleDeleteAllCommentFollows calls clearAll; the two
        // actions reach different store methods.
        commentFollowManager.deleteAll();
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle delete all dynamic praise items
     */
    private void handleDeleteDynamicPraiseRecords(DBActionResultMessageBean dbActionResultMessageBean, ResultReceiver resultReceiver) {
        // Calls clearCache here, while handleDeleteAllDynamicPraises calls clearAll.
        dynamicPraiseManager.clearCache();
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle update follow items
     */
    private void handleUpdateFollowStatus(DBActionResultMessageBean dbActionResultMessageBean, FavourNoticeBean follow, ResultReceiver resultReceiver) {
        // The whole FavourNoticeBean is passed, including a null one from a missing extra.
        commentFollowManager.updateJsonParams(follow);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle query unread user's dialog count
     */
    private void handleGetDialogueUnreadCount(DBActionResultMessageBean dbActionResultMessageBean, String userId, ResultReceiver resultReceiver) {
        // countUnread's long goes into the Bundle with putLong. For example, 3 unread dialogues
        // gives a Bundle whose getLong("result") returns 3, and the same Bundle rides on the
        // posted bean.
        long unreadCount = chatNoticeManager.countUnread(userId);
        Bundle bundle = new Bundle();
        bundle.putLong(RESULT_BUNDLE_KEY, unreadCount);
        dbActionResultMessageBean.setResultBundle(bundle);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, bundle);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle save a chat item to dblite
     */
    private void handleSaveChatMessage(DBActionResultMessageBean dbActionResultMessageBean, ChatMsgBean chatMsgBean, ResultReceiver resultReceiver) {
        // The bean from the intent goes to ChatMessageStore.save; the reply does not say whether a
        // row was inserted or replaced.
        chatMessageManager.save(chatMsgBean);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle save a chat item collection to dblite
     */
    private void handleSaveAllChatMessages(DBActionResultMessageBean dbActionResultMessageBean, ArrayList<ChatMsgBean> chatMsgBeanArrayList, ResultReceiver resultReceiver) {
        // The list goes to saveAll in one call, and one reply covers the whole batch.
        chatMessageManager.saveAll(chatMsgBeanArrayList);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle query Latest chat item by dialogId
     */
    private void handleGetNewestChatMessage(DBActionResultMessageBean dbActionResultMessageBean, String dialogId, String toUserId, ResultReceiver resultReceiver) {
        // findLatest's result, null included, goes under the result key as a single Parcelable.
        ChatMsgBean chatMsgBean = chatMessageManager.findLatest(dialogId, toUserId);
        Bundle bundle = new Bundle();
        bundle.putParcelable(RESULT_BUNDLE_KEY, chatMsgBean);
        dbActionResultMessageBean.setResultBundle(bundle);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, bundle);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle Update chat items status
     */
    private void handleUpdateChatMessageStatus(DBActionResultMessageBean dbActionResultMessageBean, String msgId, String dialogId, int messageStatus, String msgKey, long createOn, ResultReceiver resultReceiver) {
        // The arguments pass through in the order they were read: msgId, dialogId, messageStatus,
        // msgKey, createOn.
        chatMessageManager.updateStatus(msgId, dialogId, messageStatus, msgKey, createOn);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle Update a chat item status to read
     */
    private void handleUpdateChatMsgReadStatus(DBActionResultMessageBean dbActionResultMessageBean, String msgId, ResultReceiver resultReceiver) {
        // Only the message id reaches markRead.
        chatMessageManager.markRead(msgId);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle Update all chat items status to read
     */
    private void handleUpdateAllChatMsgReadStatus(DBActionResultMessageBean dbActionResultMessageBean, ResultReceiver resultReceiver) {
        // markAllRead runs with no filter passed from here.
        chatMessageManager.markAllRead();
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle query count of unread chats
     */
    private void handleGetChatMsgUnreadCount(DBActionResultMessageBean dbActionResultMessageBean, String dialogId, String fromUserId, ResultReceiver resultReceiver) {
        // Stored as a long under the result key and also attached to the posted bean, so EventBus
        // subscribers see the count too.
        long unreadCount = chatMessageManager.countUnread(dialogId, fromUserId);
        Bundle bundle = new Bundle();
        bundle.putLong(RESULT_BUNDLE_KEY, unreadCount);
        dbActionResultMessageBean.setResultBundle(bundle);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, bundle);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle Update image chat item status
     */
    private void handleUpdateImageChatMessageStatus(DBActionResultMessageBean dbActionResultMessageBean, String msgId, String dialogId, int messageStatus, String skey, String msgKey, String url, long createOn, ResultReceiver resultReceiver) {
        // updateMessage receives all seven values, including the skey and url that the plain
        // status update does not carry.
        chatMessageManager.updateMessage(msgId, dialogId, messageStatus, skey, msgKey, url, createOn);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle Query a collection of chat items by dialogId and timestamp
     */
    private void handleQueryChatMessages(DBActionResultMessageBean dbActionResultMessageBean, String dialogId, long createOn, ResultReceiver resultReceiver) {
        // loadMessages takes the dialog id and the createOn bound, and its list is attached both
        // to the receiver reply and to the posted bean.
        ArrayList<ChatMsgBean> chatMsgBeanArrayList = chatMessageManager.loadMessages(dialogId, createOn);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(RESULT_BUNDLE_KEY, chatMsgBeanArrayList);
        dbActionResultMessageBean.setResultBundle(bundle);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, bundle);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle Query more chat items by dialogId, using the timestamp as baseline
     */
    private void handleQueryMoreChatMessages(DBActionResultMessageBean dbActionResultMessageBean, String dialogId, long createOn, ResultReceiver resultReceiver) {
        // Same arguments as the plain query, but loadMessagesBefore is called, with createOn as
        // the baseline for the page.
        ArrayList<ChatMsgBean> chatMsgBeanArrayList = chatMessageManager.loadMessagesBefore(dialogId, createOn);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(RESULT_BUNDLE_KEY, chatMsgBeanArrayList);
        dbActionResultMessageBean.setResultBundle(bundle);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, bundle);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle clear all dynamic praise items
     */
    private void handleDeleteAllDynamicPraises(DBActionResultMessageBean dbActionResultMessageBean, ResultReceiver resultReceiver) {
        // Reached by startDeleteAllDynamicPraise; clearAll here, not the clearCache used for the
        // deletedDynamicPraise action.
        dynamicPraiseManager.clearAll();
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle save dynamic praise items to dblite
     */
    private void handleSaveDynamicPraises(DBActionResultMessageBean dbActionResultMessageBean, ArrayList<FavourNoticeBean> favourNoticeBeanArrayList, ResultReceiver resultReceiver) {
        // savePraises receives the parcelled list whole; one reply covers the batch.
        dynamicPraiseManager.savePraises(favourNoticeBeanArrayList);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle get dynamic praise items from dblite
     */
    private void handleGetDynamicPraiseList(DBActionResultMessageBean dbActionResultMessageBean, long createOn, ResultReceiver resultReceiver) {
        // loadPraises takes only the createOn bound, 0 when the extra was missing.
        ArrayList<FavourNoticeBean> favourNoticeBeanList = dynamicPraiseManager.loadPraises(createOn);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(RESULT_BUNDLE_KEY, favourNoticeBeanList);
        dbActionResultMessageBean.setResultBundle(bundle);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, bundle);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle clear all comment and follow items
     */
    private void handleDeleteAllCommentFollows(DBActionResultMessageBean dbActionResultMessageBean, ResultReceiver resultReceiver) {
        // Reached only through ACTION_DB_COMMENT_FOLLOW_deleteAllCommentFollow; calls clearAll.
        commentFollowManager.clearAll();
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle save comment and follow items to dblite
     */
    private void handleSaveCommentFollows(DBActionResultMessageBean dbActionResultMessageBean, ArrayList<FavourNoticeBean> favourNoticeBeanArrayList, ResultReceiver resultReceiver) {
        // The list read under ACTION_DB_COMMENT_FOLLOW_PARAM_favourNoticeBeanList goes to saveAll
        // in one call.
        commentFollowManager.saveAll(favourNoticeBeanArrayList);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle get comment and follow items from dblite
     */
    private void handleGetCommentFollowList(DBActionResultMessageBean dbActionResultMessageBean, long createOn, ResultReceiver resultReceiver) {
        // loadNotices takes the createOn bound, and the list is attached to the posted bean as
        // well as to the reply.
        ArrayList<FavourNoticeBean> favourNoticeBeanArrayList = commentFollowManager.loadNotices(createOn);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(RESULT_BUNDLE_KEY, favourNoticeBeanArrayList);
        dbActionResultMessageBean.setResultBundle(bundle);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, bundle);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle save the key-value to sql
     */
    private void handleUpdateKeyValue(DBActionResultMessageBean dbActionResultMessageBean, String region, String attribute, String value, ResultReceiver resultReceiver) {
        // putValue gets region, attribute and value. The reply has no Bundle, and the bean is
        // posted without a result.
        keyValueManager.putValue(region, attribute, value);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle select key value from sql by region and attribute
     */
    private void handleSelectKeyValue(DBActionResultMessageBean dbActionResultMessageBean, String region, String attribute, ResultReceiver resultReceiver) {
        // Unlike the other queries, this one never calls setResultBundle. The value reaches only
        // the ResultReceiver; the bean posted on EventBus carries the action and nothing more. The value
        // may be null, and putString stores that null as is.
        String value = keyValueManager.getValue(region, attribute);
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_BUNDLE_KEY, value);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, bundle);
        }
        // The posted bean carries only the action set by the starter, so subscribers learn that a
        // select finished but not its value.
        EventBus.getDefault().post(dbActionResultMessageBean);
    }


    /**
     * Handle save PublishDynamic to sql
     */
    private void handleSavePublishDynamic(DBActionResultMessageBean dbActionResultMessageBean, PublishDynamicBean publishDynamicBean, ResultReceiver resultReceiver) {
        // save receives the bean from the intent, and the reply carries no Bundle.
        publishDynamicManager.save(publishDynamicBean);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }


    /**
     * Handle delete publish dynamic by id
     */
    private void handleDeletePublishDynamicById(DBActionResultMessageBean dbActionResultMessageBean, String id, ResultReceiver resultReceiver) {
        // deleteById gets the id string, and the reply does not say whether a row matched.
        publishDynamicManager.deleteById(id);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, null);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }

    /**
     * Handle select all publish dynamic for sql
     */
    private void handleSelectAllPublishDynamic(DBActionResultMessageBean dbActionResultMessageBean,  ResultReceiver resultReceiver) {
        // As with the key-value select, the list goes only into the Bundle sent to the receiver.
        // setResultBundle is never called, so EventBus subscribers receive the bean without the
        // list.
        ArrayList<PublishDynamicBean> publishDynamicBeanArrayList=publishDynamicManager.loadAll();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(RESULT_BUNDLE_KEY, publishDynamicBeanArrayList);

        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CODE_OK, bundle);
        }
        EventBus.getDefault().post(dbActionResultMessageBean);
    }



}
