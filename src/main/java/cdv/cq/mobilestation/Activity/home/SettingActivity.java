/*
 * Shows the settings screen: a fixed version label, a line built from three server addresses, and
 * a push switch whose starting state comes from AppConfig.isPushOn and whose changes go to a
 * SettingSwitchListener. The about entry opens the web view on the about page, and the finish
 * button closes the screen.
 */
package cdv.cq.mobilestation.Activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.tools.AppConfig;
import cdv.cq.mobilestation.widget.MySlipSwitch;

public class SettingActivity extends Activity implements View.OnClickListener
{

	private Button finishButton;
	private MySlipSwitch pushSwitch;

	private TextView versionText;
	private TextView ipText;
	private View aboutView;
	String switchValue = "off";

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.home_btn_menu_finish:
				finish();
				break;
			case R.id.setting_about:
				Intent i1 = new Intent();
				i1.setClass(this, webViewActivity.class);
				i1.putExtra("HTMLPATH", "http://gd1.station.example/cms/index.php?r=mobile/about");
				startActivity(i1);
				break;
			default:
				break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		finishButton = (Button) findViewById(R.id.home_btn_menu_finish);
		aboutView = findViewById(R.id.setting_about);
		versionText = (TextView) this.findViewById(R.id.version_number);
		ipText = (TextView) this.findViewById(R.id.ip_number);

		finishButton.setOnClickListener(this);
		aboutView.setOnClickListener(this);

		versionText.setText("版本号：1.7");

		// Takes the characters at indexes 7 to 9 of each address, just past the scheme prefix, and
		// joins the three pieces with dots after a "nac:" label.
		ipText.setText("nac:" + "http://gd1.station.example".substring(7, 10) + "." + "http://gd2.station.example".substring(7, 10) + "." + "http://gd3.station.example".substring(7, 10));

		pushSwitch = (MySlipSwitch) findViewById(R.id.main_myslipswitch);
		pushSwitch.setImageResource(R.drawable.bkg_switch, R.drawable.bkg_switch, R.drawable.btn_slip);

		// The state is set before any listener is attached, so restoring the saved state cannot
		// reach SettingSwitchListener.
		if (AppConfig.isPushOn)
		{
			pushSwitch.setSwitchState(true);
		}
		else
		{
			pushSwitch.setSwitchState(false);
		}

		// 设置监听
		pushSwitch.setOnSwitchListener(new SettingSwitchListener(this));
	}

}
