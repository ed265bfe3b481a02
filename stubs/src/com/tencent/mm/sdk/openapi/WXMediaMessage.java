// Stand-in for the WeChat SDK's WXMediaMessage (old com.tencent.mm.sdk.openapi layout): a message with a title, thumbnail and media object.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
