/*
 * Shows a two-title song list and three icons that open playback, an about screen, a Facebook
 * share or a tweet. A tapped title starts play_yoga with its position, but only after
 * play_yoga.CheckInternet passes. Tweeting runs in order: without an access token, authorize is
 * called and mTwLoginDialogListener.onComplete later opens ShowTweetDialog; its Tweet button calls
 * postToTwitter, whose background thread reports through mHandler, which toasts. The static fields
 * context, mTwitter, view and message are shared by these steps, so onCreate must have set context
 * and mTwitter before any of them run.
 */
package com.brabelor.omyoga;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.brabelor.data.Constant;
import com.brabelor.twitterlibrary.TwitterApp;

import twitter4j.TwitterException;
import twitter4j.conf.Configuration;

public class list_yoga  extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener
{
	/**
	 * Array order fixes the positions sent to play_yoga: 0 is Shlok and 1 is Om Mantra.
	 */
	String[] songlist = 
	{
		"Shlok", "Om Mantra"
	};
	ListView list1;
	ListAdapter listadapter;
	ImageView imageabout, image_face1, image_twitter1;
	 Boolean checkconn;
	 public static AlertDialog.Builder tweetPostDialog;
	 /**
	  * Set in onCreate to the latest list_yoga, and read by mHandler, the login listener and the
	  * Tweet button.
	  */
	 public static Context context;
	 /**
	  * Replaced in onCreate and again each time the Tweet button is pressed.
	  */
	 private static TwitterApp mTwitter;
		static View view;
		static EditText message;
		Configuration conf;
	 
