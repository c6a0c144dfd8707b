/*
 * Shows a dimmed overlay with one BreatheView marker at the center of each decoded code.
 * showMultiCodesGuide maps camera-frame coordinates to the screen. showMultiCodesGuideForImage
 * first puts the picked image into the attached BgPreviewContainer, scaled to fit. It then passes
 * the fitted size and offset to showMultiCodesGuideV2, which maps through the image rotation and
 * shifts each point by that offset. Markers are kept in mBreatheViews, replaced on every accepted
 * call, and revealed in a posted runnable. Tapping a marker shows its result through the top view
 * given to setToolScanTopView. In the camera path, a tap also consults the code on a background
 * thread and opens any returned scheme on the UI thread.
 */
package com.alipay.scansdkdemo.widget.v2ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alipay.android.glasspay.R;
import com.alipay.mobile.bqcscanservice.BQCScanResult;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.scansdk.ScanSdkService;
import com.alipay.scansdk.comm.AlipayScanSdkLogger;
import com.alipay.scansdk.consult.CodeConsultRequest;
import com.alipay.scansdk.consult.CodeConsultResult;
import com.alipay.scansdk.consult.CodeConsultService;
import com.alipay.scansdkdemo.util.ImageUtils;
import com.alipay.scansdkdemo.widget.ma.BaseScanTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描框的背景呼吸幕布
 */

public class MultiCodesGuideContainer extends RelativeLayout {

    /**
     * Dim layer from the inflated layout; it is shown only once at least one marker exists.
     */
    private View maskView;
    private BaseScanTopView mTopView;
    private List<BreatheView> mBreatheViews;
    private BgPreviewContainer bgPreviewContainer;

    public MultiCodesGuideContainer(Context context) {
        this(context,null);
    }

