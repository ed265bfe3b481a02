/*
 * Captures DataBean<GetUserBean> so Gson keeps the type argument when deserializing.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.GetUserBean;

import com.google.gson.reflect.TypeToken;

final class GetUserTypeToken extends TypeToken<DataBean<GetUserBean>>{}
