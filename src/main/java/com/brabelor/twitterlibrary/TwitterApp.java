package com.brabelor.twitterlibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Signs the user in to Twitter with OAuth 1.0a and posts statuses through twitter4j. The consumer
 * key and secret, and Twitter's addresses, come from twitter4j's own settings.
 */
public class TwitterApp {

	/** The authorization page sends the browser here once the user has approved. */
	private static final String CALLBACK_URL = "twitterapp://connect";
	/**
	 * Only this key is checked by hasAccessToken; the secret under SECRET is written with it in
	 * the same commit.
	 */
	private static final String TOKEN = "access_token";
	private static final String SECRET = "access_token_secret";

	private final Context context;
	private final SharedPreferences session;
	private final Twitter twitter;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private TwDialogListener listener;
	private RequestToken requestToken;

	public interface TwDialogListener {
		void onComplete(String value);

		void onError(String value);
	}

	/** Restores the access token saved by an earlier sign-in, if any. */
	public TwitterApp(Context context) {
		this.context = context;
		session = context.getSharedPreferences("twitter_session", Context.MODE_PRIVATE);
		twitter = new TwitterFactory().getInstance();
		if (hasAccessToken()) {
			// A token saved by an earlier sign-in is restored, so posting works at once with no
			// new authorization page.
			twitter.setOAuthAccessToken(new AccessToken(session.getString(TOKEN, null),
					session.getString(SECRET, null)));
		}
	}

	public void setListener(TwDialogListener listener) {
		this.listener = listener;
	}

	public boolean hasAccessToken() {
		return session.getString(TOKEN, null) != null;
	}

	public void updateStatus(String status) throws TwitterException {
		twitter.updateStatus(status);
	}

	/**
	 * Gets a request token off the UI thread, then shows the authorization page; the sign-in ends
	 * in the listener, on the UI thread.
	 */
	public void authorize() {
		new Thread() {
			public void run() {
				try {
					// The field is read again by fetchAccessToken after the user approves; a
					// second authorize before then replaces it.
					requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
					uiHandler.post(new Runnable() {
						public void run() {
							showAuthorizationPage(requestToken.getAuthorizationURL());
						}
					});
				} catch (TwitterException e) {
					// Errors also go through tellListener, so the listener runs on the UI thread,
					// not on this worker thread.
					tellListener(null, e.getMessage());
				}
			}
		}.start();
	}

	private void showAuthorizationPage(String url) {
		final Dialog dialog = new Dialog(context);
		WebView page = new WebView(context);
		page.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Other pages load in the dialog as usual; only the callback address is stopped
				// here and not loaded.
				if (!url.startsWith(CALLBACK_URL)) {
					return false;
				}
				dialog.dismiss();
				fetchAccessToken(Uri.parse(url).getQueryParameter("oauth_verifier"));
				return true;
			}
		});
		page.loadUrl(url);
		dialog.setTitle("Twitter");
		dialog.setContentView(page);
		dialog.show();
	}

	private void fetchAccessToken(final String verifier) {
		new Thread() {
			public void run() {
				try {
					AccessToken token = twitter.getOAuthAccessToken(requestToken, verifier);
					// commit blocks until the token is written, which is fine here because this
					// runs on the worker thread.
					session.edit().putString(TOKEN, token.getToken())
							.putString(SECRET, token.getTokenSecret()).commit();
					tellListener(token.getScreenName(), null);
				} catch (TwitterException e) {
					tellListener(null, e.getMessage());
				}
			}
		}.start();
	}

	private void tellListener(final String value, final String error) {
		uiHandler.post(new Runnable() {
			public void run() {
				// The listener is read when the post runs, not when it was queued; with none set,
				// the result is dropped.
				if (listener == null) {
					return;
				}
				if (error == null) {
					listener.onComplete(value);
				} else {
					listener.onError(error);
				}
			}
		});
	}
}
