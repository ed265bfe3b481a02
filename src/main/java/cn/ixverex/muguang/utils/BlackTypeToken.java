/*
 * Captures the generic type DataBean<BlackBean> so Gson can deserialize it.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.BlackBean;
import cn.ixverex.muguang.bean.DataBean;

import com.google.gson.reflect.TypeToken;

final class BlackTypeToken extends TypeToken<DataBean<BlackBean>>{}
