/*
 * Lists the result codes the SDK passes to OnResultListener for init, login, logout, platform
 * events, account switching and payment.
 */
package com.zensatra.sdk.core;

public enum Constants {

    // 初始化
    JZYX_ACTION_RET_INIT_SUCCESS,
    JZYX_ACTION_RET_INIT_FAIL,

    // 登录
    JZYX_ACTION_RET_LOGIN_SUCCESS,
    JZYX_ACTION_RET_LOGIN_CANCEL,
    JZYX_ACTION_RET_LOGIN_FAIL,

    // 登出
    JZYX_ACTION_RET_LOGOUT_SUCCESS,
    JZYX_ACTION_RET_LOGOUT_FAIL,

    // 平台事件
    JZYX_ACTION_RET_PLATFORM_ENTER,
    JZYX_ACTION_RET_PLATFORM_BACK,
    JZYX_ACTION_RET_PAUSE_PAGE, // 游戏暂停
    JZYX_ACTION_RET_EXIT_PAGE, // 游戏退出
    JZYX_ACTION_RET_ANTIADDICTIONQUERY, // 防沉迷查询回调
    JZYX_ACTION_RET_REALNAMEREGISTER, // 实名注册回调
    // 切换账号
    JZYX_ACTION_RET_ACCOUNTSWITCH_SUCCESS,
    JZYX_ACTION_RET_ACCOUNTSWITCH_FAIL,

    // 充值
    JZYX_PAYRESULT_SUCCESS,
    JZYX_PAYRESULT_FAIL,
    JZYX_PAYRESULT_CANCEL,
    JZYX_PAYRESULT_WAITTING // 充值支付结果等待中

}
