/*
 * Shows a help video. At start it plays a video file from a fixed external-storage path if one
 * exists; otherwise it hides the full-screen button and shows a download link. The link runs
 * DownloadFileAsync, which streams the file from the base URL into that path while a managed
 * horizontal progress dialog shows the percentage, and onPostExecute checks the file again to
 * switch to the playback layout. Touching the video toggles pause and resume around a saved
 * position, and the image button opens playfullscreenvid.
 */
package norretia.medlab.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class manualguid extends Activity {
    // Declare Variables
    String mystring;
    // Progress Dialog Object
    private ProgressDialog mProgressDialog;
    // Dialog id of the download progress dialog
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    VideoView mVideoView;
    TextView line,Clicktodownload;
    ImageView  imageView1;
    private MediaController mMediaController;
    Typeface tf;
    String fontPath = "fonts/Smoolthan Bold.otf";
    /**
     * Playback position in milliseconds; 1 is the starting value and counts as no saved position.
     */
    private int position = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.move_left_in_activity,
                R.anim.move_left_out_activity);

        setContentView(R.layout.manualguidee);
        //create typeface from the asset folder
        tf = Typeface.createFromAsset(getAssets(), fontPath);
        //URL link
        mystring=getResources().getString(R.string.linkkk);
        // Locate the VideoView
        mVideoView = (VideoView) findViewById(R.id.videovieww);
        line = (TextView) findViewById(R.id.limk);
        imageView1 = (ImageView) findViewById(R.id.imageView1);

        //Underline link
        line.setPaintFlags(line.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        //click to download
        Clicktodownload = (TextView) findViewById(R.id.Clicktodownload);
        //Underline link
        Clicktodownload.setPaintFlags(Clicktodownload.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        // Set the window pixel format
        getWindow().setFormat(PixelFormat.UNKNOWN);

        mMediaController = new MediaController(this);
        // The same path is checked here, written by the download, deleted on a failed download and
        // checked again in onPostExecute, so all four must change together.
        File mediaFile = new File("/sdcard/demovideo.mp4");
        if (mediaFile.exists())
        {
            // With the file present, the download link is hidden, playback starts and the
            // full-screen button is shown.
            Clicktodownload.setVisibility(View.INVISIBLE);
            // if the video file exist, play from sdcard
            String selectedDevicePath = "/sdcard/demovideo.mp4";
            Uri selectedDevice = Uri.parse(selectedDevicePath);
            mVideoView.setVideoURI(selectedDevice);
            mVideoView.requestFocus();
            mVideoView.start();
            imageView1.setVisibility(View.VISIBLE);
        }else {
            imageView1.setVisibility(View.INVISIBLE);
            Clicktodownload.setVisibility(View.VISIBLE);
        }
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens playfullscreenvid with no extras.
                Intent i = new Intent(manualguid.this,
                        playfullscreenvid.class);
                startActivity(i);
            }
        });
        //Pause mvideo when you touch
        mVideoView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Pausing saves the current position; the next touch seeks back to it and starts
                // again.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();

                    // save the current position of video
                    position = mVideoView.getCurrentPosition();
                } else {
                    // if video is not playing, start it from
                    // the saved position
                    mVideoView.seekTo(position);
                    mVideoView.start();

                }

                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
        // When playback completes, rewind to the start.
        mVideoView.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                // Only rewinds to 1 ms without starting; the next touch starts playback from
                // position, which is still 1 unless the video was paused before.
                mVideoView.seekTo(1);
            }
        });

        // Resume from the saved position
        if (position != 1) {

            mVideoView.seekTo(position);

            // Resume video
            mVideoView.start();
        } else {

            mVideoView.seekTo(1);

        }
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed URI with whichever app handles ACTION_VIEW.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri
                        .parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
                startActivity(i);
            }
        });
        Clicktodownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start the video download
                startDownload();
            }
        });




    }
    private void startDownload() {
        // The file URL is the resource base URL followed by the sample-video path.
        String url = mystring + "samplevideo/samplevid.mp4";
        new DownloadFileAsync().execute(url);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The activity builds the dialog once for id 0 and caches it, so later showDialog calls
        // reuse the same mProgressDialog.
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Downloading file..");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the download starts, so the progress dialog is up
            // before any progress arrives.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);

        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            InputStream input = null;
            OutputStream output = null;

            try {

                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // Used only for the percentage. For example, 2,500,000 of 10,000,000 bytes
                // publishes 25. total is a long, so total * 100 cannot overflow. An unknown length
                // (-1) or a length of 0 publishes no progress.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream("/sdcard/demovideo.mp4");

                // Each read fills at most 5000 bytes and may return fewer; count says how many to
                // write.
                byte data[] = new byte[5000];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if (lenghtOfFile > 0) {
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    // Only the count bytes just read are written, so a short last read adds no
                    // stale bytes from earlier passes.
                    output.write(data, 0, count);
                }

                // On any exception the partly written file is deleted and the streams are closed
                // in finally. onPostExecute still runs and checks whether a file exists.
                output.flush();

                output.close();
                input.close();
            } catch (Exception e) {
                // The file exists only once output was opened, so the partly written file is
                // deleted only in that case.
                if (output != null) {
                    try { output.close(); } catch (Exception ignored) { }
                    new File("/sdcard/demovideo.mp4").delete();
                }
            } finally {
                // Closing a stream a second time after the normal close or the catch is harmless,
                // and any exception here is ignored.
                try { if (output != null) output.close(); } catch (Exception ignored) { }
                try { if (input != null) input.close(); } catch (Exception ignored) { }
            }
            return null;

        }


        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // Converts the published percentage text back to an int for the horizontal bar, e.g.
            // "25" moves it to 25 of 100.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));

        }

        @Override
        protected void onPostExecute(String unused) {

            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);

            // A successful download leaves the file, which switches the screen to playback; a
            // failed one was deleted, so the download link stays.
            File mediaFile = new File("/sdcard/demovideo.mp4");
            if (mediaFile.exists())
            {
                Clicktodownload.setVisibility(View.INVISIBLE);
                // if the video file exist, play from sdcard
                String selectedDevicePath = "/sdcard/demovideo.mp4";
                Uri selectedDevice = Uri.parse(selectedDevicePath);
                mVideoView.setVideoURI(selectedDevice);
                mVideoView.requestFocus();
                mVideoView.start();
                imageView1.setVisibility(View.VISIBLE);
            }else {
                imageView1.setVisibility(View.INVISIBLE);
                Clicktodownload.setVisibility(View.VISIBLE);
            }
        }
    }
}
