/*
 * Shows the text read from an NFC tag while the activity is in the foreground. onResume starts
 * NfcManager reader mode and onPause stops it. Each tag read vibrates the device and writes the
 * tag text into the view with id text.
 */
package com.example.glasspay;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.android.glasspay.R;

public class MainActivity extends AppCompatActivity {

    private NfcManager nfcManager;

    private void vibrateDevice() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcManager != null) {
            nfcManager.stopReader(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startNfcReader();
    }

    /**
     * checkNfcEnabled opens the NFC settings screen and returns false when NFC is off, so reading
     * starts on a later resume. A fresh NfcManager is created on every resume, and create returns
     * null when there is no adapter. That leaves nfcManager null, so onPause skips stopReader.
     */
    public void startNfcReader() {
        if (!NfcManager.checkNfcEnabled(this)) {
            return;
        }

        nfcManager = NfcManager.create(this);
        if (null == nfcManager) {
            return;
        }

        NfcManager.NfcTagListener listener = new NfcManager.NfcTagListener() {
            @Override
            public void onTagRead(final String text) {
                // The listener is invoked from the adapter's reader callback, so the vibration and
                // text update are posted to the UI thread, where view changes must happen.
                runOnUiThread(new Runnable() {
                    public void run() {
                        vibrateDevice();
                        TextView tv_container = (TextView) findViewById(R.id.text);
                        tv_container.setText(text);
                    }
                });
            }
        };

        nfcManager.startReader(this, listener);
    }
}
