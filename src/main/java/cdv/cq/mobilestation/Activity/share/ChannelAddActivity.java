/*
 * Form screen with a name field and a URL field. Its submit button checks that neither field is
 * empty and shows a toast when one is, and its back button closes the screen.
 */
package cdv.cq.mobilestation.Activity.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.tools.ToastUtil2;

public class ChannelAddActivity extends Activity implements View.OnClickListener{
	private EditText nameInput;
	private EditText urlInput;
	private Button addButton;
	private Button backButton;
	
	
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_channel_add);
        
        nameInput = (EditText)findViewById(R.id.share_add_name);
        urlInput = (EditText)findViewById(R.id.share_add_url);
        addButton = (Button)findViewById(R.id.share_add_btn);
        backButton = (Button)findViewById(R.id.share_add_back);
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        
    }


	public void onClick(View v) {
		switch(v.getId())
		{
		//提交频道
		case R.id.share_add_btn:
			// The text is compared exactly, so a field holding only spaces passes this check.
			if(nameInput.getText().toString().equals("")||urlInput.getText().toString().equals(""))
			{
				ToastUtil2.show(ChannelAddActivity.this,"地址或名字不能为空");
				
				
			}
			break;
			//返回
		case R.id.share_add_back:
			this.finish();
			break;
		default:
			break;
		}
		
	}
}
