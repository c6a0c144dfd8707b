// Stand-in for the closed Mi push SDK (com.xiaomi.mipush.sdk): the receiver the app extends. The
// callbacks do nothing here; onReceive hands the stand-in client's broadcasts (a command's result,
// a tapped notification) to them.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String KEY_COMMAND = "mipush_command";
    static final String KEY_CLICKED = "mipush_clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object command = intent.getSerializableExtra(KEY_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage message = (MiPushCommandMessage) command;
            if ("register".equals(message.getCommand())) onReceiveRegisterResult(context, message);
            onCommandResult(context, message);
        }
        Object clicked = intent.getSerializableExtra(KEY_CLICKED);
        if (clicked instanceof MiPushMessage) onNotificationMessageClicked(context, (MiPushMessage) clicked);
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
