/*
 * Stores and reads praise notices in a local table through DynamicPraiseDao, mapping between
 * FavourNoticeBean and the DynamicPraise entity field by field. savePraises writes a batch,
 * loadPraises pages through the table newest first, and clearAll or clearCache empty it. The DAO
 * given to the constructor backs every method.
 */
package cn.ixverex.muguang.repository;

import android.text.TextUtils;

import cn.ixverex.muguang.bean.FavourNoticeBean;
import cn.ixverex.muguang.dao.DynamicPraise;
import cn.ixverex.muguang.dao.DynamicPraiseDao;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DynamicPraiseRepository {

    private DynamicPraiseDao praiseDao;

    public DynamicPraiseRepository(DynamicPraiseDao praiseDao) {
        this.praiseDao = praiseDao;
    }

    public void clearAll() {
        praiseDao.deleteAll();
    }

    /**
     * Converts every bean, gives any with a null or empty id a random UUID, then writes all rows
     * in one transaction. A row whose id already exists is replaced, so saving the same notice
     * twice keeps one copy. A null list throws NullPointerException from the loop.
     */
    public void savePraises(ArrayList<FavourNoticeBean> praises) {
        ArrayList<DynamicPraise> images = new ArrayList<>();
        for (FavourNoticeBean bean : praises) {
            DynamicPraise praise = toPraise(bean);
            if (TextUtils.isEmpty(praise.getId())) {
                praise.setId(UUID.randomUUID().toString());
            }
            images.add(praise);
        }
        praiseDao.insertOrReplaceInTx(images);
    }

    // Loads at most 20 entries ordered by CreateOn; a positive createOn also filters on it.
    public ArrayList<FavourNoticeBean> loadPraises(long createOn) {
        ArrayList<FavourNoticeBean> beans = new ArrayList<>();
        // The order is newest first and the filter is strictly less than, so passing the oldest
        // createOn of the previous page fetches the next page: with createOn 1000, a row at 1000
        // is skipped and rows at 999 and below are returned, up to 20.
        de.greenrobot.dao.query.QueryBuilder<DynamicPraise> builder =
                createOn > 0 ? praiseDao.queryBuilder().orderDesc(new de.greenrobot.dao.Property[]{DynamicPraiseDao.Properties.CreateOn})
                .where(DynamicPraiseDao.Properties.CreateOn.lt(createOn))
                .limit(20)
                : praiseDao.queryBuilder().orderDesc(new de.greenrobot.dao.Property[]{DynamicPraiseDao.Properties.CreateOn})
                .limit(20);
        List<DynamicPraise> list = builder.list();
        // An empty query result yields an empty list rather than null.
        if (list == null || list.isEmpty()) {
            return beans;
        }
        for (DynamicPraise image : list) {
            beans.add(toNotice(image));
        }
        return beans;
    }

    /**
     * 置空本地缓存
     */
    public void clearCache() {
        praiseDao.deleteAll();
    }

    private DynamicPraise toPraise(FavourNoticeBean bean) {
        DynamicPraise praise = new DynamicPraise();
        praise.setId(bean.getId());
        praise.setFromNickname(bean.getFromNickname());
        praise.setFromUserId(bean.getFromUserId());
        praise.setFromHeadUrl(bean.getFromHeadUrl());
        praise.setFromVip(bean.getFromVip());
        praise.setContent(bean.getContent());
        praise.setCreateOn(bean.getCreateOn());
        praise.setJsonParams(bean.getJsonParams());
        praise.setNoticeType(bean.getNoticeType());
        return praise;
    }

    private FavourNoticeBean toNotice(DynamicPraise praise) {
        FavourNoticeBean bean = new FavourNoticeBean();
        bean.setId(praise.getId());
        bean.setFromNickname(praise.getFromNickname());
        bean.setFromUserId(praise.getFromUserId());
        bean.setFromHeadUrl(praise.getFromHeadUrl());
        bean.setFromVip(praise.getFromVip());
        bean.setContent(praise.getContent());
        bean.setCreateOn(praise.getCreateOn());
        bean.setNoticeType(praise.getNoticeType());
        bean.setJsonParams(praise.getJsonParams());
        return bean;
    }
}
