/*
 * Puts the device NFC adapter into reader mode for NFC-A tags and passes the text of each tag's
 * first NDEF record to a listener. startReader enables reader mode for one activity and stores a
 * weak reference to it along with the listener. The adapter's callback then runs readTag for each
 * tag. stopReader disables reader mode only for that same activity and clears the stored state.
 * The synchronized started flag turns repeated starts or stops into no-ops.
 */
package com.example.glasspay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.provider.Settings;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class NfcManager {

    public interface NfcTagListener {

        void onTagRead(String nfcId);
    }

    private NfcAdapter adapter;
    private boolean started;
    private WeakReference<Activity> activityRef;
    private NfcTagListener listener;

    private NfcAdapter.ReaderCallback readerCallback = new NfcAdapter.ReaderCallback() {
        @Override
        public void onTagDiscovered(Tag tag) {
            readTag(tag);
        }
    };

    private NfcManager(NfcAdapter nfcAdapter) {
        this.adapter = nfcAdapter;
    }

    /**
     * Returns null when the device has no NFC adapter, so callers must check the result before
     * use.
     */
    public static NfcManager create(Context context) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        if (null != nfcAdapter) {
            return new NfcManager(nfcAdapter);
        }
        return null;
    }

    /**
     * Returns false both for a missing adapter and for NFC switched off; unlike checkNfcEnabled,
     * it never opens settings.
     */
    public static boolean isNfcEnabled(Context context) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        if (null == nfcAdapter) {
            return false;
        }

        boolean isEnabled = nfcAdapter.isEnabled();
        if (!isEnabled) {
            return false;
        }

        return true;
    }

    private void readTag(Tag tag) {
        try {
            List<String> techList = Arrays.asList(tag.getTechList());

            // Tags that do not report the Ndef technology are ignored without calling the
            // listener.
            if (techList.contains("android.nfc.tech.Ndef")) {
                Ndef ndef = Ndef.get(tag);
                // getCachedNdefMessage returns the message read when the tag was discovered,
                // without further I/O to the tag.
                NdefMessage ndefMessage = ndef.getCachedNdefMessage();

                NdefRecord[] ndefRecords = ndefMessage.getRecords();
                if (null == ndefRecords || ndefRecords.length == 0) {
                    return;
                }

                NdefRecord firstRecord = ndefRecords[0];

                // The listener is cleared by stopReader, so a tag handled after stopping is
                // dropped here.
                if (null == listener) {
                    return;
                }

                // Skip the first payload byte (text record status byte)
                byte[] bytes = firstRecord.getPayload();
                // An empty payload makes reading the status byte throw, which the catch absorbs;
                // the text after the language code decodes with the charset the status byte names.
                int langLength = bytes[0] & 0x3F;
                String charset = (bytes[0] & 0x80) == 0 ? "UTF-8" : "UTF-16";
                // Example: payload 0x02 'e' 'n' 'H' 'i' gives langLength 2 and UTF-8, so the two
                // bytes from offset 3 decode to "Hi".
                listener.onTagRead(new String(bytes, 1 + langLength, bytes.length - 1 - langLength, charset));
            }
        } catch (Exception e) {

        }
    }

    public static boolean checkNfcEnabled(Context context) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        if (null == nfcAdapter) {
            return false;
        }

        boolean isEnabled = nfcAdapter.isEnabled();
        if (!isEnabled) {
            // The user is sent to system NFC settings, but the result stays false because NFC is
            // still off at this point.
            Intent nfcSettingsIntent = new Intent(Settings.ACTION_NFC_SETTINGS);
            context.startActivity(nfcSettingsIntent);
            return false;
        }

        return true;
    }

    public synchronized boolean stopReader(Activity activity) {
        if (!started) {
            return true;
        }

        // A different activity, or one whose weak reference has been collected, gets false back,
        // and reader mode stays on.
        if (activity != activityRef.get()) {
            return false;
        }

        adapter.disableReaderMode(activity);

        Log.d("NfcManager", "disableReaderMode");

        activityRef.clear();
        activityRef = null;
        listener = null;

        started = false;

        return true;
    }

    public boolean startReader(Activity activity, NfcTagListener listener) {
        // Shares the instance lock with stopReader, so start and stop cannot interleave. A second
        // start while running keeps the first listener and returns true.
        synchronized (this) {
            if (started) {
                return true;
            }

            if (!adapter.isEnabled()) {
                return false;
            }

            // Only NFC-A tags are polled, and no extra reader options are passed.
            adapter.enableReaderMode(activity, readerCallback, NfcAdapter.FLAG_READER_NFC_A, null);
            Log.d("NfcManager", "enableReaderMode");

            activityRef = new WeakReference<Activity>(activity);
            this.listener = listener;
            started = true;

            return true;
        }
    }
}
