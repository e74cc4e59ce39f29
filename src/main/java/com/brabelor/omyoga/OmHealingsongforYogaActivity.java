package com.brabelor.omyoga;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.brabelor.data.Constant;

public class OmHealingsongforYogaActivity extends Activity {
   
	int _splashTime = 2000; 
	static Thread spThread;
	boolean _active = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // Splash screen: wait for _splashTime, then open the song list
        spThread = new Thread(){
           
        	public void run(){
        		try{ 
        			int waited = 0;  
        			// Polls in 100 ms steps so clearing _active can end the wait early; with 2000
        			// ms this is about 20 sleeps.
        			while(_active && (waited  < _splashTime)){  
        				sleep(100);  
        				if(_active){  
        					waited += 100;  
        				}  
        			} 
        					  
        		}catch(InterruptedException e){  
        			// do nothing  
        					
        		} finally{   
        			// Runs even when the thread is interrupted, so the splash closes and the list
        			// opens, unless the user has already left the splash with back; finish is
        			// called before the next activity starts.
        			if(!isFinishing()){
        			finish();
        			// This runs on the splash thread rather than the UI thread.
        			Intent intent = new Intent(OmHealingsongforYogaActivity.this, list_yoga.class);
        			startActivity(intent);
        			}
        		  
        		}   
        		         		
        	}
                 };
         spThread.start();
         
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
    @Override
	protected void onStart()
	{
		super.onStart();
		FlurryAgent.onStartSession(this, Constant.FlurryAnalyticsKey);
		FlurryAgent.onEvent("TM_OmHealingSoundsForYoga_Android Launched");
	}
}
