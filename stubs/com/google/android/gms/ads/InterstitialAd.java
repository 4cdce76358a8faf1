/*
 * Stand-in for the ad SDK's InterstitialAd, which the registries here do not serve. It reaches no
 * network and shows nothing: loading reports a loaded ad, and showing reports the ad opened and,
 * as there is nothing to show, closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context p_context) {
	}

	public void setAdListener(AdListener p_listener) {
		listener = p_listener;
	}

	public void loadAd(AdRequest p_request) {
		loaded = true;
		listener.onAdLoaded();
	}

	public void show() {
		if (loaded) {
			loaded = false;
			listener.onAdOpened();
			listener.onAdClosed();
		}
	}

}
