/*
 * Captures DataBean<IWantToDynamicBean> as a runtime type so Gson keeps the type argument.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.IWantToDynamicBean;

import com.google.gson.reflect.TypeToken;

final class IWantToDynamicTypeToken extends TypeToken<DataBean<IWantToDynamicBean>> {}
