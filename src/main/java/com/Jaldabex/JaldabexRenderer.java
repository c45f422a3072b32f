/*
 * Drives a GL surface whose setup and per-frame drawing are done in native code, and acts as the
 * Java object that native code is handed and can call back into for sound, music, links, ads and
 * purchases. When the surface is created, the APK path goes to native init, the time init took is
 * reported, the renderer hands itself to native code, and a fresh sound pool and two 99-slot
 * tables are set up. Each frame passes the start time to native code, draws, counts every active
 * sound down by one frame and sleeps to hold about 30 frames per second. loadSounds must run after
 * surface creation, since it fills the pool and duration table made there, and playSound and
 * isSoundPlaying then read those tables. Work for the activity is posted to a handler held by its
 * static instance rather than done here.
 */
package com.Jaldabex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class JaldabexRenderer implements GLSurfaceView.Renderer {
	/**
	 * Called once per surface creation with the installed APK's path, before any other native call
	 * in this class.
	 */
	private static native void nativeInit(String apkFilePath);
	private static native void nativeDraw();	
	/**
	 * Receives the absolute wall-clock time in milliseconds at the start of each frame, not a time
	 * difference.
	 */
	private static native void nativeSetTimer(long timeElapsed);
	/**
	 * Receives how many milliseconds nativeInit took, measured around that call in
	 * onSurfaceCreated.
	 */
	private static native void nativeSetSpeedProcessor(long processor);
	
	/**
	 * Source of the package manager, the raw resources and the media players; it is kept for the
	 * renderer's whole lifetime.
	 */
	private Context context;

	private SoundPool soundPool;
	// remaining playback time in milliseconds, indexed by sound pool id
	private float[] soundsTimeLeft;
	/**
	 * Length of each clip in milliseconds, filled by loadSounds in load order, so slot i holds the
	 * i-th loaded clip (0 to 89); slots 90 to 98 stay 0.
	 */
	private float[] soundsDurations;
	/**
	 * Background music player; each playMusic variant releases whatever player is here and
	 * replaces it with a new one.
	 */
	public MediaPlayer mediaPlayer;

	private boolean musicPlaying;
	
	/**
	 * Reassigned on every onSurfaceCreated, so after the surface is recreated it refers to the
	 * renderer that last created one.
	 */
	public static JaldabexRenderer instance;
	/**
	 * Counts ad requests within the current cycle; it starts at 0 and goes back to 0 when it
	 * reaches the activity's adsCounter.
	 */
	public int chartboostCount;
	
	public JaldabexRenderer(Context context) {
		this.context = context;
	}
	

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			
		// Set first, so the static reference is in place before any of the native calls below run.
		instance = this;
		musicPlaying = false;
		
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo;

		try {
		    // Looks up this fixed package name, not whichever package is running; if it is not
		    // installed, a RuntimeException propagates out of this GL callback and setup stops
		    // here.
		    appInfo = pm.getApplicationInfo("com.Jaldabex", 0);
		} catch( final PackageManager.NameNotFoundException e ) {
		    e.printStackTrace();
		    throw new RuntimeException("Unable to locate assets, aborting...");
		}
		
		// sourceDir is the path of the installed APK file, which is handed to native init.
		String apkFilePath = appInfo.sourceDir;
		
		// Wall-clock times around nativeInit give its duration in milliseconds; for example, 1000
		// before and 1450 after report 450 to nativeSetSpeedProcessor.
		long currentTime = System.currentTimeMillis();
		
		nativeInit(apkFilePath);
		
		long speedTime = System.currentTimeMillis();
		long deltaSpeed = speedTime - currentTime;
		
		nativeSetSpeedProcessor(deltaSpeed);
		
		// hands this renderer over to the native code
		callSetObject();
		
		// Both tables are rebuilt as all zeros on each surface creation, so every earlier duration
		// and countdown is lost and loadSounds has to run again.
		soundsDurations = new float[99];
		soundsTimeLeft = new float[99];
		
		// At most 10 streams play at once on the music stream. The final 0 is the sample-rate
		// converter quality, which the platform does not use. A recreated surface releases the
		// previous pool first.
		if (soundPool != null) {
			soundPool.release();
		}
		// The new pool is empty, so clips loaded into an earlier pool must be loaded again before
		// playSound can use them.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}



	@Override
	public void onDrawFrame(GL10 gl) {
	
		// One frame's budget: 1000/30 is about 33.3 ms, which gives 30 frames per second.
		float frameBudget = 1000/30.f;
		long frameStartTime = System.currentTimeMillis();
	    
	    // The time is taken before drawing, so native code sees the frame's start and not its end.
	    nativeSetTimer(frameStartTime);
	      
	    nativeDraw();
	    
	    
	    // Each active sound is counted down by one nominal frame of 33.3 ms, whatever time the
	    // frame really took. Example: 100 becomes 66.7, 33.4, 0.1 and then -33.2; a value below 0
	    // simply reads as not playing.
	    for(int i = 0; i < 99; i++){
	    	if(soundsTimeLeft[i] > 0){
	    		soundsTimeLeft[i] -= 33.3;
	    	}
	    }
	    
	    // Sleeps for what is left of the budget; the cast truncates 33.33 to 33, so a frame that
	    // took 20 ms sleeps 13 ms. A frame that took 33 ms or more sleeps 0, and the lost time is
	    // not made up later.
	    long sleepTime = (long)frameBudget - (System.currentTimeMillis() - frameStartTime);
	    if (sleepTime <= 0){
	    	sleepTime = 0;
	    } 
	    
	    // An interrupt only prints the trace, and the frame returns early.
	    try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	   

	}

	/**
	 * Implemented natively; callSetObject, called from onSurfaceCreated, is the Java method that
	 * invokes it.
	 */
	public native void nativeSendObject();
	public void callSetObject(){
		nativeSendObject();
	}
	/**
	 * Loads 90 raw clips into the pool, then measures each clip's length with a short-lived
	 * MediaPlayer. The two lists must stay in the same order: a fresh SoundPool hands out ids 1,
	 * 2, 3 and so on in load order, and playSound maps index i to pool id i+1 and to
	 * soundsDurations[i]. Adding, removing or reordering a clip means changing both lists and the
	 * indices callers pass in.
	 */
	public void loadSounds(){
		

		// The last argument is a priority the platform ignores. Loading runs in the background, so
		// a clip played straight after this call may not be ready yet.
		soundPool.load(context, R.raw.boss_hit, 0);
		soundPool.load(context, R.raw.boss_hit2, 0);
		soundPool.load(context, R.raw.boss_hit3, 0);
		soundPool.load(context, R.raw.boss_nasrany, 0);
		soundPool.load(context, R.raw.boss_nasrany2, 0);
		soundPool.load(context, R.raw.boss_nasrany3, 0);
		soundPool.load(context, R.raw.boss_nasrany4, 0);
		soundPool.load(context, R.raw.boss_nasrany5, 0);
		soundPool.load(context, R.raw.boss_nasrany6, 0);
		soundPool.load(context, R.raw.boss_nasrany7, 0);
		soundPool.load(context, R.raw.boss_nasrany9, 0);
		soundPool.load(context, R.raw.boss_udiv, 0);
		soundPool.load(context, R.raw.boss_smich, 0);
		soundPool.load(context, R.raw.boss_smich2, 0);
		soundPool.load(context, R.raw.boss_smich3, 0);
		soundPool.load(context, R.raw.boss_smich4, 0);
		soundPool.load(context, R.raw.little_hit, 0);
		soundPool.load(context, R.raw.little_nasrany, 0);
		soundPool.load(context, R.raw.little_nasrany2, 0);
		soundPool.load(context, R.raw.little_smich, 0);
		soundPool.load(context, R.raw.little_smich2, 0);
		soundPool.load(context, R.raw.little_smich3, 0);
		soundPool.load(context, R.raw.little_smich4, 0);
		soundPool.load(context, R.raw.little_strach, 0);
		soundPool.load(context, R.raw.little_strach2, 0);
		soundPool.load(context, R.raw.little_strach3, 0);
		soundPool.load(context, R.raw.little_strach4, 0);
		soundPool.load(context, R.raw.t_hit, 0);
		soundPool.load(context, R.raw.t_nasrany, 0);
		soundPool.load(context, R.raw.t_nasrany2, 0);
		soundPool.load(context, R.raw.t_smich, 0);
		soundPool.load(context, R.raw.t_smich2, 0);
		soundPool.load(context, R.raw.t_smich3, 0);
		soundPool.load(context, R.raw.t_smich4, 0);
		soundPool.load(context, R.raw.t_smich5, 0);
		soundPool.load(context, R.raw.t_strach, 0);
		soundPool.load(context, R.raw.t_strach2, 0);
		soundPool.load(context, R.raw.t_strach3, 0);
		soundPool.load(context, R.raw.fishlaunchv_1, 0);
		soundPool.load(context, R.raw.fishflightv_1, 0);
		soundPool.load(context, R.raw.woodenhitv_1, 0);
		soundPool.load(context, R.raw.woodensmashv_1, 0);
		soundPool.load(context, R.raw.glasshitv_1, 0);
		soundPool.load(context, R.raw.glasssmashv_1, 0);
		soundPool.load(context, R.raw.coralhitv_1, 0);
		soundPool.load(context, R.raw.coralsmashv_1, 0);
		soundPool.load(context, R.raw.sfx_sandstone_hit, 0);
		soundPool.load(context, R.raw.lionspecialv_1, 0);
		soundPool.load(context, R.raw.piranhaspecialv_1, 0);
		soundPool.load(context, R.raw.barracudaspecialv_1, 0);
		soundPool.load(context, R.raw.herringspecialv_1, 0);
		soundPool.load(context, R.raw.pufferspecialv_1, 0);
		soundPool.load(context, R.raw.pufferspecialdeflatev_1, 0);
		soundPool.load(context, R.raw.slingshotv_1, 0);
		soundPool.load(context, R.raw.nostars41912v5, 0);
		soundPool.load(context, R.raw.star41912v5, 0);
		soundPool.load(context, R.raw.star41112v1, 0);
		soundPool.load(context, R.raw.star341912v5, 0);
		soundPool.load(context, R.raw.starhiscore41112v4, 0);
		soundPool.load(context, R.raw.mediumbubblev_1, 0);
		soundPool.load(context, R.raw.mediumbubblev_2, 0);
		soundPool.load(context, R.raw.mediumbubblev_3, 0);
		soundPool.load(context, R.raw.largebubblev_1, 0);
		soundPool.load(context, R.raw.popsmallerbubblev_1, 0);
		soundPool.load(context, R.raw.fishremainingv_1, 0);		
		soundPool.load(context, R.raw.happy_crowd, 0);
		soundPool.load(context, R.raw.generalclickv_2, 0);
		soundPool.load(context, R.raw.amazing_sfx, 0);
		soundPool.load(context, R.raw.generalhitv_1, 0);
		soundPool.load(context, R.raw.generalhitv_2, 0);
		soundPool.load(context, R.raw.generalhitv_3, 0);
		soundPool.load(context, R.raw.sfx_general_hit_1, 0);
		soundPool.load(context, R.raw.sfx_death, 0);
		soundPool.load(context, R.raw.sfxachievement, 0);
		soundPool.load(context, R.raw.babyfish_hit_1, 0);
		soundPool.load(context, R.raw.babyfish_hit_2, 0);
		soundPool.load(context, R.raw.babyfish_hit_3, 0);
		soundPool.load(context, R.raw.babyfish_die_1, 0);
		soundPool.load(context, R.raw.babyfish_die_2, 0);
		soundPool.load(context, R.raw.babyfish_die_3, 0);
		soundPool.load(context, R.raw.babyfish_happy_1, 0);
		soundPool.load(context, R.raw.babyfish_happy_2, 0);
		soundPool.load(context, R.raw.babyfish_happy_3, 0);
		soundPool.load(context, R.raw.babyfish_aim_1, 0);
		soundPool.load(context, R.raw.babyfish_aim_2, 0);
		soundPool.load(context, R.raw.babyfish_aim_3, 0);
		soundPool.load(context, R.raw.babyfish_idle_1, 0);
		soundPool.load(context, R.raw.babyfish_idle_2, 0);
		soundPool.load(context, R.raw.babyfish_idle_3, 0);
		soundPool.load(context, R.raw.babyfish_idle_4, 0);


		
		// create prepares the clip, so getDuration returns its length in milliseconds, and each
		// player is released at once to free its native resources before the next one. create
		// returns null when a clip cannot be opened, and the getDuration call after it then
		// throws.
		MediaPlayer mp= MediaPlayer.create(context,R.raw.boss_hit);
		int duration= mp.getDuration();
		soundsDurations[0] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.boss_hit2);
		duration= mp.getDuration();
		soundsDurations[1] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.boss_hit3);
		duration= mp.getDuration();
		soundsDurations[2] = duration;
		mp.release();		
		mp= MediaPlayer.create(context,R.raw.boss_nasrany);
		duration= mp.getDuration();
		soundsDurations[3] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.boss_nasrany2);
		duration= mp.getDuration();
		soundsDurations[4] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.boss_nasrany3);
		duration= mp.getDuration();
		soundsDurations[5] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.boss_nasrany4);
		duration= mp.getDuration();
		soundsDurations[6] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.boss_nasrany5);
		duration= mp.getDuration();
		soundsDurations[7] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.boss_nasrany6);
		duration= mp.getDuration();
		soundsDurations[8] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.boss_nasrany7);
		duration= mp.getDuration();
		soundsDurations[9] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.boss_nasrany9);
		duration= mp.getDuration();
		soundsDurations[10] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.boss_udiv);
		duration= mp.getDuration();
		soundsDurations[11] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.boss_smich);
		duration= mp.getDuration();
		soundsDurations[12] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.boss_smich2);
		duration= mp.getDuration();
		soundsDurations[13] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.boss_smich3);
		duration= mp.getDuration();
		soundsDurations[14] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.boss_smich4);
		duration= mp.getDuration();
		soundsDurations[15] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.little_hit);
		duration= mp.getDuration();
		soundsDurations[16] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.little_nasrany);
		duration= mp.getDuration();
		soundsDurations[17] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.little_nasrany2);
		duration= mp.getDuration();
		soundsDurations[18] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.little_smich);
		duration= mp.getDuration();
		soundsDurations[19] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.little_smich2);
		duration= mp.getDuration();
		soundsDurations[20] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.little_smich3);
		duration= mp.getDuration();
		soundsDurations[21] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.little_smich4);
		duration= mp.getDuration();
		soundsDurations[22] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.little_strach);
		duration= mp.getDuration();
		soundsDurations[23] = duration;
		mp.release();		
		mp= MediaPlayer.create(context,R.raw.little_strach2);
		duration= mp.getDuration();
		soundsDurations[24] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.little_strach3);
		duration= mp.getDuration();
		soundsDurations[25] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.little_strach4);
		duration= mp.getDuration();
		soundsDurations[26] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.t_hit);
		duration= mp.getDuration();
		soundsDurations[27] = duration;
		mp.release();		
		mp= MediaPlayer.create(context,R.raw.t_nasrany);
		duration= mp.getDuration();
		soundsDurations[28] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.t_nasrany2);
		duration= mp.getDuration();
		soundsDurations[29] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.t_smich);
		duration= mp.getDuration();
		soundsDurations[30] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.t_smich2);
		duration= mp.getDuration();
		soundsDurations[31] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.t_smich3);
		duration= mp.getDuration();
		soundsDurations[32] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.t_smich4);
		duration= mp.getDuration();
		soundsDurations[33] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.t_smich5);
		duration= mp.getDuration();
		soundsDurations[34] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.t_strach);
		duration= mp.getDuration();
		soundsDurations[35] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.t_strach2);
		duration= mp.getDuration();
		soundsDurations[36] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.t_strach3);
		duration= mp.getDuration();
		soundsDurations[37] = duration;
		mp.release();
		
