/*
 * Shared string constants: a log tag, a profile name and link, and two user notices.
 */
package com.selnetia.cddy.constant;

public interface Constants {
    String LOG_TAG = "CDDY";
    String CHENGDU_WEIBO_NAME = "示例微博";
    String CHENGDU_WEIBO_URL = "https://m.weibo.cn/u/1000000000?jumpfrom=weibocom";
    String NOTICE_NO_DATA = "暂无数据";
    String NOTICE_WORNING_DATA = "数据请求失败，请稍后重试！";
}
