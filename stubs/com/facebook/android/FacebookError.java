// Stand-in for the Facebook SDK's API error, which can't be had here.
package com.facebook.android;

public class FacebookError extends Throwable {
}
