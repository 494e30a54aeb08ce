// Stand-in for the RongCloud IM SDK: the content of a message (with the app's extra text).
// Serializable so that a Message can be put into an Intent.
package io.rong.imlib.model;

import java.io.Serializable;

public abstract class MessageContent implements Serializable {
    private String mExtra;

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }
}
