/*
 * Closes whatever activity sits in front of a registered main activity, such as an ad screen,
 * either by finishing it or by sending it a Back key press. install records the main activity and,
 * on its first call only, hooks lifecycle callbacks that remember the most recently resumed
 * activity. closeTopAd compares that activity with the main one and posts the close to the main
 * thread. Until install has run, the tracked top activity is empty and closeTopAd does nothing.
 */
package com.cytaro.testlab;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;

public final class TestLabAdCloser {

	private static WeakReference<Activity> top = new WeakReference<Activity>(null);
	private static WeakReference<Activity> game = new WeakReference<Activity>(null);
	private static boolean installed;

	public static synchronized void install(Activity activity) {
		// Updated on every call, even after the callbacks exist, so a recreated main activity
		// replaces the old one as the activity that is never closed.
		game = new WeakReference<Activity>(activity);

		if (installed) {
			return;
		}

		installed = true;
		// Only resume is tracked; weak references let closed activities be collected without
		// cleanup in onActivityDestroyed.
		activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity a) {
				top = new WeakReference<Activity>(a);
			}

			@Override
			public void onActivityPaused(Activity a) {}

			@Override
			public void onActivityDestroyed(Activity a) {}

			@Override
			public void onActivityCreated(Activity a, Bundle b) {}

			@Override
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}

			@Override
			public void onActivityStarted(Activity a) {}

			@Override
			public void onActivityStopped(Activity a) {}
		});
	}

	public static boolean closeTopAd(final boolean finish) {
		final Activity a = top.get();
		// Returns false without scheduling anything when nothing has resumed yet, the main
		// activity is in front, or the front activity is already finishing.
		if (a == null || a == game.get() || a.isFinishing()) {
			return false;
		}

		// The close is posted to the main looper so the activity is touched on its UI thread; a
		// true result means only that the close was scheduled.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.i("Unity", "[TestLab] ad: " + (finish ? "finishing " : "Back to ") + a.getClass().getName());
				if (finish) a.finish();
				else {
					// Sends a down event and then an up event, the same pair a real Back press
					// produces.
					a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				}
			}
		});

		return true;
	}
}