///////in-game effects
		
		mp= MediaPlayer.create(context,R.raw.fishlaunchv_1);
		duration= mp.getDuration();
		// Index 38 starts the effect clips; each index here has to equal the position of the
		// matching load call above.
		soundsDurations[38] = duration;
		mp.release();				
		mp= MediaPlayer.create(context,R.raw.fishflightv_1);
		duration= mp.getDuration();
		soundsDurations[39] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.woodenhitv_1);
		duration= mp.getDuration();
		soundsDurations[40] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.woodensmashv_1);
		duration= mp.getDuration();
		soundsDurations[41] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.glasshitv_1);
		duration= mp.getDuration();
		soundsDurations[42] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.glasssmashv_1);
		duration= mp.getDuration();
		soundsDurations[43] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.coralhitv_1);
		duration= mp.getDuration();
		soundsDurations[44] = duration;
		mp.release();		
		mp= MediaPlayer.create(context,R.raw.coralsmashv_1);
		duration= mp.getDuration();
		soundsDurations[45] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.sfx_sandstone_hit);
		duration= mp.getDuration();
		soundsDurations[46] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.lionspecialv_1);
		duration= mp.getDuration();
		soundsDurations[47] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.piranhaspecialv_1);
		duration= mp.getDuration();
		soundsDurations[48] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.barracudaspecialv_1);
		duration= mp.getDuration();
		soundsDurations[49] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.herringspecialv_1);
		duration= mp.getDuration();
		soundsDurations[50] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.pufferspecialv_1);
		duration= mp.getDuration();
		soundsDurations[51] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.pufferspecialdeflatev_1);
		duration= mp.getDuration();
		soundsDurations[52] = duration;
		mp.release();		
		mp= MediaPlayer.create(context,R.raw.slingshotv_1);
		duration= mp.getDuration();
		soundsDurations[53] = duration;
		mp.release();	
		mp= MediaPlayer.create(context,R.raw.nostars41912v5);
		duration= mp.getDuration();
		soundsDurations[54] = duration;
		mp.release();	
		mp= MediaPlayer.create(context,R.raw.star41912v5);
		duration= mp.getDuration();
		soundsDurations[55] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.star41112v1);
		duration= mp.getDuration();
		soundsDurations[56] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.star341912v5);
		duration= mp.getDuration();
		soundsDurations[57] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.starhiscore41112v4);
		duration= mp.getDuration();
		soundsDurations[58] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.mediumbubblev_1);
		duration= mp.getDuration();
		soundsDurations[59] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.mediumbubblev_2);
		duration= mp.getDuration();
		soundsDurations[60] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.mediumbubblev_3);
		duration= mp.getDuration();
		soundsDurations[61] = duration;
		mp.release();		
		mp= MediaPlayer.create(context,R.raw.largebubblev_1);
		duration= mp.getDuration();
		soundsDurations[62] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.popsmallerbubblev_1);
		duration= mp.getDuration();
		soundsDurations[63] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.fishremainingv_1);
		duration= mp.getDuration();
		soundsDurations[64] = duration;
		mp.release();

	
		mp= MediaPlayer.create(context,R.raw.happy_crowd);
		duration= mp.getDuration();
		// Indices 65 to 73 are the general clips and 74 to 89 the baby fish clips, matching the
		// last 25 load calls in the same order.
		soundsDurations[65] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.generalclickv_2);
		duration= mp.getDuration();
		soundsDurations[66] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.amazing_sfx);
		duration= mp.getDuration();
		soundsDurations[67] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.generalhitv_1);
		duration= mp.getDuration();
		soundsDurations[68] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.generalhitv_2);
		duration= mp.getDuration();
		soundsDurations[69] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.generalhitv_3);
		duration= mp.getDuration();
		soundsDurations[70] = duration;
		mp.release();		
		mp= MediaPlayer.create(context,R.raw.sfx_general_hit_1);
		duration= mp.getDuration();
		soundsDurations[71] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.sfx_death);
		duration= mp.getDuration();
		soundsDurations[72] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.sfxachievement);
		duration= mp.getDuration();
		soundsDurations[73] = duration;
		mp.release();

		mp= MediaPlayer.create(context,R.raw.babyfish_hit_1);
		duration= mp.getDuration();
		soundsDurations[74] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.babyfish_hit_2);
		duration= mp.getDuration();
		soundsDurations[75] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.babyfish_hit_3);
		duration= mp.getDuration();
		soundsDurations[76] = duration;
		mp.release();

		mp= MediaPlayer.create(context,R.raw.babyfish_die_1);
		duration= mp.getDuration();
		soundsDurations[77] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.babyfish_die_2);
		duration= mp.getDuration();
		soundsDurations[78] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.babyfish_die_3);
		duration= mp.getDuration();
		soundsDurations[79] = duration;
		mp.release();

		mp= MediaPlayer.create(context,R.raw.babyfish_happy_1);
		duration= mp.getDuration();
		soundsDurations[80] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.babyfish_happy_2);
		duration= mp.getDuration();
		soundsDurations[81] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.babyfish_happy_3);
		duration= mp.getDuration();
		soundsDurations[82] = duration;
		mp.release();

		mp= MediaPlayer.create(context,R.raw.babyfish_aim_1);
		duration= mp.getDuration();
		soundsDurations[83] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.babyfish_aim_2);
		duration= mp.getDuration();
		soundsDurations[84] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.babyfish_aim_3);
		duration= mp.getDuration();
		soundsDurations[85] = duration;
		mp.release();

		mp= MediaPlayer.create(context,R.raw.babyfish_idle_1);
		duration= mp.getDuration();
		soundsDurations[86] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.babyfish_idle_2);
		duration= mp.getDuration();
		soundsDurations[87] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.babyfish_idle_3);
		duration= mp.getDuration();
		soundsDurations[88] = duration;
		mp.release();
		mp= MediaPlayer.create(context,R.raw.babyfish_idle_4);
		duration= mp.getDuration();
		soundsDurations[89] = duration;
		mp.release();		
	}

	/**
	 * idx is the 0-based load position. Example: idx 3 plays pool id 4, the fourth clip loaded, at
	 * full volume on both sides and normal rate. loopAmount goes to SoundPool as the loop count (0
	 * plays once, -1 loops forever), yet the countdown below covers just one play length.
	 */
	public void playSound(int idx, int loopAmount){
		int id;
		float rate = 1.f;
		float vol = 1.f;
		// sound pool ids start at 1
		id = idx+1;
		
		// Priority 0 is the lowest, so once all 10 streams are busy this play call competes with
		// the others at that level.
		soundPool.play(id, vol, vol, 0, loopAmount, rate);
		// The countdown is stored under idx+1 while the duration comes from idx; isSoundPlaying
		// applies the same +1, so the two read the same slot.
		soundsTimeLeft[id] = soundsDurations[id-1];
	}	
	/**
	 * Takes the same 0-based index as playSound and reports true while that slot's frame countdown
	 * is above 0. Example: a 500 ms clip reads as playing for 15 frames (500 - 15 × 33.3 = 0.5)
	 * and stops on the 16th. A slot whose duration is 0 never reads as playing.
	 */
	public boolean isSoundPlaying(int id){
		id = id + 1;
		
		return soundsTimeLeft[id] > 0;
	}  

    /**
     * Creates an idle player with no data source; a later playMusic variant releases it and
     * creates its own prepared player.
     */
    public void loadMusicPlayer(){
    	Log.d("posrane", "loading music 1");
    	mediaPlayer = new MediaPlayer();
    }

    /**
     * Releasing any current player first means only one music player exists at a time. A new
     * prepared player for the theme clip is then set to loop and started from the beginning.
     */
    public void playMusic(){
		if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }    	
		mediaPlayer=MediaPlayer.create(context, R.raw.theme);
		mediaPlayer.setLooping(true);
		// start throws IllegalStateException only when the player is in a state that does not
		// allow it, and that case is only logged.
		try {
			mediaPlayer.start();
		} catch (IllegalStateException e) {
			Log.d("play music", "error 1");
		}
    }

    /**
     * Same steps as playMusic, with the game1 clip.
     */
    public void playMusic2(){
		if (mediaPlayer != null) {
	    	mediaPlayer.release();
	    	mediaPlayer = null;
        }
		mediaPlayer=MediaPlayer.create(context, R.raw.game1);
		mediaPlayer.setLooping(true);
		try {
			mediaPlayer.start();
		} catch (IllegalStateException e) {
			Log.d("play music", "error 1");
		}
    }
    /**
     * Same steps as playMusic, with the game2 clip.
     */
    public void playMusic3(){
		if (mediaPlayer != null) {
	        mediaPlayer.release();
	        mediaPlayer = null;
        }    	

		mediaPlayer=MediaPlayer.create(context, R.raw.game2);
		mediaPlayer.setLooping(true);
		try {
			mediaPlayer.start();
		} catch (IllegalStateException e) {
			Log.d("play music", "error 1");
		}
    }
    
    /**
     * Acts only on a player that exists and is playing. A later playMusic variant releases it and
     * starts its own track from the beginning, so this class offers no resume.
     */
    public void pauseMusic(){
    	if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
            	mediaPlayer.pause();
            } catch (IllegalStateException e) {
            	Log.d("play music", "error 2");
            }
        }

    }
    
    /**
     * Posts the activity's prepared Runnable to its handler instead of doing the work here;
     * JaldabexActivity.instance must already be set, or this call throws.
     */
    public void openFacebook(){
    	JaldabexActivity.instance.mHandler.post(JaldabexActivity.instance.mFacebook);
    }
    public void openTwitter(){
    	JaldabexActivity.instance.mHandler.post(JaldabexActivity.instance.mTwitter);
    }

    /**
     * Same posting pattern as the link methods, for the erase-data alert.
     */
    public void openAlertEraseData(){
    	JaldabexActivity.instance.mHandler.post(JaldabexActivity.instance.mAlertEraseData);
    	
    }

    /**
     * Counts each request and posts one of three different ad Runnables on the 2nd, 4th and 5th
     * call of a cycle; every other call only counts. Example: with adsCounter 5, calls 1 and 3 do
     * nothing, calls 2, 4 and 5 post, and call 5 also starts a new cycle.
     */
    public void showChartboost(){
    	chartboostCount = chartboostCount + 1;
    	if(chartboostCount == 2){

    		JaldabexActivity.instance.mHandler.post(JaldabexActivity.instance.mCallChartboost);
    	} else if(chartboostCount == 4){
    		JaldabexActivity.instance.mHandler.post(JaldabexActivity.instance.mCallAirPushWall);
    	} else if(chartboostCount == 5){
    		JaldabexActivity.instance.mHandler.post(JaldabexActivity.instance.mCallAdColony);
    	}
    	// The count starts over once it reaches the activity's adsCounter. Example: with
    	// adsCounter 5, calls 1 to 5 make up one cycle and call 6 counts as 1 again. If adsCounter
    	// is above 5, the calls after the 5th in each cycle show nothing. If adsCounter is 0 or
    	// negative, the count never resets, and the ads fire only once.
    	if(chartboostCount == JaldabexActivity.instance.adsCounter){
    		chartboostCount = 0;
    	}

    }
    
    /**
     * Only delegates to loadSounds; onSurfaceCreated must have run first so the pool and duration
     * table exist.
     */
    public void loadSoundsFromGame(){
    	loadSounds();
    }
    /**
     * Maps the numbers 1 to 5 to fixed product names and asks the activity's billing service to
     * start that purchase with its payload. Any other number leaves the name null, and null is
     * still passed on.
     */
    public void callInApp(int inAppNum){
    	String inAppName = null;
    	if(inAppNum == 1){
    		inAppName = "unlockoceana";
    	} else if(inAppNum == 2){
    		inAppName = "earthquake1";
    	} else if(inAppNum == 3){
    		inAppName = "earthquake2";
    	} else if(inAppNum == 4){
    		inAppName = "earthquake3";
    	} else if(inAppNum == 5){
    		inAppName = "earthquake4";
    	}

		// A false result is only logged; the method returns nothing, so its caller cannot learn
		// that the purchase did not start.
		if (!JaldabexActivity.instance.mBillingService.requestPurchase(inAppName, JaldabexActivity.instance.mPayloadContents)) {
		    Log.d("billing", "billing not supported");
		}
    }
}
