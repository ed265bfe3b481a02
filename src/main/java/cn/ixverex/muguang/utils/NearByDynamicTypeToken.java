/*
 * Captures DataBean<NearByDynamicBean> so JsonUtils.parseNearByDynamicData resolves DataBean's
 * type parameter, not erasing it.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.NearByDynamicBean;

import com.google.gson.reflect.TypeToken;

final class NearByDynamicTypeToken extends TypeToken<DataBean<NearByDynamicBean>> {
}
