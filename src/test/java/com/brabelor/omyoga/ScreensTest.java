/*
 * Checks the splash, the song list, the network check made before a song or a share, and the about
 * page. Each activity is started in Robolectric, and the test reads the intents it starts and the
 * toasts it shows.
 */
package com.brabelor.omyoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void splashOpensTheSongListAndClosesUnlessLeftWithBack() throws Exception {
		OmHealingsongforYogaActivity splash = Robolectric.setupActivity(OmHealingsongforYogaActivity.class);
		// Joining the splash's static thread spThread waits until it has done its part, so its
		// finish and the intent it started can be read.
		OmHealingsongforYogaActivity.spThread.join();
		assertTrue(splash.isFinishing());
		assertEquals(list_yoga.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		OmHealingsongforYogaActivity left = Robolectric.setupActivity(OmHealingsongforYogaActivity.class);
		// When back is pressed before the thread ends, no song list is started afterwards.
		left.onBackPressed();
		OmHealingsongforYogaActivity.spThread.join();
		assertNull(shadowOf(left).getNextStartedActivity());
	}

	@Test
	public void listShowsTheSongsAndATapOpensThePlayerOnIt() {
		list_yoga list = Robolectric.setupActivity(list_yoga.class);
		ListView songs = list.findViewById(R.id.listView_navratri);
		assertEquals("Shlok", AppHost.row(songs, 0));
		assertEquals("Om Mantra", AppHost.row(songs, 1));

		shadowOf(songs).performItemClick(1);
		Intent player = shadowOf(list).getNextStartedActivity();
		assertEquals(play_yoga.class.getName(), player.getComponent().getClassName());
		// The tapped position reaches the player as the int extra arg2; a result of -1 would mean
		// the extra was missing.
		assertEquals(1, player.getIntExtra("arg2", -1));
	}

	@Test
	public void withNoConnectionATapStartsNothing() {
		// Both Wi-Fi and mobile are marked disconnected, so a song tap shows the connection toast
		// and starts nothing.
		AppHost.goOffline();
		list_yoga list = Robolectric.setupActivity(list_yoga.class);
		shadowOf((ListView) list.findViewById(R.id.listView_navratri)).performItemClick(0);
		assertEquals("Please check your Internet Connection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());

		// A device with no mobile radio has no mobile network at all.
		shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// With the mobile network info now null, the Facebook button's check still gives its own
		// toast, worded differently from the list's.
		list.findViewById(R.id.imview_Face_list).performClick();
		assertEquals("Please check your Internet connection.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutPageImagesOpenTheirOwnWebPages() {
		list_yoga list = Robolectric.setupActivity(list_yoga.class);
		list.findViewById(R.id.imageView_info1).performClick();
		about_yoga about = Robolectric.buildActivity(about_yoga.class, shadowOf(list).getNextStartedActivity()).setup().get();

		// Each image starts a view intent with its own web address.
		about.findViewById(R.id.image_brabelor).performClick();
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.studio.example", web.getDataString());
		about.findViewById(R.id.image_times).performClick();
		assertEquals("http://www.label.example", shadowOf(about).getNextStartedActivity().getDataString());
	}
}
