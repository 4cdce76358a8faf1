/*
 * Stand-in for the ad SDK's AdListener, which the registries here do not serve: the callbacks
 * that InterstitialAd reports.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int p_error) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

}
