/*
 * Appends a new channel to the current user's saved channel string, then closes the screen. The
 * user id comes from CDV_loginxml/CDV_ORLOGIN and is used as the key inside LISTCANNLE.
 * ChannelRefreshTask and ChannelAdapter read and write that same store.
 */
package cdv.cq.mobilestation.Activity.addcannel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.tools.PrefsUtil;
import cdv.cq.mobilestation.tools.ToastUtil2;

/**
 * 添加频道：输入频道名和频道号，以 "频道名+频道号" 追加到当前用户保存的频道 (LISTCANNLE)
 */
public class addNewActivity extends Activity implements View.OnClickListener {

	private EditText nameInput;
	private EditText numberInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_new_channel);
		nameInput = (EditText) findViewById(R.id.add_channel_name);
		numberInput = (EditText) findViewById(R.id.add_channel_number);
		findViewById(R.id.add_channel_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		String name = nameInput.getText().toString().trim();
		String number = numberInput.getText().toString().trim();
		// Both fields are trimmed first, so input of only spaces counts as empty and nothing is
		// saved.
		if (name.equals("") || number.equals("")) {
			ToastUtil2.show(this, "请输入频道名和频道号");
			return;
		}
		String uid = PrefsUtil.getString(this, "CDV_loginxml", "CDV_ORLOGIN");
		String saved = PrefsUtil.getString(this, "LISTCANNLE", uid);
		String channel = name + "+" + number;
		// Example: saved "a+1" with name "b" and number "2" becomes "a+1,b+2"; with nothing saved
		// yet it is just "b+2", with no leading comma.
		PrefsUtil.putString(this, "LISTCANNLE", uid, saved.equals("") ? channel : saved + "," + channel);
		finish();
	}
}
