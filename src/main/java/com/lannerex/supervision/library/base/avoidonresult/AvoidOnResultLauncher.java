/*
 * Lets activities and fragments launch other activities and get the result through a callback,
 * instead of overriding onActivityResult. The constructor finds or adds one headless
 * AvoidOnResultFragment under TAG in the host activity's FragmentManager. The start methods then
 * forward to that fragment. A launcher built from a fragment uses that fragment's activity, so
 * every launcher in one activity shares the same headless fragment and its callback map.
 */
package com.lannerex.supervision.library.base.avoidonresult;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class AvoidOnResultLauncher {

    public interface OnResultCallback {
        void onResult(int resultCode, Intent data);
    }

    private static final String TAG = "AvoidOnResult";
    private AvoidOnResultFragment fragment;

    public AvoidOnResultLauncher(FragmentActivity activity) {
        this.fragment = getOrCreateFragment(activity);
    }

    public AvoidOnResultLauncher(Fragment fragment) {
        // requireActivity throws IllegalStateException if the fragment is not attached, so
        // construct this only while it is attached.
        this(fragment.requireActivity());
    }

    private AvoidOnResultFragment findFragment(FragmentActivity activity) {
        return (AvoidOnResultFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    private AvoidOnResultFragment getOrCreateFragment(FragmentActivity activity) {
        AvoidOnResultFragment fragment = findFragment(activity);
        if (null == fragment) {
            fragment = new AvoidOnResultFragment();
            FragmentManager fm = activity.getSupportFragmentManager();
            // commitAllowingStateLoss avoids the exception a plain commit throws after the
            // activity saved its state. Executing pending transactions right away attaches the
            // fragment before it is used, and a launcher created right after finds it by tag
            // instead of adding a second one.
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    public void startForResult(Intent intent, OnResultCallback callback) {
        fragment.startForResult(intent, callback);
    }

    public void startActivityForResult(Class<?> cls, OnResultCallback callback) {
        // Builds an explicit Intent for cls, using the headless fragment's activity as the
        // context.
        startForResult(new Intent(fragment.getActivity(), cls), callback);
    }
}
