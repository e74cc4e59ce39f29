/*
 * Drives play_yoga through Robolectric's media player, whose durations come from startHosts: track
 * 0 lasts 2000 ms and track 1 lasts 185000 ms, and each is ready 500 ms after preparing starts.
 * The tests move the UI thread's clock with idle, read the player from the static field mp, and
 * send buffering reports straight to the listener the activity set on it.
 */
package com.brabelor.omyoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	@Before
	public void startHosts() throws Exception {
		AppHost.start(2000, 185000);
	}

	@Test
	public void playsTheTappedSongAndShowsItsTimes() throws Exception {
		// Records each thread that asks for a proxy, which is each thread opening an HTTP
		// connection, while the system selector still gives the answer.
		List<Thread> askers = new CopyOnWriteArrayList<>();
		ProxySelector system = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				askers.add(Thread.currentThread());
				return system.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				system.connectFailed(uri, address, e);
			}
		});
		play_yoga player;
		try {
			player = AppHost.openPlayer(1);
			assertTrue(marquee(player).contains("Om Mantra"));
			// The served file is 63648 bytes, 62 KB: half of it is buffered.
			AppHost.waitFor(() -> {
				buffered(50);
				return "Downloading-31kb".equals(text(player, R.id.textViewDownloading));
			});
		} finally {
			// Restored in finally so that the recording selector does not outlive a failed
			// assertion and leak into other tests.
			ProxySelector.setDefault(system);
		}
		// The file's length is asked from another thread than the UI's.
		assertFalse(askers.contains(Looper.getMainLooper().getThread()));

		idle(AppHost.PREPARATION_MS);
		// 185000 ms is 3 min 5 s, shown as 03:05; after 2000 ms more of the clock, the playing
		// time reads 00:02.
		assertEquals("03:05", text(player, R.id.textViewTotalTime));
		assertEquals("00:00", text(player, R.id.textViewPlayingTime));
		idle(2000);
		assertEquals("00:02", text(player, R.id.textViewPlayingTime));
	}

	@Test
	public void playPauseWaitsForLoadingThenPausesAndResumes() {
		play_yoga player = AppHost.openPlayer(0);
		ImageView button = player.findViewById(R.id.imageButtonPlayPause);
		button.performClick();
		// Before the 500 ms preparation ends, the player is not ready, so the tap only shows this
		// toast.
		assertEquals("Please wait.Song is loading", ShadowToast.getTextOfLatestToast());

		idle(AppHost.PREPARATION_MS);
		assertEquals(R.drawable.pause, shadowOf(button.getDrawable()).getCreatedFromResId());
		button.performClick();
		assertFalse(mediaPlayer().isPlaying());
		assertEquals(R.drawable.play, shadowOf(button.getDrawable()).getCreatedFromResId());
		button.performClick();
		assertTrue(mediaPlayer().isPlaying());
		assertEquals(R.drawable.pause, shadowOf(button.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void previousAndNextWrapAroundAndATracksEndStartsTheNext() {
		play_yoga player = AppHost.openPlayer(0);
		idle(AppHost.PREPARATION_MS);
		// From track 0, previous wraps to the last track, 1, and next from there wraps back to 0.
		player.findViewById(R.id.imageButtonPrev).performClick();
		idle(AppHost.PREPARATION_MS);
		assertTrue(marquee(player).contains("Om Mantra"));
		assertEquals("03:05", text(player, R.id.textViewTotalTime));

		player.findViewById(R.id.imageButtonNext).performClick();
		idle(AppHost.PREPARATION_MS);
		assertTrue(marquee(player).contains("Shlok"));
		assertEquals("00:02", text(player, R.id.textViewTotalTime));

		// Track 0 lasts 2000 ms, so 2500 ms of clock runs past its end; its completion starts the
		// next track, which wraps to 1.
		idle(2500);
		assertTrue(marquee(player).contains("Om Mantra"));
	}

	@Test
	public void aSeekMovesThePlayerOnlyInsideTheBufferedPart() {
		play_yoga player = AppHost.openPlayer(1);
		idle(AppHost.PREPARATION_MS);
		buffered(50);
		SeekBar bar = player.findViewById(R.id.seekBarPlaying);

		// 20 of 100 on a 185000 ms track is 37000 ms, inside the 50% that is buffered; 80 would be
		// 148000 ms, past the buffered 92500 ms, so that drag leaves both the bar and the player
		// where they were.
		drag(bar, 20);
		idle(0);
		assertEquals(37000, mediaPlayer().getCurrentPosition());
		idle(1000);
		assertEquals(20, bar.getProgress());
		drag(bar, 80);
		assertEquals(20, bar.getProgress());
		assertTrue(mediaPlayer().getCurrentPosition() < 40000);
	}

	@Test
	public void leavingThePlayerStopsTheSong() {
		play_yoga player = AppHost.openPlayer(0);
		idle(AppHost.PREPARATION_MS);
		MediaPlayer song = mediaPlayer();
		player.findViewById(R.id.imageView_track).performClick();
		assertTrue(player.isFinishing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(song).getState());
		// After 3000 ms of clock the static field is null, so no released player is left for a
		// later screen to find.
		idle(3000);
		assertNull(mediaPlayer());

		player = AppHost.openPlayer(1);
		idle(AppHost.PREPARATION_MS);
		song = mediaPlayer();
		player.onBackPressed();
		assertTrue(player.isFinishing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(song).getState());
	}

	private static void drag(SeekBar bar, int progress) {
		bar.setProgress(progress);
		// setProgress on its own reports fromUser as false, so the listener is called again with
		// true, as a finger drag would report it.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
	}

	/** The decoder reports how much of the stream it holds. */
	private static void buffered(int percent) {
		// Reads the listener from the MediaPlayer's private field, where play_yoga set it, and
		// calls it as the decoder would.
		MediaPlayer.OnBufferingUpdateListener listener = ReflectionHelpers.getField(mediaPlayer(),
				"mOnBufferingUpdateListener");
		listener.onBufferingUpdate(mediaPlayer(), percent);
	}

	private static MediaPlayer mediaPlayer() {
		return ReflectionHelpers.getStaticField(play_yoga.class, "mp");
	}

	private static String marquee(play_yoga player) {
		return shadowOf((WebView) player.findViewById(R.id.webView12)).getLastLoadData().data;
	}

	private static String text(play_yoga player, int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	private static void idle(int ms) {
		// idleFor moves the main looper's clock forward by ms and runs each task due by then; with
		// 0 it runs only the tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
