/*
 * Holds the Flurry analytics key passed when activities start a session.
 */
package com.brabelor.data;

public class Constant {
	
	public static String FlurryAnalyticsKey = "YOUR_FLURRY_API_KEY";
}
