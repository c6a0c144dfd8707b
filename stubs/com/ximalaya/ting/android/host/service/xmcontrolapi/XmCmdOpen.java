package com.ximalaya.ting.android.host.service.xmcontrolapi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Stands in for the Ximalaya control SDK's page opener (closed app SDK): opens the link in the app if it is installed. */
public class XmCmdOpen {
    public static void startXm(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .setPackage("com.ximalaya.ting.android").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
