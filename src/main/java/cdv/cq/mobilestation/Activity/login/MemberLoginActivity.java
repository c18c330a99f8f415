/*
 * Shows the member login screen. On create it loads stored account/password pairs from the local
 * database into savedAccounts, then binds the views and prefills the last pair read. onClick
 * dispatches button taps. The login and register paths check the account text, copy it into the
 * index-aligned parameter arrays and start loginTask or secTask on a new thread. The dropdown
 * button toggles a popup list of saved accounts. The account and password fields are shared state,
 * written by loading, by focus autofill and by login; while AppConfig.isLogin is set, the login
 * button acts as logout instead.
 */
package cdv.cq.mobilestation.Activity.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cdv.cq.mobilestation.Activity.home.webViewActivity;
import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.db.AccountDbHelper;
import cdv.cq.mobilestation.tools.ActivityHelper;
import cdv.cq.mobilestation.tools.AppConfig;
import cdv.cq.mobilestation.tools.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberLoginActivity extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener {

	public static boolean autoLoginEnabled = true;

	private Button backButton, buyButton;
	Button loginButton;
	private ImageButton accountDropdownButton;
	private TextView registerText;

	EditText  accountInput, passwordInput;
	String account,  password;
	/**
	 * Maps account to password and is filled only by loadSavedAccounts, so a later row with the
	 * same account overwrites an earlier one.
	 */
	HashMap savedAccounts;
	//hashmap用于存储用户帐号和密码

	ArrayList pendingAccounts;
	
	private ListView accountListView ;
	CheckBox savePasswordBox;
	AccountListAdapter accountAdapter;
	PopupWindow accountPopup;

	/**
	 * Snapshot of the savedAccounts keys, refreshed in onClick before a reused adapter is
	 * notified.
	 */
	Object[] accountKeys;
	//将hashmap的key读入到accountKeys数组

	/**
	 * 登录所需参数 {"phone","password","sec"}
	 */
	String loginUrl  = "http://cms.station.example/cms/index.php?r=mobile/login" ; // 请求网址
	/**
	 * Index-aligned with loginParams: position 0 is the phone, 1 the password, 2 the sec value,
	 * filled in that order in onClick before loginTask starts.
	 */
	String[] loginKeys = { "phone", "password", "sec" };
	String[] loginParams = new String[3]; // 用于登录对请求网址的接口
	String[] loginResponseKeys = { "status", "uid", "msg", "sec", "ipkey" };

	/**
	 * 注册所需参数 {"phone"}
	 */
	String secUrl = "http://cms.station.example/cms/index.php?r=mobile/sec"; // 请求网址
	/**
	 * secParams[0] carries the phone for secKeys[0] and is set just before secTask starts.
	 */
	String[] secKeys = { "phone" };
	String[] secParams = new String[1];
	String[] secResponseKeys = { "status", "sec", "msg" };

	/**
	 * Both tasks and both handlers are built with this activity when the fields are initialized,
	 * so they exist before onCreate runs.
	 */
	Runnable loginTask = new LoginRequestTask(this); // 登录请求
	Handler loginHandler = new LoginResponseHandler(this); // 登录响应
	Runnable secTask = new SecRequestTask(this);// 注册请求
	Handler secHandler = new SecResponseHandler(this); // 注册响应
	
	String pendingValue;
	String pendingMessage;
	ArrayList pendingList;

	String[] pendingParams;
	String[] extraParams;
	
	/**
	 * 广播
	 */
	final void broadcastLoginState() {
   	 	// Sends whatever the account field last held, whether it came from loading or from a login
   	 	// attempt, under the UserName_cdv extra.
   	 	Intent intentbr=new Intent();  
        intentbr.setAction("LOGIN_IS_OR_BOARD");  
        intentbr.putExtra("UserName_cdv",account); 
        sendBroadcast(intentbr); 
   }
	private void closeCursor(Cursor cursor) {
		cursor.close();
	}

	private void closeDbHelper(AccountDbHelper accountDbHelper) {
		accountDbHelper.close();
	}

	private void initViews() { // 初始化控件
		accountDropdownButton = (ImageButton) findViewById(R.id.popupwindow);
		savePasswordBox = (CheckBox) findViewById(R.id.login_cb_savepwd);
		loginButton = (Button) findViewById(R.id.login_btn_login);
		registerText = (TextView) findViewById(R.id.login_btn_register);
		accountInput = (EditText) findViewById(R.id.login_edit_account);
		passwordInput = (EditText) findViewById(R.id.login_edit_pwd);

		registerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
		buyButton = (Button) findViewById(R.id.login_btn_buy);

		backButton = (Button) findViewById(R.id.login_btn_back);

		passwordInput.setOnFocusChangeListener(this); // 事件
		accountInput.setOnFocusChangeListener(this); // 事件
		accountDropdownButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);

		// account and password still hold the last row read by loadSavedAccounts, which must run
		// first; with no rows this block is skipped.
		if ((savedAccounts.size() > 0)) { // 有已保存的帐号时填入最后读取的帐号和密码
			passwordInput.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			 accountInput.setText(account);
			 passwordInput.setText(password);
		} 
		// The same button doubles as logout, and onClick checks this same flag to choose the
		// branch.
		if(AppConfig.isLogin){
			 loginButton.setText("退出登录");
		}
	}

	/**
	 * 从数据库中读取已保存的帐号和密码
	 */
	private void loadSavedAccounts() {

		// A fresh map on each call, so a reload drops accounts no longer in the table.
		savedAccounts = new HashMap<String, String>(); // 存放帐号密码
		AccountDbHelper accountDbHelper = new AccountDbHelper(this); // 帐号密码从数据库中读取
		accountDbHelper.open();
		Cursor accountCursor = accountDbHelper.query(
				accountDbHelper.getTableName(),
				accountDbHelper.getAccountColumn(),
				accountDbHelper.getPasswordColumn());

		int accountIndex = accountCursor
				.getColumnIndexOrThrow(accountDbHelper.getAccountColumn());
		int passwordIndex = accountCursor
				.getColumnIndexOrThrow(accountDbHelper.getPasswordColumn());

		// The do-while reads the current row before advancing. With zero rows it is skipped, and
		// account and password keep their earlier values, which are null on the first load.
		if (accountCursor.getCount() > 0) {
			do {
				account = accountCursor.getString(accountIndex);
				password = accountCursor.getString(passwordIndex);
				savedAccounts.put(account, password);
			} while ((accountCursor.moveToNext()));
		}

		// The cursor is closed before its helper, so nothing reads through a closed database.
		closeCursor(accountCursor);
		closeDbHelper(accountDbHelper);
	}

	public String readPreference(String name, String key) {
		SharedPreferences settings = getSharedPreferences(name, MODE_PRIVATE);
		// Returns null when the key was never stored, for example an account with no saved sec
		// value.
		return settings.getString(key, null);
	}

	/**
	 * commit writes synchronously before returning, so a readPreference call that follows sees the
	 * value.
	 */
	public void savePreference(String name, String key, String value) {
		SharedPreferences settings = getSharedPreferences(name, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		// 立即提交
		editor.commit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_btn_back:
			ActivityHelper.beforeFinish(this);
			this.finish();
			break;

		// Toggle: a non-null accountPopup means the list is showing, so the tap dismisses it and
		// clears the reference. The next tap builds a new PopupWindow but reuses the list view and
		// adapter.
		case R.id.popupwindow:
			if (accountPopup == null) {
				if (accountAdapter == null) {
					accountAdapter = new AccountListAdapter(this);
					accountListView = new ListView(this);
					// The popup width matches the account field, so the list lines up under it.
					accountPopup = new PopupWindow(accountListView,
							accountInput.getWidth(),
							ViewGroup.LayoutParams.WRAP_CONTENT);
					accountListView.setAdapter(accountAdapter);
					accountPopup.showAsDropDown(accountInput);
				} else {
					accountKeys = savedAccounts.keySet().toArray();
					accountAdapter.notifyDataSetChanged();
					accountPopup = new PopupWindow(accountListView,
							accountInput.getWidth(),
							ViewGroup.LayoutParams.WRAP_CONTENT);
					accountPopup.showAsDropDown(accountInput);
				}
			} else {
				accountPopup.dismiss();
				accountPopup = null;
			}
			break;

		case R.id.login_btn_login:
			if (!AppConfig.isLogin) {
				// Checks run in order: empty account, empty password, then length. Only the first
				// failure is shown; for example, a 10-digit account with an empty password reports
				// the missing password.
				if (accountInput.getText().toString().equals("")) {
					Toast.makeText(this, "帐号不能为空", Toast.LENGTH_SHORT).show();
				} else if (passwordInput.getText().toString().equals("")) {
					Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (accountInput.getText().toString().length() != 11) {
					Toast.makeText(this, "帐号必须为11位", Toast.LENGTH_SHORT).show();
				} else { // 确保帐号密码都已经输入了
					String sec;
					account = accountInput.getText().toString();
					password = passwordInput.getText().toString();
					// sec is looked up per account in the CDV_SECMD preferences and is null when
					// none was stored for this number.
					sec = readPreference("CDV_SECMD", account);

					loginParams[0] = account;
					loginParams[1] = password;
					loginParams[2] = sec;
					// The request runs off the UI thread. Each tap starts a new thread, so
					// repeated taps send repeated requests.
					new Thread(loginTask).start();
				}
			} else {
				// Logout path: clears the flag and restores the button label without touching the
				// input fields.
				AppConfig.isLogin = false;
				PrefsUtil.save(MemberLoginActivity.this, "CDV_loginxml", "CDV_ORLOGIN");
				loginButton.setText("登录");
			}
			break;

		case R.id.login_btn_register:
			if (accountInput.getText().toString().equals("")) {
				Toast.makeText(this, "帐号不能为空", Toast.LENGTH_SHORT).show();
			} else if (accountInput.getText().toString().length() != 11) {
				Toast.makeText(this, "帐号必须为11位", Toast.LENGTH_SHORT).show();
			} else { // 确保帐号已经填写了

				// Register needs only the account, checked with the same empty and 11-character
				// rules as login.
				account = accountInput.getText().toString();
				secParams[0] = account;
				new Thread(secTask).start();

			}
			break;
		case R.id.login_btn_buy:
			String sUid = PrefsUtil.read(MemberLoginActivity.this, "CDV_loginxml", "CDV_ORLOGIN");
			String sUrl;
			// Without a stored uid, the URL ends with an empty uid parameter rather than leaving
			// the parameter out.
			if(sUid != null && !sUid.equals("") ){
			sUrl = "http://cms.station.example/cms/index.php?r=mobile/myorde&uid=" + sUid;
			}else{
				sUrl = "http://cms.station.example/cms/index.php?r=mobile/myorde&uid=";
			}
			Intent intent = new Intent();
			intent.setClass(this, webViewActivity.class);
			intent.putExtra("HTMLPATH", sUrl);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_page);
		// Accounts must load before initViews, which reads savedAccounts and the last
		// account/password pair.
		loadSavedAccounts();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.login_edit_pwd:
			if (hasFocus) {
				// Despite its name, this holds the account text. Only an exact match with a saved
				// key triggers autofill, and the fill replaces any password already typed.
				String currPasswordCode = accountInput.getText().toString(); // 若账号为已保存的账号，那么自动填充其密码
				if (!(currPasswordCode.equals(""))) {
					if (savedAccounts.containsKey(currPasswordCode)) {
						passwordInput.setText((CharSequence) savedAccounts
								.get(currPasswordCode));
					}
				}
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, yet the event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			ActivityHelper.beforeFinish(this);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
