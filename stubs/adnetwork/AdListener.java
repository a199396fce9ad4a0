/*
 * Stand-in for the ad network behind GDTAdPlugin (an ad service is not rebuilt): what an ad
 * tells its listener, always on the main thread.
 */
package adnetwork;

public interface AdListener {
    void onAdLoaded();

    void onAdError(int code, String message);

    void onAdShow();

    /** Only reward videos give a reward. */
    void onReward();

    void onAdClose();
}
