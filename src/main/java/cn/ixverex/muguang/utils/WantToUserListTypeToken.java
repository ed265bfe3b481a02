/*
 * Gives Gson the WantToUserListBean type for deserializing user list responses.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.WantToUserListBean;

import com.google.gson.reflect.TypeToken;

final class WantToUserListTypeToken extends TypeToken<WantToUserListBean> {}
