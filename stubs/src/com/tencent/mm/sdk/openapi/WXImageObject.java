// Stand-in for the WeChat SDK's WXImageObject (old com.tencent.mm.sdk.openapi layout): an image given by its file path.
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }
}
