// Stand-in for the RongCloud IM SDK: a group's name as shown in chats (portraits are not shown here).
package io.rong.imlib.model;

import android.net.Uri;

public class Group {
    private String mId;
    private String mName;

    public Group(String id, String name, Uri portraitUri) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
