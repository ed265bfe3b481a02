/*
 * Persists chat messages through the ChatMessageDao given at construction, converting between the
 * ChatMsgBean used by callers and the ChatMessage entity with toEntity and toBean. Writes give a
 * random UUID to any message whose id is empty, then insert or replace the row. Reads filter by
 * dialogue and order by LastUpdateTimestamp, which starts as the bean's createOn and is rewritten
 * by updateStatus and updateMessage, so those updates also move a message in paging and unread
 * counts. Read state is the integer isRead, set to 1 by the mark methods and used by countUnread
 * as a time bound.
 */
package cn.ixverex.muguang.repository;

import android.text.TextUtils;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.dao.ChatMessage;
import cn.ixverex.muguang.dao.ChatMessageDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ChatMessageStore {

    private ChatMessageDao messageDao;

    public ChatMessageStore(ChatMessageDao messageDao) {
        this.messageDao = messageDao;
    }

    /**
     * The generated UUID is set only on the new entity, so the caller's bean keeps its empty id;
     * insertOrReplace replaces any stored row with the same key.
     */
    public void save(ChatMsgBean msg) {
        ChatMessage chatMessage = toEntity(msg);
        if (TextUtils.isEmpty(chatMessage.getId())) {
            chatMessage.setId(UUID.randomUUID().toString());
        }
        messageDao.insertOrReplace(chatMessage);
    }

    /**
     * Applies the same UUID rule as save, writing each message with its own insertOrReplace call.
     */
    public void saveAll(ArrayList<ChatMsgBean> msgs) {
        ChatMessage chatMessage = null;
        for (ChatMsgBean msg : msgs) {
            chatMessage = toEntity(msg);
            if (TextUtils.isEmpty(chatMessage.getId())) {
                chatMessage.setId(UUID.randomUUID().toString());
            }
            messageDao.insertOrReplace(chatMessage);
        }
    }

    /**
     * Returns the newest message this sender has in the dialogue, by LastUpdateTimestamp, or null
     * when the sender has none there.
     */
    public ChatMsgBean findLatest(String dialogueId, String fromUserId) {
        ChatMsgBean latestMsg = null;
        de.greenrobot.dao.query.QueryBuilder<ChatMessage> messageQueryBuilder = messageDao.queryBuilder();
        messageQueryBuilder.where(
                ChatMessageDao.Properties.DialogueId.eq(dialogueId),
                ChatMessageDao.Properties.FromUserId.eq(fromUserId)
        ).orderDesc(ChatMessageDao.Properties.LastUpdateTimestamp);

        List<ChatMessage> retList = messageQueryBuilder.list();
        if (retList != null && !retList.isEmpty()) {
            latestMsg = toBean(retList.get(0));
        }
        return latestMsg;
    }

    /**
     * Every row with this id gets the new status, msgKey and timestamp; when no row matches,
     * nothing is written.
     */
    public void updateStatus(String messageId, String dialogueId, int status, String msgKey, long lastUpdateTimestamp) {
        de.greenrobot.dao.query.QueryBuilder<ChatMessage> messageQueryBuilder = messageDao.queryBuilder();
        messageQueryBuilder.where(
                ChatMessageDao.Properties.Id.eq(messageId)
        );
        List<ChatMessage> list = messageQueryBuilder.list();
        for (ChatMessage chatMessage : list) {
            chatMessage.setStatus(status);
            chatMessage.setMsgKey(msgKey);
            chatMessage.setLastUpdateTimestamp(lastUpdateTimestamp);
            messageDao.update(chatMessage);
        }
    }

    public void markRead(String messageId) {
        de.greenrobot.dao.query.QueryBuilder<ChatMessage> messageQueryBuilder = messageDao.queryBuilder();
        messageQueryBuilder.where(
                ChatMessageDao.Properties.Id.eq(messageId)
        );
        List<ChatMessage> list = messageQueryBuilder.list();
        for (ChatMessage chatMessage : list) {
            chatMessage.setIsRead(1);//1：已经读了
            messageDao.update(chatMessage);
        }
    }

    /**
     * Has no filter, so it marks the messages of every dialogue as read.
     */
    public void markAllRead() {
        de.greenrobot.dao.query.QueryBuilder<ChatMessage> messageQueryBuilder = messageDao.queryBuilder();
        List<ChatMessage> list = messageQueryBuilder.list();
        for (ChatMessage chatMessage : list) {
            chatMessage.setIsRead(1);//1：已经读了
            messageDao.update(chatMessage);
        }
    }

    // 以该会话最近一条已读消息的时间为界统计消息数，没有已读消息时以 0 为界
    public long countUnread(String dialogueId, String fromUserId) {
        long count = 0;
        de.greenrobot.dao.query.QueryBuilder<ChatMessage> messageQueryBuilder = messageDao.queryBuilder();
        // This bound query does not filter by sender, so a read message from either side of the
        // dialogue sets the bound.
        messageQueryBuilder.where(
                ChatMessageDao.Properties.DialogueId.eq(dialogueId),
                ChatMessageDao.Properties.IsRead.eq(1)
        ).orderDesc(ChatMessageDao.Properties.LastUpdateTimestamp);

        List<ChatMessage> messageList = messageQueryBuilder.list();
        if (messageList != null) {
            // The timestamp of the latest read message, or 0 when none is read yet, is the bound
            // used by the count query below.
            long readBound = messageList.size() > 0 ? messageList.get(0).getLastUpdateTimestamp() : 0;
            de.greenrobot.dao.query.QueryBuilder<ChatMessage> messageQueryBuilder2 = messageDao.queryBuilder();
            // Example: the latest read message is at 1000 and this sender has messages at 900,
            // 1000, 1200 and 1500, so the count is 2. Only strictly later timestamps count, and
            // their own isRead is not checked.
            messageQueryBuilder2.where(
                    ChatMessageDao.Properties.DialogueId.eq(dialogueId),
                    ChatMessageDao.Properties.LastUpdateTimestamp.gt(readBound),
                    ChatMessageDao.Properties.FromUserId.eq(fromUserId)
            );
            count = messageQueryBuilder2.count();
        }
        return count;
    }

    /**
     * Only the first row with this id is changed. Its new timestamp also moves it in the order
     * used by loadMessages and countUnread.
     */
    public void updateMessage(String messageId, String displayType, int status, String skey, String msgKey, String content, long lastUpdateTimestamp) {
        de.greenrobot.dao.query.QueryBuilder<ChatMessage> messageQueryBuilder = messageDao.queryBuilder();
        messageQueryBuilder.where(
                ChatMessageDao.Properties.Id.eq(messageId)
        ).limit(1);

        List<ChatMessage> list = messageQueryBuilder.list();
        for (ChatMessage chatMessage : list) {
            chatMessage.setStatus(status);
            chatMessage.setMsgKey(msgKey);
            chatMessage.setSkey(skey);
            chatMessage.setContent(content);
            chatMessage.setLastUpdateTimestamp(lastUpdateTimestamp);
            messageDao.update(chatMessage);
        }
    }

    /**
     * Pages backwards ten at a time. Example with timestamps 1..25: passing 0 returns 16..25, and
     * passing 16 then returns 6..15, so callers pass the oldest timestamp they already hold.
     */
    public ArrayList<ChatMsgBean> loadMessages(String dialogueId, long lastMsgTimestamp) {
        List<ChatMessage> chatMessages = null;

        de.greenrobot.dao.query.QueryBuilder<ChatMessage> messageQueryBuilder = messageDao.queryBuilder();
        if (lastMsgTimestamp == 0) {
            chatMessages = messageQueryBuilder.where(ChatMessageDao.Properties.DialogueId.eq(dialogueId))
                    .orderDesc(ChatMessageDao.Properties.LastUpdateTimestamp)
                    .limit(10)
                    .build()
                    .list();
        } else {
            chatMessages = messageQueryBuilder.where(ChatMessageDao.Properties.DialogueId.eq(dialogueId),
                    ChatMessageDao.Properties.LastUpdateTimestamp.lt(lastMsgTimestamp))
                    .orderDesc(ChatMessageDao.Properties.LastUpdateTimestamp)
                    .limit(10)
                    .build()
                    .list();
        }

        ArrayList<ChatMsgBean> chatMsgBeans = new ArrayList<ChatMsgBean>();
        if (chatMessages != null && chatMessages.size() > 0) {
            // The query runs newest first so that the limit keeps the latest ten; the reversal
            // hands them back oldest first for display.
            Collections.reverse(chatMessages);

            for (ChatMessage chatMessage : chatMessages) {
                chatMsgBeans.add(toBean(chatMessage));
            }
        }
        return chatMsgBeans;
    }

    /**
     * Despite the name, this selects messages newer than the timestamp, and the descending limit
     * keeps the ten newest of them. Example with timestamps 1..25 and a bound of 5: it returns
     * 16..25 in ascending order, not 6..15.
     */
    public ArrayList<ChatMsgBean> loadMessagesBefore(String dialogueId, long lastMsgTimestamp) {
        List<ChatMessage> chatMessages = null;

        de.greenrobot.dao.query.QueryBuilder<ChatMessage> messageQueryBuilder = messageDao.queryBuilder();
        chatMessages = messageQueryBuilder.where(ChatMessageDao.Properties.DialogueId.eq(dialogueId),
                ChatMessageDao.Properties.LastUpdateTimestamp.gt(lastMsgTimestamp))
                .orderDesc(ChatMessageDao.Properties.LastUpdateTimestamp)
                .limit(10)
                .build()
                .list();

        ArrayList<ChatMsgBean> chatMsgBeans = new ArrayList<ChatMsgBean>();
        if (chatMessages != null && chatMessages.size() > 0) {
            Collections.reverse(chatMessages);

            for (ChatMessage chatMessage : chatMessages) {
                chatMsgBeans.add(toBean(chatMessage));
            }
        }
        return chatMsgBeans;
    }

    /**
     * Removes the messages of all dialogues, not of one.
     */
    public void deleteAll() {
        messageDao.deleteAll();
    }

    /**
     * The mapping renames some fields: LastUpdateTimestamp becomes createOn, displayType becomes
     * displayContentType, localFilePath becomes localImagePath and dialogueId becomes dialogId.
     */
    public static ChatMsgBean toBean(ChatMessage message) {
        ChatMsgBean bean = new ChatMsgBean();
        bean.setId(message.getId());

        bean.setContent(message.getContent());
        bean.setContentType(message.getContentType());
        bean.setDisplayContentType(message.getDisplayType());

        bean.setCreateOn(message.getLastUpdateTimestamp());

        bean.setFromUserId(message.getFromUserId());
        bean.setFromNickname(message.getFromNickName());
        bean.setFromHeadUrl(message.getFromHeadUrl());
        bean.setFromVip(message.getFromVip());


        bean.setToUserId(message.getToUserId());
        bean.setToNickname(message.getToNickname());
        bean.setToHeadUrl(message.getToHeadUrl());
        bean.setToVip(message.getToVip());

        bean.setMsgKey(message.getMsgKey());
        bean.setStatus(message.getStatus());

        bean.setDialogId(message.getDialogueId());
        bean.setLocalImagePath(message.getLocalFilePath());

        bean.setSkey(message.getSkey());
        bean.setIsRead(message.getIsRead());

        bean.setFromType(message.getFromType());
        bean.setFromJson(message.getFromJson());
        bean.setContentJson(message.getContentJson());
        return bean;
    }

    /**
     * Mirrors toBean field for field. An empty id is copied as is and filled in later by save or
     * saveAll.
     */
    public static ChatMessage toEntity(ChatMsgBean bean) {
        ChatMessage message = new ChatMessage();
        message.setId(bean.getId());

        message.setContent(bean.getContent());
        message.setContentType(bean.getContentType());
        message.setDisplayType(bean.getDisplayContentType());
        message.setLastUpdateTimestamp(bean.getCreateOn());

        message.setFromUserId(bean.getFromUserId());
        message.setFromNickName(bean.getFromNickname());
        message.setFromHeadUrl(bean.getFromHeadUrl());
        message.setFromVip(bean.getFromVip());

        message.setToUserId(bean.getToUserId());
        message.setToNickname(bean.getToNickname());
        message.setToHeadUrl(bean.getToHeadUrl());
        message.setToVip(bean.getToVip());

        message.setSkey(bean.getSkey());
        message.setMsgKey(bean.getMsgKey());
        message.setStatus(bean.getStatus());

        message.setDialogueId(bean.getDialogId());
        message.setLocalFilePath(bean.getLocalImagePath());
        message.setIsRead(bean.getIsRead());

        message.setFromType(bean.getFromType());
        message.setFromJson(bean.getFromJson());
        message.setContentJson(bean.getContentJson());
        return message;
    }
}
