/*
 * Captures the unwrapped DynamicInfoBean type that JsonUtils.parseDynamicInfo hands to Gson.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DynamicInfoBean;

import com.google.gson.reflect.TypeToken;

final class DynamicInfoTypeToken extends TypeToken<DynamicInfoBean> {
}
