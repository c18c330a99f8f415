/*
 * Wraps the system DownloadManager to fetch an update APK into a public external directory.
 * getInstance keeps one instance, built from the first context it receives. downApk enqueues the
 * request and stores the returned id in Preference under "downloadId". cancelDownload reads that
 * stored id back rather than the field, so a download enqueued earlier can still be removed.
 */
package cdv.cq.mobilestation.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import cdv.cq.mobilestation.api.Preference;

public class UpDateDownloadManager {

    private DownloadManager downloadManager;
    private long downloadId;
    private Preference mPreference;

    private static UpDateDownloadManager upDateDownloadManager;

    private UpDateDownloadManager(Context context) {
        mPreference = Preference.getInstance(context);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static UpDateDownloadManager getInstance(Context context) {
        if (upDateDownloadManager == null) {
            upDateDownloadManager = new UpDateDownloadManager(context);
        }
        return upDateDownloadManager;
    }

    public void downApk(String url, String title) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request req = new DownloadManager.Request(uri);
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A repeat download may be renamed by DownloadManager if this file already exists.
        req.setDestinationInExternalPublicDir("Cq_MobileStation", "Cq_MobileStation.apk");
        req.setTitle(title);
        req.setMimeType("application/vnd.android.package-archive");
        downloadId = downloadManager.enqueue(req);
        mPreference.putLong("downloadId", downloadId);
    }

    public void cancelDownload() {
        // -1 marks that no download id has been stored, so nothing is removed.
        downloadId = mPreference.getLong("downloadId", -1L);
        if (downloadId != -1L) {
            downloadManager.remove(downloadId);
        }
    }
}
