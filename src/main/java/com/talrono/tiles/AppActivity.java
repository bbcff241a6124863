/*
 * Hosts the Cocos2d-x game view and connects the native game to ads and Google Play Games sign-in.
 * The native side calls the public methods that take a JSONObject, and gets replies through
 * AndroidNDKHelper.SendMessageWithParameters under message names such as "updateNetworkStatus" and
 * "onLoginSuccesfull". onCreate builds the Games client, starts Unity Ads, preloads an AdMob
 * interstitial and lays a bottom banner over the GL view. Sign-in runs from
 * beginUserInitiatedSignIn through onConnectionFailed, which starts one resolution, then
 * onActivityResult and finally onConnected. The three sign-in flags stop a second resolution from
 * starting while one is running.
 */
package com.talrono.tiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.easyndk.classes.AndroidNDKHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Request code for the sign-in resolution started in onConnectionFailed; onActivityResult only
	 * handles results that carry this code.
	 */
	private static int RC_SIGN_IN = 9001;
	
	AdView adView ;
	InterstitialAd interstitialAd;
	
	RelativeLayout.LayoutParams admobLayout;
	int bannerHeight;
	float previousBannerHeight;
	
	Cocos2dxGLSurfaceView glSurfaceView;
	
	float widthFactor = 1.25f;
	
	
	private GoogleApiClient mGoogleApiClient;
	
	
	
    /**
     * True while a resolution activity is open, so repeated failures are ignored until
     * onActivityResult clears it.
     */
    private boolean mResolvingConnectionFailure = false;
    /**
     * Lets the first connection failure start a resolution without a user click;
     * onConnectionFailed clears it after that first try.
     */
    private boolean mAutoStartSignInflow        = true;
    /**
     * Set by beginUserInitiatedSignIn so that a failure after an explicit request is still
     * resolved once the auto flag is cleared.
     */
    private boolean mSignInClicked              = false;
    

    boolean mExplicitSignOut = false;
    boolean mInSignInFlow    = false;
    
	
	public AppActivity() {
		 Log.v("Constructor","Stick Hero Constructor");
	 }
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// RGB565 color buffer, 16-bit depth, 8-bit stencil
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Registers this activity to receive calls from native code, so the public JSONObject
		// methods below become reachable.
		AndroidNDKHelper.SetNDKReceiver(this);
		
		
		// Create the Google Api Client with access to Games
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this).addOnConnectionFailedListener(
						this).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
		
		
		//UnityAds
		UnityAds.init(this, "UNITY_GAME_ID", unityListener);
		// UnityAds
		
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ADMOB_INTERSTITIAL_UNIT_ID");
		
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				Log.v("GAD", "loaded");
				
			}
			
			@Override
			public void onAdOpened () {
				Log.v("GAD","Opened");
			}
			
			@Override
			public void onAdClosed () {
				Log.v("GAD","Closed");
					
				// Reloads after each close so the next showGAD finds a loaded ad; isLoaded stays
				// false otherwise and show is skipped.
				preloadGAdMob(null);
			}
			
			public void onAdLeftApplication(){
				
				
			}
		});
		
		// First interstitial load; preloadGAdMob ignores its argument, so the dictionary passed
		// here has no effect.
		preloadGAdMob(getDict());
		// The banner and its layout are built only when no banner exists; otherwise the existing
		// one is just made visible.
		if(adView==null) {
		
		RelativeLayout parentRelativeLayout = new RelativeLayout(this);
		
		RelativeLayout.LayoutParams parentparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		
		
		// Wrap-content params aligned to the bottom of a full-screen RelativeLayout, so the banner
		// sits at the screen's bottom edge over the game.
		admobLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		admobLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

		
		adView = new AdView(this);
		adView.setAdUnitId("ADMOB_BANNER_UNIT_ID");
		adView.setAdSize(AdSize.SMART_BANNER);
		 AdRequest adRequest = new AdRequest.Builder().build();
		 adView.loadAd(adRequest);
		 parentRelativeLayout.addView(adView, admobLayout);
         // addContentView stacks this layout on top of the Cocos2dx view instead of replacing it.
         addContentView(parentRelativeLayout, parentparams);
         
         adView.setVisibility(View.VISIBLE);
         
         adView.setAdListener(new AdListener() {
 			@Override
 			public void onAdLoaded() {
 				Log.v("GAD Banner", "loaded");
 				
 			}
 			
 			@Override
 			public void onAdFailedToLoad(int errorCode) {
 				
 				Log.v("GAD Banner", "failed : "+errorCode);
 				
 			}
 			
 			

 			@Override
 			public void onAdOpened () {
 				Log.v("GAD Banner","Opened");
 			}
 			
 			@Override
 			public void onAdClosed () {
 				Log.v("GAD Banner","Closed");
 					
 				// Closing the banner's opened ad reloads the interstitial, not the banner.
 				preloadGAdMob(null);
 			}
 			@Override
 			public void onAdLeftApplication(){
 				
 				
 			}
 		});
         
		}
		else {
			adView.setVisibility(View.VISIBLE);
		}
		
	}
	
	
	IUnityAdsListener unityListener = new IUnityAdsListener(){

		@Override
		public void onFetchCompleted() {
			
		}
		@Override
		public void onShow() {
			
		}
		@Override
		public void onFetchFailed() {
			

		}
		@Override
		public void onVideoStarted() {
			
		}
		@Override
		public void onHide() {
			
		}
		@Override
		public void onVideoCompleted(String itemKey, boolean skipped) {
			
		}
	};
	
	
	
	public void showUnityAd(JSONObject prms) {
		Log.v("UnityAds","showUnityAd");
		try {
			Log.v("UnityAds","setZone "+UnityAds.getZone());
			// Re-applies the current zone; any exception is only logged, and the method still goes
			// on to canShow.
			UnityAds.setZone(UnityAds.getZone());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(UnityAds.canShow()){
			Log.v("UnityAds","UnityAds.canShow()");
			UnityAds.show();
		}
		else
		{
			Log.v("UnityAds","UnityAds else");
			// Fallback when Unity cannot show; if the interstitial is not loaded yet, showGAD does
			// nothing and no ad appears.
			showGAD(getDict());
		}
	}
	
	public void checkInternetConnection(JSONObject prms) {
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = cm.getActiveNetworkInfo();

		// No active network gives null; a network that is still connecting is counted as
		// connected.
		if ( (networkinfo != null) && networkinfo.isConnectedOrConnecting()) {
			connected = true;
		}
		
		
		
		// org.json accepts the unquoted key, so this parses to {"Status":1} or {"Status":0}; if
		// parsing threw, null would be sent.
		String dicString = "{Status:"+(connected ? 1 : 0)+"}";
		JSONObject prmsToSend = null;
		try {
			prmsToSend = new JSONObject(dicString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		AndroidNDKHelper.SendMessageWithParameters("updateNetworkStatus", prmsToSend);

		
	}
	
	
	/**
	 * Builds a new one-entry object on each call; callers pass it where a message needs some
	 * parameter object but no real data.
	 */
	public JSONObject getDict () {
		
		JSONObject prmsToSend = null;
		
		
		String dicString = "{\"test_dictionary\":\"test_data\"}";
		
		try {
			prmsToSend = new JSONObject(dicString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return prmsToSend;
	}
	
	public void preloadGAdMob(JSONObject prms) {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	
	
	
	
	public void showGAD(JSONObject prms) {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
    
    
	@Override
	public void onResume() {
		// UNITYADS:
		UnityAds.changeActivity(this);
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		adView.destroy();
		mGoogleApiClient.disconnect();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed () {
		
		super.onBackPressed();

		
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("Activity", "onActivityResult(" + requestCode + "," + resultCode
				+ "," + data);

		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RC_SIGN_IN) {

			// Clearing both flags lets a later failure start a fresh resolution.
			mSignInClicked = false;
			mResolvingConnectionFailure = false;
			if (resultCode == RESULT_OK) {

				mGoogleApiClient.connect();

			}
			else
			{
				// A cancelled sign-in is not reported as a failure
				if (resultCode != RESULT_CANCELED) {
					AndroidNDKHelper.SendMessageWithParameters("onLoginFailed", getDict());
				}
				Log.v("mGoogleApiClient", "sign in failed");

			}

		}

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

		// A resolution is already showing; its outcome arrives in onActivityResult.
		if (mResolvingConnectionFailure) {
			
			return;
		}

		// At startup the auto flag is true, so the first failure is resolved; after that, only
		// failures following beginUserInitiatedSignIn are.
		if (mSignInClicked || mAutoStartSignInflow) {
			mAutoStartSignInflow = false;
			mSignInClicked = false;
			mResolvingConnectionFailure = true;

			// Attempt to resolve the connection failure using BaseGameUtils.

			if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, connectionResult, RC_SIGN_IN, "Error while signing.")) {
				mResolvingConnectionFailure = false;
				AndroidNDKHelper.SendMessageWithParameters("onLoginFailed", getDict());
			}
			}

	}

	/*
		 * (non-Javadoc)
		 *
		 * @see com.google.android.gms.common.api.GoogleApiClient.
		 * ConnectionCallbacks #onConnected(android.os.Bundle)
		 */
		@Override
		public void onConnected(Bundle connectionHint) {

			String userid = Games.Players.getCurrentPlayerId(mGoogleApiClient);
			
			Player currentPlayer = Games.Players.getCurrentPlayer(mGoogleApiClient);
			
			Log.v("getCurrentPlayerId",""+userid);
			

			JSONObject prmsToSend = null;
	        try {
	            prmsToSend = new JSONObject();
				// The player id is sent under "UserName" and the display name under "DisplayName".
				prmsToSend.put("UserName",userid);
				prmsToSend.put("DisplayName",currentPlayer.getDisplayName());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        AndroidNDKHelper.SendMessageWithParameters("onLoginSuccesfull",prmsToSend);
	        
			
		}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
	 * #onConnectionSuspended(int)
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		
		// Attempt to reconnect
		 
		mGoogleApiClient.connect();
	}
	
	public void beginUserInitiatedSignIn(JSONObject prms) {
		 
		// Start the sign in flow:
		mSignInClicked = true;
		// If this connect fails, onConnectionFailed sees mSignInClicked set and starts the
		// resolution flow.
		mGoogleApiClient.connect();
	}
	
}
