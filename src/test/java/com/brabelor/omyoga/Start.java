package com.brabelor.omyoga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its host here, with the stand-in hosts running: the launcher
 * activity from the manifest, through the splash to the song list, which it prints.
 * Run from the project's root: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// Each served file is 64 kbps, 8 bytes a millisecond.
		File tracks = new File(standin.Hosts.AUDIO, "tm/OmHealingSoundsForYoga64K");
		// For example, a 63648-byte file gives 63648 / 8 = 7956 ms.
		AppHost.start((int) (new File(tracks, "01 - Shlok.mp3").length() / 8),
				(int) (new File(tracks, "02 - Om Mantra.mp3").length() / 8));

		Context context = RuntimeEnvironment.getApplication();
		// Starts the activity that the manifest marks as the launcher, as a device would.
		Activity app = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		System.out.println("Started " + app.getClass().getSimpleName() + ": " + app.getTitle());
		// The splash starts the list from its own thread, so the wait lasts until that start is
		// recorded.
		AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Activity list = launch(shadowOf(app).getNextStartedActivity());
		System.out.println("Opened " + list.getClass().getSimpleName() + ":");
		ListView songs = list.findViewById(R.id.listView_navratri);
		for (int i = 0; i < songs.getAdapter().getCount(); i++) {
			System.out.println("  " + AppHost.row(songs, i));
		}
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		// Robolectric does not start the next activity itself, so it is built from the intent's
		// class name.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}
}
