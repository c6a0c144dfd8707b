// Stand-in for the closed account sign-in SDK's own sign-in page, which its addXiaomiAccount hands back
// to a signed-out app. No account server exists on this machine: the page signs no one in, and leaving
// it answers "cancelled" to the app, as the SDK's page does when the user backs out.
package com.xiaomi.passport.accountmanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SignInPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Account sign-in: no account server");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
