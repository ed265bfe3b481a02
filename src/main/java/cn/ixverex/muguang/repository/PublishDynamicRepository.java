/*
 * Persists PublishDynamicBean records through PublishDynamicDao, converting each to a
 * PublishDynamic entity with toEntity and back with toBean. save assigns an id when none is set
 * and overwrites a row with a matching id, loadAll returns every stored row, and deleteById
 * removes one row by its key.
 */
package cn.ixverex.muguang.repository;

import android.text.TextUtils;

import cn.ixverex.muguang.bean.PublishDynamicBean;
import cn.ixverex.muguang.dao.PublishDynamic;
import cn.ixverex.muguang.dao.PublishDynamicDao;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PublishDynamicRepository {
    private PublishDynamicDao publishDynamicDao;

    public PublishDynamicRepository(PublishDynamicDao publishDynamicDao) {
        this.publishDynamicDao = publishDynamicDao;
    }
    /**
     * Runs an unfiltered query with no ordering, so rows come back in whatever order the database
     * returns them; an empty table gives an empty list.
     */
    public ArrayList<PublishDynamicBean> loadAll() {
        de.greenrobot.dao.query.QueryBuilder<PublishDynamic> builder =
                publishDynamicDao.queryBuilder();
        List<PublishDynamic> list = builder.list();
        ArrayList<PublishDynamicBean> listBeans = new ArrayList<>();
        for (PublishDynamic message : list) {
            listBeans.add(toBean(message));
        }
        return listBeans;
    }

    /**
     * A null or empty id gets a random UUID before the write. The id is set on the new entity, not
     * on the bean passed in, so a caller that needs it must read it back from a later load.
     */
    public void save(PublishDynamicBean bean) {
        PublishDynamic message = toEntity(bean);
        if (TextUtils.isEmpty(message.getId())) {
            message.setId(UUID.randomUUID().toString());
        }
        publishDynamicDao.insertOrReplace(message);
    }

    /**
     * Deleting an id that has no row leaves the table unchanged.
     */
    public void deleteById(String id) {
        publishDynamicDao.deleteByKey(id);
    }

    /**
     * Copies the 20 mapped fields one to one; a field added to the entity or the bean must be
     * added here and in toEntity, or it is lost on the round trip.
     */
    public static PublishDynamicBean toBean(PublishDynamic message) {
        PublishDynamicBean bean = new PublishDynamicBean();
        bean.setId(message.getId());
        bean.setImagePath(message.getImagePath());
        bean.setLatitude(message.getLatitude());
        bean.setLongitude(message.getLongitude());
        bean.setHeight(message.getHeight());
        bean.setContent(message.getContent());
        bean.setCountry(message.getCountry());
        bean.setProvince(message.getProvince());
        bean.setCity(message.getCity());
        bean.setDistrict(message.getDistrict());
        bean.setStreet(message.getStreet());
        bean.setRoad(message.getRoad());
        bean.setPoiName(message.getPoiName());
        bean.setAdCode(message.getAdCode());
        bean.setAnonymous(message.getAnonymous());
        bean.setIsSendWeibo(message.getIsSendWeibo());
        bean.setShopName(message.getShopName());
        bean.setTagJson(message.getTagJson());
        bean.setBannerId(message.getBannerId());
        bean.setBusinessId(message.getBusinessId());
        return bean;
    }

    /**
     * Builds a new entity on each call, so changing the returned object never affects the bean.
     */
    public static PublishDynamic toEntity(PublishDynamicBean bean) {
        PublishDynamic message = new PublishDynamic();
        message.setId(bean.getId());
        message.setImagePath(bean.getImagePath());
        message.setLatitude(bean.getLatitude());
        message.setLongitude(bean.getLongitude());
        message.setHeight(bean.getHeight());
        message.setContent(bean.getContent());
        message.setCountry(bean.getCountry());
        message.setProvince(bean.getProvince());
        message.setCity(bean.getCity());
        message.setDistrict(bean.getDistrict());
        message.setStreet(bean.getStreet());
        message.setRoad(bean.getRoad());
        message.setPoiName(bean.getPoiName());
        message.setAdCode(bean.getAdCode());
        message.setAnonymous(bean.getAnonymous());
        message.setIsSendWeibo(bean.isSendWeibo());
        message.setShopName(bean.getShopName());
        message.setTagJson(bean.getTagJson());
        message.setBannerId(bean.getBannerId());
        message.setBusinessId(bean.getBusinessId());
        return message;
    }
}