    public MultiCodesGuideContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // With attachToRoot true, inflate returns this container itself, so findViewById searches
        // the inflated children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.multi_codes_layout, this, true);
        maskView = rootView.findViewById(R.id.maskView);
    }

    private void showMaskLayer() {
        if (maskView != null) {
            maskView.setBackgroundColor(getResources().getColor(android.R.color.black));
            // Alpha 160 of 255 leaves the black layer about 63% opaque.
            maskView.getBackground().setAlpha(160);
            maskView.setVisibility(View.VISIBLE);
        }
    }

    public void attachPreviewBg(BgPreviewContainer bgPreviewContainer) {
        this.bgPreviewContainer = bgPreviewContainer;
    }

    public Point setBgPreviewBitmap(Bitmap bitmap,int maxWidth,int maxHeight) {
        // Requires attachPreviewBg to have been called first. It returns the fitted image size, or
        // null when the container could not size it.
        return bgPreviewContainer.setBgImageBitmap(bitmap, maxWidth, maxHeight);
    }

    public void setToolScanTopView(BaseScanTopView toolScanTopView) {
        this.mTopView = toolScanTopView;
    }

    /**
     * height and width are the source frame size and sh and sw the screen size. Calls with no
     * results or any non-positive size do nothing and leave earlier markers in place.
     */
    public void showMultiCodesGuide(MaScanResult[] maScanResults, int height,
                                    int width,int orientation,int sh,int sw) {
        if (maScanResults != null && maScanResults.length >= 1 &&
                height > 0 && width > 0 && sh > 0 && sw > 0) {
            // A -1 orientation is treated as 90 degrees before mapping.
            if (orientation == -1) {
                orientation = 90;
            }
            // Earlier markers are removed so that repeated calls replace them rather than
            // stacking.
            if (mBreatheViews != null) {
                for (BreatheView breatheView : mBreatheViews) removeView(breatheView);
                mBreatheViews.clear();
            }
            //所有码的打印
            StringBuilder stringBuilder = new StringBuilder();
            // Each code is logged with a zero-based index.
            for (int i = 0; i < maScanResults.length; i++) {
                MaScanResult result = maScanResults[i];
                stringBuilder.append("第");
                stringBuilder.append(i);
                stringBuilder.append("码Info: ");
                stringBuilder.append("text=");
                stringBuilder.append(result.text);
                stringBuilder.append(",");
                stringBuilder.append("type=");
                stringBuilder.append(result.type);
                stringBuilder.append(",");
                stringBuilder.append("typename=");
                stringBuilder.append(result.typeName);
                stringBuilder.append("@@@@");
            }
            AlipayScanSdkLogger.d("所有码值打印", stringBuilder.toString());

            setVisibility(VISIBLE);
            // A single listener is shared by all markers. It casts the clicked view to BreatheView
            // to get that marker's result.
            final OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaScanResult maScanResult = ((BreatheView)v).getMaScanResult();
                    if (mTopView != null) {
                        // showAlertText takes a BQCScanResult array, so the single result is
                        // wrapped in a one-element array.
                        BQCScanResult[] maScanResults = new BQCScanResult[] {maScanResult};
                        mTopView.showAlertText(maScanResults);
                    }
                    // 点击后查询码值，返回支付宝scheme时跳转
                    final String text = maScanResult.text;
                    // The values are copied into finals so the background thread can read them.
                    final String maType = maScanResult.type.toString();
                    final String typeName = maScanResult.typeName;

                    // The consult call runs on a new thread, so the click handler returns at once.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CodeConsultResult consultResult = null;
                            try {
                                consultResult = CodeConsultService.newCall(new CodeConsultRequest.Builder()
                                        .setMaText(text)
                                        .setMaType(maType)
                                        .setTypeName(typeName)
                                        .build()).execute();
                            } catch (Exception e) {
                                // On failure consultResult stays null, so no scheme is opened.
                                e.printStackTrace();
                            }
                            if (consultResult != null && !TextUtils.isEmpty(consultResult.alipayScheme)) { //支付宝圈码, 跳转schemal
                                final String schemeStr = consultResult.alipayScheme;
                                AlipayScanSdkLogger.d("MultiCodesGuideContainer", "CodeConsultResult result= " + consultResult.toString());
                                // Posting to mTopView moves the scheme launch back to the UI
                                // thread. The top view's context is cast to Activity for the call.
                                mTopView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ScanSdkService.getInstance().openAlipayScheme((Activity)mTopView.getContext(), schemeStr);
                                        AlipayScanSdkLogger.d("MultiCodesGuideContainer", "jump alipay page: " + schemeStr);
                                    }
                                });
                            }
                        }
                    }).start();
                }
            };
            // A code is skipped when it has no rect or when either center coordinate is 0 or
            // below.
            for (MaScanResult maScanResult : maScanResults) {
                Rect rect = maScanResult.rect;
                if (rect != null) {
                    int centerX = rect.centerX();
                    int centerY = maScanResult.rect.centerY();
                    if (centerX > 0 && centerY > 0) {
                        Point point = ImageUtils.transformYuvCoordinates(centerX,
                                centerY,
                                width,
                                height,
                                orientation,
                                sw,
                                sh);
                        BreatheView breatheView = new BreatheView(getContext(),maScanResult,clickListener);
                        // Each marker is a square whose sides both come from ma_pos_width.
                        addView(breatheView,new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.ma_pos_width),
                                getResources().getDimensionPixelSize(R.dimen.ma_pos_width)));
                        // Only the target point is stored here; the actual positioning happens
                        // later in showAtPos.
                        breatheView.attachPos(point.x,point.y);

                        if (mBreatheViews == null) {
                            mBreatheViews = new ArrayList<>();
                        }
                        mBreatheViews.add(breatheView);
                    }

                }
            }

            // The mask and reveal happen only when at least one code produced a marker.
            if (mBreatheViews != null && mBreatheViews.size() >= 1) {
                showMaskLayer();
                setVisibility(VISIBLE);
                // The reveal is posted so it runs after these addView calls are processed;
                // showAtPos then posts again to read the laid-out sizes.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mBreatheViews != null) {
                            for (BreatheView breatheView : mBreatheViews) {
                                breatheView.showAtPos();
                            }
                        }
                    }
                });
            }

        }
    }

    /**
     * Returns true only when at least one marker was created. It returns false without any change
     * when sw or sh is not positive or no preview container is attached.
     */
    public boolean showMultiCodesGuideForImage(MaScanResult[] maScanResults, final ImageUtils.BitmapInfo bitmapInfo,
                                            int heightAdd,
                                            int sw,int sh,final String imagePath) {
        if (sw > 0 && sh > 0 && bgPreviewContainer != null) {
            if (heightAdd > 0) {
                LayoutParams layoutParams = (LayoutParams) bgPreviewContainer.getLayoutParams();
                if (layoutParams != null) {
                    // A bottom margin lifts the preview above the bottom view. The usable height
                    // shrinks to match, for example sh 2000 with heightAdd 300 gives 1700.
                    layoutParams.setMargins(0, 0, 0, heightAdd);
                }
                sh -= heightAdd;//bgPreviewContainer根据底部view的高度做对应偏移
            }
            bgPreviewContainer.setVisibility(VISIBLE);
            // The source size and EXIF rotation come from the bitmap info and are used to map code
            // coordinates.
            int width = bitmapInfo.beforeWidth;
            int height = bitmapInfo.beforeHeight;
            int orientation = bitmapInfo.exifRotation;//根据图片的exif获得对应旋转角度

            int finalHeight = sh;
            int finalWidth = sw;
            // If the container returns null, the full sw by sh area is used as the image size.
            Point point = setBgPreviewBitmap(bitmapInfo.bitmap, finalWidth, finalHeight);
            if (point != null) {
                finalWidth = point.x;
                finalHeight = point.y;
            }
            // The offsets center the fitted image. For example, sw 1080 by sh 1700 holding a 1080
            // by 810 image gives left 0 and top 445.
            int leftOffset = (sw - finalWidth) / 2;
            int topOffset = (sh - finalHeight) / 2;

            // The arguments go in the order height, width, then sh before sw; the rect marks the
            // image's area within this container.
            return showMultiCodesGuideV2(maScanResults,height,width,orientation,finalHeight,finalWidth,new Rect(leftOffset,topOffset,leftOffset + finalWidth,
                    topOffset + finalHeight),imagePath);
        }
        return false;
    }

    /**
     * Behaves like showMultiCodesGuide, except for the differences below. A -1 orientation is kept
     * for image input. Taps only show the alert text. Points may be null and are then skipped.
     * Each point is shifted by bgPreviewSize. It returns true once the markers are queued for
     * reveal.
     */
    public boolean showMultiCodesGuideV2(MaScanResult[] maScanResults, int height,
                                    int width,int orientation,int sh,int sw,Rect bgPreviewSize,final String imagePath) {
        if (maScanResults != null && maScanResults.length >= 1 &&
                height > 0 && width > 0 && sh > 0 && sw > 0) {

            if (orientation == -1 && TextUtils.isEmpty(imagePath)) {//相机链路默认值为-1，相册链路拿不到为-1
                orientation = 90;
            }

            if (mBreatheViews != null) {
                for (BreatheView breatheView : mBreatheViews) removeView(breatheView);
                mBreatheViews.clear();
            }

            final OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaScanResult maScanResult = ((BreatheView)v).getMaScanResult();
                    if (mTopView != null) {
                        BQCScanResult[] maScanResults = new BQCScanResult[] {maScanResult};
                        mTopView.showAlertText(maScanResults);
                    }
                }
            };

            for (MaScanResult maScanResult : maScanResults) {
                Rect rect = maScanResult.rect;
                if (rect != null) {
                    int centerX = rect.centerX();
                    int centerY = maScanResult.rect.centerY();
                    if (centerX > 0 && centerY > 0) {
                         // Here sw and sh are the fitted image size, so the returned point is
                         // relative to the image.
                         Point point = ImageUtils.transformImageCoordinatesForRotation(centerX,centerY,
                                    width, height,orientation,sw,sh);
                        if (point == null) {
                            continue;
                        }
                        if (point != null && bgPreviewSize != null) {
                            // Adding the image offset turns image-local coordinates into container
                            // coordinates. For example, (540, 400) with top 445 becomes (540,
                            // 845).
                            point.x += bgPreviewSize.left;
                            point.y += bgPreviewSize.top;
                        }
                        BreatheView breatheView = new BreatheView(getContext(),maScanResult,clickListener);
                        addView(breatheView,new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.ma_pos_width),
                                getResources().getDimensionPixelSize(R.dimen.ma_pos_width)));
                        breatheView.attachPos(point.x,point.y);

                        if (mBreatheViews == null) {
                            mBreatheViews = new ArrayList<>();
                        }
                        mBreatheViews.add(breatheView);
                    }

                }
            }

            if (mBreatheViews != null && mBreatheViews.size() >= 1) {//显示多码提示
                showMaskLayer();
                setVisibility(VISIBLE);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mBreatheViews != null) {
                            for (BreatheView breatheView : mBreatheViews) {
                                breatheView.showAtPos();
                            }
                        }
                    }
                });
                // At this point the markers are queued, not yet visible.
                return true;
            }

        }
        return false;
    }

}
