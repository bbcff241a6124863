// Stand-in for the AdMob SDK's banner view: an empty view that loads as AdRequest says.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private AdListener listener = new AdListener() {};

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		request.load(getContext(), () -> {}, () -> listener);
	}

	public void destroy() {
		listener = new AdListener() {};
	}
}
