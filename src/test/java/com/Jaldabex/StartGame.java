package com.Jaldabex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the game under Robolectric and plays the GL thread's part on the activity's
 * own renderer, the surface start and then about one second of frames.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		JaldabexRenderer renderer = Robolectric.buildActivity(JaldabexActivity.class).setup().get().mRenderer;
		renderer.onSurfaceCreated(null, null);
		long start = System.currentTimeMillis();
		int frames = 0;
		while (System.currentTimeMillis() - start < 1000) {
			renderer.onDrawFrame(null);
			frames++;
		}
		System.out.println(frames + " frames in " + (System.currentTimeMillis() - start) + " ms");
	}
}
