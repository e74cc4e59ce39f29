// Stand-in for the Facebook SDK's sign-in, which can't be had here: authorize signs this instance
// in at once, with no dialog, and tells the listener.
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

public class Facebook {

	private boolean sessionValid;

	public boolean isSessionValid() {
		return sessionValid;
	}

	public void authorize(Context context, String appId, String[] permissions, DialogListener listener) {
		sessionValid = true;
		listener.onComplete(new Bundle());
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError error);

		void onError(DialogError error);

		void onCancel();
	}
}
