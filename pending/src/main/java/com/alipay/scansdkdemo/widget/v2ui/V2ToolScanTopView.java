/*
 * Overlay for tool-code scanning that sits above the camera preview. It inflates the finder, scan
 * ray, reminder text, torch, album, close and multi-code views, and turns scanner callbacks into
 * UI changes. getScanRect maps this view's window rectangle into camera-preview coordinates with
 * the axes swapped, stores the camera and view sizes, and derives mFinalRect, which getScanRegion
 * hands out. Brightness, zoom-proportion and result callbacks reach the UI thread through the
 * attached activity or post before they touch views or the capture activity. attachActivity must
 * come before callbacks that use mActivity, and getScanRect must come before camera results,
 * because onResultMa reuses the sizes it stores.
 */
package com.alipay.scansdkdemo.widget.v2ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.alipay.android.glasspay.R;
import com.alipay.mobile.bqcscanservice.BQCScanResult;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.scansdkdemo.as.tool.ToolsCaptureActivity;
import com.alipay.scansdkdemo.util.ImageProcessor;
import com.alipay.scansdkdemo.util.ImageUtils;
import com.alipay.scansdkdemo.widget.ScaleFinderView;
import com.alipay.scansdkdemo.widget.TorchView;
import com.alipay.scansdkdemo.widget.ma.BaseScanTopView;
import com.alipay.scansdkdemo.widget.ma.ToolScanTopView;

/**
 * 工具码扫码上层自定义view
 */
