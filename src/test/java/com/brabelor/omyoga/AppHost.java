package com.brabelor.omyoga;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The host's part for the tests and the start: the stand-in hosts, the device's decoder and its network. */
final class AppHost {

	/**
	 * Each track is prepared this many milliseconds after it is opened, so tests idle this long
	 * before checking times.
	 */
	static final int PREPARATION_MS = 500;

	/** Starts the stand-in hosts and gives Robolectric's media player each track's duration. */
	static void start(int... durationsMs) throws IOException {
		standin.Hosts.start();
		// durationsMs needs at least one entry for each of play_yoga's songurl addresses, in the
		// same order; extra entries are ignored.
		String[] urls = ReflectionHelpers.getField(new play_yoga(), "songurl");
		for (int i = 0; i < urls.length; i++) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(urls[i]),
					new ShadowMediaPlayer.MediaInfo(durationsMs[i], PREPARATION_MS));
		}
	}

	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			// Wi-Fi and mobile are both shown as disconnected, so every connection check in the
			// app finds no network.
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	/** Opens the player as the song list does on a tap at that position. */
	static play_yoga openPlayer(int position) {
		list_yoga list = Robolectric.setupActivity(list_yoga.class);
		shadowOf((ListView) list.findViewById(R.id.listView_navratri)).performItemClick(position);
		// Robolectric only records the started intent, so the player is built from it here.
		return Robolectric.buildActivity(play_yoga.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	/** The title that the song list shows at a position. */
	static String row(ListView songs, int position) {
		LinearLayout row = (LinearLayout) songs.getAdapter().getView(position, null, songs);
		return ((TextView) row.getChildAt(0)).getText().toString();
	}

	/** Writes the message in the latest share dialog (sharemessage) and presses its button. */
	static void share(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editText_PictureName)).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Runs the UI thread's queue until the condition holds, while the app's other threads go on. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The wait gives up after 10 seconds and fails the test.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The sleep lets the app's worker threads and the local servers move on; idle then
			// runs what they posted.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
