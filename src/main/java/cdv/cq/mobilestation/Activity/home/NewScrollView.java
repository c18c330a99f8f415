/*
 * ScrollView whose fading edge length is set to zero, so its edges show no fade; only the XML
 * (context, attrs) constructor is provided.
 */
package cdv.cq.mobilestation.Activity.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @see 覆写ScrollView，取消其边缘渐隐效果
 */
public class NewScrollView extends ScrollView{
	public NewScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFadingEdgeLength(0);//边缘渐隐长度设为0
	}

}
