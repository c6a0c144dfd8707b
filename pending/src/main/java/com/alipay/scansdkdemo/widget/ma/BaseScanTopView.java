/*
 * Abstract base for the scan overlay view. Subclasses supply the scan-region geometry and react to
 * scan lifecycle events, while this class handles two shared paths. An album picture is decoded on
 * ScanExecutor and its codes are passed to mTopViewCallback. Scan results are formatted as
 * indented JSON into a dialog, the text of the first result is copied to the clipboard, and
 * scanning restarts when the dialog is cancelled. mActivity and mTopViewCallback are read here but
 * never assigned, so subclasses must set them before either path does anything.
 */
package com.alipay.scansdkdemo.widget.ma;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alipay.android.glasspay.R;
import com.alipay.mobile.bqcscanservice.BQCScanResult;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MaScanType;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.alipay.mobile.mascanengine.impl.MaPictureEngineServiceImpl;
import com.alipay.scansdkdemo.as.tool.ToolsCaptureActivity;
import com.alipay.scansdkdemo.executor.ScanExecutor;
import com.alipay.scansdkdemo.util.ImageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseScanTopView extends RelativeLayout {
    /**
     * Host activity: it gates album decoding, supplies the clipboard context and owns the result
     * dialog; while it is null no picture is decoded and no dialog is shown.
     */
    protected Activity mActivity;
    protected ToolScanTopView.TopViewCallback mTopViewCallback;
    protected int autoZoomState;
    //当前是否在相册处理二维码。
    private boolean isAlbumScanning = false;
    public BaseScanTopView(Context context) {
        super(context);
    }
    public BaseScanTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseScanTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void attachActivity(ToolsCaptureActivity activity);

    public abstract void detachActivity();

    public abstract void onGetMaProportionAndSource(final float maProportion , final int avgGray , final boolean fromAlbum);
    /**
     * 返回识别二维码占的屏幕面积，单位为[0-1]
     * @param maProportion
     */
    public abstract void onGetMaProportion(final float maProportion);
    /**
     * 返回识别相册二维码时候的图像灰度值
     * @param avg_gray 灰度值
     */
    public abstract void onGetAvgGray(int avg_gray);
    public abstract void onStartScan();

    public abstract void onResultMa(BQCScanResult[] result , boolean fromAlbum , Uri originUri);
    public abstract boolean onBackPressed();

    public abstract Rect getScanRegion();

    public abstract Rect getScanRect(Camera mCamera, int width, int height);

    public abstract Rect getScanRect(int portWidth, int portHeight, int viewWidth, int viewHeight, int top, int bottom);

    public abstract void setTopViewCallback(ToolScanTopView.TopViewCallback topViewCallback);

    /**
     * Decodes the picked image off the calling thread and reports the codes found to the callback,
     * which is invoked on whatever thread ScanExecutor runs the task on, not necessarily the UI
     * thread.
     */
    public void onPictureSelected(final Uri uri) {
        if (mActivity != null) {
            ScanExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageUtils.uri2Bitmap(mActivity, uri);

                    MultiMaScanResult result = new MaPictureEngineServiceImpl().processMultiMa(bitmap ,4, false);
                    // The callback is read once into a local so that a concurrent reassignment
                    // between the null check and the call cannot turn into a null dereference.
                    final ToolScanTopView.TopViewCallback topViewCallback = mTopViewCallback;
                    if (topViewCallback != null) {
                        // The callback receives null when the engine returns no result or no code
                        // array, so implementations must handle a null array alongside the
                        // original uri.
                        topViewCallback.onAlbumResult(result != null && result.maScanResults != null ? result.maScanResults : null, uri);
                    }
                }
            });
        }
    }

    /**
     * The same string is used as both the clip label and the clip text.
     */
    private void savedToClipboard(Context paramContext, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) paramContext.getSystemService(
                Context.CLIPBOARD_SERVICE);
        ClipData localClipData = ClipData.newPlainText(content, content);
        clipboardManager.setPrimaryClip(localClipData);
    }


    /**
     * Builds one JSON object per decoded code, or a single "no code" entry when results is null or
     * empty, then shows them pretty-printed in a dialog.
     */
    public void showAlertText(BQCScanResult[] results) {

        JSONArray jsonArray = new JSONArray();
        if (results == null || results.length == 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("text", getResources().getString(R.string.img_no_ma));
                jsonArray.put(jsonObject);
            } catch (Exception e) {

            }
        } else {
            // Counts entries of results rather than individual codes, so only codes from the first
            // entry are copied to the clipboard.
            int index = 0;
            for (BQCScanResult iresult : results) {
                try {
                    if (iresult instanceof MultiMaScanResult) {
                        MultiMaScanResult result = (MultiMaScanResult) iresult;
                        // A null maScanResults throws inside this loop, and the outer catch then
                        // skips the whole entry.
                        for (MaScanResult scanResult : result.maScanResults) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("type", scanResult.type.toString());
                                jsonObject.put("text", scanResult.text);
                                if (scanResult.type == MaScanType.QR) {
                                    jsonObject.put("version", scanResult.version);
                                    jsonObject.put("level", String.valueOf(scanResult.ecLevel));
                                    jsonObject.put("bitErrors", scanResult.bitErrors);
                                    jsonObject.put("strategy", scanResult.strategy);
                                    jsonObject.put("charset", scanResult.charset);
                                    if (scanResult.rect != null) {
                                        jsonObject.put("rect", scanResult.rect.toString());
                                    }
                                }
                                // Index stays 0 for every code of a first multi-result, so each
                                // one overwrites the clipboard and the last code that succeeds
                                // remains; for example, three codes A, B, C leave C.
                                if (index == 0) {
                                    savedToClipboard(mActivity, scanResult.text);
                                }
                                jsonArray.put(jsonObject);
                            } catch (Exception e) {
                                // stop processing the remaining codes of this result
                                break;
                            }
                        }
                    } else if (iresult instanceof MaScanResult) {
                        MaScanResult result = (MaScanResult)iresult;
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", result.type.toString());
                        jsonObject.put("text", result.text);
                        if (result.type == MaScanType.QR) {
                            jsonObject.put("version", result.version);
                            jsonObject.put("level", String.valueOf(result.ecLevel));
                            jsonObject.put("bitErrors", result.bitErrors);
                            jsonObject.put("strategy", result.strategy);
                            if (result.rect != null) {
                                jsonObject.put("rect", result.rect.toString());
                            }

                        }
                        if (index == 0) {
                            savedToClipboard(mActivity, result.text);
                        }
                        jsonArray.put(jsonObject);
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", "未识别到码");
                        jsonArray.put(jsonObject);
                    }
                } catch (Exception e) {

                }
                // Increments even when the entry threw, so a failed first entry still uses up
                // index 0 and nothing else is copied.
                index++;
            }
        }

        String finalMessage = "";
        try {
            // Two-space indentation makes the dialog readable; if formatting fails, the compact
            // form below is used.
            finalMessage = jsonArray.toString(2);
        } catch (JSONException e) {
            finalMessage = jsonArray.toString();
        }

        // The dialog is skipped for a missing or finishing activity, because showing a dialog on a
        // finishing activity can fail; the clipboard copy above has already happened by then.
        if (mActivity != null && !mActivity.isFinishing()) {
            AlertDialog alertDialog = new AlertDialog.
                    Builder(mActivity).
                    setTitle("结果")
                    .setMessage(finalMessage)
                    .setCancelable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling by back press or an outside tap restarts scanning, but
                            // only when the host is a ToolsCaptureActivity that is still alive.
                            if (mActivity != null && !mActivity.isFinishing()) {
                                if (mActivity instanceof ToolsCaptureActivity) {
                                    ((ToolsCaptureActivity)mActivity).restartScan();
                                }
                            }
                        }
                    }).create();
            alertDialog.show();
        }
    }

}
