package com.Jaldabex;

import java.io.File;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;

/**
 * The start of the game: shows a GLSurfaceView that JaldabexRenderer draws, and holds what the
 * renderer asks of the activity. The renderer posts the runnables below to mHandler, so they run
 * on the UI thread.
 */
public class JaldabexActivity extends Activity {
	static {
		System.loadLibrary("jaldabex");
	}

	public static JaldabexActivity instance;
	public Handler mHandler;
	public JaldabexRenderer mRenderer;

	// showChartboost starts its count over when it reaches this number
	public int adsCounter = 5;
	public BillingService mBillingService = new BillingService();
	public String mPayloadContents;

	private AdNetwork chartboost = new AdNetwork("Chartboost");
	private AdNetwork airPush = new AdNetwork("AirPush");
	private AdNetwork adColony = new AdNetwork("AdColony");

	public Runnable mFacebook = new Runnable() {
		public void run() {
			openPage(R.string.facebook_page);
		}
	};
	public Runnable mTwitter = new Runnable() {
		public void run() {
			openPage(R.string.twitter_page);
		}
	};

	/**
	 * Asks before erasing: yes deletes the files in the files directory, where the engine keeps
	 * the game's saves; no keeps them.
	 */
	public Runnable mAlertEraseData = new Runnable() {
		public void run() {
			new AlertDialog.Builder(JaldabexActivity.this)
				.setMessage(R.string.erase_data_question)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						for (File file : getFilesDir().listFiles()) {
							file.delete();
						}
					}
				})
				.setNegativeButton(R.string.no, null)
				.show();
		}
	};

	public Runnable mCallChartboost = new Runnable() {
		public void run() {
			chartboost.showAd();
		}
	};
	public Runnable mCallAirPushWall = new Runnable() {
		public void run() {
			airPush.showAd();
		}
	};
	public Runnable mCallAdColony = new Runnable() {
		public void run() {
			adColony.showAd();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		mHandler = new Handler();
		mRenderer = new JaldabexRenderer(this);
		GLSurfaceView view = new GLSurfaceView(this);
		view.setRenderer(mRenderer);
		setContentView(view);
	}

	private void openPage(int address) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(address))));
	}
}
