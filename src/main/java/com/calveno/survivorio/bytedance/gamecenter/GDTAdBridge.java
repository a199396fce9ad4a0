/*
 * Static entry points that log each call and forward it to the object returned by
 * GDTAdPlugin.getInstance(), fetched again on every call. Reward-video and interstitial ads each
 * have load, show and loaded-check calls; reward video also has ready-check and cancel calls, and
 * onDestroy is shared. Each of the ten methods wraps its call in a try/catch for Exception. A
 * failure is logged and never reaches the caller, and the three boolean queries return false
 * instead.
 */
package com.calveno.survivorio.bytedance.gamecenter;

import android.util.Log;

/**
 * Unity 调用的桥接类
 */
public class GDTAdBridge {
    private static final String TAG = "GDTAdBridge";

    // 初始化SDK
    public static void initSDK() {
        // Only Exception is caught, so an Error thrown by the plugin still propagates to the
        // caller.
        try {
            Log.d(TAG, "Unity called initSDK");
            GDTAdPlugin.getInstance().initSDK();
        } catch (Exception e) {
            Log.e(TAG, "Error in initSDK", e);
        }
    }

    // 加载激励视频广告
    public static void loadRewardVideoAd(String posId) {
        try {
            Log.d(TAG, "Unity called loadRewardVideoAd: " + posId);
            // posId is forwarded unchecked; a null id is logged as "null" and handed on as is.
            GDTAdPlugin.getInstance().loadRewardVideoAd(posId);
        } catch (Exception e) {
            Log.e(TAG, "Error in loadRewardVideoAd", e);
        }
    }

    // 显示激励视频广告
    public static void showRewardVideoAd() {
        try {
            Log.d(TAG, "Unity called showRewardVideoAd");
            GDTAdPlugin.getInstance().showRewardVideoAd();
        } catch (Exception e) {
            Log.e(TAG, "Error in showRewardVideoAd", e);
        }
    }

    // 检查广告是否已加载
    public static boolean isRewardVideoAdLoaded() {
        try {
            Log.d(TAG, "Unity called isRewardVideoAdLoaded");
            // The catch returns false, so false means either not loaded or that the plugin threw;
            // only the log tells these apart.
            return GDTAdPlugin.getInstance().isRewardVideoAdLoaded();
        } catch (Exception e) {
            Log.e(TAG, "Error in isRewardVideoAdLoaded", e);
            return false;
        }
    }

    // 检查广告是否准备好显示
    public static boolean isRewardVideoAdReady() {
        try {
            Log.d(TAG, "Unity called isRewardVideoAdReady");
            return GDTAdPlugin.getInstance().isRewardVideoAdReady();
        } catch (Exception e) {
            Log.e(TAG, "Error in isRewardVideoAdReady", e);
            return false;
        }
    }

    // 取消广告请求
    public static void cancelRewardVideoAd() {
        try {
            Log.d(TAG, "Unity called cancelRewardVideoAd");
            GDTAdPlugin.getInstance().cancelRewardVideoAd();
        } catch (Exception e) {
            Log.e(TAG, "Error in cancelRewardVideoAd", e);
        }
    }

    // ========== 插屏广告方法 ==========

    // 加载插屏广告
    public static void loadInterstitialAd(String posId) {
        try {
            Log.d(TAG, "Unity called loadInterstitialAd: " + posId);
            GDTAdPlugin.getInstance().loadInterstitialAd(posId);
        } catch (Exception e) {
            Log.e(TAG, "Error in loadInterstitialAd", e);
        }
    }

    // 显示插屏广告
    public static void showInterstitialAd() {
        try {
            Log.d(TAG, "Unity called showInterstitialAd");
            GDTAdPlugin.getInstance().showInterstitialAd();
        } catch (Exception e) {
            Log.e(TAG, "Error in showInterstitialAd", e);
        }
    }

    // 检查插屏广告是否已加载
    public static boolean isInterstitialAdLoaded() {
        try {
            Log.d(TAG, "Unity called isInterstitialAdLoaded");
            // Same fallback as the reward-video checks: an exception yields false.
            return GDTAdPlugin.getInstance().isInterstitialAdLoaded();
        } catch (Exception e) {
            Log.e(TAG, "Error in isInterstitialAdLoaded", e);
            return false;
        }
    }

    // ========== 公共方法 ==========

    // 销毁广告资源
    public static void onDestroy() {
        try {
            Log.d(TAG, "Unity called onDestroy");
            GDTAdPlugin.getInstance().onDestroy();
        } catch (Exception e) {
            Log.e(TAG, "Error in onDestroy", e);
        }
    }
}
