// Stand-in for the RongCloud IM SDK: a picture message (uris kept as text so the content stays Serializable).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private String mThumUri;
    private String mLocalUri;

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.mThumUri = String.valueOf(thumUri);
        message.mLocalUri = String.valueOf(localUri);
        return message;
    }

    public Uri getThumUri() {
        return Uri.parse(mThumUri);
    }

    public Uri getLocalUri() {
        return Uri.parse(mLocalUri);
    }
}
