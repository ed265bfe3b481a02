/*
 * Gives Gson the TagBean type for deserializing tag responses.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.TagBean;

import com.google.gson.reflect.TypeToken;

final class TagTypeToken extends TypeToken<TagBean> {}
