/*
 * Gives Gson the DynamicsBean type for deserializing dynamics responses.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DynamicsBean;

import com.google.gson.reflect.TypeToken;

final class DynamicsTypeToken extends TypeToken<DynamicsBean> {}
