/*
 * Captures DataBean<FavourNoticeListBean> so parseFavourNoticeListData resolves DataBean's type
 * parameter instead of erasing it.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.FavourNoticeListBean;

import com.google.gson.reflect.TypeToken;

final class FavourNoticeListTypeToken extends TypeToken<DataBean<FavourNoticeListBean>> {
}
