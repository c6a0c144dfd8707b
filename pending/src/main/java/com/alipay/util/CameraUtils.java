/*
 * Converts a point in preview pixel coordinates into a focus or metering rectangle in camera
 * coordinates. The Camera1 path maps the preview linearly onto the fixed -1000..1000 square.
 * getCamera2FocusRect maps it linearly onto a given camera area. toCropRegion first rotates the
 * preview by -90 degrees and then stretches it onto the crop region. Each path builds a square of
 * side 2 * areaPad around the mapped point and slides it back inside the target bounds without
 * changing its size.
 */
package com.alipay.util;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import com.alipay.mobile.bqcscanservice.MPaasLogger;

public class CameraUtils {

    public static final String TAG = "CameraUtils";

    /**
     * Focuses on the centre of rect, using half its shorter edge as the pad and a weight of 1000.
     * For example, a 100x60 rect centred at (640, 360) on a 1280x720 preview maps to (0, 0) with
     * pad 30, giving (-30, -30, 30, 30).
     */
    public static Camera.Area getCamera1FocusRect(Rect rect, Point bestPreviewSize) {
        Rect focusRect = getCamera1FocusRect(
                rect.centerX(),
                rect.centerY(),
                bestPreviewSize,
                Math.min(rect.width(), rect.height()) / 2);
        return new Camera.Area(focusRect, 1000);
    }

    public static Rect getCamera1FocusRect(int x, int y, Point bestPreviewSize, int areaPad) {

        float[] oriPoint = {x, y};

        Matrix matrix = new Matrix();
        // Moving the preview centre to the origin before scaling lets 2000 / size map the whole
        // preview onto -1000..1000. For example, x = 1280 on a 1280-wide preview becomes (1280 -
        // 640) * 2000 / 1280 = 1000. The halving uses integer division, so an odd size is off by
        // half a pixel.
        matrix.postTranslate(-bestPreviewSize.x / 2, -bestPreviewSize.y / 2);
        matrix.postScale(2000.0f / bestPreviewSize.x, 2000.0f / bestPreviewSize.y);

        matrix.mapPoints(oriPoint);

        // Clamping the point first keeps touches outside the preview on the border of the camera
        // square.
        float resultX = Math.max(oriPoint[0], -1000);
        resultX = Math.min(resultX, 1000);

        float resultY = Math.max(oriPoint[1], -1000);
        resultY = Math.min(resultY, 1000);

        Rect rect = new Rect();
        rect.left = (int) resultX - areaPad;
        rect.right = (int) resultX + areaPad;
        rect.top = (int) resultY - areaPad;
        rect.bottom = (int) resultY + areaPad;
        // Only the side that crossed a bound is pinned, and the opposite side is moved so the
        // width stays 2 * areaPad. If areaPad exceeds 1000, the rectangle still reaches past the
        // other bound.
        if (rect.left < -1000) {
            rect.left = -1000;
            rect.right = 2 * areaPad + rect.left;
        } else if (rect.right > 1000) {
            rect.right = 1000;
            rect.left = 1000 - 2 * areaPad;
        }
        if (rect.top < -1000) {
            rect.top = -1000;
            rect.bottom = -1000 + 2 * areaPad;
        } else if (rect.bottom > 1000) {
            rect.bottom = 1000;
            rect.top = 1000 - 2 * areaPad;
        }
        return rect;
    }

