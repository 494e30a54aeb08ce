// Stand-in for the Qiniu upload SDK: storage regions (no effect here: files stay on this machine).
package com.qiniu.android.common;

public class Zone {
    public static final Zone zone2 = new Zone();
}
