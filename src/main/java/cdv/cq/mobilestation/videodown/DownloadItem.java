/*
 * Immutable; each instance mirrors one download_info row, built by DownloadDbHelper.query and
 * written by insert. A range 0 to 1023 with completeSize 512 is half done.
 */
package cdv.cq.mobilestation.videodown;

/** One byte range of a download (inclusive start and end), with its completed bytes. */
public class DownloadItem {
	private final int startPos, endPos, completeSize;
	private final String url, filePath;

	public DownloadItem(int startPos, int endPos, int completeSize, String url, String filePath) {
		this.startPos = startPos;
		this.endPos = endPos;
		this.completeSize = completeSize;
		this.url = url;
		this.filePath = filePath;
	}

	public int getStartPos() {
		return startPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public int getCompleteSize() {
		return completeSize;
	}

	public String getUrl() {
		return url;
	}

	public String getFilePath() {
		return filePath;
	}
}
