/* Stand-in for the WAPS ad SDK's offers wall: a plain screen, since the offers page lives on the ad server, which is not rebuilt. */
package cn.waps;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OffersWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("免费获取积分");
		setContentView(text);
	}
}
