/*
 * Captures DataBean<FriendDynamicListBean> so Gson resolves DataBean's type parameter inside
 * JsonUtils.parseFriendDynamicListData.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.FriendDynamicListBean;

import com.google.gson.reflect.TypeToken;

final class FriendDynamicListTypeToken extends TypeToken<DataBean<FriendDynamicListBean>> {
}
