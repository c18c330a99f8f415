/*
 * Version data unwrapped by getVersion; being Serializable, it can travel in an Intent or a
 * Bundle.
 */
package cdv.cq.mobilestation.entity;

import java.io.Serializable;

public class Version implements Serializable {
	public String versionCode;
	public String versionName;
	public String content;
	public String url;
}
