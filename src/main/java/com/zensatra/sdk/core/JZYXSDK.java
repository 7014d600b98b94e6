/*
 * Gives the game one shared entry point for initialization, login, logout, recharge, the floating
 * menu and the forum, news and customer-service pages. initSDK must run first, because it stores
 * the Activity, ids and WindowManager that the other methods read. Actions that need a server
 * reply pass a callback object to ServiceRequests and return at once. Those callbacks later read
 * this instance's package-private fields, such as context, gameId, rechargeListener and
 * guestPayAllowed. Results reach the game through the OnResultListener kept for login, logout and
 * recharge. Several actions only log when UserSession reports no login.
 */
package com.zensatra.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.zensatra.sdk.activity.BindIdCodeFloatActivity;
import com.zensatra.sdk.activity.FloatMenuView;
import com.zensatra.sdk.activity.GuestUserCenterActivity;
import com.zensatra.sdk.activity.RechargeActivity;
import com.zensatra.sdk.activity.RememberLoginActivity;
import com.zensatra.sdk.activity.StartActivity;
import com.zensatra.sdk.activity.UserCenterActivity;
import com.zensatra.sdk.service.AccountStorage;
import com.zensatra.sdk.service.ProductInfo;
import com.zensatra.sdk.service.ServiceRequests;
import com.zensatra.sdk.service.TokenStore;
import com.zensatra.sdk.service.UserIdStore;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

import java.util.Map;

/**
 * SDK入口单例类
 */
public class JZYXSDK {

    /**
     * 注册
     */
    public static String SMS_CODE_SEND_TYPE_REGIST = "0";

    /**
     * 绑定
     */
    public static String SMS_CODE_SEND_TYPE_BIND = "1";

    /**
     * 解绑
     */
    public static String SMS_CODE_SEND_TYPE_UNBIND = "2";

    /**
     * 忘记密码
     */
    public static String SMS_CODE_SEND_TYPE_FIND_PWD = "3";

    /**
     * 验证
     */
    public static String SMS_CODE_SEND_TYPE_VERIFY = "4";

    /**
     * 验证码登录
     */
    public static String SMS_CODE_SEND_TYPE_LOGIN = "22";
    /**
     * Every screen is started from this Activity, and the floating menu is inflated with its
     * LayoutInflater.
     */
    public Activity context;
    String appId; // 应用ID
    /**
     * volatile makes the double-checked creation in getInstance hand other threads a fully
     * constructed object.
     */
    protected volatile static JZYXSDK instance = null; // 单例
    private OnResultListener loginListener; // 登录结果回调函数接口
    private OnResultListener logoutListener; // 登出结果回调函数接口
    /**
     * Package-private so GuestRechargeCallback can set it after the config reply arrives.
     */
    OnResultListener rechargeListener; // 充值结果回调函数接口
    private String appKey;
    private String orientation = "portrait"; // 游戏方向 portrait竖屏、landscape横屏，默认为竖屏
    private String channelId = ""; // 渠道编号
    /**
     * gameId and serverId are kept as text; recharge turns them into integers with
     * Integer.valueOf.
     */
    String gameId;
    String serverId;
    private boolean initialized = false; // 标记SDK是否初始化
    /**
     * Stays true after floatOnPause removes the view, which is what lets floatOnResume rebuild it;
     * hideFloatView clears it.
     */
    private boolean floatShown = false; // 标记是否已显示浮标
    private boolean debug = false; // 标记是否显示输出日志
    /**
     * Written by GuestRechargeCallback from the config's allow_guest_pay value.
     */
    boolean guestPayAllowed = false; // 标记访客是否允许充值
    private WindowManager windowManager = null;
    private LayoutParams layoutParams = null;
    /**
     * Null whenever the floating menu is not attached to the window; createFloatView and
     * removeView switch it.
     */
    private FloatMenuView floatView = null;
    /**
     * Survives removal of the view: removeView copies the last y here and createFloatView reuses
     * it, so the menu reappears at the same height.
     */
    private int savedY = 10; // 浮标Y坐标

    /**
     * Package-private so LoginTokenCallback can fall back to the start screen after a failed token
     * check.
     */
    final void openStartActivity() {
        Intent intent = new Intent(this.context, StartActivity.class);
        this.context.startActivity(intent);
    }

