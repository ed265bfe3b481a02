/*
 * Captures DataBean<AddChatMsgBean> as a runtime Type so JsonUtils.parseAddChatMsgData can
 * deserialize it.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.AddChatMsgBean;
import cn.ixverex.muguang.bean.DataBean;

import com.google.gson.reflect.TypeToken;

final class AddChatMsgTypeToken extends TypeToken<DataBean<AddChatMsgBean>> {
}
