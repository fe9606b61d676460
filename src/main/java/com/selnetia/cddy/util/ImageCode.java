/*
 * One shared instance from getInstance holds the current code and the Random. Whatever
 * createBitmap last drew, from any caller, is what getCode returns, so a new image replaces the
 * code that was being checked.
 */
package com.selnetia.cddy.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：每次 createBitmap 生成新的随机码并画成图片，getCode 返回最近一次生成的码
 */
public class ImageCode {

    /**
     * Leaves out 0, 1, i, j, l, o, z, I, O and Z, which gives 52 characters in all.
     */
    private static final char[] CHARS = {
            '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y'
    };
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int FONT_SIZE = 50;
    private static final int LINE_COUNT = 4;

    private static ImageCode imageCode;
    private String code;
    private Random random = new Random();

    public static ImageCode getInstance() {
        if (imageCode == null) {
            imageCode = new ImageCode();
        }
        return imageCode;
    }

    public Bitmap createBitmap() {
        // The code is replaced before drawing starts, so getCode matches this bitmap as soon as it
        // is returned.
        code = createCode();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);
        // The 200px width is split into five 40px slots, which leaves room for the random shift.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            // With integer halves, character i starts at 20 + 40i plus 0 to 19, so the last one
            // starts between 140 and 159.
            float x = step / 2 + i * step + random.nextInt(step / 2);
            // The baseline is 40 + 16 - 8 plus 0 to 15, so from 48 to 63 in the 80px height.
            float y = HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(HEIGHT / 5) - HEIGHT / 10;
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            // The lines are drawn after the text, so they can cross the characters.
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * Null until createBitmap has been called.
     */
    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return builder.toString();
    }

    /**
     * Dark colours, so the text stays readable on the light background.
     */
    private int randomColor() {
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
