/*
 * Captures DataBean<LoginBean> as a runtime Type for Gson in JsonUtils.parseLoginData.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.LoginBean;

import com.google.gson.reflect.TypeToken;

final class LoginTypeToken extends TypeToken<DataBean<LoginBean>> {
}
