/*
 * Shows an about screen with no title bar, where each of two images opens a web page in the
 * browser through an ACTION_VIEW intent, and back simply finishes the activity.
 */
package com.brabelor.omyoga;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class about_yoga extends Activity implements View.OnClickListener{
	
	ImageView brabelor_web1, times_web1;
	@Override
    public void onCreate(Bundle savedInstanceState) 
 
	{
		// The no-title feature has to be requested before setContentView adds content, or the
		// platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_yoga);
		brabelor_web1 = (ImageView)findViewById(R.id.image_brabelor);
		times_web1 = (ImageView)findViewById(R.id.image_times);
		brabelor_web1.setOnClickListener(this);
		times_web1.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		
			
		// The two checks compare against the stored image references, so each tap launches the
		// page tied to the image that was touched.
		if(v==brabelor_web1)
		{
			Uri uriUrl = Uri.parse("http://www.studio.example");
		    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
		    startActivity(launchBrowser);
			
		}
		
		if(v==times_web1)
		{
			Uri uriUrl = Uri.parse("http://www.label.example");
		    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
		    startActivity(launchBrowser);
			
		}
				
	}

}
