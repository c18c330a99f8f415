/*
 * Chooses the page address for a special and starts webViewActivity with it.
 */
package cdv.cq.mobilestation.Activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cdv.cq.mobilestation.tools.StringUtils;
import cdv.cq.mobilestation.tools.ToastUtil2;

/** Opens a special (专题) in the app's web page screen. */
public class SpecialHandler {
	final Context context;

	public SpecialHandler(Context context) {
		this.context = context;
	}

	/** Shows the special's page: its link, else the station's page for its name and type. */
	public void open(String link, String name, String type) {
		// An empty link falls back to the CMS special URL, with name and type URL-escaped.
		String page = StringUtils.isEmpty(link)
				? ToastUtil2.CMS + "special&name=" + Uri.encode(name) + "&type=" + Uri.encode(type) : link;
		Intent intent = new Intent(context, webViewActivity.class);
		// webViewActivity loads whatever address arrives in HTMLPATH.
		intent.putExtra("HTMLPATH", page);
		context.startActivity(intent);
	}
}
