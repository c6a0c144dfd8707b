/*
 * A view-less fragment that launches activities for results and routes each result back to the
 * callback registered for it. startForResult picks an unused random request code, stores the
 * callback under it and launches; onActivityResult removes the callback by that code and invokes
 * it. The callback map is the only shared state. The fragment is retained across configuration
 * changes, so pending callbacks survive an activity being recreated.
 */
package com.lannerex.supervision.library.base.avoidonresult;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 无UI的Fragment，避免页面启动其他Activity时容易出现回收，引起后续的回调收不到
 */
public class AvoidOnResultFragment extends Fragment {

    /**
     * Map to save the callbacks
     */
    private Map<Integer, AvoidOnResultLauncher.OnResultCallback> callbacks = new HashMap<>();

    /**
     * Generate a random request code
     *
     * @return The request code
     */
    private int generateRequestCode() {
        // The range of 65536 values keeps codes in the lower 16 bits, the limit the fragment
        // framework puts on request codes. Retrying while the code is taken means two pending
        // launches never share a code.
        Random random = new Random();
        int requestCode;
        do {
            requestCode = random.nextInt(65536); // Generate a request code between 0 and 65535
        } while (callbacks.containsKey(requestCode));
        return requestCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removing rather than reading means each callback fires at most once. Results whose code
        // has no entry are ignored, for example after the process was restarted and the map is
        // empty again.
        AvoidOnResultLauncher.OnResultCallback callback = callbacks.remove(requestCode);
        if (null != callback) callback.onResult(resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps this instance and its callback map across configuration changes, but not
        // across process death.
        setRetainInstance(true);
    }

    public void startForResult(Intent intent, AvoidOnResultLauncher.OnResultCallback callback) {
        int requestCode = generateRequestCode();
        // The callback is registered before launching, so the result always finds its entry.
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }
}
