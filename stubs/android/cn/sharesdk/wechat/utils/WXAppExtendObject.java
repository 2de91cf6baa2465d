// Stand-in for ShareSDK's WeChat app-extend media object (cn.sharesdk.wechat.utils.WXAppExtendObject).
package cn.sharesdk.wechat.utils;

import android.os.Bundle;

/**
 * Extra information an app shared through WeChat, handed back when the message is opened.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;

    @Override
    public void unserialize(Bundle bundle) {
        extInfo = bundle.getString("_wxappextendobject_extInfo");
    }
}
