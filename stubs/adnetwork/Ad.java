/*
 * Stand-in for the ad network behind GDTAdPlugin (an ad service is not rebuilt): an ad that loads
 * at once for any placement id and, once shown, shows, rewards (reward videos only) and closes.
 * Every answer comes through the listener on the main thread; a destroyed ad answers no more.
 */
package adnetwork;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Ad {
    public static final int ERROR_NOT_INITIALIZED = 4001;
    public static final int ERROR_NO_POS_ID = 4002;
    public static final int ERROR_NOT_READY = 4003;

    private static volatile boolean initialized;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final boolean rewarded;
    private final AdListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    /** Starts the ad network; ads load only after it. */
    public static void init(Activity activity) {
        initialized = activity != null;
    }

    public Ad(String posId, boolean rewarded, AdListener listener) {
        this.posId = posId;
        this.rewarded = rewarded;
        this.listener = listener;
    }

    public void load() {
        answer(() -> {
            if (!initialized) {
                listener.onAdError(ERROR_NOT_INITIALIZED, "ad network not initialized");
            } else if (posId == null || posId.isEmpty()) {
                listener.onAdError(ERROR_NO_POS_ID, "empty posId");
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    /** Loaded and not yet shown. */
    public boolean isValid() {
        return loaded && !shown && !destroyed;
    }

    public void show(Activity activity) {
        if (!isValid()) {
            answer(() -> listener.onAdError(ERROR_NOT_READY, "ad not ready"));
            return;
        }
        shown = true;
        answer(listener::onAdShow);
        if (rewarded) {
            answer(listener::onReward);
        }
        answer(listener::onAdClose);
    }

    public void destroy() {
        destroyed = true;
    }

    private void answer(Runnable callback) {
        main.post(() -> {
            if (!destroyed) {
                callback.run();
            }
        });
    }
}
