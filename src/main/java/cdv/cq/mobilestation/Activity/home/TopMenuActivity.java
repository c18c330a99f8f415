/*
 * Shows a top menu whose buttons open login, a recharge web page built with the stored uid,
 * settings, reordering and downloads. onCreate asks for a window without a title, inflates the
 * layout, binds eight buttons to this activity's onClick, reads the stored uid and starts loadTask
 * on a new thread. Unlike NewTopMenuActivity it has no login-state views, search or logout, and
 * downloading is not gated on login. The content grid and menu item list are static and shared by
 * every instance.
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
public class TopMenuActivity extends Activity implements View.OnClickListener
{
	private Button finishButton;
	private Button reorderButton;
	private Button loginButton;
	private Button registButton;
	private Button customButton;
	private Button settingButton;
	private Button upButton;
	private Button downloadButton;
	public static GridView contentGrid;
	public static ArrayList menuItems = new ArrayList();
	NetworkHelper httpHelper = new NetworkHelper();
	ArticleHelper dataHelper = new ArticleHelper();
	String loginUid;
	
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
				// 进入到Login界面
				break;
			case R.id.home_visibilit_btn_regist:
				// The uid is read again on each click, so this local value, not the field filled
				// in onCreate, decides the address.
				String loginUid = PrefsUtil.getString(this, "CDV_loginxml", "CDV_ORLOGIN");
				String rechargeUrl = "";
				// A null or empty uid leaves the uid parameter empty; otherwise the stored uid is
				// its value.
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
				// Only reordering checks AppConfig.isLogin; when it is false a prompt toast
				// appears and nothing opens.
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
				// Opens with no login check.
				Intent intent3 = new Intent(this, DownLoadActivity.class);
				startActivity(intent3);
				break;
			default:
				break;
		}
	}

	/**
	 * Both are created with this activity during instance creation, so onCreate can start loadTask
	 * at once.
	 */
	Runnable loadTask = new TopMenuLoadTask(this);
	
	Handler messageHandler = new TopMenuHandler(this);
	
	/** ------------------------------以下是本页面的重写函数---------------------------------- **/
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_top_menu);

		contentGrid = (GridView) findViewById(R.id.home_gridView_content);
		finishButton = (Button) findViewById(R.id.home_btn_menu_finish);
		loginButton = (Button) findViewById(R.id.home_visibilit_btn_login);
		registButton = (Button) findViewById(R.id.home_visibilit_btn_regist);
		customButton = (Button) findViewById(R.id.home_visibilit_btn_zidinyi);
		settingButton = (Button) findViewById(R.id.home_visibilit_btn_setting);
		reorderButton = (Button) findViewById(R.id.home_visibilit_btn_reorder);
		upButton = (Button) findViewById(R.id.home_visibilit_btn_up);
		downloadButton = (Button) findViewById(R.id.home_visibilit_btn_download);

		finishButton.setOnClickListener(this);
		reorderButton.setOnClickListener(this);
		customButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		upButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);

		// The uid field is filled before loadTask starts.
		loginUid = PrefsUtil.getString(TopMenuActivity.this, "CDV_loginxml", "CDV_ORLOGIN");
		new Thread(loadTask).start();
	}

}