	 /**
	  * Handler created on the thread that loads this class, so the toasts from postToTwitter show
	  * there; what 0 means posted, 1 a duplicate refused, and any other value another failure.
	  */
	 private static Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	           String text = msg.what == 0 ? "Posted to Twitter" : msg.what == 1 ? "Tweet already posted" : "Tweet not posted";
	            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	        }
	    };
	    
	    /**
	     * Given to mTwitter in onCreate; a completed login opens the tweet dialog on the stored
	     * context, while onError shows nothing.
	     */
	    public static final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
			
			@Override
			public void onError(String value) {
				
				
			}
			
			@Override
			public void onComplete(String value) {
				try {

					ShowTweetDialog(context);
				} catch (Exception e) {
					// A failure while building the dialog is only printed, so login still
					// completes with no dialog shown.
					e.printStackTrace();
				}
			}
		};	 

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_yoga);
		
		list1 = (ListView)findViewById(R.id.listView_navratri);
		imageabout = (ImageView)findViewById(R.id.imageView_info1);
		image_face1 = (ImageView)findViewById(R.id.imview_Face_list);
		image_twitter1 = (ImageView)findViewById(R.id.imview_twitter);
		listadapter = new PlaylistAdapter();
		list1.setAdapter(listadapter);
		list1.setOnItemClickListener(this);
		imageabout.setOnClickListener(this);
		image_face1.setOnClickListener(this);
		image_twitter1.setOnClickListener(this);
		// Assigned before TwitterApp is constructed, because the constructor and the static
		// listener both use it.
		context = this;
		 mTwitter = new TwitterApp(context);
		 mTwitter.setListener(mTwLoginDialogListener);
	}
	
	protected void onStart()
	{
		super.onStart();
		FlurryAgent.onStartSession(this, Constant.FlurryAnalyticsKey);
	}
	
	/**
	 * Each getView call builds a new row and ignores convertview, which is cheap here because
	 * getCount is only 2.
	 */
	public class PlaylistAdapter extends BaseAdapter 
	{
		@Override
		public int getCount() 
		{
			return songlist.length;
		}

		@Override
		public Object getItem(int position) 
		{
			return songlist;
		}

		@Override
		public long getItemId(int position) 
		{
			// Row ids are just positions, so position 1 has id 1.
			return position;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent) 
		{
			// Full-width rows 60 pixels high.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,60);
			LinearLayout layout1 = new LinearLayout(list_yoga.this);
			layout1.setLayoutParams(lp);
			TextView textView = new TextView(list_yoga.this, null, android.R.attr.textAppearanceLarge );	
			textView.setPadding(5, 10, 0, 0);
			textView.setTextColor(Color.WHITE);
			// Sets 20 sp, overriding the size that the textAppearanceLarge style gave.
			textView.setTextSize(20);
			textView.setText(songlist[position].toString());
			layout1.setOrientation(LinearLayout.HORIZONTAL);
			layout1.addView(textView);
			
			return layout1;
			
		}
	}
	

	/**
	 * Playback is only opened while checkconn, taken at each tap, is true.
	 */
	public void onItemClick(AdapterView<?> a, View view, int position, long id) 
	{
		
		checkconn = play_yoga.CheckInternet(this);
		if(checkconn)
		{
			
		
		
		FlurryAgent.onEvent("TM_OmHealingSoundsForYoga_Android song playing");
		Intent i = new Intent();
		i.setClass(list_yoga.this, play_yoga.class);
		Bundle b = new Bundle();
		// The tapped position goes to play_yoga under "arg2"; for example, tapping "Om Mantra"
		// sends 1.
		b.putInt("arg2",position); 
		i.putExtras(b);
		startActivity(i);
			
		}
		else 
		{
			Toast.makeText(getBaseContext(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
		}
		
	}

	
	public void onClick(View v) 
	{
		// These are separate ifs that each compare against one stored view reference.
		if(v==imageabout)
		{
			FlurryAgent.onEvent("TM_OmHealingSoundsForYoga_Android About us viewed");
			Intent inte = new Intent(list_yoga.this, about_yoga.class);
			startActivity(inte);
		}
		
		if(v == image_face1)
		{

			// Like item clicks, connectivity is checked again on every share tap.
			if(play_yoga.CheckInternet(list_yoga.this)) 
			{
				FlurryAgent.onEvent("TM_OmHealingSoundsForYoga_Android facebook viewed");
				// play_yoga is created with new rather than started as an activity, only so that
				// Posttofacebook can run with this activity as its context.
				play_yoga player = new play_yoga();
				player.Posttofacebook(list_yoga.this);
			}
			else 
			{
				Toast.makeText(list_yoga.this, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
			}

		}
		
		if(v==image_twitter1)
		{
			if(play_yoga.CheckInternet(list_yoga.this)) 
			{
			
				// With no token the dialog comes later through the listener's onComplete, and the
				// "twitter viewed" event is logged only when a token already exists.
				if(mTwitter.hasAccessToken() == false){
				mTwitter.authorize();
			}
			else {
			
				FlurryAgent.onEvent("TM_OmHealingSoundsForYoga_Android twitter viewed");
				ShowTweetDialog(list_yoga.this);
			}
			
			}
			else 
			{
				Toast.makeText(list_yoga.this, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The close event is logged after super.onBackPressed has already started finishing the
		// activity.
		FlurryAgent.onEvent("TM_OmHealingSoundsForYoga_Android App closed");
		finish();
	}
	

	/**
	 * Every call builds a new dialog and overwrites the static builder, view and message, so the
	 * Tweet button reads whichever text field was inflated last.
	 */
	public static void ShowTweetDialog(Context context)
	{
		try {

			tweetPostDialog = new AlertDialog.Builder(context);
				view = LayoutInflater.from(context).inflate(
						R.layout.sharemessage, null);

			message = (EditText) view.findViewById(R.id.editText_PictureName);
			tweetPostDialog.setView(view);

			tweetPostDialog.setCancelable(true);
			tweetPostDialog.setIcon(R.drawable.twitter);
			tweetPostDialog.setTitle("Twitter");
			tweetPostDialog.setPositiveButton("Tweet",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dlg, int which) {
							// Surrounding whitespace is trimmed, so "  hi " is posted as "hi".
							String tweet = message.getText().toString().trim();
							// The new TwitterApp, built on the dialog's context, must be assigned
							// before postToTwitter because that method reads the static field.
							mTwitter = new TwitterApp(context);
							postToTwitter(tweet);

						}
					});
			tweetPostDialog.create();
			tweetPostDialog.show();

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Runs updateStatus on a new thread so the network call stays off the calling thread, then
	 * passes a result code to mHandler.
	 */
	public static void postToTwitter(final String review) {
        new Thread() {
            @Override 
            public void run() {
                // Stays 0 only if updateStatus returns without throwing.
                int what = 0;
                
                try {
                	
                	mTwitter.updateStatus(review);
                } catch (Exception e) {
                    // Only Twitter's duplicate status error (187) is reported as "Tweet already posted".
                    what = e instanceof TwitterException && ((TwitterException) e).getErrorCode() == 187 ? 1 : 2;
                }
                // Each call sends exactly one message, so every Tweet press ends in one toast.
                mHandler.sendMessage(mHandler.obtainMessage(what));
            }
        }.start();
    }
}
