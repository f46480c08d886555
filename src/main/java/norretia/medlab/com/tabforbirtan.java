/*
 * Builds a two-tab screen in which each tab hosts a whole activity: BIRTHDAY runs birthanni and
 * ANNIVERSARY runs annivsercal.
 */
package norretia.medlab.com;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;

/**
 * Two tabs: the doctors' birthdays (birthanni) and anniversaries (annivsercal) of today and
 * tomorrow.
 */
public class tabforbirtan extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which is why the title bar is
		// removed first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		setContentView(R.layout.tabforbirtan);
		TabHost tabHost = getTabHost();
		// Each tab's tag doubles as its label; BIRTHDAY, added first, is the tab shown when the
		// screen opens.
		tabHost.addTab(tabHost.newTabSpec("BIRTHDAY").setIndicator("BIRTHDAY")
				.setContent(new Intent(this, birthanni.class)));
		tabHost.addTab(tabHost.newTabSpec("ANNIVERSARY").setIndicator("ANNIVERSARY")
				.setContent(new Intent(this, annivsercal.class)));
	}
}
