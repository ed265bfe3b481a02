/*
 * Captures DataBean<RecommendDynamicBean> as a runtime type so Gson keeps the type argument.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.RecommendDynamicBean;

import com.google.gson.reflect.TypeToken;

final class RecommendDynamicTypeToken extends TypeToken<DataBean<RecommendDynamicBean>> {}
