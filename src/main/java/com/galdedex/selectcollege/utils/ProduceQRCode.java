/*
 * Forwards both calls unchanged to QRCodeUtil, so the payload string and the QR bitmap it returns
 * match those from QRCodeUtil.
 */
package com.galdedex.selectcollege.utils;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

/**
 * 二维码,同 QRCodeUtil
 */
public class ProduceQRCode {

    public static String getQRCodeString(String id, String type) {
        return QRCodeUtil.getQRCodeString(id, type);
    }

    public static Bitmap Create2DCode(String content, int width, int height) throws WriterException {
        return QRCodeUtil.Create2DCode(content, width, height);
    }
}
