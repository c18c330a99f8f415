/*
 * Takes an 11-character account number on a registration screen and, once it passes the length
 * check, starts the registration work on a background thread. Clicking the complete button
 * validates the input, copies the number into paramValues and then starts registerTask on a new
 * Thread; registerTask and registerHandler are both built with this activity. Leaving the screen,
 * by the back button or the hardware Back key, always runs ActivityHelper.beforeFinish before
 * finish().
 */
package cdv.cq.mobilestation.Activity.register;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.tools.ActivityHelper;

import java.util.ArrayList;

public class MemberRegistrationActivity extends Activity implements
		View.OnClickListener {
	private Button completeButton, resetButton, backButton;
	private EditText phoneInput;
	String[] responseKeys = { "status", "sec", "msg" };
	String responseMessage;
	String[] responseArray;
	String phoneNumber;
	String serverUrl = "http://cms.example/cms/index.php?r=mobile/sec";
	/**
	 * paramValues is sized from paramNames, so with the single name "phone" it has one slot, index
	 * 0, which onClick fills before each request.
	 */
	String[] paramNames = { "phone", },
			paramValues = new String[paramNames.length];

	Runnable registerTask = new RegisterTask(this);
	Handler registerHandler = new RegisterHandler(this);
	ArrayList resultList;

	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.regist_userinfo);
		backButton = (Button) findViewById(R.id.register_btn_back);
		completeButton = (Button) findViewById(R.id.regist_btn_complete);
		resetButton = (Button) findViewById(R.id.regist_btn_resetting);
		completeButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	// 验证电话号码是否合法
	private boolean validatePhone() {
		// Returns true only for a non-empty input of exactly 11 characters. Any characters count,
		// so "abcdefghijk" passes, while a 10-character entry shows a toast and returns false.
		boolean validated = false;
		if (phoneInput.getText().toString().equals("")) {
			Toast.makeText(MemberRegistrationActivity.this, "帐号不能为空",
					Toast.LENGTH_LONG).show();
		} else {
			if (phoneInput.getText().toString().length() == 11) {
				validated = true;
			} else {
				Toast.makeText(MemberRegistrationActivity.this, "帐号必须为11位",
						Toast.LENGTH_LONG).show();
			}
		}
		return validated;
	}
	
	public String getPref(String file, String key) {
        SharedPreferences sharePreferences = getSharedPreferences(file, Context.MODE_PRIVATE); // 以private读取数据
        // Returns null when the key was never saved in that preferences file.
        return sharePreferences.getString(key, null);
    }

    public void savePref(String file, String key, String value) {
        SharedPreferences sharePreferences = getSharedPreferences(file, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePreferences.edit();
        editor.putString(key, value);
        // commit() writes before returning, so a later getPref on the same file and key reads the
        // new value.
        editor.commit();

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btn_back:
			ActivityHelper.beforeFinish(MemberRegistrationActivity.this);
			MemberRegistrationActivity.this.finish();
			break;
		case R.id.regist_btn_complete:

			if (validatePhone()) {
				phoneNumber = phoneInput.getText().toString();
				// Filled before the thread starts so the value is in place when registerTask runs.
				// Each valid click starts another Thread on the same Runnable instance.
				paramValues[0] = phoneNumber;
				Log.i("SIZE", "开始注册 号码为:" + phoneNumber);
				new Thread(registerTask).start();

			}
			break;
		case R.id.regist_btn_resetting:
			// Reset only clears the field; paramValues and phoneNumber keep their last values.
			phoneInput.setText("");
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_page);
		
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the key-down of Back. The event is still passed to super afterwards, and
		// its result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			ActivityHelper.beforeFinish(MemberRegistrationActivity.this);

			MemberRegistrationActivity.this.finish();

		}
		return super.onKeyDown(keyCode, event);
	}

}
