/*
 * Captures DataBean<BusinessesListBean> as a runtime type so Gson keeps the type argument.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.BusinessesListBean;
import cn.ixverex.muguang.bean.DataBean;

import com.google.gson.reflect.TypeToken;

final class BusinessesListTypeToken extends TypeToken<DataBean<BusinessesListBean>> {}
