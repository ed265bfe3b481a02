/*
 * Captures the plain, unwrapped ChatContentBean type used by JsonUtils.parseChatContentData.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.ChatContentBean;

import com.google.gson.reflect.TypeToken;

final class ChatContentTypeToken extends TypeToken<ChatContentBean> {
}
