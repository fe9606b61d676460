package com.selnetia.cddy.view.filter;

/**
 * 数据值过滤接口
 */
public interface ValueFilter {
    /**
     * @return true when the value is valid and is drawn; false breaks the line there
     */
    boolean filter(float val);
}
