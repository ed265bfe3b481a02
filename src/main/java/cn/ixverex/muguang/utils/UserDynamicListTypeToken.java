/*
 * Captures DataBean<UserDynamicListBean> as a runtime Type so parseUserDynamicListData keeps the
 * generic argument.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.UserDynamicListBean;

import com.google.gson.reflect.TypeToken;

final class UserDynamicListTypeToken extends TypeToken<DataBean<UserDynamicListBean>> {
}
