package cn.ixverex.muguang.repository;

import android.text.TextUtils;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.dao.ChatMessage;
import cn.ixverex.muguang.dao.ChatMessageDao;
import cn.ixverex.muguang.dao.Dialogue;
import cn.ixverex.muguang.dao.DialogueDao;
import cn.ixverex.muguang.utils.LogUtil;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps Dialogue rows and builds ChatNoticeBean summaries by combining each dialogue with the
 * message latestMessage returns and a counted number of unread messages.
 */
public class DialogueStore {

    private DialogueDao dialogueDao;

    private ChatMessageDao chatMessageDao;

    public DialogueStore(DialogueDao dialogueDao, ChatMessageDao chatMessageDao) {
        this.dialogueDao = dialogueDao;
        this.chatMessageDao = chatMessageDao;
    }

    /**
     * A positive lastMsgTimestamp adds a LastUpdateTimestamp condition. A value of 0 or below
     * loads with no condition. A dialogue with no stored message keeps only the values stored on
     * its Dialogue row.
     */
    public ArrayList<ChatNoticeBean> loadNotices(long lastMsgTimestamp, String fromUserId, boolean isShowUnread) {
        ArrayList<ChatNoticeBean> chatNoticeBeans = new ArrayList<ChatNoticeBean>();
        QueryBuilder<Dialogue> dialogues;
        if (lastMsgTimestamp > 0) {
            dialogues = dialogueDao.queryBuilder()
                    .orderDesc(DialogueDao.Properties.LastUpdateTimestamp)
                    .where(DialogueDao.Properties.LastUpdateTimestamp.lt(lastMsgTimestamp)).limit(20);
        } else {
            dialogues = dialogueDao.queryBuilder().orderDesc(DialogueDao.Properties.LastUpdateTimestamp)
                    .limit(20);
        }
        List<Dialogue> retList = dialogues.build().list();
        if (retList != null && retList.size() > 0) {

            for (Dialogue dialogue : retList) {
                ChatMsgBean msgBeans = latestMessage(dialogue.getDialogueId());
                ChatNoticeBean bean = toBean(dialogue);
                if (dialogue != null && msgBeans != null) {
                    long unreadNum = countUnreadMessages(msgBeans.getDialogId(), fromUserId);

                    bean.setFromUserId(msgBeans.getFromUserId());
                    bean.setFromNickname(msgBeans.getFromNickname());
                    bean.setFromHeadUrl(msgBeans.getFromHeadUrl());
                    bean.setFromVip(msgBeans.getFromVip());
                    bean.setContentType(msgBeans.getContentType());
                    bean.setDisplayContentType(msgBeans.getDisplayContentType());

                    bean.setToUserId(msgBeans.getToUserId());
                    bean.setToNickname(msgBeans.getToNickname());
                    bean.setToHeadUrl(msgBeans.getToHeadUrl());
                    bean.setToVip(msgBeans.getFromVip());

                    LogUtil.log("contentJson", "contentJson:" + msgBeans.getContentJson());

                    // With isShowUnread, the stored unreadNum is added to the counted one, and
                    // content is replaced only when contentType is 3. Without it, the count
                    // replaces the stored number, and createOn and content always come from the
                    // message.
                    if (isShowUnread) {
                        bean.setUnreadNum((int) (unreadNum + bean.getUnreadNum()));
                        if (bean.getContentType() == 3) {
                            bean.setContent(msgBeans.getContentJson());
                        }
                    } else {
                        bean.setCreateOn(msgBeans.getCreateOn());
                        bean.setContent(msgBeans.getContentJson());
                        bean.setUnreadNum((int) unreadNum);
                    }
                }
                chatNoticeBeans.add(bean);
            }
        }
        return chatNoticeBeans;
    }

