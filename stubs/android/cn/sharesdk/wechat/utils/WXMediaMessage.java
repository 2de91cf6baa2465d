// Stand-in for ShareSDK's WeChat message (cn.sharesdk.wechat.utils.WXMediaMessage).
package cn.sharesdk.wechat.utils;

import android.os.Bundle;

/**
 * A message from WeChat. Its media object travels in a bundle: "_wxobject_identifier_" names the
 * object's class, which reads its own fields from the bundle.
 */
public class WXMediaMessage {

    public interface IMediaObject {
        void unserialize(Bundle bundle);
    }

    public IMediaObject mediaObject;

    static WXMediaMessage fromBundle(Bundle bundle) {
        WXMediaMessage msg = new WXMediaMessage();
        String identifier = bundle.getString("_wxobject_identifier_");
        if (identifier != null) {
            try {
                msg.mediaObject = (IMediaObject) Class.forName(identifier).newInstance();
                msg.mediaObject.unserialize(bundle);
            } catch (ReflectiveOperationException e) {
                // An object this side does not know: the message has none.
            }
        }
        return msg;
    }
}
