package com.brabelor.omyoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void splashOpensTheSongListAndCloses() throws Exception {
		OmHealingsongforYogaActivity splash = Robolectric.setupActivity(OmHealingsongforYogaActivity.class);
		OmHealingsongforYogaActivity.spThread.join();
		assertTrue(splash.isFinishing());
		assertEquals(list_yoga.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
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
		assertEquals(1, player.getIntExtra("arg2", -1));
	}

	@Test
	public void withNoConnectionATapStartsNothing() {
		AppHost.goOffline();
		list_yoga list = Robolectric.setupActivity(list_yoga.class);
		shadowOf((ListView) list.findViewById(R.id.listView_navratri)).performItemClick(0);
		assertEquals("Please check your Internet Connection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void aboutPageImagesOpenTheirOwnWebPages() {
		list_yoga list = Robolectric.setupActivity(list_yoga.class);
		list.findViewById(R.id.imageView_info1).performClick();
		about_yoga about = Robolectric.buildActivity(about_yoga.class, shadowOf(list).getNextStartedActivity()).setup().get();

		about.findViewById(R.id.image_brabelor).performClick();
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.studio.example", web.getDataString());
		about.findViewById(R.id.image_times).performClick();
		assertEquals("http://www.label.example", shadowOf(about).getNextStartedActivity().getDataString());
	}
}
