/*
 * Builds a player Intent holding the path and title, then either starts it at once or first fills
 * in ad extras on a worker thread. The class is both that thread's Runnable and a main-looper
 * Handler. The worker's empty message therefore makes handleMessage start the activity on the UI
 * thread.
 */
package cdv.cq.mobilestation.play;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.ToastUtil2;

import org.w3c.dom.Element;

import java.util.List;

/**
 * Opens the player for an address. An online item first asks the station, off the UI thread, for
 * the ad to play before it (and the item's id and type, which the download needs); a local file
 * plays at once with no ad.
 */
public class PlayActivityLauncher extends Handler implements Runnable {
	private final Context context;
	private final Intent intent;

	public PlayActivityLauncher(Context context, String address, String title) {
		// Binding to the main looper is what moves the final startActivity off the worker thread.
		super(Looper.getMainLooper());
		this.context = context;
		intent = new Intent(context, NewVideoPlayerActivity.class);
		intent.putExtra("path", address);
		intent.putExtra("title", title);
		// Any address that begins with http, https included, counts as online; a null address
		// plays as a local file.
		if (address != null && address.startsWith("http")) {
			new Thread(this).start();
		} else {
			context.startActivity(intent);
		}
	}

	public void run() {
		// "" plays the video itself; the player adds the media hosts to the ad's paths.
		String adPath = "", adPicture = null, id = "", type = "";
		try {
			ArticleHelper helper = new ArticleHelper();
			List<Element> items = helper.items(helper.parse(new NetworkHelper().get(ToastUtil2.CMS
					+ "ad&url=" + Uri.encode(intent.getStringExtra("path")))));
			if (!items.isEmpty()) {
				Element ad = items.get(0);
				adPath = ad.getAttribute("adpath");
				// apic is optional; without it adPicture stays null.
				adPicture = ad.hasAttribute("apic") ? ad.getAttribute("apic") : null;
				id = ad.getAttribute("id");
				type = ad.getAttribute("type");
			}
		} catch (Exception e) {
			// Without an answer the video plays with no ad.
		}
		// These extras are set whatever the answer was; with no ad, adpath, id and type stay empty
		// strings.
		intent.putExtra("adpath", adPath);
		intent.putExtra("apic", "http://media1.video.example" + adPicture);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		// The message goes to this Handler on the main looper, which then starts the player.
		sendEmptyMessage(0);
	}

	@Override
	public void handleMessage(Message msg) {
		context.startActivity(intent);
	}
}
