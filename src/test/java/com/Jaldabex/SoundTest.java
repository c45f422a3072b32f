/*
 * Drives the renderer's sound and music calls with clip lengths fixed by the Robolectric media
 * shadow. Sound effects are loaded into a SoundPool, which the test reads back by reflection. They
 * are played by index and tracked for a length counted in drawn frames. Music goes through one
 * MediaPlayer field that each play call replaces.
 */
package com.Jaldabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

/** Sounds and music on the renderer that the activity made. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	private JaldabexRenderer renderer;

	@Before
	public void startSurface() {
		// the host's part: every clip lasts 500 ms
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		renderer = Robolectric.buildActivity(JaldabexActivity.class).setup().get().mRenderer;
		renderer.onSurfaceCreated(null, null);
	}

	@Test
	public void loadingPutsTheClipsInThePoolInOrder() {
		renderer.loadSoundsFromGame();
		renderer.playSound(0, 0);
		renderer.playSound(89, 0);
		SoundPool pool = ReflectionHelpers.getField(renderer, "soundPool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.boss_hit));
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.babyfish_idle_4));
		// boss_hit2 was never asked for and must stay unplayed, so index 0 leads to exactly one
		// clip.
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.boss_hit2));
	}

	@Test
	public void aSoundPlaysForItsDurationCountedInFrames() {
		renderer.loadSoundsFromGame();
		renderer.playSound(0, 0);
		renderer.playSound(89, 0);
		// The expectations put the end between frame 15 and frame 16. At the 32 ms budget that
		// StartTest checks, 15 frames make 480 ms, short of 500, and 16 frames make 512 ms.
		for (int frame = 0; frame < 15; frame++) {
			renderer.onDrawFrame(null);
		}
		assertTrue(renderer.isSoundPlaying(0));
		assertTrue(renderer.isSoundPlaying(89));
		// Index 1 was never played, so it reads as not playing.
		assertFalse(renderer.isSoundPlaying(1));
		renderer.onDrawFrame(null);
		assertFalse(renderer.isSoundPlaying(0));
		assertFalse(renderer.isSoundPlaying(89));
	}

	@Test
	public void oneMusicPlayerLoopsAtATimeAndPausesOnlyWhilePlaying() {
		// This is called before any player is loaded, so pausing with no music must not throw.
		renderer.pauseMusic();
		renderer.loadMusicPlayer();
		renderer.playMusic();
		MediaPlayer theme = renderer.mediaPlayer;
		assertPlaying(R.raw.theme, theme);
		renderer.playMusic2();
		// Switching tracks releases the previous player (END) rather than only stopping it, so
		// just one player is live at a time.
		assertEquals(State.END, shadowOf(theme).getState());
		assertPlaying(R.raw.game1, renderer.mediaPlayer);
		renderer.playMusic3();
		assertPlaying(R.raw.game2, renderer.mediaPlayer);
		renderer.pauseMusic();
		assertEquals(State.PAUSED, shadowOf(renderer.mediaPlayer).getState());
		// A second pause on a paused player must leave it PAUSED and not move it to another state.
		renderer.pauseMusic();
		assertEquals(State.PAUSED, shadowOf(renderer.mediaPlayer).getState());
	}

	private static void assertPlaying(int clip, MediaPlayer player) {
		assertEquals(clip, shadowOf(player).getSourceResId());
		assertEquals(State.STARTED, shadowOf(player).getState());
		assertTrue(player.isLooping());
	}
}
