// Stand-in for the WeChat SDK's WXTextObject (com.tencent.mm.sdk, not served): a shared text.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;
}
