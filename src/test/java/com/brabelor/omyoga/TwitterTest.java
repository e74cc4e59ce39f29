/*
 * Signs users in to Twitter through TwitterApp against standin.Hosts, then tweets from the song
 * list and from the player. Hosts keeps its tokens and statuses in static maps for the whole life
 * of the JVM, so each test uses its own user name to keep their statuses apart. AppHost.share
 * fills in the tweet dialog, and toasts report each post.
 */
package com.brabelor.omyoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brabelor.twitterlibrary.TwitterApp;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Hosts;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

	@Before
	public void startHosts() throws Exception {
		AppHost.start(2000, 185000);
	}

	@Test
	public void signsInFromTheSongListThenTweetsOnceOnly() throws Exception {
		list_yoga list = Robolectric.setupActivity(list_yoga.class);
		signIn(list, R.id.imview_twitter, "asha");
		AppHost.share("Om shanti from the mat");
		AppHost.waitFor(() -> "Posted to Twitter".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[Om shanti from the mat]", Hosts.statuses("asha").toString());

		list.findViewById(R.id.imview_twitter).performClick();
		// The same text again gets Hosts's duplicate refusal, a 403 with code 187, and the app
		// shows this toast; asha still has only one status.
		AppHost.share("Om shanti from the mat");
		AppHost.waitFor(() -> "Tweet already posted".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, Hosts.statuses("asha").size());
	}

	@Test
	public void aNewSongListKeepsTheSignIn() throws Exception {
		signIn(Robolectric.setupActivity(list_yoga.class), R.id.imview_twitter, "ravi");
		Dialog tweetDialog = ShadowDialog.getLatestDialog();

		list_yoga again = Robolectric.setupActivity(list_yoga.class);
		// The first sign-in saved the access token in SharedPreferences, and TwitterApp's
		// constructor restores it, so this tap opens a new tweet dialog without the authorization
		// page.
		again.findViewById(R.id.imview_twitter).performClick();
		assertTrue(ShadowDialog.getLatestDialog() != tweetDialog);
		AppHost.share("Second session");
		AppHost.waitFor(() -> "Posted to Twitter".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[Second session]", Hosts.statuses("ravi").toString());
	}

	@Test
	public void signsInAndTweetsFromThePlayer() throws Exception {
		play_yoga player = AppHost.openPlayer(1);
		signIn(player, R.id.imageViewTwitter, "meera");
		AppHost.share("Listening to Om Mantra");
		AppHost.waitFor(() -> "Posted to Twitter".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[Listening to Om Mantra]", Hosts.statuses("meera").toString());
	}

	@Test
	public void withNoConnectionNobodySignsIn() throws Exception {
		AppHost.goOffline();
		list_yoga list = Robolectric.setupActivity(list_yoga.class);
		list.findViewById(R.id.imview_twitter).performClick();
		AppHost.waitFor(() -> "Please check your Internet connection.".equals(ShadowToast.getTextOfLatestToast()));
		// No dialog opened and no token was saved, so a new TwitterApp on the same context has no
		// token.
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(new TwitterApp(list).hasAccessToken());
	}

	/**
	 * Taps the Twitter button with no saved token; the user approves at the authorization page
	 * that TwitterApp shows, and the browser follows the page's answer back to the app.
	 */
	private static void signIn(Activity screen, int button, String user) throws Exception {
		// The authorization page appears only after TwitterApp has fetched a request token on
		// another thread, which is why the test waits for it.
		screen.findViewById(button).performClick();
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog page = ShadowDialog.getLatestDialog();
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		// The dialog's WebView holds the authorization URL, and its query carries the request
		// token.
		String url = shadowOf(web).getLastLoadedUrl();

		// Posting the form to the page's path, without its query, is the approval that
		// Hosts.authorize accepts; redirects are not followed, so the 302 and its Location, which
		// is the callback with the token and verifier, can be read.
		HttpURLConnection approve = (HttpURLConnection) new URL(url.substring(0, url.indexOf('?'))).openConnection();
		approve.setInstanceFollowRedirects(false);
		approve.setDoOutput(true);
		try (OutputStream form = approve.getOutputStream()) {
			form.write(("oauth_token=" + Uri.parse(url).getQueryParameter("oauth_token") + "&screen_name=" + user)
					.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(302, approve.getResponseCode());
		// The Location is handed to the WebViewClient as a browser would hand it; because it
		// starts with the callback address, the client takes it, closes the dialog and fetches the
		// access token on another thread.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, approve.getHeaderField("Location")));
		// Waits until the app shows the alert dialog that AppHost.share writes into.
		AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
	}
}
