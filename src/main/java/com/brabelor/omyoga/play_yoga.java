/*
 * Streams one of two remote yoga audio tracks, starting at the index passed in the "arg2" extra,
 * with play/pause, previous/next, a seek bar and Facebook and Twitter sharing. onCreate wires the
 * views and posts a message that calls playTrack. playTrack builds a fresh static MediaPlayer in
 * initializeMediaPlayer and starts asynchronous preparation in startPlaying. onPrepared starts
 * playback, shows the duration and starts a one-second loop in primarySeekBarProgressUpdater that
 * moves the seek bar and the elapsed time. Static flags carry state between these callbacks:
 * flagplayer marks a prepared player, and flag_seek with progr carry a pending user seek.
 */
package com.brabelor.omyoga;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionEvents;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.brabelor.twitterlibrary.TwitterApp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class play_yoga extends Activity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener  {

	AdView adview1;
	SeekBar seek2;
	/**
	 * Static, so a player left running by an earlier instance of this screen is still reachable;
	 * onCreate stops it and initializeMediaPlayer releases it.
	 */
	private static MediaPlayer mp;
	/**
	 * progr is a pending seek target in percent, flagprogress the last percent the updater set,
	 * len the stream size in KB from a background request, and timeinmins/timeinsec the track
	 * duration split for display.
	 */
	static int seconds, value2, playedmins, playedsecs,flagprogress,progr,mediaFileLengthInMilliseconds,len,timeinmins,timeinsec;
	/**
	 * Index into both songurl and songslocal, so it must stay 0 or 1; the previous and next
	 * buttons wrap it.
	 */
	static int value;
	/**
	 * flagplayer is 0 until onPrepared sets it to 1, flag_pause is 1 while paused by the button,
	 * and flag_seek marks a user seek for the next updater tick.
	 */
	static int flagplayer = 0,flag_pause=0,flag_seek=0;
	WebView songname;
	ImageView btn_play, btn_back, btn_forwd, btn_track,image_abt,image_face,image_twitter;
	TextView textview_start,textview_end,text_per; 
	Runnable progressUpdater;
	AlertDialog.Builder alert_status;
	AlertDialog alert_status_dialog;
	EditText statusText;
	ProgressBar progressbar;
	String name1;
	/**
	 * Display names in the same order as songurl, picked by value for the scrolling title.
	 */
	static final String[] songslocal={"Shlok","Om Mantra"};
	static String AUDIO_PATH = "";
	Context thiscontext;
	Facebook facebook;
	AsyncFacebookRunner mAsyncRunner;
	TwitterApp mTwitter;
	
	/**
	 * Created on the UI thread, so WallPostListener can post its toast here from the request
	 * callback.
	 */
	Handler mRunOnUi = new Handler();
	
	/**
	 * Its length bounds the next button's wrap.
	 */
	private String songurl[]={"http://audio.example/tm/OmHealingSoundsForYoga64K/01%20-%20Shlok.mp3",
							"http://audio.example/tm/OmHealingSoundsForYoga64K/02%20-%20Om%20Mantra.mp3"
							
	};	
	
	String str_marquee_name;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		 // Must come before setContentView, or the window feature request is rejected.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);  
        super.onCreate(savedInstanceState);		
		setContentView(R.layout.play_yoga);
		thiscontext=this;
		
		
		songname = (WebView) findViewById(R.id.webView12);
		
		try {
			songname.getSettings().setJavaScriptEnabled(true);
			songname.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		
		
		// Extras are read without a null check, so the starting intent must carry an int "arg2" of
		// 0 or 1.
		value = getIntent().getExtras().getInt("arg2");
		// The static player may still be playing from a previous visit to this screen.
		if (mp != null) {
			if (mp.isPlaying() == true) {
				mp.stop();
				
			}
		}
		
		adview1 = (AdView) findViewById(R.id.adView1);
		seek2 = (SeekBar) findViewById(R.id.seekBarPlaying);
		btn_track = (ImageView) findViewById(R.id.imageView_track);
		btn_play = (ImageView) findViewById(R.id.imageButtonPlayPause);
		btn_back = (ImageView) findViewById(R.id.imageButtonPrev);
		btn_forwd = (ImageView) findViewById(R.id.imageButtonNext);
		image_abt = (ImageView) findViewById(R.id.imageViewInfo);
		image_face = (ImageView) findViewById(R.id.imageViewFacebook);
		image_twitter = (ImageView) findViewById(R.id.imageViewTwitter);
		
		textview_start = (TextView) findViewById(R.id.textViewPlayingTime);
		textview_end = (TextView) findViewById(R.id.textViewTotalTime);
		
		text_per = (TextView) findViewById(R.id.textViewDownloading);
		
		
		
		progressbar = (ProgressBar) findViewById(R.id.progressBar1);

		// Initialize listeners
		btn_play.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_forwd.setOnClickListener(this);
		btn_track.setOnClickListener(this);
		image_abt.setOnClickListener(this);
		image_face.setOnClickListener(this);
		image_twitter.setOnClickListener(this);
		seek2.setProgress(0);
		seek2.setSecondaryProgress(0);
		
		seek2.setOnSeekBarChangeListener(this);

		// Only its visibility is used afterwards, as a loading indicator.
		progressbar.setMax(100);
		
		
		
		progressbar.setVisibility(ProgressBar.VISIBLE);
		
		AdRequest req = new AdRequest();
		adview1.loadAd(req);
		
		mTwitter = new TwitterApp(play_yoga.this);
		// The Twitter login listener is shared from list_yoga's static field.
		mTwitter.setListener(list_yoga.mTwLoginDialogListener);

		try {
			
			// The first track is loaded through a posted message so that playTrack runs after
			// onCreate returns.
			new Handler() {
				public void handleMessage(Message msg) {
					try {
						playTrack(value);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}.sendEmptyMessage(0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		
		
	}
	/**
	 * Runs on the UI thread and writes playedmins and playedsecs as mm:ss. For example, 2 min 7 s
	 * gives "02:07", and 12 min 30 s gives " 12:30" with a leading space.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			if(playedsecs<10){	
				if(playedmins<10){
					
					
				textview_start.setText("0"+playedmins+":0"+playedsecs);
		}
		else{
			
			
		textview_start.setText(playedmins+":0"+playedsecs);
		}
		}
		else{
			if(playedmins<10)
			textview_start.setText("0"+playedmins+":"+playedsecs);
			else
				textview_start.setText(" "+playedmins+":"+playedsecs);
		}
		
			
		}
	};
		

	/**
	 * Runs one tick of the seek-bar loop. It applies any pending user seek, sets the bar to the
	 * playback position in percent and records that value in flagprogress. While playing, it posts
	 * the elapsed time and schedules itself again after 1000 ms. For example, position 45000 ms of
	 * 180000 ms gives 25.
	 */
	private void primarySeekBarProgressUpdater() {
		if(flag_seek==1)
		{ 
		  
		  
		// With progr 50 and a 180000 ms track, this seeks to 90000 ms.
		mp.seekTo((int)(((float)progr * mediaFileLengthInMilliseconds) / 100));
		
		seek2.setProgress(progr);
		flag_seek=0;
		}
		
		
		
		seek2.setProgress((int)(((float)mp.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This
																		// math
																		// construction
																		// give
																		// a
																		// percentage
																		// of
																		// "mediaPlayer  playing position"
		flagprogress=seek2.getProgress();
		// The loop continues only while playing, so pausing ends it and the play button restarts
		// it with a direct call.
		if (mp.isPlaying()) {
			
			
			progressbar.setVisibility(ProgressBar.INVISIBLE);
			
			
			 seconds=gettime(mp.getCurrentPosition());
			
			 // For example, 125 s becomes 2 minutes and 5 seconds.
			 playedmins = (seconds / 60);
			
				 playedsecs = (seconds % 60);

				try{
				handler.sendMessage(handler.obtainMessage());
				}
				catch (Exception e1) {
					e1.printStackTrace();
				}
				// Nulling progressUpdater stops the loop, because the runnable checks the field when
				// it fires rather than the instance it was created as.
				progressUpdater = new Runnable() {
				public void run() {
						if(progressUpdater!=null){
						primarySeekBarProgressUpdater();
						}
					}
				};
			handler.postDelayed(progressUpdater, 1000);
		}
	}

	/**
	 * Returns false only when Wi-Fi is not connected and the mobile network is missing or not
	 * connected; otherwise it returns true.
	 */
	public static boolean CheckInternet(Context context)
	{
	    boolean HasInternet = true;
	    ConnectivityManager cm = (ConnectivityManager)
	            context.getSystemService(Context.CONNECTIVITY_SERVICE);

	    NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

	    if (!wifi.isConnected()) {
	        if (mobile == null || !mobile.isConnected()) {
	            HasInternet= false;
	        }
	        else if (!(mobile.isConnected())) {
	            HasInternet= false;
	        }
	    }
	    return HasInternet;
	 }
	

	/**
	 * Builds the player and starts preparing it, then resets the time labels. onPrepared writes
	 * the end time again once the new track's length is known.
	 */
	void playTrack(int value) throws IllegalArgumentException,
			IllegalStateException, IOException {
		initializeMediaPlayer(value);
		startPlaying();

		
		try {
			
			btn_play.setImageResource(R.drawable.pause);	
		} catch (Exception e) {
			e.printStackTrace();
		}

		textview_start.setText("00:00");
		
		// The zero-padding cases give, for example, 3 min 5 s as "03:05", 12 min 5 s as "12:05"
		// and 3 min 40 s as "03:40".
		if (timeinmins < 10 && timeinsec < 10)
			textview_end.setText( "0"+timeinmins+":0"+timeinsec);
		else if (timeinsec < 10) {
			textview_end.setText( timeinmins+":0"+timeinsec);
		} else if (timeinmins < 10) {
			textview_end.setText( "0"+timeinmins + ":"+timeinsec);
		}
		if (timeinmins >= 10 && timeinsec >= 10) {
			textview_end.setText(timeinmins + ":"+timeinsec);

		}

	}

	@Override
	public void onBackPressed() {
		try {
			
			// Clearing progressUpdater ends the one-second updater loop, and releasing the static
			// player stops the song, before the activity finishes.
			progressUpdater=null;
			if (mp != null) {
				mp.release();
				mp = null;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		finish();

	}

	/**
	 * A flag of 1 blanks the title while a new track loads; otherwise the title scrolls
	 * songslocal[value] in a marquee. Loading about:blank first clears the previous page.
	 */
	private void nowPlayingTextChange(int flag) {
	
		songname.loadUrl("about:blank");
		String name=songslocal[value];
		if(flag==1){
			
			name="";
		}
		
		String str_text_out = "<html><FONT SIZE=4  COLOR=black><body bgcolor=#996666><marquee BEHAVIOR=Scroll  DIRECTION=LEFT >" + name	+ "</marquee></font></body></html>";

		songname.loadData(str_text_out, "text/html", "utf-8");
		
	}
	

	/**
	 * Converts milliseconds to whole seconds by truncation, so 185999 gives 185.
	 */
	private int gettime(int total) {
		return total / 1000;
		}

	/**
	 * Reacts only to user drags. Before the player is prepared the bar snaps back to 0. After
	 * that, a drag is accepted only inside the buffered range. For example, with 60% buffered, a
	 * drag to 40 seeks, while a drag to 70 reverts to flagprogress.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		 
		  if (fromUser) {
			  if(flagplayer==0){
				seekBar.setProgress(0); 
			  }
			  else{
				  if (seekBar == seek2) {
			            // we're changing the position on the music
			            // new position depends on the progress
			            // (ratio between progress and max value)
			            // multiplied by the track's duration
					  int buffered=seekBar.getSecondaryProgress();
					if (buffered > progress){
						seekBar.setProgress(progress);  
			            
						 
						// With 180000 ms and progress 40, this gives 72000 ms; flag_seek makes the
						// next updater tick seek to progr again.
						mp.seekTo((int) ((mediaFileLengthInMilliseconds * progress) / 100f));
						
						flag_seek=1;
						progr=progress;
			            }
					else{
						seekBar.setProgress(flagprogress); 
					}
			        }
			  }
			  
		  }
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		 
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	public void setStreamVolume(int streamType, int index, int flags){
    }           
    public int getStreamMaxVolume(int streamType){
            return streamType;
    }
	
	/**
	 * Each branch compares v by identity with one view; the tests are separate ifs, not else-ifs.
	 */
	public void onClick(View v) {
		
		
		if(v==btn_track){
			// Leaving for the track list stops the song the same way as back does.
			onBackPressed();
		}
		
		
		if(v==image_abt){
			
			Intent inte=new Intent(play_yoga.this,about_yoga.class);
			startActivity(inte);
		}
		
		
		// Before onPrepared the button only shows a toast. Pausing disables the seek bar so drags
		// are blocked. Resuming calls the updater directly because its loop ended when playback
		// stopped.
		if (v == btn_play) {// playing mp3 given path
			
			if(flagplayer==0){
				Toast.makeText(play_yoga.this, "Please wait.Song is loading", Toast.LENGTH_SHORT).show();	
			}
			else{
			
			if (mp.isPlaying()) {

				mp.pause();
				seek2.setEnabled(false);
				
				flag_pause=1;
				btn_play.setImageResource(R.drawable.play);
				

			} else {
				seek2.setEnabled(true);
				mp.start();
				btn_play.setImageResource(R.drawable.pause);
				primarySeekBarProgressUpdater();
			}
			}

		}

		// Previous track: resets the labels, bars and title, stops the player and steps back.
		// Index 0 wraps to 1, the last of the two tracks.
		if (v == btn_back) {

			text_per.setText("Downloading-0kb");
			
			// Re-enables the seek bar that a pause disabled.
			if(flag_pause==1){
				seek2.setEnabled(true);
				flag_pause=0;
			}
			
			if (mp != null) {
				mp.stop();
			}
			seek2.setProgress(0);
			textview_start.setText("00:00");
			textview_end.setText("00:00");
			seek2.setSecondaryProgress(0);	
			nowPlayingTextChange(1);
			progressbar.setVisibility(ProgressBar.VISIBLE);
			value = value - 1;

			if (value < 0) {
				value = 1;
			}
			
			
			
			try {
				playTrack(value);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			
			

		}

		// Next track, wrapping at songurl.length. The completion listener also calls this through
		// performClick, so tracks cycle 0, 1, 0 and so on.
		if (v == btn_forwd) {

			text_per.setText("Downloading-0kb");
			
			if(flag_pause==1){
				seek2.setEnabled(true);
				flag_pause=0;
			}
			
			if (mp != null) {
				mp.stop();
			}
			seek2.setProgress(0);
			textview_start.setText("00:00");
			textview_end.setText("00:00");
			seek2.setSecondaryProgress(0);
			nowPlayingTextChange(1);
			progressbar.setVisibility(ProgressBar.VISIBLE);
			value = value + 1;

			if (value >= songurl.length) {
				value = 0;
			}
			
			
			try {
				playTrack(value);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			

		}
		
		
	// Facebook sharing starts only with a connection; authorization and the status dialog follow
	// in Posttofacebook.
	if(v==image_face){
		if(CheckInternet(this))
		Posttofacebook(this);
		else
			Toast.makeText(this, "Please check your Internet connection.",Toast.LENGTH_SHORT).show();

		}

	// With a stored Twitter token the tweet dialog opens at once; otherwise authorization runs
	// first.
	if(v==image_twitter){
		if(CheckInternet(this))
		{
		if (mTwitter.hasAccessToken()) {
			list_yoga.ShowTweetDialog(this);
                    } else {
                    	mTwitter.authorize();
                    }
		}
		else
		{
			Toast.makeText(this, "Please check your Internet connection.",Toast.LENGTH_SHORT).show();	
		}
	}
		
		
	}

	/**
	 * Shows the loading title and spinner and clears flagplayer so controls wait for onPrepared.
	 * It then discards the previous player and creates a new one for songurl[value]. Nulling
	 * progressUpdater makes any already scheduled tick do nothing. Alongside this, a background
	 * thread fetches the stream size into len.
	 */
	private void initializeMediaPlayer(int value) {
		nowPlayingTextChange(0);
		progressbar.setVisibility(ProgressBar.VISIBLE);
		flagplayer=0;

		try {
			if (mp != null) {
				if (mp.isPlaying() == true) {
					mp.stop();
					mp.release();
					mp.reset();
					
				}
				else if(mp.isLooping()==true){
					mp.release();
					mp.reset();
				}
			}
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		}
		if (mp != null) {
			progressUpdater=null;
			mp.release();
		}

		mp = new MediaPlayer();
		String url=songurl[value];



		try {
			mp.setDataSource(url);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					try {
						
						// Shows downloaded KB only in the first 2 s of playback. For example, 30%
						// of a 2048 KB stream gives "Downloading-614kb". After that the label is
						// cleared.
						if (play_yoga.mp != null && play_yoga.mp.getCurrentPosition() <= 2000) {
							float downloadedKb = ((float) (percent) / 100) * len;
							text_per.setText("Downloading-" + (int) downloadedKb + "kb");
						} else {
							text_per.setText("");
						}
						
						// The buffered percent becomes the secondary progress, which
						// onProgressChanged uses as the seek limit.
						seek2.setSecondaryProgress(percent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.i("Buffering", "" + percent);
				}
			});
			// The length is asked off the UI thread, where the platform refuses network access.
			new Thread() {
				public void run() {
			try {
			URL url_c = new URL(url);
			
			 HttpURLConnection c = (HttpURLConnection) url_c.openConnection();
			 c.setRequestMethod("GET");
			 c.setDoOutput(false);
			 c.connect();
			 
			 // len is set only on HTTP 200; otherwise it keeps the previous track's value.
			 if (c.getResponseCode() == 200) {
				 // 200 represents HTTP OK
				 c.getInputStream().close();
				
				 
				 // For example, 3145728 bytes gives 3072 KB; an unknown length of -1 gives 0 by
				 // integer division.
				 len = c.getContentLength()/1024;
			  
			 }
			 c.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
	}

	/**
	 * prepareAsync returns at once. The prepared listener then starts playback and the updater
	 * loop, and only then sets flagplayer so the play button and seek bar take effect.
	 */
	private void startPlaying() {

		progressbar.setVisibility(ProgressBar.VISIBLE);

		mp.prepareAsync();

		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				// Media Player has finished doing the time consuming task
				// hence no need for the progress bar that was showing up over
				// the UI, so gor the time being make it invisibile
				mp.start();
				mediaFileLengthInMilliseconds = mp.getDuration(); // gets
																	// the
																	// song
																	// length
																	// in
																	// milliseconds
				
				seconds=gettime(mediaFileLengthInMilliseconds);
				
				// A 185000 ms track gives 185 seconds, so 3 minutes and 5 seconds, shown as
				// "03:05".
				timeinmins = (seconds / 60);
				timeinsec = (seconds % 60);

					
					if (timeinmins < 10 && timeinsec < 10)
						textview_end.setText( "0"+timeinmins+":0"+timeinsec);
					else if (timeinsec < 10) {
						textview_end.setText( timeinmins+":0"+timeinsec);
					} else if (timeinmins < 10) {
						textview_end.setText( "0"+timeinmins + ":"+timeinsec);
					}
					if (timeinmins >= 10 && timeinsec >= 10) {
						textview_end.setText(timeinmins + ":"+timeinsec);

					}
					
				progressbar.setVisibility(ProgressBar.INVISIBLE);
				
				// Starts the one-second loop before flagplayer enables user control.
				primarySeekBarProgressUpdater();
				flagplayer=1;
			}
		});
		// At the end of a track the next button's handler runs, which resets the UI and loads the
		// following track.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				btn_forwd.performClick();
			}
		});
			
		}
	
	
	/**
	 * Each call creates a new Facebook object. Authorization, and the status dialog in
	 * LoginDialogListener, run only when its session is not valid.
	 */
	public void Posttofacebook(Context context)
	{
		
		thiscontext=context;
		facebook = new Facebook();
		mAsyncRunner = new AsyncFacebookRunner(facebook);
		System.out.println(facebook.isSessionValid());
		 
		if (!facebook.isSessionValid()) {
			facebook.authorize(thiscontext,"YOUR_FACEBOOK_APP_ID", new String[] { "publish_stream",
					 "read_stream", "offline_access" },new LoginDialogListener());
		}
			
	}
	
	
	/**
	 * On successful login, shows a dialog with the sharemessage layout. statusText is looked up
	 * after show(), once the inflated layout is attached to the dialog.
	 */
	private final class LoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			SessionEvents.onLoginSuccess();
			Toast.makeText(thiscontext, "Login Successful...", Toast.LENGTH_SHORT).show();
			
			
			AlertDialog.Builder alert_status = new AlertDialog.Builder(thiscontext);
			
			LayoutInflater inflater = LayoutInflater.from(thiscontext);
			View input_layout = inflater.inflate(R.layout.sharemessage, null);
			
			alert_status.setView(input_layout);
			alert_status.setCancelable(true);
			
			
			alert_status.setPositiveButton("Update status", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Empty or whitespace-only text is rejected with a toast instead of a request.
					if(statusText.getText().toString().trim().length()!=0){
						try {
							Bundle params = new Bundle();
							 mAsyncRunner = new AsyncFacebookRunner(facebook);
							
							// Posts through the REST method "status.set" with a null graph path;
							// the reply goes to WallPostListener.
							params.putString("method", "status.set");
							params.putString("status",""+ statusText.getText());		
							
							mAsyncRunner.request(null, params, "POST", new WallPostListener());
							
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(thiscontext, "Already Posted....", Toast.LENGTH_SHORT).show();	
						}	
					}
					else{
						
						Toast.makeText(thiscontext, "Write something to update", Toast.LENGTH_SHORT).show();
					}
					
					
					
				}
			});
			alert_status_dialog = alert_status.create();
			alert_status_dialog.setTitle("Facebook");
			alert_status_dialog.setIcon(R.drawable.facebook);
			alert_status_dialog.show();
			
			
			statusText=(EditText)alert_status_dialog.findViewById(R.id.editText_PictureName);
			
		}

		/**
		 * Any login failure or cancel closes this player screen with finish().
		 */
		public void onFacebookError(FacebookError error) {
			
			Toast.makeText(thiscontext, "Login Failed....Check Internet Connection...",Toast.LENGTH_SHORT).show();
			SessionEvents.onLoginError(error.getMessage());
			finish();
		}
		
		public void onError(DialogError error) {
			Toast.makeText(thiscontext, "Login Failed....Check Internet Connection...",Toast.LENGTH_SHORT).show();
			SessionEvents.onLoginError(error.getMessage());
			finish();
		}

		public void onCancel() {
			SessionEvents.onLoginError("Action Cancelled");
			finish();
		}
	}
	
	
	
	/**
	 * onComplete may run off the UI thread, so the success toast is posted through mRunOnUi.
	 */
	private final class WallPostListener extends BaseRequestListener {

		
		public void onComplete(String response) {
				 try {
					mRunOnUi.post(new Runnable() {
					public void run() {
						Toast.makeText(thiscontext, "Status updated successfully....", Toast.LENGTH_SHORT).show()	;				
					}	
				 });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		
	}
	
	

}
