package com.selnetia.cddy.view;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * One hour of the 24-hour chart. The callers fill time, temperature, res and weatherDesc;
 * Today24HourView computes windyBoxRect and tempPoint on every draw.
 */
public class HourItem {
    //  时间，毫秒
    public long time;
    //  温度
    public float temperature;
    //  天气图标的资源id，-1表示没有图标
    public int res = -1;
    //  天气描述
    public String weatherDesc;
    //  风力等级
    public int windy;
    //  风力矩形
    public Rect windyBoxRect;
    //  温度点
    public Point tempPoint;
}