public class V2ToolScanTopView extends BaseScanTopView implements ScaleFinderView.OnZoomOperatedListener,
		TorchView.OnTorchClickListener {

	private static final String TAG = V2ToolScanTopView.class.getSimpleName();

	//  拍摄镜头
	private int cameraPreviewWidth, cameraPreviewHeight, cameraRotation;
	// 界面View
	private int previewWidth, previewHeight;
	/**
	 * In camera-preview coordinates, null until the size-based getScanRect runs. getScanRegion
	 * returns it only when it has positive left and top and a positive size.
	 */
	private Rect mFinalRect; //  最终识别有效区域范围

	private ScaleFinderView v2ScaleFinderView; //  取景器
	private V2ScanRayView v2ScanRayView;       //  扫码线
	private TextView mOutputHint; //  输出提示
	private ImageView mRgbTwinkle;
	private TextView v2ReminderView; //  识别方式提示
	private TorchView v2TorchView;    //  手电标识
	private BgPreviewContainer bgPreviewContainer; //  背后照片展示
	/**
	 * initViews gives this container a reference to this view and to the background container, so
	 * it can draw result guides over the camera frame or over a picked image.
	 */
	private MultiCodesGuideContainer v2MultiCodesContainer; //  多码操作区
	private TextView albumView;
	private ImageView closeView;
	private Runnable showTorchRunnable, hideTorchRunnable;

	/**
	 * Below smallGrayValue the torch button is shown, and above bigGrayValue it is hidden. Values
	 * in between leave it as it is, so a brightness near one threshold does not flip it back and
	 * forth.
	 */
	private int smallGrayValue = 50; //  识别到镜头全黑啦, 打开灯
	private int bigGrayValue = 90;   //  当镜头达到阈值时候, 关闭灯

	public V2ToolScanTopView(Context context) {
		this(context, null);
	}

	public V2ToolScanTopView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public V2ToolScanTopView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	@Override
	public void attachActivity(ToolsCaptureActivity activity) {
		mActivity = activity;
	}

	@Override
	public Rect getScanRect(Camera camera, int previewWidth, int previewHeight) {
		// This Camera-based overload does no scan-rect work; all the mapping lives in the
		// size-based overload below.
		Log.e(TAG, "getScanRect error called");
		return null;
	}

	public void attachActivity(Activity activity) {
		mActivity = activity;
	}

	/**
	 * @param cameraPreviewWidth  摄像头的尺寸
	 * @param cameraPreviewHeight 摄像头的尺寸
	 * @param previewWidth        View的尺寸
	 * @param previewHeight       View的尺寸
	 * @param cameraRotation      旋转角度
	 */
	@Override
	public Rect getScanRect(int cameraPreviewWidth, int cameraPreviewHeight,
	                        int previewWidth, int previewHeight, int statusBarHeight, int cameraRotation) {

		// Non-positive camera sizes return null before any field is written, so sizes stored by an
		// earlier call stay in place.
		if (cameraPreviewWidth <= 0 || cameraPreviewHeight <= 0) {
			Log.e(TAG, "cameraPreviewSize is invalid");
			return null;
		}

		// These are kept for onResultMa, which passes them to the multi-code guide.
		this.cameraPreviewWidth = cameraPreviewWidth;
		this.cameraPreviewHeight = cameraPreviewHeight;
		this.previewWidth = previewWidth;
		this.previewHeight = previewHeight;
		this.cameraRotation = cameraRotation;

		int[] location = new int[2];
		this.getLocationInWindow(location);

		// finderRect covers this whole view in window coordinates.
		Rect finderRect = new Rect(location[0], location[1], location[0] + this.getWidth(), location[1] + this.getHeight());

		//  获取兴趣点有效矫正

		double heightRatio = 1.0 * cameraPreviewHeight / previewWidth;
		// The preview is treated as turned a quarter against the view: camera width scales view y
		// and camera height scales view x. With a 960x540 camera and a 1080x1920 view, both ratios
		// are 0.5.
		double widthRatio = 1.0 * cameraPreviewWidth / previewHeight;

		// The rectangle is built transposed: view top and left become camera left and top, and the
		// right and bottom edges take the scaled view height and width. For that view at window
		// (0,0) with ratio 0.5, the result is (0,0,960,540).
		Rect scaleRect = new Rect(
				(int) (finderRect.top * widthRatio),
				(int) (finderRect.left * heightRatio),
				(int) (finderRect.height() * widthRatio),
				(int) (finderRect.width() * heightRatio)
		);

		// Clamps to the camera frame: left and top stop at 0, and right and bottom stop at the
		// preview width and height.
		int realLeft = scaleRect.left < 0 ? 0 : scaleRect.left;
		int realTop = scaleRect.top < 0 ? 0 : scaleRect.top;
		int realRight = scaleRect.right > cameraPreviewWidth ? cameraPreviewWidth : scaleRect.right;
		int realBottom = scaleRect.bottom > cameraPreviewHeight ? cameraPreviewHeight : scaleRect.bottom;

		Rect realRect = new Rect(realLeft, realTop, realRight, realBottom);

		//  各边对齐到4的倍数
		int deviationLeft = realRect.left / 4 * 4;
		// Integer division truncates before the multiply, so 538 becomes 536 and 7 becomes 4.
		int deviationRight = realRect.right / 4 * 4;
		int deviationTop = realRect.top / 4 * 4;
		int deviationBottom = realRect.bottom / 4 * 4;

		realRect = new Rect(deviationLeft, deviationTop, deviationRight, deviationBottom);

		// finderRect is never null, so this helper always returns a rectangle and the branch below
		// always runs. Its result is relative to the view's own origin, not to the window.
		Rect defaultFocusRect = calculateDefaultFocusAreaForUI(finderRect);

		if (defaultFocusRect != null) {

			// Uses the same transpose as scaleRect, with all four edges mapped: left =
			// top*widthRatio, top = left*heightRatio, right = bottom*widthRatio, bottom =
			// right*heightRatio. The local names do not match the edge each value lands in. With
			// ratio 0.5, the focus square (162,582,918,1338) becomes (291,81,669,459).
			realLeft = (int) (defaultFocusRect.top * widthRatio);
			realRight = (int) (defaultFocusRect.left * heightRatio);
			realTop = (int) (defaultFocusRect.bottom * widthRatio);
			realBottom = (int) (defaultFocusRect.right * heightRatio);

			defaultFocusRect = new Rect(realLeft, realRight, realTop, realBottom);

			// Clamped like realRect but not aligned to 4. This result goes into mFinalRect, while
			// the method still returns the full-finder rectangle.
			realLeft = defaultFocusRect.left < 0 ? 0 : defaultFocusRect.left;
			realTop = defaultFocusRect.top < 0 ? 0 : defaultFocusRect.top;
			realRight = defaultFocusRect.right > cameraPreviewWidth ? cameraPreviewWidth : defaultFocusRect.right;
			realBottom = defaultFocusRect.bottom > cameraPreviewHeight ? cameraPreviewHeight : defaultFocusRect.bottom;
			mFinalRect = new Rect(realLeft, realTop, realRight, realBottom);
			Log.d(TAG, "ScanRectCalculate Final ScanRegion(left:" + mFinalRect.left + ", top:" + mFinalRect.top + ","
					+ " right:" + mFinalRect.right + ", bottom:" + mFinalRect.bottom);
		}

		return realRect;
	}


	/**
	 * 根据屏幕大小计算默认的兴趣点大小
	 *
	 * @param viewFinder 默认preview区域
	 */
	private Rect calculateDefaultFocusAreaForUI(Rect viewFinder) {
		if (viewFinder == null) {
			return null;
		}
		int width = viewFinder.width();
		int height = viewFinder.height();
		// The XOR swap puts the shorter side in width, so the square is sized from it in either
		// orientation; equal sides are left alone.
		if (width > height) {
			width = width ^ height;
			height = width ^ height;
			width = width ^ height;
		}
		// The square's side is 70% of the shorter side, truncated. For 1080x1920 the side is 756,
		// left is (1080-756)/2=162, top is (1920-756)/2=582, right is 918 and bottom is 1338.
		int areaWidth = (int) (width * 0.7);


		int left = (width - areaWidth) / 2;
		left = left > 0 ? left : 0;
		int top = (height - areaWidth) / 2;
		top = top > 0 ? top : 0;
		int right = left + areaWidth;
		int bottom = top + areaWidth;
		Log.d(TAG, "calculateDefaultFocusAreaForUI  Rect(left:" + left + ", top:" + top + ", right:" + right + ", " +
				"bottom:" + bottom + ",areaWidth=" + areaWidth);
		return new Rect(left, top, right, bottom);
	}

	private void initViews() {
		// With attachToRoot true, inflate returns this view itself, so the later findViewById
		// calls on this reach the same inflated children.
		View topView = LayoutInflater.from(getContext()).inflate(R.layout.ma_tool_top_v2, this, true);
		v2ScaleFinderView = (ScaleFinderView) topView.findViewById(R.id.scale_finder_view_v2);
		bgPreviewContainer = (BgPreviewContainer) topView.findViewById(R.id.bgPreviewContainer);
		v2ScaleFinderView.setOnZoomOperatedListener(this);
		v2ScaleFinderView.setShowScanRect(false);   //  不需要显示扫描框
		v2ScanRayView = (V2ScanRayView) topView.findViewById(R.id.scan_ray_view_v2);
		v2ReminderView = (TextView) topView.findViewById(R.id.v2_reminder_txt);
		v2TorchView = (TorchView) topView.findViewById(R.id.torch_view_v2);
		v2TorchView.setOnTorchClickListener(this);
		v2MultiCodesContainer = (MultiCodesGuideContainer) topView.findViewById(R.id.v2_multi_codes_container);
		v2MultiCodesContainer.setToolScanTopView(this);
		v2MultiCodesContainer.attachPreviewBg(bgPreviewContainer);

		albumView = (TextView) findViewById(R.id.v2_album);
		albumView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickAlbum();
			}
		});
		closeView = (ImageView) findViewById(R.id.v2_close);
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing goes through the activity's back handling; with no activity attached,
				// the tap does nothing.
				if (mActivity != null) {
					mActivity.onBackPressed();
				}
			}
		});

		mOutputHint = (TextView) findViewById(R.id.output_hint);
		mRgbTwinkle = (ImageView) findViewById(R.id.rgb_twinkle);
		mRgbTwinkle.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	/**
	 * Only the torch icon is updated to the given state here; the torch itself is switched
	 * elsewhere.
	 */
	private void onTorchState(boolean isOpen) {
		if (v2TorchView != null) {
			v2TorchView.showTorchState(isOpen);
		}
	}

	public void clickAlbum() {
		// An attached activity is needed, both as the permission-check context and for the toast.
		// Without read-storage permission only a toast appears; otherwise picking a picture is
		// left to the top-view callback, if one is set.
		if (PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(mActivity, "未赋予权限", Toast.LENGTH_SHORT).show();
		} else {
			if (mTopViewCallback != null) {
				mTopViewCallback.selectPic();
			}
		}
	}

	@Override
	public void detachActivity() {
		mActivity = null;
	}

	@Override
	public Rect getScanRegion() {
		// A region with left or top equal to 0, or with no size, yields null. Otherwise the stored
		// Rect itself is returned, not a copy.
		if (mFinalRect == null) {
			return null;
		} else {
			if (mFinalRect.left > 0
					&& mFinalRect.top > 0
					&& mFinalRect.right > mFinalRect.left
					&& mFinalRect.bottom > mFinalRect.top) {
				return mFinalRect;
			}
		}
		return null;
	}

	/**
	 * hide torch
	 */
	public void hideTorch() {
		// If the capture activity reports the torch is on, the button stays visible. Otherwise the
		// button is reset and the reminder text comes back.
		if (mActivity != null && mActivity instanceof ToolsCaptureActivity) {
			if (((ToolsCaptureActivity) mActivity).isTorchOn()) {
				// sdk or system open torch, but not hide it
				return;
			}
		}
		if (v2TorchView != null) {
			v2TorchView.resetState();
		}
		if (v2ReminderView != null) {
			v2ReminderView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returns false, so back presses are not consumed here.
		return false;
	}


	@Override
	public void onGetAvgGray(int currentAvgGray) {
		// For example, 30 is below 50 and shows the torch, 120 is above 90 and hides it, and 70
		// changes nothing. Each Runnable is built once on first need and reused for later frames,
		// and an attached mActivity is needed to reach the UI thread.
		if (currentAvgGray < smallGrayValue) {
			if (showTorchRunnable == null) {
				showTorchRunnable = new Runnable() {
					@Override
					public void run() {
						showTorch();
					}
				};
			}
			mActivity.runOnUiThread(showTorchRunnable);
		} else if (currentAvgGray > bigGrayValue) {
			if (hideTorchRunnable == null) {
				hideTorchRunnable = new Runnable() {
					@Override
					public void run() {
						hideTorch();
					}
				};
			}
			mActivity.runOnUiThread(hideTorchRunnable);
		}
	}

	@Override
	public void onGetMaProportion(float proportion) {
	}

	@Override
	public void onGetMaProportionAndSource(final float v, int source, boolean rapidZoom) {
		if (mActivity != null && !mActivity.isFinishing()) {
			Log.d(TAG, "onGetMaProportionAndSource source=" + source + ",rapidZoom=" + rapidZoom);
			// A proportion of 1 or less causes no zoom change.
			if (v <= 1) {
				return;
			}
			// In rapid mode the raw proportion goes straight to the activity as a zoom ratio.
			if (rapidZoom) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						//设置拉近镜头的可变动放大率
						if (mActivity != null && mActivity instanceof ToolsCaptureActivity) {
							((ToolsCaptureActivity) mActivity).setActualZoomRatio(v, true);
						}
					}

				});
				return;
			}

			// Otherwise the proportion picks one of two fixed zoom steps: 1.5 gives 10 and 2.3
			// gives 20.
			final int zoom = v >= 2 ? 20 : 10;
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// mActivity is checked again inside the Runnable because detachActivity may
					// clear it before the posted task runs.
					if (mActivity != null && mActivity instanceof ToolsCaptureActivity) {
						Log.d(TAG, "onGetMaProportionAndSource setZoom zoom=" + zoom + ",v=" + v);
						((ToolsCaptureActivity) mActivity).setZoom(zoom);
					}
				}
			});
		}
	}

	@Override
	public void onResultMa(final BQCScanResult[] maScanResult, boolean isFromAlbum, Uri imageUri) {
		// For camera results, the ray stops and the reminder, album and torch views are hidden
		// before the codes are shown.
		if (!isFromAlbum) { //  镜头识别的结果
			post(new Runnable() {
				@Override
				public void run() {
					if (v2ScanRayView != null) {
						v2ScanRayView.stopScaleAnimation();
					}
					if (v2ReminderView != null) {
						v2ReminderView.setVisibility(GONE);
					}
					if (albumView != null) {
						albumView.setVisibility(GONE);
					}
					if (v2TorchView != null) {
						v2TorchView.setVisibility(GONE);
					}
					MaScanResult[] cameraScanResult = null;
					if (maScanResult != null) {
						// This array cast succeeds only when the runtime array is an
						// MaScanResult[]; the BQCScanResult[] static type alone does not guarantee
						// that.
						cameraScanResult = (MaScanResult[]) maScanResult;
					}
					if (cameraScanResult != null && cameraScanResult.length >= 1) {
						// Camera and preview sizes are passed height first, matching the
						// transposed mapping in getScanRect. They are the values from its last
						// successful call, or 0 if it never ran.
						v2MultiCodesContainer.showMultiCodesGuide(cameraScanResult, cameraPreviewHeight, cameraPreviewWidth, cameraRotation, previewHeight, previewWidth);

					} else if (mActivity != null) {
						// With no codes, the alert is shown from a further post, one message-loop
						// pass later, and only while an activity is attached.
						post(new Runnable() {
							@Override
							public void run() {
								showAlertText(maScanResult);
							}
						});
					}
				}
			});
		} else if (mActivity != null) {
			// Album results are handled only while an activity is attached.
			post(new Runnable() {
				@Override
				public void run() {
					if (v2ScanRayView != null) {
						v2ScanRayView.stopScaleAnimation();
					}
					MaScanResult[] cameraScanResult = null;
					if (maScanResult != null) {
						cameraScanResult = (MaScanResult[]) maScanResult;
					}
					if (cameraScanResult != null && cameraScanResult.length >= 1) {
						// 切换到图片视图
						ImageProcessor imgProcessor = new ImageProcessor();
						// The picked image is loaded from the Uri's string form. The guide is
						// drawn over it with rotation 0 and the view size in width, height order.
						String imgPath = imageUri.toString();
						ImageUtils.BitmapInfo picBitmapInfo = imgProcessor.processImage(getContext(), imgPath);
						MaScanResult[] albumScanResult = (MaScanResult[]) maScanResult;
						if (picBitmapInfo != null && picBitmapInfo.bitmap != null) {
							v2MultiCodesContainer.showMultiCodesGuideForImage(albumScanResult, picBitmapInfo, 0,
									previewWidth, previewHeight, imgPath);
						}
						// The scan controls are hidden whenever codes were found, even if the
						// picture failed to load and no guide was drawn.
						if (v2ScanRayView != null) {
							v2ScanRayView.stopScaleAnimation();
						}
						if (v2ReminderView != null) {
							v2ReminderView.setVisibility(View.GONE);
						}
						if (albumView != null) {
							albumView.setVisibility(GONE);
						}
						if (v2TorchView != null) {
							v2TorchView.setVisibility(View.GONE);
						}
					} else {
						showAlertText(maScanResult);
					}
				}
			});
		}
	}

	/**
	 * Shows the torch button and hides the reminder text, the reverse of hideTorch's path when the
	 * torch is off.
	 */
	public void showTorch() {
		if (v2TorchView != null) {
			v2TorchView.showTorch();
		}
		if (v2ReminderView != null) {
			v2ReminderView.setVisibility(View.GONE);
		}
	}

	/**
	 * update finger position
	 */
	public void updateFingerPos(PointF point) {
		// point holds fractions of this view's size; a null point, or an x of 0 or less, hides the
		// marker.
		if (point == null || point.x <= 0) {
			mRgbTwinkle.setVisibility(View.INVISIBLE);
		} else {
			mRgbTwinkle.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams nParams = (RelativeLayout.LayoutParams) mRgbTwinkle.getLayoutParams();
			// Half the marker width centres it on both axes. For a 1000x2000 view, point
			// (0.5,0.25) and a marker 100 wide, the translation is (450,450). The margins are
			// written into the params, but the offset takes effect through translation.
			int tempWidthHeight = mRgbTwinkle.getWidth() / 2;
			nParams.leftMargin = (int) (this.getWidth() * point.x) - tempWidthHeight;
			nParams.topMargin = (int) (this.getHeight() * point.y) - tempWidthHeight;
			mRgbTwinkle.setTranslationX(nParams.leftMargin);
			mRgbTwinkle.setTranslationY(nParams.topMargin);
		}
	}

	public void updateHint(String hint) {
		// A null or empty hint leaves the previous text unchanged; any hint that is shown is red.
		if (!TextUtils.isEmpty(hint)) {
			mOutputHint.setTextColor(Color.parseColor("#FF0000"));
			mOutputHint.setText(hint);
		}
	}

	@Override
	public void onStartScan() {
		// Starts the ray animation that onResultMa stops once results arrive.
		if (v2ScanRayView != null) {
			v2ScanRayView.startScaleAnimation();
		}
	}

	@Override
	public void onTorchStateSwitch() {
		//  点击按钮切换手电筒
		if (mTopViewCallback != null) {
			// turnTorch returns the resulting torch state, which the icon then mirrors.
			onTorchState(mTopViewCallback.turnTorch());
		}
	}

	@Override
	public void onZoomReverted() {
		// A nonzero autoZoomState is set to 3 here and to 4 in setZoom; a zero state stays zero.
		if (autoZoomState != 0) {
			autoZoomState = 3;
		}
		if (mActivity != null && mActivity instanceof ToolsCaptureActivity) {
			((ToolsCaptureActivity) mActivity).revertZoom();
		}
	}

	@Override
	public void setTopViewCallback(ToolScanTopView.TopViewCallback topViewCallback) {
		this.mTopViewCallback = topViewCallback;
	}

	@Override
	public void setZoom(float v) {
		if (autoZoomState != 0) {
			autoZoomState = 4;
		}
		// The float is truncated to int before it reaches the activity, so 2.9 becomes 2.
		if (mActivity != null && mActivity instanceof ToolsCaptureActivity) {
			((ToolsCaptureActivity) mActivity).setZoom((int) v);
		}
	}

	@Override
	public void startContinuousZoom(float zoomRate) {
		// The rate is truncated to int the same way.
		if (mActivity != null && mActivity instanceof ToolsCaptureActivity) {
			((ToolsCaptureActivity) mActivity).startContinueZoom((int) zoomRate);
		}
	}


}
