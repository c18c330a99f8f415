/*
 * Mutable holder for one upload's file name, path, title, content, state and percent progress, set
 * and read through getters and setters.
 */
package cdv.cq.mobilestation.bean;

/** An upload of the member's: its file (name, path), title, content, progress in percent and state. */
public class UploadItem {
	/**
	 * content starts as an empty string and the other strings as null; progress starts at 0.
	 */
	private String name, title, path, content = "", state;
	private int progress;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
