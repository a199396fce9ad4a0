package com.calveno.survivorio.bytedance.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the Unity host's part, calling the bridge's statics in the order a game does.
 * UnityPlayer prints each message that the game receives. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void playTheGame() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Douyin.onCreate(UnityPlayer.currentActivity);
        Douyin.doInitSdk();
        Douyin.doLogin();
        System.out.println("isLogin " + Douyin.isLogin());
        Douyin.doBuyPrepare("gem_60", "6.00", "order-1", Douyin.PAYMENT_CHANNEL);
        Douyin.doBuy("gem_60", 600, "order-1", "60 gems", "{}", Douyin.PAYMENT_CHANNEL);
        Douyin.switchLogin();
        Douyin.logout();

        GDTAdBridge.initSDK();
        GDTAdBridge.loadRewardVideoAd("reward-pos");
        GDTAdBridge.loadInterstitialAd("interstitial-pos");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("isRewardVideoAdReady " + GDTAdBridge.isRewardVideoAdReady());
        GDTAdBridge.showRewardVideoAd();
        GDTAdBridge.showInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        GDTAdBridge.onDestroy();
    }
}
