/*
 * Shows a logged-in user's channel list and starts playback of a tapped channel. onCreate reads
 * the server address and user id from shared preferences and builds the channel-list URL. It
 * queues any saved channel names into pendingChannels, sets needsRefresh, and starts
 * loadChannelsTask on a background thread; that task, refreshTask and messageHandler are all built
 * in the constructor around this activity. onRestart clears the shown items and reloads. Taps are
 * parsed as "name+number" and passed to PlayActivityLauncher.
 */
package cdv.cq.mobilestation.Activity.addcannel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import xml.parse.util.XmlParser;
import cdv.cq.mobilestation.Activity.home.HomeActivity;
import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.play.PlayActivityLauncher;
import cdv.cq.mobilestation.tools.AppConfig;
import cdv.cq.mobilestation.tools.AsyncLoader;
import cdv.cq.mobilestation.tools.ToastUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @see该Acitivty为频道号获取和播放的Activity
 * 
 */
public class ChannelActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private Button addButton;
	private Button backButton;
	private Button controlButton;
	Button contentButton;
	ListView channelList;
	
	ChannelAdapter channelAdapter;

	/**
	 * Static, so a value set by an earlier instance stays visible to later ones until it is
	 * overwritten.
	 */
	public static String serverAddress;
	public static String userId;

	AsyncLoader dataLoader;

	/**
	 * The three lists are created once in the constructor and reused for the activity's lifetime;
	 * channelItems is what onItemClick indexes by list position.
	 */
	List loadedChannels;
	List pendingChannels;
	List channelItems;

	String channelName;
	String channelCache;
	String[] channelNames;
	int channelCount;
	String channelTitle;
	String channelInfo;

	String listUrl;
	/**
	 * Flipped by the control button; the list is then given its adapter again so its rows are
	 * rebuilt.
	 */
	boolean editMode;
	/**
	 * True when onCreate found saved channel names, and always true after onRestart.
	 */
	boolean needsRefresh;

	Runnable loadChannelsTask;
	Runnable refreshTask;
	Handler messageHandler;

	/**
	 * Each task and the handler is given this activity, so they exist before onCreate and can
	 * reach its fields.
	 */
	public ChannelActivity()
	{
		dataLoader = new AsyncLoader();
		loadedChannels = new ArrayList();
		pendingChannels = new ArrayList();
		channelItems = new ArrayList();

		loadChannelsTask = new ChannelLoadTask(this);
		refreshTask = new ChannelRefreshTask(this);
		messageHandler = new ChannelHandler(this);
	}

	public String getPref(String fileName, String key) {
		SharedPreferences preferences = getSharedPreferences(fileName, MODE_PRIVATE);
		// Returns null when the key is absent, which loadLoginInfo and onCreate rely on for their
		// checks.
		return preferences.getString(key, null);
	}

	public void putPref(String fileName, String key, String value) {
		SharedPreferences preferences = getSharedPreferences(fileName, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes synchronously, so a getPref right after this call sees the new value.
		editor.commit();
	}

	/**
	 * Returns true only when a login XML path is stored. serverAddress is then set from the parsed
	 * map's "data" entry. Otherwise serverAddress keeps its previous static value.
	 */
	public boolean loadLoginInfo() {
		boolean success = false;

		String loginXmlPath = getPref("CDV_loginxml", "CDV_IPKEY");
		if (loginXmlPath != null) {
			Map loginData = XmlParser.parse(loginXmlPath);
			serverAddress = (String) loginData.get("data");
			success = true;
		}

		return success;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_cannl://添加频道
			startActivity(new Intent(this, addNewActivity.class));
			break;
		case R.id.channel_btn_back://后退
			finish();
			break;
		case R.id.channel_btn_contro://控制频道的状态
			this.editMode = (!this.editMode);
			// Re-setting the same adapter makes the ListView rebuild every row, so rows can
			// reflect the new editMode without a data change.
			channelList.setAdapter(channelAdapter);
			break;
		}
	}

	 protected void onCreate(Bundle savedInstanceState)
	  {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
	    setContentView(R.layout.activity_channel);
	    this.addButton = ((Button)findViewById(R.id.add_cannl));
	    this.backButton = ((Button)findViewById(R.id.channel_btn_back));
	    this.controlButton = ((Button)findViewById(R.id.channel_btn_contro));
	    this.channelList = ((ListView)findViewById(R.id.listView1));
	    this.addButton.setOnClickListener(this);
	    this.backButton.setOnClickListener(this);
	    this.controlButton.setOnClickListener(this);
	    this.channelList.setOnItemClickListener(this);
	    this.channelAdapter = new ChannelAdapter(this);
	    // The boolean result is ignored; the login check below uses AppConfig.isLogin instead.
	    loadLoginInfo();
	    if (AppConfig.isLogin) {  //已经登录
	      userId = getPref("CDV_loginxml", "CDV_ORLOGIN");
	      listUrl = serverAddress + "/cms/index.php?r=mobile/listchannel&uid="
	        + userId; //获得xml地址
	      // Saved channels are one comma-separated string in the "LISTCANNLE" file, keyed by user
	      // id.
	      String savedChannels = getPref("LISTCANNLE", userId);
	      if ((savedChannels != null) && (!savedChannels.equals(""))) {
	        String[] savedNames = savedChannels.split(",");
	        for (int i = 0; i < savedNames.length; i++) {
	          // pendingChannels starts empty, so add(i, ...) appends in order: "a,b" gives [a, b].
	          this.pendingChannels.add(i, savedNames[i]);
	        }
	        this.needsRefresh = true;
	        new Thread(this.loadChannelsTask).start(); //新建线程加载频道
	      } else {
	        this.needsRefresh = false;
	        new Thread(this.loadChannelsTask).start();
	      }
	    }
	    else
	    {
	    	// When not logged in, no load thread is started and the list stays empty.
	    	ToastUtil2.show(this,"请先登录!");
	    }
	  }

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
	    // Each item must have the form "name+number", and split takes a regex, so the plus is
	    // escaped. For "News+12", channelParts is [News, 12], and the launcher gets the number first.
	    // An item with no plus has no element 1.
	    String channel=(String)channelItems.get(position);
	    String[] channelParts=channel.split("\\+");//分割频道名和频道号
	    if (!AppConfig.wifiEnabled) {
	      ToastUtil2.show(this, "请打开设置中的wifi开关！");
	    }
	    else if (HomeActivity.getNetworkType(this) == 1)
	    {
	    	// Arguments go number first, then name, matching the split above.
	    	new PlayActivityLauncher(this, channelParts[1], channelParts[0]);
	    	
	    }else{
	    	ToastUtil2.show(this, "仅wifi下可用");
	    }
	    
	}

	
	protected void onRestart()
	  {
	    super.onRestart();
	    needsRefresh=true;
	    // removeAll with the list itself empties it; pendingChannels is not cleared here.
	    channelItems.removeAll(channelItems);
	    loadedChannels.removeAll(loadedChannels);
	    channelAdapter.notifyDataSetChanged();
	    // Unlike onCreate, this reload does not check AppConfig.isLogin.
	    new Thread(loadChannelsTask).start();
	  }

}
