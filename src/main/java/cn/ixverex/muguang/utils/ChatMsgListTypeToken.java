/*
 * Captures DataBean<ChatMsgListBean> so JsonUtils.parseChatMsgListData gets a fully parameterized
 * Type despite erasure.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.ChatMsgListBean;
import cn.ixverex.muguang.bean.DataBean;

import com.google.gson.reflect.TypeToken;

final class ChatMsgListTypeToken extends TypeToken<DataBean<ChatMsgListBean>> {
}
