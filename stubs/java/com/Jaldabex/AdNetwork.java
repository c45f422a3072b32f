package com.Jaldabex;

import android.util.Log;

/**
 * Stand-in for the ad networks (Chartboost, AirPush, AdColony), which are not rebuilt here. It
 * shows no ad: it only logs which network was asked to show one.
 */
public class AdNetwork {
	private final String name;

	public AdNetwork(String name) {
		this.name = name;
	}

	public void showAd() {
		Log.d("AdNetwork", name + " asked to show an ad");
	}
}