    /**
     * Behaves like loadNotices with isShowUnread false, except that the count argument is passed
     * where loadNotices passes 20.
     */
    public ArrayList<ChatNoticeBean> loadNoticesLimit(long lastMsgTimestamp, String fromUserId, int count) {
        ArrayList<ChatNoticeBean> chatNoticeBeans = new ArrayList<ChatNoticeBean>();
        QueryBuilder<Dialogue> dialogues;
        if (lastMsgTimestamp > 0) {
            dialogues = dialogueDao.queryBuilder()
                    .orderDesc(DialogueDao.Properties.LastUpdateTimestamp)
                    .where(DialogueDao.Properties.LastUpdateTimestamp.lt(lastMsgTimestamp)).limit(count);
        } else {
            dialogues = dialogueDao.queryBuilder().orderDesc(DialogueDao.Properties.LastUpdateTimestamp)
                    .limit(count);
        }
        List<Dialogue> retList = dialogues.build().list();
        if (retList != null && retList.size() > 0) {

            for (Dialogue dialogue : retList) {
                ChatMsgBean msgBeans = latestMessage(dialogue.getDialogueId());
                ChatNoticeBean bean = toBean(dialogue);
                if (dialogue != null && msgBeans != null) {

                    long unreadNum = countUnreadMessages(msgBeans.getDialogId(), fromUserId);
                    bean.setFromUserId(msgBeans.getFromUserId());
                    bean.setFromNickname(msgBeans.getFromNickname());
                    bean.setFromHeadUrl(msgBeans.getFromHeadUrl());
                    bean.setFromVip(msgBeans.getFromVip());
                    bean.setContentType(msgBeans.getContentType());
                    bean.setDisplayContentType(msgBeans.getDisplayContentType());

                    bean.setToUserId(msgBeans.getToUserId());
                    bean.setToNickname(msgBeans.getToNickname());
                    bean.setToHeadUrl(msgBeans.getToHeadUrl());
                    bean.setToVip(msgBeans.getFromVip());

                    bean.setCreateOn(msgBeans.getCreateOn());
                    bean.setContent(msgBeans.getContentJson());
                    bean.setUnreadNum((int) unreadNum);
                }
                chatNoticeBeans.add(bean);
            }
        }
        return chatNoticeBeans;
    }

    /**
     * A dialogue whose dialogueId is already stored goes through updateExisting. A new one gets a
     * UUID if its id is empty and is then inserted.
     */
    public void save(ChatNoticeBean noticeBean) {
        boolean hasDialogue = exists(noticeBean.getDialogId());
        Dialogue dialogue = toEntity(noticeBean);
        if (hasDialogue) {
            updateExisting(noticeBean.getFromUserId(), dialogue);
        } else {
            if (TextUtils.isEmpty(dialogue.getId())) {
                dialogue.setId(UUID.randomUUID().toString());
            }
            dialogueDao.insertOrReplace(dialogue);
        }
    }

    /**
     * Each bean runs its own existence query and write, with no shared transaction.
     */
    public void saveAll(ArrayList<ChatNoticeBean> noticeBeans) {
        for (ChatNoticeBean noticeBean : noticeBeans) {
            save(noticeBean);
        }
    }

    /**
     * Takes the stored row's id so that update() targets that row. If no row has this fromUserId,
     * nothing is written.
     */
    private void updateExisting(String fromUserId, Dialogue chatNotice) {
        QueryBuilder<Dialogue> qb = dialogueDao.queryBuilder();
        qb.where(DialogueDao.Properties.FromUserId.eq(fromUserId))
                .build();
        Dialogue exist = qb.unique();
        if (exist != null) {
            chatNotice.setId(exist.getId());
            dialogueDao.update(chatNotice);
        }
    }

    /**
     * Only clears the unreadNum stored on the Dialogue row. ChatMessage read flags are untouched,
     * so countUnreadMessages can still return a non-zero count afterwards.
     */
    public void markRead(String dialogueId) {
        QueryBuilder<Dialogue> qb = dialogueDao.queryBuilder();
        qb.where(DialogueDao.Properties.DialogueId.eq(dialogueId))
                .build();
        Dialogue exist = qb.unique();
        if (exist != null) {
            exist.setUnreadNum(0);
            dialogueDao.update(exist);
        }
    }

