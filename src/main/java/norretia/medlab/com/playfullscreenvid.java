/*
 * Plays a fixed local video file in a full-screen view with standard playback controls, starting
 * as soon as the screen opens.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the guide video that manualguid downloaded to /sdcard/demovideo.mp4, full screen.
 */
public class playfullscreenvid extends Activity {

	VideoView mVideoView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		setContentView(R.layout.playfullscreenvid);
		mVideoView = (VideoView) findViewById(R.id.videovieww);
		// The MediaController gives the user play, pause and seek controls over the video view.
		mVideoView.setMediaController(new MediaController(this));
		// The path is fixed, so the video plays only once the file has been saved at that
		// location.
		mVideoView.setVideoURI(Uri.parse("/sdcard/demovideo.mp4"));
		mVideoView.requestFocus();
		mVideoView.start();
	}
}
