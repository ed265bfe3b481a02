/*
 * Captures DataBean<UpdateVersionBean> so Gson resolves DataBean's type parameter within
 * JsonUtils.parseUpdateVersionData.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.UpdateVersionBean;

import com.google.gson.reflect.TypeToken;

final class UpdateVersionTypeToken extends TypeToken<DataBean<UpdateVersionBean>> {
}
