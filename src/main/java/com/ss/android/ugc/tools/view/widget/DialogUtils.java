/*
 * Static helpers that build and show a two-button AlertDialog, and that show or dismiss any Dialog
 * only when its host still looks usable. Each call catches failures of the underlying show or
 * dismiss instead of passing them to the caller.
 */
package com.ss.android.ugc.tools.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

public class DialogUtils {
    /**
     * Both buttons and the message come from resource ids. The dialog is returned even if show
     * threw, so the caller may get one that is not showing.
     */
    @Deprecated
    public static AlertDialog showDialog(Context context, int messageStrResId, int n, DialogInterface.OnClickListener nl, int positive, DialogInterface.OnClickListener pl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(messageStrResId)
                .setNegativeButton(n, nl)
                .setPositiveButton(positive, pl);
        AlertDialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e) {
            // ignored
        }
        return dialog;
    }

    @Deprecated
    public static AlertDialog showDialog(Context context, int titleStrResId, int messageStrResId, int n, DialogInterface.OnClickListener nl, int positive, DialogInterface.OnClickListener pl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleStrResId)
                .setMessage(messageStrResId)
                .setNegativeButton(n, nl)
                .setPositiveButton(positive, pl);
        AlertDialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e) {
            // ignored
        }
        return dialog;
    }

    /**
     * String-based variant. Button labels are still resource ids, and null listeners are passed to
     * the builder unchanged.
     */
    public static AlertDialog showDialog(Context context, String titleString, String messageString, int n, DialogInterface.OnClickListener nl, int positive, DialogInterface.OnClickListener pl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleString)
                .setMessage(messageString)
                .setNegativeButton(n, nl)
                .setPositiveButton(positive, pl);
        AlertDialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e) {
            // ignored
        }
        return dialog;
    }

    /**
     * Does nothing for a null or hidden dialog. Otherwise it unwraps one layer of the dialog's
     * context to reach the Activity behind it, and dismisses only while that Activity is neither
     * finishing nor destroyed.
     */
    public static void dismissWithCheck(@Nullable Dialog dialog) {
        if (dialog == null || !dialog.isShowing())
            return;
        // The cast assumes the dialog's context is a ContextWrapper. Dialog contexts are normally
        // themed wrappers around the Activity.
        Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dismissWithTryCatch(dialog);
            }
        } else {
            // A base context that is not an Activity has no lifecycle to check, so the dialog is
            // dismissed directly.
            dismissWithTryCatch(dialog);
        }
    }

    /**
     * Exceptions from dismiss are printed and swallowed, so callers never see them.
     */
    private static void dismissWithTryCatch(Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException ignore) {
            ignore.printStackTrace();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Unlike dismissWithCheck, this tests the dialog's context itself without unwrapping it, and
     * checks only isFinishing. A dialog already showing is left alone, so repeated calls are
     * harmless.
     */
    public static void show(Dialog dialog) {
        if (dialog == null) return;
        Context context = dialog.getContext();
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
        }
        if (dialog.isShowing()) return;
        try {
            dialog.show();
        } catch(Throwable e) {
            // ignored
        }
    }
}
