/*
 * Maps Chinese weather warning titles, made of a hazard name plus a colour level, to R.mipmap ids,
 * and maps colour level names to hex colour strings. Matching is exact; an unknown title yields 0
 * and an unknown colour yields "#00000000". Because Java's switch on a String calls hashCode, a
 * null title or colour throws NullPointerException instead of reaching the defaults.
 */
package com.selnetia.cddy.util;

import com.selnetia.cddy.R;

public interface WarningPicUtil {

    static int getWarningPic(String title) {
        // The title must be the hazard plus level exactly, e.g. "暴雨橙色" for rainstorm orange; any
        // extra characters or spaces fall to the default 0.
        switch (title) {
            case "台风蓝色":
                return R.mipmap._0004_dw11;
            case "台风黄色":
                return R.mipmap._0009_dw12;
            case "台风橙色":
                return R.mipmap._0014_dw13;
            case "台风红色":
                return R.mipmap._0019_dw14;
            case "暴雨蓝色":
                return R.mipmap._0024_dw21;
            case "暴雨黄色":
                return R.mipmap._0025_dw22;
            case "暴雨橙色":
                return R.mipmap._0026_dw23;
            case "暴雨红色":
                return R.mipmap._0027_dw24;
            case "暴雪蓝色":
                return R.mipmap._0028_dw31;
            case "暴雪黄色":
                return R.mipmap._0029_dw32;
            case "暴雪橙色":
                return R.mipmap._0030_dw33;
            case "暴雪红色":
                return R.mipmap._0031_dw34;
            // Cold wave (寒潮) and sharp temperature drop (强降温) titles share the same image at each
            // colour level.
            case "寒潮蓝色":
            case "强降温蓝色":
                return R.mipmap._0032_dw41;
            case "寒潮黄色":
            case "强降温黄色":
                return R.mipmap._0033_dw42;
            case "寒潮橙色":
            case "强降温橙色":
                return R.mipmap._0034_dw43;
            case "寒潮红色":
            case "强降温红色":
                return R.mipmap._0035_dw44;
            case "大风蓝色":
                return R.mipmap._0036_dw51;
            case "大风黄色":
                return R.mipmap._0037_dw52;
            case "大风橙色":
                return R.mipmap._0038_dw53;
            case "大风红色":
                return R.mipmap._0039_dw54;
            case "沙尘暴蓝色":
                return R.mipmap._0040_dw61;
            case "沙尘暴黄色":
                return R.mipmap._0041_dw62;
            case "沙尘暴橙色":
                return R.mipmap._0042_dw63;
            case "沙尘暴红色":
                return R.mipmap._0043_dw64;
            case "高温蓝色":
                return R.mipmap._0044_dw71;
            case "高温黄色":
                return R.mipmap._0045_dw72;
            case "高温橙色":
                return R.mipmap._0046_dw73;
            case "高温红色":
                return R.mipmap._0047_dw74;
            case "干旱蓝色":
                return R.mipmap._0048_dw81;
            case "干旱黄色":
                return R.mipmap._0049_dw82;
            case "干旱橙色":
                return R.mipmap._0050_dw83;
            case "干旱红色":
                return R.mipmap._0051_dw84;
            case "雷电蓝色":
                return R.mipmap._0052_dw91;
            case "雷电黄色":
                return R.mipmap._0053_dw92;
            case "雷电橙色":
                return R.mipmap._0054_dw93;
            case "雷电红色":
                return R.mipmap._0055_dw94;
            case "冰雹蓝色":
                return R.mipmap._0000_dw101;
            case "冰雹黄色":
                return R.mipmap._0001_dw102;
            case "冰雹橙色":
                return R.mipmap._0002_dw103;
            case "冰雹红色":
                return R.mipmap._0003_dw104;
            case "道路结冰蓝色":
                return R.mipmap._0020_dw141;
            case "道路结冰黄色":
                return R.mipmap._0021_dw142;
            case "道路结冰橙色":
                return R.mipmap._0022_dw143;
            case "道路结冰红色":
                return R.mipmap._0023_dw144;
            case "大雾蓝色":
                return R.mipmap._0010_dw121;
            case "大雾黄色":
                return R.mipmap._0011_dw122;
            case "大雾橙色":
                return R.mipmap._0012_dw123;
            case "大雾红色":
                return R.mipmap._0013_dw124;
            case "霾蓝色":
                return R.mipmap._0015_dw131;
            case "霾黄色":
                return R.mipmap._0016_dw132;
            case "霾橙色":
                return R.mipmap._0017_dw133;
            case "霾红色":
                return R.mipmap._0018_dw134;
            case "霜冻蓝色":
                return R.mipmap._0005_dw111;
            case "霜冻黄色":
                return R.mipmap._0006_dw112;
            case "霜冻橙色":
                return R.mipmap._0007_dw113;
            case "霜冻红色":
                return R.mipmap._0008_dw114;
            default:
                // Callers receive 0 for any title not listed here and must handle that value
                // themselves.
                return 0;
        }
    }

    static String getWarningLevelColor(String warningColor) {
        // Only the four level names blue, yellow, orange and red are recognised; a full title such
        // as "暴雨红色" does not match here.
        switch (warningColor) {
            case "蓝色":
                return "#3175FC";
            case "黄色":
                return "#FFD500";
            case "橙色":
                return "#FF9233";
            case "红色":
                return "#FF3333";
        }
        // Any other colour name falls through the switch to this eight-digit string.
        return "#00000000";
    }
}
