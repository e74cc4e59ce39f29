// Stand-in for the Facebook SDK's request listener, which can't be had here.
package com.facebook.android;

public abstract class BaseRequestListener {

	public abstract void onComplete(String response);
}