    /**
     * 根据预览的坐标，获取camera2裁剪区域坐标
     *
     * @param x 屏幕上坐标X
     * @param y 屏幕上坐标Y
     * @param bestPreviewSize 预览尺寸
     * @param cameraArea ACS_SCALER_CROP_REGION 的区域
     * @param areaPad 相对X、Y轴的区域长度
     * @return 裁剪Rect
     */
    public static Rect getCamera2FocusRect(int x, int y, Point bestPreviewSize,
                                                  Rect cameraArea, int areaPad) {

        float[] oriPoint = {x, y};

        Matrix matrix = new Matrix();
        // Scales the preview to the camera area's size and then moves the origin to the area's
        // centre, so the preview centre lands on the area centre. For example, a 1280x720 preview
        // mapped onto (0, 0, 4000, 3000) sends (640, 360) to (2000, 1500). No rotation is applied
        // here, unlike toCropRegion.
        matrix.postTranslate(-bestPreviewSize.x / 2, -bestPreviewSize.y / 2);
        matrix.postScale(cameraArea.width() * 1.0f / bestPreviewSize.x,
                cameraArea.height() * 1.0f / bestPreviewSize.y);
        matrix.postTranslate(cameraArea.centerX(), cameraArea.centerY());

        matrix.mapPoints(oriPoint);

        // Unlike the Camera1 path, the mapped point is not clamped; only the finished rectangle is
        // kept inside cameraArea below.
        float resultX = oriPoint[0];
        float resultY = oriPoint[1];

        MPaasLogger.d(TAG, "getCamera2FocusRect, "
                + "ori(x=", x, ", ", y, ",), ",
                "result(x=", resultX, ", ", resultY, ")");

        Rect rect = new Rect();
        rect.left = (int) resultX - areaPad;
        rect.right = (int) resultX + areaPad;
        rect.top = (int) resultY - areaPad;
        rect.bottom = (int) resultY + areaPad;
        if (rect.left < cameraArea.left) {
            rect.left = cameraArea.left;
            rect.right = cameraArea.left + 2 * areaPad;
        } else if (rect.right > cameraArea.right) {
            rect.right = cameraArea.right;
            rect.left = cameraArea.right - 2 * areaPad;
        }
        if (rect.top < cameraArea.top) {
            rect.top = cameraArea.top;
            rect.bottom = cameraArea.top + 2 * areaPad;
        } else if (rect.bottom > cameraArea.bottom) {
            rect.bottom = cameraArea.bottom;
            rect.top = cameraArea.bottom - 2 * areaPad;
        }
        return rect;
    }

    /**
     * Builds a matrix that first rotates a preview point by -90 degrees about the origin and then
     * stretches the rotated preview bounds onto cropRegion, scaling x and y independently. mapRect
     * overwrites previewRect with its rotated bounds, so the caller's rectangle is changed. For
     * 1280x720 it becomes (0, -1280, 720, 0), and the preview point (0, 0) ends up at
     * (cropRegion.left, cropRegion.bottom).
     */
    private static Matrix previewToCameraTransform(Rect cropRegion,
                                                   RectF previewRect) {

        Matrix previewToCameraTransform = new Matrix();
        previewToCameraTransform.setScale(1, 1);
        previewToCameraTransform.postRotate(-90);
        previewToCameraTransform.mapRect(previewRect);

        Matrix cropToScaler = new Matrix();
        cropToScaler.setRectToRect(previewRect, new RectF(cropRegion),
                Matrix.ScaleToFit.FILL);
        // setConcat(a, b) applies b first, so the rotation runs before the rectangle-to-rectangle
        // fit.
        previewToCameraTransform.setConcat(cropToScaler,
                previewToCameraTransform);
        return previewToCameraTransform;
    }

    /**
     * Maps a preview point through the rotating transform and returns a square of side 2 * areaPad
     * inside cropRegion, clamped the same way as getCamera2FocusRect.
     */
    public static Rect toCropRegion(int x, int y, Point bestPreviewSize,
                                    Rect cropRegion, int areaPad) {
        float[] oriPoint = new float[]{x, y};

        Matrix previewToCameraTransform = previewToCameraTransform(cropRegion
                , new RectF(0, 0, bestPreviewSize.x, bestPreviewSize.y));
        previewToCameraTransform.mapPoints(oriPoint);

        float resultX = oriPoint[0];
        float resultY = oriPoint[1];

        Rect rect = new Rect();
        rect.left = (int) resultX - areaPad;
        rect.right = (int) resultX + areaPad;
        rect.top = (int) resultY - areaPad;
        rect.bottom = (int) resultY + areaPad;
        if (rect.left < cropRegion.left) {
            rect.left = cropRegion.left;
            rect.right = cropRegion.left + 2 * areaPad;
        } else if (rect.right > cropRegion.right) {
            rect.right = cropRegion.right;
            rect.left = cropRegion.right - 2 * areaPad;
        }
        if (rect.top < cropRegion.top) {
            rect.top = cropRegion.top;
            rect.bottom = cropRegion.top + 2 * areaPad;
        } else if (rect.bottom > cropRegion.bottom) {
            rect.bottom = cropRegion.bottom;
            rect.top = cropRegion.bottom - 2 * areaPad;
        }
        return rect;
    }


}
