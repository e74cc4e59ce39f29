/*
 * Checks that the Facebook buttons on the song list and on the player post the typed status, and
 * that blank text posts nothing. AsyncFacebookRunner keeps each posted status in STATUSES and
 * answers from its own thread, so each test polls for the toast before reading the list.
 */
package com.brabelor.omyoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.android.AsyncFacebookRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	@Before
	public void clearWall() {
		// STATUSES is static and lives on across tests in the JVM, so it is emptied first; the
		// get(0) checks rely on this.
		AsyncFacebookRunner.STATUSES.clear();
	}

	@Test
	public void statusPostsFromTheSongList() throws Exception {
		list_yoga list = Robolectric.setupActivity(list_yoga.class);
		list.findViewById(R.id.imview_Face_list).performClick();
		AppHost.share("Morning practice with Om Mantra");
		AppHost.waitFor(() -> "Status updated successfully....".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Morning practice with Om Mantra", AsyncFacebookRunner.STATUSES.get(0));
	}

	@Test
	public void statusPostsFromThePlayer() throws Exception {
		AppHost.start(6000, 8000);
		play_yoga player = AppHost.openPlayer(0);
		player.findViewById(R.id.imageViewFacebook).performClick();
		AppHost.share("Listening to Shlok");
		AppHost.waitFor(() -> "Status updated successfully....".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Listening to Shlok", AsyncFacebookRunner.STATUSES.get(0));
	}

	@Test
	public void emptyStatusAsksForTextAndPostsNothing() throws Exception {
		list_yoga list = Robolectric.setupActivity(list_yoga.class);
		list.findViewById(R.id.imview_Face_list).performClick();
		AppHost.share("   ");
		AppHost.waitFor(() -> "Write something to update".equals(ShadowToast.getTextOfLatestToast()));
		// Gives a runner thread, had one been started, time to add a status before the list is
		// checked for being empty.
		Thread.sleep(200);
		assertTrue(AsyncFacebookRunner.STATUSES.isEmpty());
	}
}
