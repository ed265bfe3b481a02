/*
 * Captures DataBean<ChatNoticeListBean> as a runtime Type, read through getType() by
 * JsonUtils.parseChatNoticeListData.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.ChatNoticeListBean;
import cn.ixverex.muguang.bean.DataBean;

import com.google.gson.reflect.TypeToken;

final class ChatNoticeListTypeToken extends TypeToken<DataBean<ChatNoticeListBean>> {

}
