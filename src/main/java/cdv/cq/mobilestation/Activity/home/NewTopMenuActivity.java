/*
 * Runs the home top menu. onCreate finds the views, makes this activity the click handler for its
 * buttons, reads the stored login uid and user name, sets the header through updateLoginState, and
 * then starts loadTask on a new thread. onClick sends each button id to another screen, to a login
 * prompt or to logout. The login button, logout button, account text and grid are static so the
 * static updateLoginState can reach them without an instance. They always point at the views of
 * the most recently created instance.
 */
package cdv.cq.mobilestation.Activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cdv.cq.mobilestation.Activity.login.MemberLoginActivity;
import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.tools.AppConfig;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.PrefsUtil;
import cdv.cq.mobilestation.tools.ToastUtil2;
import cdv.cq.mobilestation.videodown.DownLoadActivity;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class NewTopMenuActivity extends Activity implements View.OnClickListener
{
	private Button finishButton;
	private Button reorderButton;
	public static Button loginButton;
	private Button registButton;
	private Button customButton;
	private Button settingButton;
	private Button upButton;
	private Button downloadButton;
	private Button searchButton;
	public static Button logoutButton;
	public static TextView accountText;
	
	public static GridView contentGridView;
	public static ArrayList menuItems = new ArrayList();
	NetworkHelper httpHelper = new NetworkHelper();
	ArticleHelper dataHelper = new ArticleHelper();
	String loginUid;
	
	/**
	 * Picks the header state from AppConfig.isLogin. Logged in shows the account name and the
	 * logout button and hides login. Logged out hides the account text and logout and shows login,
	 * and accountName is then ignored. It dereferences the static views, so onCreate must have
	 * assigned them first or a NullPointerException follows.
	 */
	public static void updateLoginState(String accountName)
	{
		if (AppConfig.isLogin)
		{
			accountText.setVisibility(View.VISIBLE);
			accountText.setText(accountName);
			
			loginButton.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);
		}
		else
		{
			accountText.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.home_btn_menu_finish:
				finish();
				break;
			case R.id.home_visibilit_btn_login:
				startActivity(new Intent(this, MemberLoginActivity.class));
				break;
			case R.id.home_visibilit_btn_regist:
				// The uid is read again on every click rather than taken from the field set in
				// onCreate, so a login made after the menu opened is included.
				String loginUid = PrefsUtil.getString(this, "CDV_loginxml", "CDV_ORLOGIN");
				String rechargeUrl = "";
				// A null or empty uid yields the same address with an empty uid parameter; a
				// stored uid becomes that parameter's value.
				if (loginUid != null && !loginUid.equals(""))
				{
					rechargeUrl = "http://gd1.station.example/cms/index.php?r=mobile/myorde&uid=" + loginUid;
				}
				else
				{
					rechargeUrl = "http://gd1.station.example/cms/index.php?r=mobile/myorde&uid=";
				}
				Intent intent1 = new Intent();
				intent1.setClass(this, webViewActivity.class);
				intent1.putExtra("HTMLPATH", rechargeUrl);
				startActivity(intent1);
				break;
			case R.id.home_visibilit_btn_setting:
				startActivity(new Intent(this, SettingActivity.class));
				break;
			case R.id.home_visibilit_btn_reorder:
				// Reorder and download are gated on the in-memory AppConfig.isLogin flag, not on
				// the stored uid; when it is false only the login prompt toast appears.
				if (AppConfig.isLogin)
				{
					Intent intent2 = new Intent(this, ReorderActivity.class);
					startActivity(intent2);
				}
				else
				{
					ToastUtil2.show(this, "请先登录");
				}
				break;
			case R.id.home_visibilit_btn_download:
				if (AppConfig.isLogin)
				{
					Intent intent3 = new Intent(this, DownLoadActivity.class);
					startActivity(intent3);
				}
				else
				{
					ToastUtil2.show(this, "请先登录");
				}
				break;
			case R.id.home_visibilit_btn_logout:
				// Logout clears the in-memory flag and deletes the stored uid, the same preference
				// the recharge branch and onCreate read, so later recharge addresses carry an
				// empty uid.
				AppConfig.isLogin = false;
				PrefsUtil.remove(this, "CDV_loginxml", "CDV_ORLOGIN");
				logoutButton.setVisibility(View.GONE);
				accountText.setText("");
				Toast.makeText(this, "注销成功", 300).show();
				loginButton.setVisibility(View.VISIBLE);
				break;
			case R.id.home_visibilit_btn_search:
				Intent i1 = new Intent(this, NewUserSearchActivity.class);
				startActivity(i1);
				break;
			default:
				break;
		}
	}

	/**
	 * Both are built with this activity while the instance is created, before onCreate runs, so
	 * onCreate can start loadTask straight away.
	 */
	Runnable loadTask = new NewTopMenuLoadTask(this);

	Handler messageHandler = new NewTopMenuHandler(this);
	
	/** ------------------------------以下是本页面的重写函数---------------------------------- **/
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, since Android throws if a window feature is requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_top_menu_new);
		
		contentGridView = (GridView) findViewById(R.id.home_gridView_content);
		finishButton = (Button) findViewById(R.id.home_btn_menu_finish);
		loginButton = (Button) findViewById(R.id.home_visibilit_btn_login);
		registButton = (Button) findViewById(R.id.home_visibilit_btn_regist);
		customButton = (Button) findViewById(R.id.home_visibilit_btn_zidinyi);
		settingButton = (Button) findViewById(R.id.home_visibilit_btn_setting);
		reorderButton = (Button) findViewById(R.id.home_visibilit_btn_reorder);
		upButton = (Button) findViewById(R.id.home_visibilit_btn_up);
		downloadButton = (Button) findViewById(R.id.home_visibilit_btn_download);
		searchButton = (Button) findViewById(R.id.home_visibilit_btn_search);
		accountText = (TextView) findViewById(R.id.home_visibilit_btn_account);
		logoutButton = (Button) findViewById(R.id.home_visibilit_btn_logout);

		finishButton.setOnClickListener(this);
		reorderButton.setOnClickListener(this);
		customButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		upButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);

		loginUid = PrefsUtil.getString(NewTopMenuActivity.this, "CDV_loginxml", "CDV_ORLOGIN");
		
		String accountName = PrefsUtil.getString(NewTopMenuActivity.this, "person_message", "userName");
		// Called only after every view above is found, because updateLoginState writes to the
		// static views assigned here.
		NewTopMenuActivity.updateLoginState(accountName);
		// Started last, once the views and the loginUid field are set.
		new Thread(loadTask).start();
	}
}
