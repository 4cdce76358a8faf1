package com.ralmelor.tilewaterfall;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Hosts the fragments in R.id.container and keeps what they share: the preferences file, the
 * saved mask of the current grid size, the pictures and the picked picture.
 */
public class MainActivity extends Activity {

	String s_app_pref = "tilewaterfall_pref";
	String s_mask_name1 = "my_4x4";
	String s_mask_NxN = "";
	int[] a_small_pic = {R.drawable.pic1, R.drawable.pic2, R.drawable.pic3,
			R.drawable.pic4, R.drawable.pic5, R.drawable.pic6};
	int i_pic_current = 0;

	InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.container, new FragmentMain()).commit();
		}
	}

	/**
	 * Loads an interstitial ad and shows it once loaded. i_admob_showing is 1 until it closes or
	 * fails to load.
	 */
	void loadInterstitial() {
		final MyApplication myApplication = (MyApplication) getApplicationContext();
		myApplication.i_admob_showing = 1;
		interstitial = new InterstitialAd(this);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
			}

			@Override
			public void onAdClosed() {
				myApplication.i_admob_showing = 0;
			}

			@Override
			public void onAdFailedToLoad(int p_error) {
				myApplication.i_admob_showing = 0;
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}

}
