// Stand-in for the Flurry analytics SDK, which can't be had here: it logs each call and sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "session started for " + context.getClass().getSimpleName());
	}

	public static void onEvent(String eventId) {
		Log.i("FlurryAgent", "event: " + eventId);
	}
}