    /**
     * 获取SDK单例对象
     *
     * @return SDK单例对象
     */
    public static JZYXSDK getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (JZYXSDK.class) {
                if (instance == null) {
                    instance = new JZYXSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 清除登录信息
     */
    public void clearMap() {
        // Unlike logout, this also clears the accounts kept by AccountStorage, which login
        // consults when choosing RememberLoginActivity. It leaves the floating menu as it is.
        UserSession.clear();
        new AccountStorage(context).clearAccounts();
        // logoutListener must be set with setLogoutResultListener beforehand, or this throws
        // NullPointerException.
        logoutListener.onResult(Constants.JZYX_ACTION_RET_LOGOUT_SUCCESS, "LOGOUT_SUCCESS");
    }

    /**
     * 创建浮标
     */
    public void createFloatView() {
        // While a view already exists, a repeat call only makes it visible again instead of adding
        // a second one.
        if (floatView == null) {
            setShowFloat(true);
            Util.logD("创建浮层");
            floatView = new FloatMenuView(context, context.getLayoutInflater());
            // TYPE_APPLICATION_PANEL places the menu over the game Activity's window.
            // FLAG_NOT_FOCUSABLE leaves key input with the game.
            layoutParams = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION_PANEL,
                    LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // With LEFT|TOP gravity, x and y are offsets from the top-left corner, so the view
            // starts 10 px in from the left, at the height it had when last removed (10 px at first).
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = 10;
            // 获取浮标存储的位置
            layoutParams.y = savedY;
            // windowManager is set in initSDK, so calling this before initSDK fails on a null
            // reference.
            windowManager.addView(floatView, layoutParams);
        } else {
            showFloatView();
        }
    }

    public void floatOnPause() {
        // 清除掉paused视图
        removeView();
    }

    public void floatOnResume() {
        // floatShown is still true after floatOnPause but false after hideFloatView, so the menu
        // returns only if it was removed by a pause.
        if (floatShown) {
            createFloatView();
        }
    }

    /**
     * 返回AppId
     *
     * @return AppId
     */
    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * 返回与SDK紧密联系的Activity
     *
     * @return Activity
     */
    public Activity getContext() {
        return context;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * 返回本次登录账号的IdCode，未登录时返回null
     *
     * @return IdCode
     */
    public String getIdCode() {
        if (UserSession.isLoggedIn()) {
            return UserSession.getIdCode();
        } else {
            return null;
        }
    }

    public OnResultListener getLoginResultListener() {
        return loginListener;
    }

    public OnResultListener getLogoutResultListener() {
        return logoutListener;
    }

    public String getOrientation() {
        return orientation;
    }

    public OnResultListener getRechargeResultListener() {
        return rechargeListener;
    }

    public String getServerId() {
        return serverId;
    }

    public WindowManager getWm() {
        return windowManager;
    }

    public LayoutParams getWmParams() {
        return layoutParams;
    }

    public void hideFloatView() {
        // floatShown is cleared first so that a later floatOnResume does not bring the menu back.
        setShowFloat(false);
        if (floatView != null) {
            removeView();
        }
    }

    /**
     * 初始化SDK，需在Activity的onCreate()方法中调用
     *
     * @param context     与SDK紧密联系的Activity
     * @param appId       应用ID
     * @param appKey      密钥，生产环境下请防止泄露
     * @param gameId      游戏ID
     * @param serverId    区服ID
     * @param orientation 游戏的方向 portrait竖屏、landscape横屏，默认为竖屏
     * @param isDebug     SDK是否输出日志，可自定义。上线时，推荐设置为false
     * @param listener    初始化结果回调函数接口
     */
    public void initSDK(Activity context, String appId, String appKey, String gameId, String serverId, String orientation, boolean isDebug, OnResultListener listener) {
        // Every string must be non-blank, and the Activity and listener non-null. With a null
        // listener the failure cannot be reported, so the call just returns with the SDK marked
        // uninitialized.
        if (context == null || Util.isBlank(appId) || Util.isBlank(appKey) || Util.isBlank(gameId)
                || Util.isBlank(serverId) || Util.isBlank(orientation) || listener == null) {
            setInited(false);
            if (listener != null) {
                listener.onResult(Constants.JZYX_ACTION_RET_INIT_FAIL, "parameters_missing");
            }
            return;
        }

        // Fields are assigned only after validation passes, so a rejected call keeps any values
        // from an earlier successful call.
        this.context = context;
        setAppId(appId);
        setAppKey(appKey);
        setGameId(gameId);
        setServerId(serverId);
        setOrientation(orientation);
        setDebug(isDebug);
        // Used only by the floating menu: createFloatView adds views through it and removeView
        // removes them.
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        // 设置游戏方向
        if ("landscape".equals(orientation)) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setInited(true);
        listener.onResult(Constants.JZYX_ACTION_RET_INIT_SUCCESS, "init_success");
    }

    /**
     * 返回SDK是否输出日志的标记
     *
     * @return SDK是否输出日志的标记
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * 判断当前账号是否访客
     *
     * @return true表示：访客；false表示：不是访客
     */
    public boolean isGuester() {
        return UserSession.isGuest();
    }

    /**
     * 返回SDK初始化是否成功的标记
     *
     * @return SDK初始化是否成功的标记
     */
    public boolean isInited() {
        return initialized;
    }

    /**
     * 返回浮标是否正在显示
     *
     * @return true表示浮标有显示；false表示：浮标没有显示
     */
    public boolean isShowFloat() {
        return floatShown;
    }

    /**
     * 打开实名认证窗口
     */
    public void jzShowCertification() {
        if (UserSession.isLoggedIn()) {
            Intent intent;
            if (UserSession.isGuest()) {
                intent = new Intent(context, GuestUserCenterActivity.class);
            } else {
                intent = new Intent(context, BindIdCodeFloatActivity.class);
            }
            context.startActivity(intent);
        } else {
            Util.logD("未登录");
        }
    }

    /**
     * 登录账号
     * @param listener 登录结果回调函数接口
     */
    public void login (OnResultListener listener){
        // Stored first, because every branch below returns before a login result is known.
        loginListener = listener;

        TokenStore tokenStore = new TokenStore(context);
        UserIdStore userIdStore = new UserIdStore(context);
        // The token is usable only if both stored values are present and the expiry, in epoch
        // seconds, has not passed. Evaluation order matters: Long.valueOf runs only once the
        // expiry is known to be non-blank. For example, an expiry of "1000" is kept when the clock
        // reads 999 s and refused at 1001 s.
        boolean tokenUnusable = Util.isBlank(tokenStore.getToken());
        tokenUnusable = tokenUnusable || Util.isBlank(tokenStore.getTokenExpire());
        // 判断Token是否过期
        tokenUnusable = tokenUnusable || System.currentTimeMillis() / 1000 > Long.valueOf(tokenStore.getTokenExpire());
        if (tokenUnusable) {
            // 判断是否有登录过的账号
            AccountStorage accountStorage = new AccountStorage(context);
            // Any non-null result from getAccounts leads to the remembered-accounts screen instead
            // of the plain start screen.
            if (accountStorage.getAccounts() != null) {
                Intent intent = new Intent(context, RememberLoginActivity.class);
                context.startActivity(intent);
            } else {
                // 没有登录过的账号， 执行正常的登录操作
                openStartActivity();
            }
        } else {
            // 进行Token登录
            ServiceRequests serviceRequests = new ServiceRequests();
            String token = tokenStore.getToken();
            String tokenExpire = tokenStore.getTokenExpire();
            String userId = userIdStore.getUserId();
            // For a stored guest account, the login code is passed along, and LoginTokenCallback
            // adds it to the login data only in that case.
            boolean useLoginCode = userIdStore.isGuest();
            String loginCode = userIdStore.getLoginCode();
            LoginTokenCallback callback = new LoginTokenCallback(this, token, tokenExpire, userId, useLoginCode, loginCode);
            // Returns at once; LoginTokenCallback either finishes the login or falls back to
            // StartActivity.
            serviceRequests.verifyToken(callback, token, userId);
        }

    }

    /**
     * 登出账号
     */
    public void logout() {
        UserSession.clear(); // 清空本次登录的账号数据
        hideFloatView(); // 隐藏浮标
        // Like clearMap, this needs a logout listener set beforehand.
        logoutListener.onResult(Constants.JZYX_ACTION_RET_LOGOUT_SUCCESS, "LOGOUT_SUCCESS"); // 设置注销成功
    }

    /**
     * 打开论坛界面
     */
    public void openBbsView() {
        if (UserSession.isLoggedIn()) {
            // "bbs", "home" and "kf" select which page URL getAppInfo returns. The callback
            // opens the matching activity.
            new ServiceRequests().getAppInfo(new BbsViewCallback(this), "bbs");
        } else {
            Util.logD("未登录");
        }
    }

    /**
     * 打开游戏资讯界面
     */
    public void openInfoView() {
        if (UserSession.isLoggedIn()) {
            new ServiceRequests().getAppInfo(new InfoViewCallback(this), "home");
        } else {
            Util.logD("未登录");
        }
    }

    /**
     *  打开在线客服界面
     *
     * @param extras 含game_id、server_id、role_id的参数
     */
    public void openServiceCenter(Map<String, String> extras) {
        // extras should hold game_id, server_id and role_id; ServiceCenterCallback appends them to
        // the page address.
        if (UserSession.isLoggedIn()) {
            // 获取游戏号、区服号、角色号
            new ServiceRequests().getAppInfo(new ServiceCenterCallback(this, extras), "kf");
        } else {
            Util.logD("未登录");
        }
    }

    /**
     * 打开用户中心
     */
    public void openUserCenter() {
        if (UserSession.isLoggedIn()) {
            Intent intent;
            if (UserSession.isGuest()) {
                intent = new Intent(context, GuestUserCenterActivity.class);
            } else {
                intent = new Intent(context, UserCenterActivity.class);
            }
            context.startActivity(intent);
        } else {
            Util.logD("未登录");
        }
    }


    /**
     * 打开充值界面
     * @param extras 附带的数据
     */
    public void recharge(final Map<String, String> extras, OnResultListener listener) {
        if (UserSession.isLoggedIn()) {
            // Guests need the server config first, so validation and storing the listener happen
            // in GuestRechargeCallback, and this call returns before the reply arrives.
            if (UserSession.isGuest()) { // 游客
                new ServiceRequests().getConfig(new GuestRechargeCallback(this, listener, extras));
                return;
            }

            // 用户非游客
            rechargeListener = listener;
            // extras must not be null. title, amount and cp_order are required, while ext1 to ext3
            // are optional.
            if (Util.isBlank(extras.get("title")) || Util.isBlank(extras.get("amount"))
                    || Util.isBlank(extras.get("cp_order"))) {
                rechargeListener.onResult(Constants.JZYX_PAYRESULT_FAIL, Util.getText("jzyx_recharge_params_error_blank"));
            } else {
                // "0.99" fails this check and "1.00" passes; non-numeric text throws
                // NumberFormatException.
                if (Float.valueOf(extras.get("amount")) < 1) {
                    rechargeListener.onResult(Constants.JZYX_PAYRESULT_FAIL, Util.getText("jzyx_recharge_amount_error_incorrect"));
                    return;
                }
                // gameId and serverId must be integer strings, or Integer.valueOf throws.
                ProductInfo productInfo = new ProductInfo();
                productInfo.setAppId(appId);
                productInfo.setGameId(Integer.valueOf(gameId));
                productInfo.setUserId(UserSession.getUserId());
                productInfo.setAmount(Float.valueOf(extras.get("amount")));

                productInfo.setServerId(Integer.valueOf(this.serverId));
                productInfo.setTitle(extras.get("title"));
                productInfo.setCpOrder(extras.get("cp_order"));

                // Blank ext values are not copied, so ProductInfo keeps its own values for those
                // fields.
                if (Util.isNotBlank(extras.get("ext1"))) {
                    productInfo.setExt1(extras.get("ext1"));
                }
                if (Util.isNotBlank(extras.get("ext2"))) {
                    productInfo.setExt2(extras.get("ext2"));
                }
                if (Util.isNotBlank(extras.get("ext3"))) {
                    productInfo.setExt3(extras.get("ext3"));
                }

                Intent intent = new Intent(this.context, RechargeActivity.class);
                Bundle bundle = new Bundle();
                // RechargeActivity receives the whole order as one Serializable extra named
                // "order".
                bundle.putSerializable("order", productInfo);
                intent.putExtras(bundle);
                this.context.startActivity(intent);
            }
        } else {
            Util.logD("未登录");
        }
    }

    /**
     * 销毁浮标视图，在Activity销毁时调用
     */
    public void removeView() {
        // A second call does nothing, since floatView is null after the first.
        if (floatView != null) {
            // 浮标Y坐标
            savedY = layoutParams.y;
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * 设置SDK是否输出日志，可自定义
     *
     * @param debug true，表示：输出日志； false，表示：不输出日志
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setInited(boolean inited) {
        this.initialized = inited;
    }

    public void setLoginResultListener(OnResultListener listener) {
        this.loginListener = listener;
    }

    public void setLogoutResultListener(OnResultListener listener) {
        this.logoutListener = listener;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setRechargeResultListener(OnResultListener listener) {
        this.rechargeListener = listener;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setShowFloat(boolean show) {
        this.floatShown = show;
    }

    public void setWm(WindowManager wm) {
        this.windowManager = wm;
    }

    public void setWmParams(LayoutParams params) {
        this.layoutParams = params;
    }

    /**
     * 显示浮标
     */
    public void showFloatView() {
        // Unlike createFloatView, this checks the login state first. With a live view it marks the
        // menu shown and asks it to become visible again.
        if (UserSession.isLoggedIn()) {
            if (floatView != null) {
                setShowFloat(true);
                floatView.resetVisibility();
            } else {
                createFloatView();
            }
        } else {
            Util.logD("未登录");
        }
    }

}
