/*
 * Reads a text file from the app's assets as UTF-8 and returns its content as one string. Lines
 * are joined without their line breaks, so a file containing "a", a newline and "b" yields "ab".
 */
package com.selnetia.cddy.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsUtil {
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName), "utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // For a missing file or a read error, the trace is printed and the text read so far is
            // returned. That is an empty string if the open call itself failed.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
