/*
 * Captures DataBean<DynamicMapListBean> so Gson resolves DataBean's type parameter in
 * parseDynamicMapListData.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicMapListBean;

import com.google.gson.reflect.TypeToken;

final class DynamicMapListTypeToken extends TypeToken<DataBean<DynamicMapListBean>> {
}
