/*
 * Stores comment and follow notices as CommentFollowMsg rows through the DAO given at
 * construction, converting to and from FavourNoticeBean with private toEntity and toBean methods
 * that copy the same eight fields. Batches are saved together with random UUIDs for empty ids,
 * loaded newest first in pages of twenty by CreateOn, and edited in place only for their
 * jsonParams.
 */
package cn.ixverex.muguang.repository;

import android.text.TextUtils;

import cn.ixverex.muguang.bean.FavourNoticeBean;
import cn.ixverex.muguang.dao.CommentFollowMsg;
import cn.ixverex.muguang.dao.CommentFollowMsgDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CommentFollowMsgStore {

    private CommentFollowMsgDao commentFollowMsgDao;

    public CommentFollowMsgStore(CommentFollowMsgDao commentFollowMsgDao) {
        this.commentFollowMsgDao = commentFollowMsgDao;
    }

    /**
     * Calls the same DAO deleteAll as the deleteAll method below.
     */
    public void clearAll() {
        commentFollowMsgDao.deleteAll();
    }

    /**
     * The whole batch is written by one insertOrReplaceInTx call, so all the rows go into a single
     * transaction; empty ids get a UUID first, set only on the entity.
     */
    public void saveAll(ArrayList<FavourNoticeBean> beanList) {
        ArrayList<CommentFollowMsg> list = new ArrayList<CommentFollowMsg>();
        for (FavourNoticeBean bean : beanList) {
            CommentFollowMsg msg = toEntity(bean);
            if (TextUtils.isEmpty(msg.getId())) {
                msg.setId(UUID.randomUUID().toString());
            }
            list.add(msg);
        }
        commentFollowMsgDao.insertOrReplaceInTx(list);
    }

    /**
     * Unlike the chat pages, results stay newest first. Example with CreateOn 1..50: a value of 0
     * or less returns 50 down to 31, and passing 31 then returns 30 down to 11.
     */
    public ArrayList<FavourNoticeBean> loadNotices(long lastMsgTimestamp) {
        ArrayList<FavourNoticeBean> favourNoticeBeans = new ArrayList<>();
        QueryBuilder<CommentFollowMsg> commentFollowMsgs;
        if (lastMsgTimestamp > 0) {
            commentFollowMsgs = commentFollowMsgDao.queryBuilder()
                    .orderDesc(CommentFollowMsgDao.Properties.CreateOn)
                    .where(CommentFollowMsgDao.Properties.CreateOn.lt(lastMsgTimestamp))
                    .limit(20);
        } else {
            commentFollowMsgs = commentFollowMsgDao.queryBuilder()
                    .orderDesc(CommentFollowMsgDao.Properties.CreateOn)
                    .limit(20);
        }
        List<CommentFollowMsg> msgs = commentFollowMsgs.list();

        if (msgs != null && !msgs.isEmpty()) {
            for (CommentFollowMsg msg : msgs) {
                favourNoticeBeans.add(toBean(msg));
            }
        }
        return favourNoticeBeans;
    }

    public void deleteAll() {
        commentFollowMsgDao.deleteAll();
    }

    /**
     * Looks up the stored notice by the bean's id and copies over only jsonParams; when no row has
     * that id, nothing is written.
     */
    public void updateJsonParams(FavourNoticeBean bean) {
        QueryBuilder<CommentFollowMsg> qb = commentFollowMsgDao.queryBuilder();
        qb.where(CommentFollowMsgDao.Properties.Id.eq(bean.getId()))
                .build();
        CommentFollowMsg msg = qb.unique();
        if (msg != null) {
            msg.setJsonParams(bean.getJsonParams());
            commentFollowMsgDao.update(msg);
        }
    }

    private CommentFollowMsg toEntity(FavourNoticeBean bean) {
        CommentFollowMsg msg = new CommentFollowMsg();
        msg.setId(bean.getId());
        msg.setFromNickname(bean.getFromNickname());
        msg.setFromUserId(bean.getFromUserId());
        msg.setFromHeadUrl(bean.getFromHeadUrl());
        msg.setContent(bean.getContent());
        msg.setCreateOn(bean.getCreateOn());
        msg.setJsonParams(bean.getJsonParams());
        msg.setNoticeType(bean.getNoticeType());
        return msg;
    }

    /**
     * Restores the same eight fields that toEntity stores, so a notice round-trips unchanged.
     */
    private FavourNoticeBean toBean(CommentFollowMsg msg) {
        FavourNoticeBean bean = new FavourNoticeBean();
        bean.setId(msg.getId());
        bean.setFromNickname(msg.getFromNickname());
        bean.setFromUserId(msg.getFromUserId());
        bean.setFromHeadUrl(msg.getFromHeadUrl());
        bean.setContent(msg.getContent());
        bean.setCreateOn(msg.getCreateOn());
        bean.setNoticeType(msg.getNoticeType());
        bean.setJsonParams(msg.getJsonParams());
        return bean;
    }
}
