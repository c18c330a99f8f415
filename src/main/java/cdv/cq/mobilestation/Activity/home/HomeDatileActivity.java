/*
 * Shows one home-page section enlarged: a title gallery of all sections and a grid of the chosen
 * section's items. onCreate takes the section index from the "Homemuchplay" extra and reads its
 * items from the shared HomeActivity.themeList. It wires the gallery, the grid adapter and the
 * click listeners, each of which is given this activity. openNewsDetail opens HomeTypeNewsActivity
 * with the extras that activity reads to locate and step through articles.
 */
package cdv.cq.mobilestation.Activity.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.entity.ItemGroup;
import cdv.cq.mobilestation.tools.AsyncLoader;
import cdv.cq.mobilestation.tools.ToastUtil2;
import cdv.cq.mobilestation.widget.GalleryAdapter2;
import cdv.cq.mobilestation.widget.Home_Title_GalleryAdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @see 在首页点击MoreText，每一个栏目中的内容的展示
 * 
 */
public class HomeDatileActivity extends Activity implements View.OnClickListener {
	/**
	 * Static map shared by all instances; nothing in this class reads or writes it.
	 */
	public static HashMap pageCache =new HashMap();
	
	Home_Title_GalleryAdapterView titleGallery;
	GalleryAdapter2 galleryAdapter;
	GridView contentGrid;
	private Button backButton;
	int position=0;
	ArrayList sectionList=new ArrayList();
	
	String positionText=Integer.toString(0);
	String countText=Integer.toString(0);
	
	public ArrayList newsItems = new ArrayList();
	
	/**
	 * Static, so these values outlive any single instance.
	 */
	public static String homeUrl="",homeTitle="";
	
	String imageUrl, sectionId, typeName, subtitle;
	Map itemMap;
	public HashMap cacheMap;
	
	int selectedIndex;
    AsyncLoader loader;
    Runnable loadTask;
    Handler handler;

	{
		// The instance initializer runs before onCreate, so the task and handler already exist and
		// hold this activity when the views are wired.
		itemMap = new HashMap();
		cacheMap = new HashMap();

		selectedIndex = 0;
		loader = new AsyncLoader();
		loadTask = new DetailLoadTask(this);
		handler = new DetailHandler(this);
	}
	/**
	 * @see 在放大之后，可以点击阅读新闻
	 * @param position
	 *            栏目在列表中的位置
	 * @param newsPosition
	 *            选中的新闻在栏目中的位置
	 */
	final void openNewsDetail(int position, int newsPosition, String newsType) {
        /* 打开选中新闻项 */
		Intent intent=new Intent();
	      intent.setClass(this,HomeTypeNewsActivity.class);
	      // HomeTypeNewsActivity reads "LstPosition" as the section index in
	      // HomeActivity.themeList, "THEPosition" as the item index, and "THENEWURL" to pick which
	      // list it navigates.
	      intent.putExtra("LstPosition", position);
	      intent.putExtra("THEPosition", newsPosition);
	      intent.putExtra("THENEWURL", newsType);
	      intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	      startActivity(intent);
	      // Build.VERSION.SDK is a string, so it is parsed before comparing; the zoom-in
	      // transition is applied only at API level ECLAIR (5) or higher.
	      if(Integer.valueOf(Build.VERSION.SDK)>= Build.VERSION_CODES.ECLAIR)
	      overridePendingTransition(R.anim.room_in, 0);
	}
	/**
	 * @see 从共享参数文件中获取已经存储过的信息
	 * @param fileName
	 * @param key
	 * @return
	 */
	public String getPref(String fileName, String key) {
		/* 打开指定的共享偏爱文件 */
		SharedPreferences settings = getSharedPreferences(fileName, Activity.MODE_PRIVATE);
		/* 返回特定的偏爱值 */
		return settings.getString(key, null);
	}
	
    public void onClick(View view){
    	switch (view.getId()) {
        case R.id.vod_btn_back://后退
              finish();
              break;
    	}
      }
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    ToastUtil2.init(this);
		setContentView(R.layout.vod_main);
		// This is the same list object as HomeActivity's, not a copy; the index below must be
		// valid in it.
		sectionList=HomeActivity.themeList;//栏目列表
		// Without the extra, the first section (index 0) is shown.
		position = this.getIntent().getIntExtra("Homemuchplay", 0);//放大的那个GridView
		ItemGroup g=((ItemGroup) sectionList.get(position));//得到相应的栏目
		newsItems=g.getItems();//得到栏目中的内容
		
		positionText=Integer.toString(position);
		contentGrid = (GridView) findViewById(R.id.vod_gridView_content);
		titleGallery =  (Home_Title_GalleryAdapterView) findViewById(R.id.vod_title_diyGallery);
		this.backButton = ((Button) this.findViewById(R.id.vod_btn_back));
		titleGallery.setOnClickListener(new GalleryClickListener(this));
		this.backButton.setOnClickListener(this);
		galleryAdapter = new GalleryAdapter2(this,sectionList,position);
		titleGallery.setAdapter(galleryAdapter);
		// For sections 0 to 3 the gallery keeps its initial state; from index 4 upward it is told
		// the selection and scrolled to it, for example position 5 scrolls to the sixth title.
		if(position>3){
			titleGallery.isInitial=false;
			titleGallery.selectedPosition=position;
			titleGallery.scrollToSelected();
			}
		contentGrid.setAdapter(new DetailGridAdapter(this));
		contentGrid.setOnItemClickListener(new DetailItemClickListener(this));

	}

	
}
