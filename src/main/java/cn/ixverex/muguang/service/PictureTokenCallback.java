/*
 * Handles the end of one post's image upload to Qiniu storage. On a successful response it parses
 * the reply into a picture token, stores it in the service and continues the publish with
 * publishDynamic. On failure it shows a toast and the post goes no further.
 */
package cn.ixverex.muguang.service;

import cn.ixverex.muguang.api.DataParser;
import cn.ixverex.muguang.bean.PictureTokenBean;
import cn.ixverex.muguang.bean.PublishDynamicBean;
import cn.ixverex.muguang.utils.LogUtil;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class PictureTokenCallback implements UpCompletionHandler {
    final PublishDynamicService service;
    final PublishDynamicBean bean;

    PictureTokenCallback(PublishDynamicService service, PublishDynamicBean dBean) {
        this.service = service;
        this.bean = dBean;
    }

    @Override
    public void complete(String key, ResponseInfo info,
                         JSONObject response) {
        try {
            if (info.isOK()) {
                DataParser parser = DataParser
                        .getInstance(service.getApplicationContext());
                // Must be assigned before publishDynamic runs, because that method reads the URL
                // and skey from this field; it replaces the token from the earlier token request.
                service.pictureToken = (PictureTokenBean) parser
                        .parsePictureToken(response.toString()).getData();
                LogUtil.log("ImageUrl",
                        service.pictureToken.getUrl());
                service.publishDynamic(bean);
            } else {
                service.showToast("上传失败");
            }
        } catch (Exception e) {
            // A parsing or publish exception is only printed; no toast or draft save follows.
            e.printStackTrace();
        }
    }
}
