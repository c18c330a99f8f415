/*
 * Shows a search screen with a history-backed autocomplete box, ten hot-search entries and search
 * and finish buttons, and hands the chosen query on by broadcast. onCreate binds views, loads past
 * queries from shared preferences into the dropdown, starts LoadHistoryRunnable on a new thread
 * and shows a progress dialog that dismissProgressDialog closes. Typed queries are first saved to
 * a comma-separated history, newest first. Every search sends its text as the "SEARCH" extra of a
 * SEARCH_SEND_MESSAGE_CDV broadcast and then finishes the activity.
 */
package cdv.cq.mobilestation.Activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.tools.ActivityHelper;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

public class UserSearchActivity extends Activity implements View.OnClickListener {

	private AutoCompleteTextView searchInput;
	private ImageButton searchButton;
	private Button finishButton;
	private TextView hotSearch1;
	private TextView hotSearch2;
	private TextView hotSearch3;
	private TextView hotSearch4;
	private TextView hotSearch5;
	private TextView hotSearch6;
	private TextView hotSearch7;
	private TextView hotSearch8;
	private TextView hotSearch9;
	private TextView hotSearch10;

	NetworkHelper networkHelper = new NetworkHelper();
	ArticleHelper sessionHelper = new ArticleHelper();
	/**
	 * The ten hot-search views, in id order.
	 */
	List hotSearchViews = new ArrayList();
	List resultList = new ArrayList();

	/**
	 * Static, so every instance shares it; a newer showProgressDialog replaces the reference that
	 * dismissProgressDialog closes.
	 */
	static Dialog progressDialog;

