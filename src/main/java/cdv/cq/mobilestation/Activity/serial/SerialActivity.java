/*
 * Shows a grid screen for channels and, when it is created, posts a request for channel data to
 * the server. onCreate binds the views and builds the VideoGridAdapter before loadChannels runs.
 * Because of that order, ChannelCallback, which is given this activity, finds the adapter and grid
 * already set when the HttpPostTask finishes.
 */
package cdv.cq.mobilestation.Activity.serial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.http.HttpPostTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SerialActivity extends Activity implements View.OnClickListener {
	private Button finishButton;
	private String channelUrl = "/cms/index.php?r=mobile/pindao";
	private String channelListUrl = "/cms/index.php?r=mobile/pindaolist";
	GridView videoGrid;
	VideoGridAdapter adapter;
	List channelList = new ArrayList();
	private ProgressBar progressBar;
	private List pendingChannels = new ArrayList();
	HashMap requestParams = new HashMap();

	private void loadChannels() {
		// The request body is empty. The address is the fixed host joined with channelUrl.
		HashMap params = new HashMap();
		new HttpPostTask(SerialActivity.this, "http://cms.example"
				+ channelUrl, params, new ChannelCallback(SerialActivity.this))
				.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The finish button is the only click this screen handles.
		case R.id.btn_serial_finish:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serial_main);
		finishButton = (Button) findViewById(R.id.btn_serial_finish);
		videoGrid = (GridView) findViewById(R.id.videos);
		progressBar = (ProgressBar) findViewById(R.id.cbm_more_progress);
		finishButton.setOnClickListener(this);
		adapter = new VideoGridAdapter(this);
		loadChannels();
		
		
	}
}
