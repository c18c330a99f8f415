/*
 * Shows the space screen and turns its four text buttons into a menu: onCreate inflates the
 * layout, then setupButtons makes the activity their click listener. onClick starts the member
 * login or member registration screen, and for the record and local cache buttons only shows a
 * short toast.
 */
package cdv.cq.mobilestation.Activity.space;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cdv.cq.mobilestation.Activity.login.MemberLoginActivity;
import cdv.cq.mobilestation.Activity.register.MemberRegistrationActivity;
import cdv.cq.mobilestation.R;

import java.util.ArrayList;
import java.util.List;

public class SpaceActivity extends Activity implements View.OnClickListener{

	/**
	 * Holds the four button views in the order they are looked up. The list is typed as Object, so
	 * the loop in setupButtons casts each entry back to TextView before attaching the listener.
	 */
	List<Object> items = new ArrayList<Object>();
	
	private void setupButtons()
	{
		TextView btnMemberLogin = (TextView) findViewById(R.id.space_btn_memberlogin);
		TextView btnMemberRegistration = (TextView) findViewById(R.id.space_btn_memberregistration);
		TextView btnRecord = (TextView) findViewById(R.id.space_btn_record);
		TextView btnLocalCache = (TextView) findViewById(R.id.space_btn_localcache);
		items.add(btnMemberLogin);
		items.add(btnMemberRegistration);
		items.add(btnRecord);
		items.add(btnLocalCache);
		for (int i = 0; i < items.size(); i++) {
			((TextView) items.get(i)).setOnClickListener(this);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		Intent it = null;
		// Dispatches on the clicked view's id; any id other than the four buttons falls through to
		// default and does nothing.
		switch (v.getId()) {
		case R.id.space_btn_memberlogin:
			it = new Intent(this,MemberLoginActivity.class);
			startActivity(it);
			break;
		case R.id.space_btn_memberregistration:
			it = new Intent(this,MemberRegistrationActivity.class);
			startActivity(it);
			break;
		case R.id.space_btn_record:
			Toast.makeText(this, "\ufffd\ufffd\ufffd\u017c\ufffd\u00bc", Toast.LENGTH_SHORT).show();
			break;
		case R.id.space_btn_localcache:
			Toast.makeText(this, "\ufffd\ufffd\ufffd\u063b\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();	
			break;

		default:
			break;
		}
		
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.space_main);
		// Must run after setContentView, because findViewById looks the buttons up in the layout
		// that call inflated.
		setupButtons();
	}

}
