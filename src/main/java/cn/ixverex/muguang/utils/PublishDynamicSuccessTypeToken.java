/*
 * Captures DataBean<PublishDynamicSuccessBean> so parsePublishDynamicSuccessData hands Gson the
 * parameterized type, not raw DataBean.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.PublishDynamicSuccessBean;

import com.google.gson.reflect.TypeToken;

final class PublishDynamicSuccessTypeToken extends TypeToken<DataBean<PublishDynamicSuccessBean>> {
}
