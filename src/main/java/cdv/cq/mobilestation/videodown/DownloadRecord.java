/*
 * Plain mutable holder filled through setters; only getName computes anything.
 */
package cdv.cq.mobilestation.videodown;

/** One download as the list shows it. */
public class DownloadRecord {
	private String filePath, url, state;
	private int progress, totalSize;
	private long speed;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/** The file's name without its folder and ending: the video's title. */
	public String getName() {
		// filePath must be set first; "a/b/clip.mp4" gives "clip", a name with another ending or
		// none keeps it, and a path without "/" is taken whole.
		String name = filePath.substring(filePath.lastIndexOf('/') + 1);
		return name.endsWith(".mp4") ? name.substring(0, name.length() - 4) : name;
	}
}
