/*
 * Gives Gson the full type DataBean<DynamicDetailsBean>, not the erased raw DataBean, for
 * parseDynamicDetailsData.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicDetailsBean;

import com.google.gson.reflect.TypeToken;

final class DynamicDetailsTypeToken extends TypeToken<DataBean<DynamicDetailsBean>> {
}