    /**
     * Loads every dialogue and, for each, adds the counted messages for userId to the stored
     * unreadNum. That is two message queries per dialogue.
     */
    public long countUnread(String userId) {
        long count = 0;
        QueryBuilder<Dialogue> qb = dialogueDao.queryBuilder();
        List<Dialogue> retList = qb.list();
        if (retList != null && retList.size() > 0) {
            for (Dialogue dialogue : retList) {
                count += countUnreadMessages(dialogue.getDialogueId(), userId);
                count += dialogue.getUnreadNum();
            }
        }
        return count;
    }

    /**
     * True when at least one row has this dialogueId.
     */
    private boolean exists(String dialogueId) {
        QueryBuilder<Dialogue> qb = dialogueDao.queryBuilder();
        qb.where(DialogueDao.Properties.DialogueId.eq(dialogueId));
        List<Dialogue> retList = qb.list();
        return retList != null && retList.size() > 0;
    }

    /**
     * Returns null when the dialogue has no messages. Otherwise it returns the first row of the
     * query, converted with ChatMessageStore.toBean.
     */
    private ChatMsgBean latestMessage(String dialogueId) {
        ChatMsgBean latestMsg = null;
        QueryBuilder<ChatMessage> messageQueryBuilder = chatMessageDao.queryBuilder();
        messageQueryBuilder.where(
                ChatMessageDao.Properties.DialogueId.eq(dialogueId)
        ).orderDesc(ChatMessageDao.Properties.LastUpdateTimestamp);

        List<ChatMessage> retList = messageQueryBuilder.list();
        if (retList != null && !retList.isEmpty()) {
            latestMsg = ChatMessageStore.toBean(retList.get(0));
        }
        return latestMsg;
    }

    // 以该会话最近一条已读消息的时间为界统计发给该用户的消息数，没有已读消息时以 0 为界
    private long countUnreadMessages(String dialogueId, String fromUserId) {
        long count = 0;
        QueryBuilder<ChatMessage> messageQueryBuilder = chatMessageDao.queryBuilder();
        messageQueryBuilder.where(
                ChatMessageDao.Properties.DialogueId.eq(dialogueId),
                ChatMessageDao.Properties.IsRead.eq(1)
        ).orderDesc(ChatMessageDao.Properties.LastUpdateTimestamp);

        List<ChatMessage> messageList = messageQueryBuilder.list();
        if (messageList != null && messageList.size() > 0) {
            ChatMessage chatMessage = messageList.get(0);
            QueryBuilder<ChatMessage> messageQueryBuilder2 = chatMessageDao.queryBuilder();
            messageQueryBuilder2.where(
                    ChatMessageDao.Properties.DialogueId.eq(dialogueId),
                    ChatMessageDao.Properties.LastUpdateTimestamp.gt(chatMessage.getLastUpdateTimestamp()),
                    ChatMessageDao.Properties.ToUserId.eq(fromUserId)
            );
            count = messageQueryBuilder2.count();
        } else {
            // When there is no read message, the bound falls back to 0, so a count is still
            // produced, as in ChatMessageStore.countUnread.
            QueryBuilder<ChatMessage> messageQueryBuilder2 = chatMessageDao.queryBuilder();
            messageQueryBuilder2.where(
                    ChatMessageDao.Properties.DialogueId.eq(dialogueId),
                    ChatMessageDao.Properties.LastUpdateTimestamp.gt(0),
                    ChatMessageDao.Properties.ToUserId.eq(fromUserId)
            );
            count = messageQueryBuilder2.count();

        }

        return count;
    }

