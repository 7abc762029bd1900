// Stand-in for Unity's com.unity3d.player.UnityPlayer (Unity, the host, is not here).
// It holds only UnitySendMessage, and logs each message through android.util.Log under the tag
// "UnitySendMessage" so that a run shows what Unity received.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static final String TAG = "UnitySendMessage";

	public static void UnitySendMessage(String gameObject, String method, String text) {
		Log.i(TAG, gameObject + "." + method + "(" + text + ")");
	}
}
