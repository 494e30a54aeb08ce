/*
 * Builds the JSON payload placed in a QR code, and renders any string into a black-and-white QR
 * bitmap with ZXing.
 */
package com.galdedex.selectcollege.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * 二维码:内容和图片
 */
public class QRCodeUtil {

    /**
     * 扫码页 (InviteFragment) 识别的内容: {logo:"xuandaXue", type, content}
     *
     * @param type 1-校群 2-用户
     */
    public static String getQRCodeString(String id, String type) {
        // For id "42" and type "2", the result holds logo, type "2" and content "42" as string
        // fields.
        JSONObject json = new JSONObject();
        json.put("logo", "xuandaXue");
        json.put("type", type);
        json.put("content", id);
        return json.toJSONString();
    }

    /**
     * 生成黑白二维码图片
     */
    public static Bitmap Create2DCode(String content, int width, int height) throws WriterException {
        // Throws WriterException if ZXing cannot encode content at this size.
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Rows are laid out one after another, so pixel (x, y) lands at index y * w + x;
                // with w = 200, (3, 1) goes to 203.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
