/*
 * Wraps Umeng analytics and remote config setup in two steps that each run once. preInit turns on
 * logging only in debuggable builds, turns off remote config auto-update, pre-initialises with the
 * app key and channel, and turns on automatic page collection. init finishes initialisation and
 * registers a listener that activates each fetched config. When a config becomes active, the ad
 * cooldowns, the splash flag and an optional auth block keyed by app version and channel are
 * parsed and stored through SPUtils, where ActivityTracker reads the splash flag.
 */
package com.gallavik.internal;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;
import com.umeng.commonsdk.UMConfigure;
import com.gallavik.Config;
import com.gallavik.ad.AdConstants;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Umeng analytics
 */
public class Umeng {

    /**
     * Each flag lets its method run its body only once; the log line before the check still prints
     * on every call.
     */
    private static final AtomicBoolean preInit = new AtomicBoolean();
    private static final AtomicBoolean init = new AtomicBoolean();

    /**
     * 友盟U-APP 预初始化
     * appKey : 在友盟后台创建应用得到的Appkey。
     * channel : 渠道标识
     */
    public static void preInit(Context context) {
        LogUtils.d("Umeng preInit");
        if (preInit.getAndSet(true)) return;

        // 日志开关
        UMConfigure.setLogEnabled(AppUtils.isAppDebug(context));
        // 关闭服务器端自动更新功能
        UMRemoteConfig.getInstance().setConfigSettings(new RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(false).build());

        UMConfigure.preInit(context, Config.UMENG_APP_KEY, "xiaomi_xiaomi");
        // 友盟U-APP 自动上报页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 友盟U-APP 初始化
     * appKey : 在友盟后台创建应用得到的Appkey。
     * channel : 渠道标识
     * deviceType : 设备类型，必须参数，传参数为UMConfigure.DEVICE_TYPE_PHONE则表示手机；传参数为UMConfigure.DEVICE_TYPE_BOX则表示盒子；默认为手机。
     * pushSecret : Push推送业务的secret 填充Umeng Message Secret对应信息
     */
    public static void init(Context context) {
        LogUtils.d("Umeng init");
        if (init.getAndSet(true)) return;

        UMConfigure.init(context, Config.UMENG_APP_KEY, "xiaomi_xiaomi", UMConfigure.DEVICE_TYPE_PHONE, null);
        // With auto-update turned off in preInit, this listener activates each fetched config
        // itself, and the stored values are refreshed in onActiveComplete.
        UMRemoteConfig.getInstance().setOnNewConfigfecthed(new OnConfigStatusChangedListener() {
            @Override
            public void onFetchComplete() {
                // you can active the config now, or you can set when you need.
                UMRemoteConfig.getInstance().activeFetchConfig();
            }

            @Override
            public void onActiveComplete() {
                String itlStr = UMRemoteConfig.getInstance().getConfigValue("ITL_CD");
                // A missing, empty or non-numeric value falls back to a local default.
                int itlCd;
                try {
                    // Example: a remote value of "30" stores 30; a null value is parsed from the
                    // default's own string form, so it yields the default without an exception.
                    itlCd = Integer.parseInt(itlStr == null ? String.valueOf(AdConstants.LOCAL_ITL_INTERVAL) : itlStr);
                } catch (NumberFormatException e) {
                    itlCd = AdConstants.LOCAL_ITL_INTERVAL;
                }
                String ntvStr = UMRemoteConfig.getInstance().getConfigValue("NTV_CD");
                int ntvCd;
                try {
                    ntvCd = Integer.parseInt(ntvStr == null ? String.valueOf(AdConstants.LOCAL_NTV_INTERVAL) : ntvStr);
                } catch (NumberFormatException e) {
                    ntvCd = AdConstants.LOCAL_NTV_INTERVAL;
                }
                String kaipingKey = UMRemoteConfig.getInstance().getConfigValue("kaiping_key");
                // Boolean.parseBoolean returns true only for "true" in any letter case, so any
                // other value, including a missing one, stores false and turns off the splash ad.
                boolean kaipingValue = Boolean.parseBoolean(kaipingKey == null ? Boolean.FALSE.toString() : kaipingKey);
                LogUtils.d("itlCd: " + itlCd + ", ntvCd: " + ntvCd + ", kaipingKey: " + kaipingValue);
                // Written on every activation, replacing the values from the previous one.
                SPUtils.put("ITL_CD", itlCd);
                SPUtils.put("NTV_CD", ntvCd);
                SPUtils.put("kaiping_key", kaipingValue);

                // The key joins the app version code and the channel string; for example, version
                // 12 gives "AUTH_12_" followed by the channel. When the key is absent, the stored
                // auth values keep whatever they held before.
                String authConfig = UMRemoteConfig.getInstance().getConfigValue("AUTH_" + AppUtils.getAppVersionCode() + "_" + "xiaomi_xiaomi");
                if (authConfig == null) return;
                try {
                    // Malformed JSON also ends in the catch, and nothing is stored.
                    JSONObject jsonObject = new JSONObject(authConfig);
                    // Without an AUTH_CITY array this throws JSONException, and no auth value is
                    // changed.
                    String cityAuthStr = jsonObject.getJSONArray("AUTH_CITY").toString();
                    // SHOW_SKIP_AUTH uses optBoolean with no default, which also gives false when
                    // the key is missing.
                    boolean showAntiAddictionTips = jsonObject.optBoolean("SHOW_ANTI_ADDICTION_TIPS", false);
                    boolean showSkipAuth = jsonObject.optBoolean("SHOW_SKIP_AUTH");
                    LogUtils.d("authCity: " + cityAuthStr + ", showAntiAddictionTips: " + showAntiAddictionTips + ", showSkipAuth: " + showSkipAuth);
                    // The array is stored as its JSON text, not as separate values.
                    SPUtils.put("AUTH_CITY", cityAuthStr);
                    SPUtils.put("SHOW_ANTI_ADDICTION_TIPS", showAntiAddictionTips);
                    SPUtils.put("SHOW_SKIP_AUTH", showSkipAuth);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
