/*
 * Captures DataBean<FollowBean> so Gson deserializes with the type argument intact.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.FollowBean;

import com.google.gson.reflect.TypeToken;

final class FollowTypeToken extends TypeToken<DataBean<FollowBean>>{}
