/*
 * Captures DataBean<PictureTokenBean> so Gson keeps the type argument when deserializing.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.PictureTokenBean;

import com.google.gson.reflect.TypeToken;

final class PictureTokenTypeToken extends TypeToken<DataBean<PictureTokenBean>>{}
