/*
 * Accepts values up to and including 99999; NaN compares false, so it fails.
 */
package com.selnetia.cddy.view.filter;

/**
 * 默认的值过滤器实现，超过99999做过滤处理（判断为无效值）
 */
public class DefaultValueFilter implements ValueFilter {
    @Override
    public boolean filter(float val) {
        return val <= 99999f;
    }
}
