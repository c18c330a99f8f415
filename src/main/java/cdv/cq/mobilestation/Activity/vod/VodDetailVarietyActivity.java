/*
 * Shows vod_page_variety in a translucent theme without a title bar; the theme is set before the
 * content view so it applies.
 */
package cdv.cq.mobilestation.Activity.vod;

import android.app.Activity;
import android.os.Bundle;

import cdv.cq.mobilestation.R;

public class VodDetailVarietyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.vod_page_variety);
	}
}
