/*
 * Stand-in for the app downloader engine (not served by any registry): keeps which downloads show
 * a progress notification; a download shows one from its start until it is cancelled here.
 */
package osdk.com.ss.android.socialbase.downloader.notification;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadNotificationManager {
    private static final DownloadNotificationManager INSTANCE = new DownloadNotificationManager();
    private final Set<Integer> shown = ConcurrentHashMap.newKeySet();

    public static DownloadNotificationManager getInstance() {
        return INSTANCE;
    }

    public void notify(int id) {
        shown.add(id);
    }

    public void cancel(int id) {
        shown.remove(id);
    }

    public boolean isShowing(int id) {
        return shown.contains(id);
    }
}