	/**
	 * Runs on the background thread started in onCreate.
	 */
	Runnable loadHistoryTask = new LoadHistoryRunnable(this);
	Handler uiHandler = new UiHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.tv_search);
		bindViews();

		new Thread(loadHistoryTask).start();

		showProgressDialog();

	}

	/**查找视图*/
	private void bindViews() {
		hotSearch1 = (TextView) findViewById(R.id.home_search_1);
		hotSearch2 = (TextView) findViewById(R.id.home_search_2);
		hotSearch3 = (TextView) findViewById(R.id.home_search_3);
		hotSearch4 = (TextView) findViewById(R.id.home_search_4);
		hotSearch5 = (TextView) findViewById(R.id.home_search_5);
		hotSearch6 = (TextView) findViewById(R.id.home_search_6);
		hotSearch7 = (TextView) findViewById(R.id.home_search_7);
		hotSearch8 = (TextView) findViewById(R.id.home_search_8);
		hotSearch9 = (TextView) findViewById(R.id.home_search_9);
		hotSearch10 = (TextView) findViewById(R.id.home_search_10);

		hotSearchViews.add(hotSearch1);
		hotSearchViews.add(hotSearch2);
		hotSearchViews.add(hotSearch3);
		hotSearchViews.add(hotSearch4);
		hotSearchViews.add(hotSearch5);
		hotSearchViews.add(hotSearch6);
		hotSearchViews.add(hotSearch7);
		hotSearchViews.add(hotSearch8);
		hotSearchViews.add(hotSearch9);
		hotSearchViews.add(hotSearch10);

		
		searchInput = (AutoCompleteTextView) findViewById(R.id.actvSearch);
		// setupHistory fills the searchInput field, not its argument, so the field must be
		// assigned first, as the line above does.
		setupHistory(searchInput);
		searchInput.setOnClickListener(this);
		
		searchButton = (ImageButton) findViewById(R.id.ibSearch);
		finishButton = (Button) findViewById(R.id.home_btn_serach_finish);
		
		searchButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
	}

	/**加载历史*/
	private void setupHistory(AutoCompleteTextView autoCompleteTextView) {
		// When nothing is stored, this default text becomes the only suggestion.
		String historyStr = this.getSharedPreferences(
				"network_url", MODE_PRIVATE).getString(
				"history", "暂无搜索记录");
		
		// Saved history ends with a comma and split drops the trailing empty string, so "b,a,"
		// gives two entries, newest first.
		String[] historyArray = historyStr.split(",");
		ArrayAdapter adapter;
		// Only the first 20, the newest, are offered.
		if (historyArray.length > 20) {
			String[] historyList = new String[20];
			for (int i = 0; i < historyList.length; i++) {
				historyList[i] = historyArray[i];
			}
			adapter = new ArrayAdapter(this, R.layout.search_item, historyList);
		} else {
			adapter = new ArrayAdapter(this, R.layout.search_item, historyArray);
		}
		searchInput.setAdapter(adapter);
		
		searchInput.setOnFocusChangeListener(new HistoryFocusListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {
			((TextView) v).getText().toString();
		}
		switch (v.getId()) {
		case R.id.home_btn_serach_finish: {
			// History is saved before trimming, so whitespace-only input is stored even though the
			// search is refused with a toast.
			if (searchInput.length() != 0) {
				saveSearchHistory(searchInput);
				String content = searchInput.getText().toString().trim();
				if (content.length() != 0) {
					search(content);
				} else {
					ToastUtil2.show(this, "内容为空");
				}
			} else {
				// An empty box turns the finish button into a close button.
				ActivityHelper.beforeFinish(this);
				this.finish();
				// The SDK string is parsed; the exit animation is applied only on API level 5 or
				// higher.
				if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
					this.overridePendingTransition(0, R.anim.room_out);
				}
			}
			break;
		}
		case R.id.actvSearch: {
			searchInput.showDropDown();
			break;
		}
		case R.id.ibSearch: {
			searchInput.showDropDown();
			// Same flow as the finish button, except that an empty box does nothing.
			if (searchInput.length() != 0) {
				saveSearchHistory(searchInput);
				String content = searchInput.getText().toString().trim();
				if (content.length() != 0) {
					search(content);
				} else {
					ToastUtil2.show(this, "内容为空");
				}
			}
			break;
		}

		case R.id.home_search_1:
			search(hotSearch1.getText().toString());
			break;

		case R.id.home_search_2:
			search(hotSearch2.getText().toString());
			break;

		case R.id.home_search_3:
			search(hotSearch3.getText().toString());
			break;
			
		case R.id.home_search_4:
			search(hotSearch4.getText().toString());
			break;

		case R.id.home_search_5:
			search(hotSearch5.getText().toString());
			break;

		case R.id.home_search_6:
			search(hotSearch6.getText().toString());
			break;
			
		case R.id.home_search_7:
			search(hotSearch7.getText().toString());
			break;

		case R.id.home_search_8:
			search(hotSearch8.getText().toString());
			break;

		case R.id.home_search_9:
			search(hotSearch9.getText().toString());
			break;
			
		case R.id.home_search_10:
			search(hotSearch10.getText().toString());
			break;
		}

	}

	/**保存搜索历史*/
	private void saveSearchHistory(AutoCompleteTextView autoCompleteTextView) {
		String text = autoCompleteTextView.getText().toString();
		SharedPreferences sp = getSharedPreferences(
				"network_url", MODE_PRIVATE);
		String history = sp.getString("history", "");
		StringBuilder historyBuilder = new StringBuilder(history);
		// Prepends new text; existing text is cut out and reinserted at the front, e.g. "a,b,"
		// saving "b" gives "b,a,". commit writes synchronously.
		// Entries are matched whole: ",ab," is found in ",cab,ab," only at its second entry.
		if (!("," + history).contains("," + text + ",")) {
			historyBuilder.insert(0, text + ',');
			sp.edit().putString("history", historyBuilder.toString()).commit();
		} else {
			// The leading comma shifts every index by one, so the match of ",text," starts exactly
			// where text starts in history; the delete removes text plus its trailing comma.
			int first = ("," + history).indexOf("," + text + ",");
			historyBuilder.delete(first, first + text.length() + 1);
			historyBuilder.insert(0, text + ',');
			sp.edit().putString("history", historyBuilder.toString()).commit();
		}
	}

	private void search(String content) {
		Intent searchIntent = new Intent();
		// Whichever receiver registers for this action gets the query; the activity finishes right
		// after sending.
		searchIntent.putExtra("SEARCH", content);
		searchIntent.setAction("SEARCH_SEND_MESSAGE_CDV");

			this.sendBroadcast(searchIntent);

			this.finish();
	}

	/**显示等待进度框*/
	private void showProgressDialog() {
		// The dialog is created fresh on each call and stays open until dismissProgressDialog
		// runs.
		progressDialog = new Dialog(this, R.style.MyDialog);
		progressDialog.setContentView(R.layout.view_dialog_progressbar);
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finishing, the back key is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			ActivityHelper.beforeFinish(this);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
