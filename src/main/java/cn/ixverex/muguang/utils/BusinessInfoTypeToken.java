/*
 * Gives Gson the BusinessInfoBean type for deserializing business info responses.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.BusinessInfoBean;

import com.google.gson.reflect.TypeToken;

final class BusinessInfoTypeToken extends TypeToken<BusinessInfoBean> {}
