/*
 * Shows a centred dialog with a message, a horizontal progress bar, a percentage label and a
 * cancel icon. Each setter stores its value in a field and also pushes it to the views once
 * onCreate has found them. onCreate then reapplies the stored message, indeterminate flag and
 * progress, so values set before the dialog is shown still take effect. The cancel icon and the
 * back key both call the listener when one is set.
 */
package com.lannerex.supervision.library.alvaza.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannerex.supervision.library.alvaza.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

//自定义dialog
public class HorizontalProgressDialog extends Dialog {
    private ImageView cancelView;
    private TextView messageView;
    private ProgressBar progressBar;
    private TextView progressText;

    private String message;//提示文本

    private boolean indeterminate;//进度是否不明确
    private int max = 100;
    /**
     * Kept clamped to [0, max] by setProgress.
     */
    private int progress = 0;
    private onCancelClickListener cancelListener = null;

    public HorizontalProgressDialog(Context context) {
        super(context, R.style.vemultitrack_dialog);
    }


    private onCancelClickListener getCancelListener() {
        return cancelListener;
    }

    /**
     * 获取最大进度值
     *
     * @return 最大进度值
     */
    public int getMax() {
        return max;
    }

    /**
     * 隐藏取消按钮
     */
    public void hideCancel() {
        if (cancelView != null)
            cancelView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // With a listener set, the back key does not dismiss the dialog; closing it is left to the
        // listener.
        if (cancelListener != null) {
            cancelListener.onCancel();
        } else {
            super.onBackPressed();
        }
    }

    //初始化对话框
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated without a parent because setContentView below attaches it to the dialog window.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.veuisdk_horizontal_progress_dialog, null);

        messageView = view.findViewById(R.id.tvMessage);
        progressBar = view.findViewById(R.id.horiProgress);
        progressText = view.findViewById(R.id.tvExportProgress);
        cancelView = view.findViewById(R.id.ivCancelExport);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCancelListener() != null) {
                    getCancelListener().onCancel();
                }
            }
        });
        //设置提示语
        setMessage(message);
        //绑定自定义view到dialog
        setContentView(view);
        // Reapplies state stored before the views existed; determinate progress is pushed only
        // when the bar is not indeterminate.
        setIndeterminate(indeterminate);
        if (!indeterminate) {
            setProgress(progress);
        }
        super.onCreate(savedInstanceState);

        // Centres the dialog window and applies the changed attributes at once.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        onWindowAttributesChanged(attributes);
    }

    /**
     * 是否不明确显示进度条
     *
     * @param indeterminate true-不明确显示
     */
    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (progressBar != null)
            progressBar.setIndeterminate(indeterminate);
    }


    /**
     * 设置进度条最大值
     *
     * @param max 最大值
     */
    public void setMax(int max) {
        // Reruns setProgress so the stored progress is clamped to the new max and the bar and
        // label update. A value clamped earlier stays clamped: progress 150 with max 100 stores
        // 100, and a later setMax(200) keeps 100.
        this.max = max;
        setProgress(progress);
    }

    /**
     * 设置进度提示文本
     *
     * @param message 进度提示文本
     */
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 设置点击取消按钮的监听
     *
     * @param listener 监听对象
     */
    public void setOnCancelClickListener(onCancelClickListener listener) {
        cancelListener = listener;
    }

    /**
     * 设置进度条进度值
     *
     * @param progress 进度值 0<=progress<=max
     */
    public void setProgress(int progress) {
        // For example, -5 becomes 0, and 120 with max 100 becomes 100.
        this.progress = Math.max(0, Math.min(max, progress));
        if (progressBar != null) {
            progressBar.setMax(max);
            progressBar.setProgress(this.progress);

            // For example, progress 1 of max 3 gives 33.333…, rounded half-up to one decimal as
            // 33.3.
            BigDecimal progressDouble = new BigDecimal(this.progress * 1.0 / max * 100);
            progressDouble = progressDouble.setScale(1, RoundingMode.HALF_UP);
            // The double is concatenated as text, so 50 of 100 shows as "50.0%".
            progressText.setText(progressDouble.doubleValue() + "%");
        }
    }


    /**
     * 取消监听
     */
    public interface onCancelClickListener {
        void onCancel();
    }
}
