// Stand-in for Unity's player: logs what would reach the scene under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String obj, String method, String message) {
		Log.i("Unity", obj + "." + method + "(" + message + ")");
	}
}
