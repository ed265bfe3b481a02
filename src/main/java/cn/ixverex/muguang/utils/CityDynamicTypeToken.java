/*
 * Captures DataBean<CityDynamicBean> so Gson deserializes with the full generic type.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.CityDynamicBean;
import cn.ixverex.muguang.bean.DataBean;

import com.google.gson.reflect.TypeToken;

final class CityDynamicTypeToken extends TypeToken<DataBean<CityDynamicBean>> {}
