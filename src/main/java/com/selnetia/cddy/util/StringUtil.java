/*
 * Text helpers: one set strips a trailing ".0" from numbers for display, and another reads a whole
 * InputStream into a String.
 */
package com.selnetia.cddy.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtil {
    public static String deleteZero(Float temperature) {
        // Concatenation gives the Float's own text, so 25.0f becomes "25" and 25.5f stays "25.5";
        // a null Float becomes "null".
        String temperatureStr = temperature + "";
        if (temperatureStr.endsWith(".0")) {
            temperatureStr = temperatureStr.substring(0, temperatureStr.indexOf(".0"));
        }
        return temperatureStr;
    }

    public static String deleteZero(double temperature) {
        String temperatureStr = temperature + "";
        if (temperatureStr.endsWith(".0")) {
            temperatureStr = temperatureStr.substring(0, temperatureStr.indexOf(".0"));
        }
        return temperatureStr;
    }

    public static String deleteZero(String temperatureStr) {
        if(TextUtils.isEmpty(temperatureStr)){
            return "";
        }
        if (temperatureStr.endsWith(".0") || temperatureStr.endsWith(".00") ) {
            // Cuts at the first ".0", so "25.00" becomes "25" and "0.0" becomes "0".
            temperatureStr = temperatureStr.substring(0, temperatureStr.indexOf(".0"));
        }
        return temperatureStr;
    }

    /**
     * Convert Inputstream to String
     * @param inputStream
     * @return
     */
    public static String ConvertStream2Json(InputStream inputStream) {
        String jsonStr = "";
        // ByteArrayOutputStream相当于内存输出流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads 1,024-byte chunks until read returns -1, then decodes the bytes with the
        // platform's default charset; on IOException the method returns an empty string.
        byte[] buffer = new byte[1024];
        int len = 0;
        // 将输入流转移到内存输出流中
        try {
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, len);
            }
            // 将内存流转换为字符串
            jsonStr = new String(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }
}
