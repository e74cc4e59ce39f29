// Stand-in for the Facebook SDK's dialog error, which can't be had here.
package com.facebook.android;

public class DialogError extends Throwable {
}
