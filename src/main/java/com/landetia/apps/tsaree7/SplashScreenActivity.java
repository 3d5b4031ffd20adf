package com.landetia.apps.tsaree7;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shown when an ad is due: an interstitial is shown once loaded, and when it closes or fails to
 * load the picture that PaintList.sImageUri names is opened in MainActivity.
 */
public class SplashScreenActivity extends Activity {
	private static final String AD_UNIT_ID_in = "ca-app-pub-0000000000000000/1111111111";

	private InterstitialAd mInterstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(AD_UNIT_ID_in);
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mInterstitial.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				openPicture();
			}

			@Override
			public void onAdClosed() {
				openPicture();
			}
		});
		mInterstitial.loadAd(new AdRequest.Builder().build());
	}

	private void openPicture() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

}
