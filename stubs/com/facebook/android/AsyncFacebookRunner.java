// Stand-in for the Facebook SDK's request runner, which can't be had here: it keeps each status
// it is given in STATUSES and answers its listener from another thread, with the status's number.
package com.facebook.android;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AsyncFacebookRunner {

	public static final List<String> STATUSES = new ArrayList<String>();

	public AsyncFacebookRunner(Facebook facebook) {
	}

	/**
	 * graphPath and httpMethod are ignored here, unlike the SDK's runner, which sends the request
	 * to that path.
	 */
	public void request(String graphPath, Bundle parameters, String httpMethod,
			final BaseRequestListener listener) {
		final String status = parameters.getString("status");
		new Thread() {
			public void run() {
				int number;
				synchronized (STATUSES) {
					STATUSES.add(status);
					number = STATUSES.size();
				}
				listener.onComplete(String.valueOf(number));
			}
		}.start();
	}
}
