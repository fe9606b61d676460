/*
 * Converts between strings, files, bitmaps and Base64 text using android.util.Base64. The two
 * string helpers use UTF-8 with NO_WRAP and return "" for null input. The file and bitmap encoders
 * use DEFAULT flags, which break the output into lines, and return null for empty input or on an
 * IO failure.
 */
package com.selnetia.cddy.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class Base64Utils {

    /**
     * base64编码
     *
     * @param str 要编的字符串
     * @return 编码后的数据
     */
    public static String getBase64(String str) {
        String result = "";
        if (str != null) {
            try {
                // NO_WRAP keeps the output on one line; for example, "abc" becomes "YWJj".
                result = new String(Base64.encode(str.getBytes("utf-8"), Base64.NO_WRAP),
                        "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * base64解码
     *
     * @return 解码后的数据
     */
    public static String getFromBase64(String base64) {
        String result = "";
        if (base64 != null) {
            try {
                // Base64.decode throws IllegalArgumentException for malformed input. That
                // exception is not caught here, so it reaches the caller.
                result = new String(Base64.decode(base64,
                        Base64.NO_WRAP), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 图片转base64
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        // The whole file goes into one buffer sized by available() and is then encoded with
        // DEFAULT flags.
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // DEFAULT decoding also accepts the line breaks that DEFAULT encoding inserts.
        // decodeByteArray returns null when the bytes do not form an image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    /**
     * bitmap转base64
     */
    @SuppressLint("NewApi")
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                // Encodes as JPEG at quality 30 of 100, so the result is lossy and any
                // transparency is lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                baos.flush();
                baos.close();
                // Reading after close is fine, because closing a ByteArrayOutputStream has no
                // effect on its contents.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
