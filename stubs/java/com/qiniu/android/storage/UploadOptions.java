// Stand-in for the Qiniu upload SDK: optional upload parameters (none are used here).
package com.qiniu.android.storage;

public class UploadOptions {
}
