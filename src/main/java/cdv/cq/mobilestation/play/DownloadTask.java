/*
 * Runs off the UI thread. It asks the station, through playerSettings, for the download address of
 * videoId and videoType, then download streams that address into videoFilePath while the download
 * database tracks the bytes written. Any caught failure, or an answer with no item, leaves result
 * 0. run then reports the result to downloadResultHandler.
 */
package cdv.cq.mobilestation.play;

import android.net.Uri;

import cdv.cq.mobilestation.tools.ToastUtil2;
import cdv.cq.mobilestation.videodown.DownloadDbHelper;
import cdv.cq.mobilestation.videodown.DownloadItem;

import org.w3c.dom.Element;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads the playing VOD item: asks the station for its file, records the file's byte range in
 * the download database and writes it under the cdv folder, then tells downloadResultHandler
 * (1 done, 0 failed).
 */
class DownloadTask implements Runnable {
	private final NewVideoPlayerActivity activity;

	DownloadTask(NewVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void run() {
		int result = 0;
		try {
			List<Element> items = activity.helper.items(activity.helper.parse(activity.playerSettings
					.get(ToastUtil2.CMS + "download&id=" + Uri.encode(NewVideoPlayerActivity.videoId)
							+ "&type=" + Uri.encode(NewVideoPlayerActivity.videoType))));
			// An answer with no item leaves result 0, and the file is never requested.
			if (!items.isEmpty()) {
				activity.downloadUrl = items.get(0).getAttribute("url");
				download(activity.downloadUrl, activity.videoFilePath);
				result = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.downloadResultHandler.sendEmptyMessage(result);
	}

	private void download(String url, String path) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		int length = connection.getContentLength();
		// An unknown length (-1), an empty body or a status other than 200 aborts before any
		// folder, record or file is made.
		if (connection.getResponseCode() != 200 || length <= 0) {
			throw new IllegalStateException("HTTP " + connection.getResponseCode());
		}
		new File(activity.basePath).mkdirs();
		DownloadDbHelper db = DownloadDbHelper.getInstance(activity);
		// Removing the earlier record first lets a repeated download of the same url start again
		// from zero.
		db.delete(url);
		// The range covers the whole file as one piece: a 1000-byte body passes 0 and 999.
		db.insert(new DownloadItem(0, length - 1, 0, url, path));
		RandomAccessFile file = new RandomAccessFile(path, "rw");
		InputStream in = connection.getInputStream();
		try {
			// Setting the length first reserves the whole file before any byte arrives.
			file.setLength(length);
			byte[] buffer = new byte[8192];
			int done = 0;
			for (int n; (n = in.read(buffer)) != -1;) {
				file.write(buffer, 0, n);
				done += n;
				// The database gets the running total after every chunk; three full 8192-byte
				// reads make done 24576.
				db.updateCompleteSize(url, 0, done);
			}
		} finally {
			in.close();
			file.close();
			connection.disconnect();
		}
	}
}