    /**
     * Matches userId against the DialogueId property and chatUserId against ToUserId. Returns the
     * bean for the first matching row only, or null when none match.
     */
    public ChatNoticeBean findDialogue(String userId, String chatUserId) {
        ArrayList<ChatNoticeBean> chatNoticeBeans = new ArrayList<ChatNoticeBean>();
        QueryBuilder<Dialogue> dialogueQueryBuilder = dialogueDao.queryBuilder()
                .where(DialogueDao.Properties.DialogueId.eq(userId),
                        DialogueDao.Properties.ToUserId.eq(chatUserId))
                .limit(20);
        List<Dialogue> retList = dialogueQueryBuilder.build().list();
        if (retList != null && retList.size() > 0) {

            for (Dialogue dialogue : retList) {
                ChatMsgBean msgBeans = latestMessage(dialogue.getDialogueId());
                ChatNoticeBean bean = toBean(dialogue);
                if (dialogue != null && msgBeans != null) {
                    // The unread count here is taken for chatUserId, not userId.
                    long unreadNum = countUnreadMessages(msgBeans.getDialogId(), chatUserId);

                    bean.setFromUserId(msgBeans.getFromUserId());
                    bean.setFromNickname(msgBeans.getFromNickname());
                    bean.setFromHeadUrl(msgBeans.getFromHeadUrl());
                    bean.setFromVip(msgBeans.getFromVip());
                    bean.setContentType(msgBeans.getContentType());
                    bean.setDisplayContentType(msgBeans.getDisplayContentType());

                    bean.setToUserId(msgBeans.getToUserId());
                    bean.setToNickname(msgBeans.getToNickname());
                    bean.setToHeadUrl(msgBeans.getToHeadUrl());
                    bean.setToVip(msgBeans.getFromVip());

                    bean.setCreateOn(msgBeans.getCreateOn());
                    bean.setContent(msgBeans.getContentJson());
                    bean.setUnreadNum((int) unreadNum);
                }
                return bean;
            }
        }
        return null;
    }

    public void clearAll() {
        dialogueDao.deleteAll();
    }

    /**
     * Deletes by primary key, passing the dialogueId value as that key.
     */
    public void remove(String dialogueId) {
        dialogueDao.deleteByKey(dialogueId);
    }

    /**
     * lastContent holds the bean's content and LastUpdateTimestamp holds its createOn. toBean maps
     * both back.
     */
    public static Dialogue toEntity(ChatNoticeBean bean) {
        Dialogue dialogue = new Dialogue();
        dialogue.setId(bean.getId());
        dialogue.setFromUserId(bean.getFromUserId());
        dialogue.setFromNickname(bean.getFromNickname());
        dialogue.setFromHeadUrl(bean.getFromHeadUrl());
        dialogue.setFromVip(bean.getFromVip());
        dialogue.setToUserId(bean.getToUserId());
        dialogue.setToNickname(bean.getToNickname());
        dialogue.setLastContent(bean.getContent());
        dialogue.setToHeadUrl(bean.getToHeadUrl());
        dialogue.setToVip(bean.getToVip());
        dialogue.setContentType(bean.getContentType());
        dialogue.setDisplayType(bean.getDisplayContentType());
        dialogue.setLastUpdateTimestamp(bean.getCreateOn());
        dialogue.setUnreadNum(bean.getUnreadNum());
        dialogue.setDialogueId(bean.getDialogId());
        return dialogue;
    }

    /**
     * Inverse of toEntity. The loaders then overwrite most of these fields with values from the
     * latest message.
     */
    public static ChatNoticeBean toBean(Dialogue dialogue) {
        ChatNoticeBean bean = new ChatNoticeBean();
        bean.setId(dialogue.getId());
        bean.setFromUserId(dialogue.getFromUserId());
        bean.setFromNickname(dialogue.getFromNickname());
        bean.setFromHeadUrl(dialogue.getFromHeadUrl());
        bean.setFromVip(dialogue.getFromVip());
        bean.setToUserId(dialogue.getToUserId());
        bean.setToNickname(dialogue.getToNickname());
        bean.setToHeadUrl(dialogue.getToHeadUrl());
        bean.setToVip(dialogue.getToVip());

        bean.setContentType(dialogue.getContentType());
        bean.setDisplayContentType(dialogue.getDisplayType());
        bean.setCreateOn(dialogue.getLastUpdateTimestamp());
        bean.setUnreadNum(dialogue.getUnreadNum());
        bean.setDialogId(dialogue.getDialogueId());
        bean.setContent(dialogue.getLastContent());
        return bean;
    }
}
