/*
 * Builds a loading dialog around a layout inflated once per Builder. The Builder starts an
 * animated drawable through ImageLoader and routes the cancel icon to an optional listener.
 * create() then attaches that layout to a new LoadingDialog and gives the dialog the message
 * TextView, so setProgress can change the text later. It also applies a transparent background,
 * centring, window animations and the cancel flags.
 */
package com.lannerex.supervision.library.alvaza.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lannerex.supervision.library.alvaza.R;

import imageloader.ImageLoader;

public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(@NonNull Context context, int themeId) {
        super(context, themeId);
    }

    /**
     * Relies on setView having supplied the TextView, which create() does; a null string leaves
     * the current text unchanged.
     */
    public void setProgress(String string) {
        if (string != null)
            messageView.setText(string);
    }

    public void setView(TextView view) {
        this.messageView = view;
    }

    public interface OnLoadingListener{
        void onCancel();
    }

    public static class Builder {

        private final Context context;
        private final View view;
        private final TextView progressText;
        private final ImageView cancelView;
        /**
         * Both flags default to true and are applied to the dialog in create().
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        private OnLoadingListener listener;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            this.context = context;
            view = LayoutInflater.from(context).inflate(R.layout.dialog_pro_loading, null);
            ImageView aProgressBar = view.findViewById(R.id.loading);
            ImageLoader.loadResource(aProgressBar, R.drawable.animated, 0);
            progressText = view.findViewById(R.id.tvProgress);
            cancelView = view.findViewById(R.id.iv_cancel);
            // The listener is read when the click happens, so one set after construction still
            // takes effect.
            cancelView.setOnClickListener(this::onCancelClick);
        }

        private void onCancelClick(View view) {
            if (listener != null){
                listener.onCancel();
            }
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context, R.style.dialog_style);
            dialog.setContentView(view);
            // Hands the message view to the dialog so setProgress can update it after creation.
            dialog.setView(progressText);
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background leaves only the inflated layout visible.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * Also makes the cancel icon visible; the Builder changes the icon's visibility nowhere
         * else.
         */
        public Builder setListener(OnLoadingListener listener) {
            this.listener = listener;
            if (cancelView != null){
                cancelView.setVisibility(View.VISIBLE);
            }
            return this;
        }
    }
}
