/*
 * List screen on the share_page layout that loads its content on a background thread started in
 * onCreate. Before that thread starts, onCreate copies the category from AppConfig and registers a
 * receiver for the LOGIN_IS_OR_BOARD broadcast, which onDestroy removes. onItemClick shows a toast
 * with the clicked position.
 */
package cdv.cq.mobilestation.Activity.share;

import android.app.Activity;
import android.content.IntentFilter;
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

public class UploadFinishActivity extends Activity implements AdapterView.OnItemClickListener{

	
	ArticleHelper helper;
	ListView channelList;
	NetworkHelper utility;
	ArrayList items;
	Runnable  loadTask;
	Handler handler;
	private FinishReceiver finishReceiver;
	
	String category;
	
	
	/**
	 * Registers finishReceiver for LOGIN_IS_OR_BOARD, the same action ChannelActivity listens for.
	 * onDestroy unregisters it without a check, so the two calls must stay paired.
	 */
	private void registerLoginReceiver() {
		finishReceiver = new FinishReceiver(this);
		IntentFilter filter = new IntentFilter("LOGIN_IS_OR_BOARD");
		registerReceiver(finishReceiver, filter);

	}

	public UploadFinishActivity()
	{
		helper = new ArticleHelper();
		utility = new NetworkHelper();
		items = new ArrayList();
		loadTask = new FinishLoadTask(this);
		handler = new FinishLoadHandler(this);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.share_page);
        channelList = (ListView)this.findViewById(R.id.share_page_list);
        // The field keeps the value AppConfig.category held at this moment, so a later change to
        // AppConfig does not alter it.
        category = AppConfig.category;
        registerLoginReceiver();
        // The load thread starts only after category is set and the receiver is registered.
        new Thread(loadTask).start();
        
        ToastUtil2.init(UploadFinishActivity.this);
        
    }
	@Override
    protected void onDestroy() {
		
    	unregisterReceiver(finishReceiver);
		
		super.onDestroy();
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// position is zero-based, so the first row shows 位置0.
		ToastUtil2.show(this, "位置" + position);
	}
	
}
