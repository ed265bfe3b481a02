/*
 * Gives Gson the raw DataBean type, with no type argument captured.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;

import com.google.gson.reflect.TypeToken;

final class DataTypeToken extends TypeToken<DataBean>{}
