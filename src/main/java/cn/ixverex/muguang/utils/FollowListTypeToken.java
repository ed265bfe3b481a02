/*
 * Captures DataBean<FollowListBean> as a runtime Type for JsonUtils.parseFollowListData despite
 * generic erasure.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.FollowListBean;

import com.google.gson.reflect.TypeToken;

final class FollowListTypeToken extends TypeToken<DataBean<FollowListBean>> {
}
