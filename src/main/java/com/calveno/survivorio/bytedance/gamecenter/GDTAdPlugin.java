/*
 * Lazily built singleton that exposes a rewarded and a non-rewarded ad slot through methods named
 * for each slot. Each AdSlot owns its current Ad, acts as that ad's listener and turns each event
 * into a Unity message through GameUtils. initSDK hands the current Unity activity to Ad.init, and
 * show uses the same activity. onDestroy releases both slots.
 */
package com.calveno.survivorio.bytedance.gamecenter;

import com.unity3d.player.UnityPlayer;

import adnetwork.Ad;
import adnetwork.AdListener;

/**
 * The reward-video and interstitial ads that GDTAdBridge drives. Each ad's events reach Unity as
 * "On" + the ad's name + the event, e.g. OnRewardVideoAdLoaded.
 */
public class GDTAdPlugin {
    private static GDTAdPlugin instance;
    private final AdSlot rewardVideoAd = new AdSlot("RewardVideoAd", true);
    private final AdSlot interstitialAd = new AdSlot("InterstitialAd", false);

    public static synchronized GDTAdPlugin getInstance() {
        if (instance == null) {
            instance = new GDTAdPlugin();
        }
        return instance;
    }

    public void initSDK() {
        Ad.init(UnityPlayer.currentActivity);
    }

    public void loadRewardVideoAd(String posId) {
        rewardVideoAd.load(posId);
    }

    public void showRewardVideoAd() {
        rewardVideoAd.show();
    }

    /**
     * Set by onAdLoaded and cleared on error or release; unlike the ready check, it does not ask
     * the ad itself whether it is still valid.
     */
    public boolean isRewardVideoAdLoaded() {
        return rewardVideoAd.loaded;
    }

    public boolean isRewardVideoAdReady() {
        return rewardVideoAd.isReady();
    }

    /**
     * Destroys the ad, so a later show sends OnRewardVideoAdNotReady with result Failed until the
     * next load.
     */
    public void cancelRewardVideoAd() {
        rewardVideoAd.release();
    }

    public void loadInterstitialAd(String posId) {
        interstitialAd.load(posId);
    }

    public void showInterstitialAd() {
        interstitialAd.show();
    }

    public boolean isInterstitialAdLoaded() {
        return interstitialAd.loaded;
    }

    public void onDestroy() {
        rewardVideoAd.release();
        interstitialAd.release();
    }

    /**
     * One kind of ad: the current one and whether it has loaded. A new load drops the old ad; a
     * closed, cancelled or released ad is neither loaded nor ready, and tells Unity nothing more.
     */
    private static class AdSlot implements AdListener {
        private final String name;
        private final boolean rewarded;
        /**
         * Both fields are volatile so that isReady and the loaded getters, which take no lock, see
         * writes from the locked methods and from listener callbacks.
         */
        private volatile Ad ad;
        private volatile boolean loaded;

        AdSlot(String name, boolean rewarded) {
            this.name = name;
            this.rewarded = rewarded;
        }

        /**
         * Releasing first destroys the previous ad and clears loaded before the new ad starts
         * loading, with this slot as its listener.
         */
        synchronized void load(String posId) {
            release();
            ad = new Ad(posId, rewarded, this);
            ad.load();
        }

        boolean isReady() {
            // Read once into a local so a concurrent release cannot null the field between the
            // check and isValid.
            Ad current = ad;
            return current != null && current.isValid();
        }

        synchronized void show() {
            // Runs under the same lock as load and release, so the ad cannot be swapped between
            // this check and show.
            if (!isReady()) {
                send("NotReady", "Failed");
                return;
            }
            ad.show(UnityPlayer.currentActivity);
        }

        synchronized void release() {
            if (ad != null) {
                ad.destroy();
            }
            ad = null;
            loaded = false;
        }

        @Override
        public void onAdLoaded() {
            loaded = true;
            send("Loaded", "Success");
        }

        @Override
        public void onAdError(int code, String message) {
            loaded = false;
            // The code is sent as a string: code 3 sends errorCode "3" with errorMsg to
            // OnRewardVideoAdError or OnInterstitialAdError.
            GameUtils.SendToUnityJsonMessage("On" + name + "Error", "Failed",
                    "errorCode", String.valueOf(code), "errorMsg", message);
        }

        @Override
        public void onAdShow() {
            send("Show", "Success");
        }

        @Override
        public void onReward() {
            send("Reward", "Success");
        }

        @Override
        public void onAdClose() {
            // Releasing before Close is sent means the slot is already neither loaded nor ready
            // when that message goes out.
            release();
            send("Close", "Success");
        }

        private void send(String event, String result) {
            GameUtils.SendToUnityJsonMessage("On" + name + event, result);
        }
    }
}
