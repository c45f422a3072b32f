/*
 * Checks startup. The activity registers itself and shows its renderer in a GLSurfaceView. The
 * surface start registers the renderer and builds the sound tables, and a missing package stops it
 * with an exception. One frame takes at least its time budget.
 */
package com.Jaldabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The game starts, its surface starts, and frames run. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets a freshly built activity.
	 */
	private final JaldabexActivity activity = Robolectric.buildActivity(JaldabexActivity.class).setup().get();

	@Test
	public void startShowsTheRendererOnAGLSurfaceView() {
		assertSame(activity, JaldabexActivity.instance);
		ViewGroup content = activity.findViewById(android.R.id.content);
		GLSurfaceView view = (GLSurfaceView) content.getChildAt(0);
		// The renderer is read from the view's private field because GLSurfaceView has no getter
		// for it.
		assertSame(activity.mRenderer, ReflectionHelpers.getField(view, "mRenderer"));
		assertNull(activity.getActionBar());
	}

	@Test
	public void surfaceStartHandsTheRendererToTheEngineAndMakesTheSoundTables() {
		activity.mRenderer.onSurfaceCreated(null, null);
		assertSame(activity.mRenderer, JaldabexRenderer.instance);
		// Asking about index 89 right after surface start, with no sound loaded, shows the tables
		// already hold that slot.
		assertFalse(activity.mRenderer.isSoundPlaying(89));
	}

	@Test
	public void surfaceStartWithoutThePackageAborts() {
		// Removing the app's own package makes the asset lookup in onSurfaceCreated fail, and that
		// failure must surface as this RuntimeException message.
		shadowOf(activity.getPackageManager()).removePackage("com.Jaldabex");
		try {
			activity.mRenderer.onSurfaceCreated(null, null);
			fail();
		} catch (RuntimeException e) {
			assertEquals("Unable to locate assets, aborting...", e.getMessage());
		}
	}

	@Test
	public void frameSleepsForTheRestOfItsBudget() {
		activity.mRenderer.onSurfaceCreated(null, null);
		long start = System.nanoTime();
		activity.mRenderer.onDrawFrame(null);
		// 32 ms in nanoseconds; a frame that finishes early is expected to sleep out the rest of
		// this budget.
		assertTrue(System.nanoTime() - start >= 32_000_000L);
	}
}
