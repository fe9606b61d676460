package com.selnetia.cddy.amap.cluster;

import android.graphics.drawable.Drawable;

public interface ClusterRender {
    /**
     * 通过聚合的个数来自定义聚合的样式
     * @param clusterNum 聚合的个数
     * @return Drawable 自定义的Drawable
     */
    Drawable getDrawAble(int clusterNum);
}
