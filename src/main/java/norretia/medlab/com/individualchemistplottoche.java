package norretia.medlab.com;

import android.app.Activity;
import android.os.Bundle;

/**
 * addnewchemistttnew for the doctor just visited (storingforslide/slidedocid): the new chemist is
 * linked to that doctor, and the screen closes back to continuechemistschedule, which reloads.
 */
public class individualchemistplottoche extends addnewchemistttnew {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dcid = getApplicationContext().getSharedPreferences("storingforslide", Activity.MODE_PRIVATE).getString("slidedocid", "0");
	}

	@Override
	void chemistadded() {
		finish();
	}
}
