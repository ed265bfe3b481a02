/*
 * Captures the generic type DataBean<GetMeBean> for Gson deserialization.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.GetMeBean;

import com.google.gson.reflect.TypeToken;

final class GetMeTypeToken extends TypeToken<DataBean<GetMeBean>>{}
