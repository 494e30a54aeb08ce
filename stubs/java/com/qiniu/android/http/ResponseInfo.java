// Stand-in for the Qiniu upload SDK: the outcome of an upload.
package com.qiniu.android.http;

public class ResponseInfo {
    private final boolean mOk;

    public ResponseInfo(boolean ok) {
        mOk = ok;
    }

    public boolean isOK() {
        return mOk;
    }
}
