/*
 * Captures DataBean<BlackListBean> as a runtime Type for JsonUtils.parseBlackListData, surviving
 * generic erasure.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.BlackListBean;
import cn.ixverex.muguang.bean.DataBean;

import com.google.gson.reflect.TypeToken;

final class BlackListTypeToken extends TypeToken<DataBean<BlackListBean>> {
}
