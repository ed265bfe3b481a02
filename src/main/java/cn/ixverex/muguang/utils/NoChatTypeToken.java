/*
 * Captures DataBean<NoChatBean> as a runtime Type, consumed by JsonUtils.parseNoChatData through
 * getType().
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.NoChatBean;

import com.google.gson.reflect.TypeToken;

final class NoChatTypeToken extends TypeToken<DataBean<NoChatBean>> {
}
