/*
 * Eager singleton that keeps one auth delegate and one cached auth info in volatile fields, which
 * are read and written without locks. Saving, reading and resetting touch only the cached info;
 * the delegate changes only through its setter. verifiedExchange passes its arguments straight to
 * OpenVerifiedExchangeLauncher.launch.
 */
package jaldalix.optional.aweme;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.openverifiedexchange.OpenVerifiedExchangeLauncher;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.DouYinAuthInfo;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate;

/**
 * Holds the game's auth delegate and the Douyin auth info last saved from it.
 */
public class AwemeServiceManager implements IAwemeService {
    /**
     * Built when the class loads, so getInstance needs no lock and every caller shares one
     * delegate and one cache.
     */
    private static final AwemeServiceManager INSTANCE = new AwemeServiceManager();
    private volatile IDouYinAuthInfoDelegate douYinAuthInfoDelegate;
    /**
     * Null means nothing is saved; the field is volatile so a save on one thread is seen by
     * readers on other threads.
     */
    private volatile DouYinAuthInfo cachedDouYinAuthInfo;

    public static AwemeServiceManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void setDouYinAuthInfoDelegate(IDouYinAuthInfoDelegate delegate) {
        douYinAuthInfoDelegate = delegate;
    }

    public IDouYinAuthInfoDelegate getDouYinAuthInfoDelegate() {
        return douYinAuthInfoDelegate;
    }

    /** Empty while no auth info is saved; never null. */
    public String getCpDouYinAccessToken() {
        // Copied to a local so a concurrent reset cannot null the field between the null check and
        // the read.
        DouYinAuthInfo info = cachedDouYinAuthInfo;
        return info == null ? "" : info.getDouYinAccessToken();
    }

    /** Empty while no auth info is saved; never null. */
    public String getCpDouYinOpenId() {
        DouYinAuthInfo info = cachedDouYinAuthInfo;
        return info == null ? "" : info.getDouYinOpenId();
    }

    public void resetAuthState() {
        cachedDouYinAuthInfo = null;
    }

    public void saveDouYinAuthInfo(DouYinAuthInfo info) {
        cachedDouYinAuthInfo = info;
    }

    public DouYinAuthInfo getCachedDouYinAuthInfo() {
        return cachedDouYinAuthInfo;
    }

    public void verifiedExchange(Activity activity, String clientKey, String clientAccessToken,
                                 AwemeAuthCallback callback) {
        OpenVerifiedExchangeLauncher.launch(activity, clientKey, clientAccessToken, callback);
    }
}
