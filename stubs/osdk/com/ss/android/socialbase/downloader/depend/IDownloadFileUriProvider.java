/*
 * Stand-in for the app downloader engine (not served by any registry): gives the uri under which
 * a downloaded file is handed to the installer.
 */
package osdk.com.ss.android.socialbase.downloader.depend;

import android.net.Uri;

public interface IDownloadFileUriProvider {
    Uri getUriForFile(String authority, String filePath);
}
