/*
 * Gallery row built on VodGallerys that takes mostly sideways drags away from its children and
 * turns a tapped entry into navigation or playback. onInterceptTouchEvent keeps the down point,
 * claims moves that pass the touch slop and lean horizontal, and forces the selection to position
 * 2 on release. onItemClick looks up the tapped NewsItem in sections at sectionIndex and publishes
 * its type, number and id through HomeActivity's static fields. It then either hands "specials" to
 * SpecialHandler or shows the video surface, builds url and runs loadTask on a new thread.
 */
package cdv.cq.mobilestation.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

import cdv.cq.mobilestation.Activity.home.HomeActivity;
import cdv.cq.mobilestation.Activity.home.SpecialHandler;
import cdv.cq.mobilestation.entity.ItemGroup;
import cdv.cq.mobilestation.entity.NewsItem;
import cdv.cq.mobilestation.tools.AppConfig;
import cdv.cq.mobilestation.tools.AsyncLoader;
import cdv.cq.mobilestation.tools.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * GalleryItem extends VodGallerys
 */
@SuppressLint("HandlerLeak")
public class GalleryItem extends VodGallerys implements AdapterView.OnItemClickListener{
	String type;
	String url;
	String itemId;
	String itemExtra;
	String itemLabel;
	@SuppressLint("UseSparseArrays")
	public HashMap cache = new HashMap<Integer, Object>();
	AsyncLoader loader = new AsyncLoader();
	/**
	 * loadTask and handler both hold this view; onItemClick sets type and url before loadTask is
	 * started.
	 */
	Runnable loadTask = new LoadRunnable(this);
	Handler handler = new MessageHandler(this);
	int clickedPosition = 0;
	
	public Context context;
	public GalleryAdapter adapter;
	public ArrayList sections;	//section entity
	public ArrayList items;
	public int sectionIndex; 
	public GalleryItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setStaticTransformationsEnabled(true);
	}
	public GalleryItem(Context context) {
		super(context);
		this.context = context;
	}
	/**
	 * Reads a string from the named private preferences file; gives null when the key is absent.
	 */
	public String getPref(String preName,String expand){
		SharedPreferences settings = context.getSharedPreferences(preName, Context.MODE_PRIVATE);
		return settings.getString(expand, null);
	} 
	/**initAdapter(Context context,int[] scrollPicsId,int[] scrollNoticId)*/
	public void initAdapter(Context context_,int[] scrollPicsId,int[] scrollNoticId){
		// Replaces adapter with a new GalleryAdapter that holds this view and both id arrays; this
		// method does not attach it to the gallery.
		adapter = new GalleryAdapter(this, context_,scrollPicsId, scrollNoticId);
	}
	/**onInterceptTouchEvent(MotionEvent event)*/
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// A true result sends the rest of the gesture to this view's onTouchEvent instead of to
		// the children.
		boolean result = true;
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.downX = x;
			this.downY = y;
			break;

		case MotionEvent.ACTION_MOVE:
			// The deltas are truncated to int, and deltaY/deltaX is integer division, so the ratio
			// test passes only when |deltaY| < |deltaX|. For example, deltaX 30 with deltaY 20
			// gives 0 and is claimed, while deltaY 40 gives 1 and leaves the move to the child.
			int deltaX = (int) (downX - x);
			int deltaY = (int) (downY - y);
			int distance = Math.abs(deltaX);
			// the ratio is only evaluated once deltaX is past the slop
			if (distance > touchSlop && Math.abs(deltaY / deltaX) < 1) {
				return result;
			}
			break;

		case MotionEvent.ACTION_UP:
			// Both branches snap the selection back to position 2. The release is claimed only
			// when the selection was below 1; otherwise it still reaches the child.
			if(this.getSelectedItemPosition()<1){
				this.setSelection(2);
				return result;
			}else{				
				this.setSelection(2);
			}
			break;
		}

		return false;
	}
	/**onItemClick(AdapterView parent, View clickedView, int position, long id)*/
	@Override
	public void  onItemClick(AdapterView parent, View clickedView, int position,
			long id) {
		// Every field is read through sections.get(sectionIndex).getItems().get(position), so
		// position must be valid in that group's list. The item number becomes the name as decimal
		// text.
		String itemName =Integer.toString(((NewsItem)((ItemGroup)sections.get(sectionIndex)).getItems().get(position)).getNumber());
		String itemType = ((NewsItem)((ItemGroup)sections.get(sectionIndex)).getItems().get(position)).getType();
		HomeActivity.selectedType = itemType;
		HomeActivity.selectedName = itemName;
		itemId = ((NewsItem)((ItemGroup)sections.get(sectionIndex)).getItems().get(position)).getItemId();
		HomeActivity.selectedFileName = itemId;
		itemExtra = ((NewsItem)((ItemGroup)sections.get(sectionIndex)).getItems().get(position)).getExtra();
		String label = ((NewsItem)((ItemGroup)sections.get(sectionIndex)).getItems().get(position)).getLabel();
		// The login flag from preferences may be null; it is used only when AppConfig.enabled is
		// set, and otherwise "0" is sent.
		String orLogin = getPref("CDV_loginxml", "CDV_ORLOGIN");
		Log.i("types","Type="+itemType);
		this.clickedPosition = position;
		// The exact string "specials" goes to SpecialHandler, while "special" is a separate value
		// that takes the playback path below. itemType must not be null here.
		if(itemType.equals("specials")) {
			new SpecialHandler(this.context)
			.handle(label,itemName,itemType);
		}else {	
			HomeActivity.showVideoSurface();
			// Types other than the five listed leave this.type as the previous click set it.
			if(itemType.equals("live")){
				this.type="live";
			}else if(itemType.equals("vod")){
				this.type="vod";
			}else if(itemType.equals("mp3")){
				this.type="mp3";
			}else if(itemType.equals("article")){
				this.type="article";
			}else if(itemType.equals("special")) {
				this.type = "special";
			}
			String st = "0";
			if (!AppConfig.enabled)
				st = "0";
			else
				st = orLogin;

			this.url = ToastUtil2.buildUrl(context, itemName,itemType,st);
			// The load runs off the UI thread and starts only after url has been built for this
			// item.
			new Thread(loadTask).start();
		}
	}
	private float downX;
	private float downY;
	private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
}
