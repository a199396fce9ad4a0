package com.calveno.survivorio.bytedance.gamecenter;

import static com.calveno.survivorio.bytedance.gamecenter.TestSupport.message;
import static com.calveno.survivorio.bytedance.gamecenter.TestSupport.methods;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adnetwork.Ad;

@RunWith(RobolectricTestRunner.class)
public class GDTAdBridgeTest {
    @Before
    public void start() {
        TestSupport.startGame();
        GDTAdBridge.onDestroy();
        GDTAdBridge.initSDK();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadedRewardVideoIsLoadedAndReady() {
        GDTAdBridge.loadRewardVideoAd("reward-pos");
        assertFalse(GDTAdBridge.isRewardVideoAdLoaded());
        idle();
        assertTrue(GDTAdBridge.isRewardVideoAdLoaded());
        assertTrue(GDTAdBridge.isRewardVideoAdReady());
        assertEquals("OnRewardVideoAdLoaded", methods());
    }

    @Test
    public void emptyPosIdFailsTheLoad() throws Exception {
        GDTAdBridge.loadRewardVideoAd("");
        idle();
        assertFalse(GDTAdBridge.isRewardVideoAdLoaded());
        assertEquals(String.valueOf(Ad.ERROR_NO_POS_ID), message("OnRewardVideoAdError").getString("errorCode"));
        assertEquals("empty posId", message("OnRewardVideoAdError").getString("errorMsg"));
    }

    @Test
    public void showingTheRewardVideoRewardsAndClosesIt() {
        GDTAdBridge.showRewardVideoAd();
        GDTAdBridge.loadRewardVideoAd("reward-pos");
        idle();
        GDTAdBridge.showRewardVideoAd();
        idle();
        assertEquals("OnRewardVideoAdNotReady OnRewardVideoAdLoaded OnRewardVideoAdShow OnRewardVideoAdReward OnRewardVideoAdClose",
                methods());
        assertFalse(GDTAdBridge.isRewardVideoAdLoaded());
        assertFalse(GDTAdBridge.isRewardVideoAdReady());
    }

    @Test
    public void cancelDropsThePendingRewardVideo() {
        GDTAdBridge.loadRewardVideoAd("reward-pos");
        GDTAdBridge.cancelRewardVideoAd();
        idle();
        assertFalse(GDTAdBridge.isRewardVideoAdLoaded());
        assertEquals(0, UnityPlayer.messages.size());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        GDTAdBridge.showInterstitialAd();
        GDTAdBridge.loadInterstitialAd("interstitial-pos");
        idle();
        assertTrue(GDTAdBridge.isInterstitialAdLoaded());
        GDTAdBridge.showInterstitialAd();
        idle();
        assertEquals("OnInterstitialAdNotReady OnInterstitialAdLoaded OnInterstitialAdShow OnInterstitialAdClose", methods());
        assertFalse(GDTAdBridge.isInterstitialAdLoaded());
    }

    @Test
    public void destroyReleasesBothAds() {
        GDTAdBridge.loadRewardVideoAd("reward-pos");
        GDTAdBridge.loadInterstitialAd("interstitial-pos");
        idle();
        GDTAdBridge.onDestroy();
        assertFalse(GDTAdBridge.isRewardVideoAdLoaded());
        assertFalse(GDTAdBridge.isRewardVideoAdReady());
        assertFalse(GDTAdBridge.isInterstitialAdLoaded());
    }
}
