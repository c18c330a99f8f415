/*
 * Shows the share page list and sets the login flag in AppConfig from the uid stored in the
 * CDV_loginxml preferences. The constructor builds the helper objects, the login check task and
 * its Handler, so all of them exist before onCreate runs. onCreate registers a receiver for the
 * LOGIN_IS_OR_BOARD broadcast and onDestroy unregisters it, so those two calls must stay paired.
 */
package cdv.cq.mobilestation.Activity.share;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.tools.AppConfig;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.ToastUtil2;

import java.util.ArrayList;

/**
 * Channel list screen. On creation it reads the stored uid and starts the background login
 * check only when one is stored.
 */
public class ChannelActivity extends Activity implements AdapterView.OnItemClickListener {

	ArticleHelper helper;
	ListView channelList;
	NetworkHelper utility;
	ArrayList items;
	Runnable loginCheckTask;
	Handler handler;
	private LoginReceiver loginReceiver;

	/**
	 * Runs once in each onCreate. onDestroy unregisters loginReceiver without any check, so
	 * skipping this registration would make that call fail.
	 */
	private void registerLoginReceiver() {

		loginReceiver = new LoginReceiver(this);
		IntentFilter filter = new IntentFilter("LOGIN_IS_OR_BOARD");
		registerReceiver(loginReceiver, filter);

	}
	public ChannelActivity()
	{
		helper = new ArticleHelper();
		utility = new NetworkHelper();
		items = new ArrayList();
		loginCheckTask = new LoginCheckTask(this);
		handler = new LoginCheckHandler(this);
		
		
	}
	/**
	 * Returns null when the key was never stored, and onCreate treats null as logged out.
	 */
	protected String getPreference(String app_name, String key) {
		SharedPreferences xmlFile = getSharedPreferences(app_name,
				Context.MODE_PRIVATE);

		return xmlFile.getString(key, null);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.share_page);
        channelList = (ListView)this.findViewById(R.id.share_page_list);
        registerLoginReceiver();
        // ToastUtil2 is initialised with this activity before any show call below.
        ToastUtil2.init(ChannelActivity.this);
        //检查登录
        if (getPreference("CDV_loginxml", "CDV_ORLOGIN") == null) {
			// With no stored uid, the flag is cleared and the background login check is never
			// started.
			AppConfig.isLogin = false;

    
				ToastUtil2.show(this, "用户未登录，请登录");
			
				ToastUtil2.cancel();
		}
		else{
			
			
			// The null case is handled above, so equals is only reached with a stored value. An
			// empty uid (stored by logout) counts as logged out.
			if(!getPreference("CDV_loginxml", "CDV_ORLOGIN").equals("")){
				
				// Only this branch starts loginCheckTask, and each call starts it on a new thread.
				AppConfig.isLogin = true;
				 //检测登录状态
				  new Thread (loginCheckTask).start();
				
				
			}
			else{
				AppConfig.isLogin = false;
				ToastUtil2.show(this, "用户未登录，请登录");
				ToastUtil2.cancel();
			}
			
		}
    }
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		
	}
	@Override
    protected void onDestroy() {
		
    	unregisterReceiver(loginReceiver);
		
		super.onDestroy();
	}
	@Override
	protected void onRestart() {
		
		
		super.onRestart();
		
	}


}
