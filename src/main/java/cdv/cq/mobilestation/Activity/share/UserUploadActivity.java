/*
 * List screen that ShareActivity embeds as its content. It loads its items with UserLoadTask on a
 * background thread started in onCreate. The constructor builds the helpers, the item list, the
 * task and its Handler, so all of them exist before onCreate. onItemClick shows a toast with the
 * clicked position.
 */
package cdv.cq.mobilestation.Activity.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.ToastUtil2;

import java.util.ArrayList;

public class UserUploadActivity extends Activity implements AdapterView.OnItemClickListener{

	
	ArticleHelper helper;
	ListView listView;
	NetworkHelper utility;
	ArrayList items;
	Runnable loadTask;
	Handler handler;
	
	public UserUploadActivity()
	{
		helper = new ArticleHelper();
		utility = new NetworkHelper();
		items = new ArrayList();
		loadTask = new UserLoadTask(this);
		handler = new UserLoadHandler(this);
		
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.share_page);
        // ToastUtil2 is initialised before the load thread starts.
        ToastUtil2.init(UserUploadActivity.this);
        listView = (ListView)this.findViewById(R.id.share_page_list);
        new Thread(loadTask).start();
        
    }
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		ToastUtil2.show(this, "位置" + position);
	}
}
