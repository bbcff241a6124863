// Stand-in for the EasyNDK bridge to the native game. No native game is linked, so each message
// for it is logged under the tag "AndroidNDKHelper" as "<method> <json>".
package com.easyndk.classes;

import android.util.Log;

import org.json.JSONObject;

public class AndroidNDKHelper {

	/** The object whose public methods the native side calls. */
	private static Object callHandler;

	public static void SetNDKReceiver(Object receiver) {
		callHandler = receiver;
	}

	public static void SendMessageWithParameters(String methodToCall, JSONObject paramList) {
		Log.v("AndroidNDKHelper", methodToCall + " " + paramList);
	}
}
