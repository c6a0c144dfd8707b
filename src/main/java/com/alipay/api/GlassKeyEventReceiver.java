/*
 * Turns a device tap broadcast into an ENTER key callback. startMonitor builds one shared receiver
 * lazily, registers it once on the application context, and routes each matching broadcast to the
 * listener from the most recent call.
 */
package com.alipay.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.alipay.glass.log.Log;

public class GlassKeyEventReceiver {

	public static final String ACTION_ROKID_KEY_EVENT = "com.android.action.ACTION_BOLON_TAP";
	public static boolean isRunning;

	public static void startMonitor(Context context, final OnKeyEventListener listener){
	    currentListener = listener;
	    // The receiver is created only once and reads currentListener when a broadcast arrives, so
	    // later calls just swap the listener.
	    if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.i("GlassKeyEventReceiver", "onReceive action="+intent.getAction()+", data="+intent.getExtras());
                    if(TextUtils.equals(ACTION_ROKID_KEY_EVENT,intent.getAction())){
                        currentListener.onKeyEvent(KeyEvent.KEYCODE_ENTER);//66
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_ROKID_KEY_EVENT);
		try {
			// isRunning prevents double registration. It is set only after registration succeeds,
			// so a failed attempt is retried on the next call.
			if(!isRunning){
				ContextCompat.registerReceiver(context.getApplicationContext(), receiver, filter, ContextCompat.RECEIVER_EXPORTED);
				isRunning = true;
			}
		} catch ( Exception e) {
			Log.e("GlassKeyEventReceiver", e);
		}
	}

	public static BroadcastReceiver receiver;

	private static volatile OnKeyEventListener currentListener;


	public static class OnKeyEventListener {
		public void onKeyEvent(int keyCode) {
		}
	}

}
