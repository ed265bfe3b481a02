/*
 * Captures DataBean<TokenBean> so Gson deserializes token responses with the full type.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.TokenBean;

import com.google.gson.reflect.TypeToken;

final class TokenResponseTypeToken extends TypeToken<DataBean<TokenBean>> {}
