/*
 * Picks camera sizes and frame-rate ranges by scoring candidates, and maps a tap on a view to a
 * square in a -1000..1000 coordinate space. Size choice rests on one score, diff, which adds a
 * heavily weighted aspect-ratio gap to the width and height gaps. getBestMatchSize scores only
 * candidates of an exact aspect, while getBestPreviewMatchSize scores every candidate.
 * getBestPreviewByPictureMatchSize chains them, retrying with 16:9 and then 4:3 preview targets
 * until some picture size shares the preview's aspect.
 */
package com.ss.android.medialib.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;
import android.view.View;

import com.ss.android.medialib.util.RectUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {
    private static final String TAG = "CameraUtils";
    /**
     * Used twice: as the half-span that maps view pixels onto -1000..1000 in calculateTapArea, and
     * as the weight on the aspect-ratio gap in diff.
     */
    private static final float RATIO_COEFFICIENT = 1000.0f;
    /**
     * Weight on width and height gaps when a candidate is not larger in area than the target, so
     * smaller sizes are penalised more than equally distant larger ones.
     */
    private static final float DIMEN_COEFFICIENT = 1.2f;


    public static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    public static int clamp(int x) {
        return clamp(x, -1000, 1000);
    }

    /**
     * Maps a tap from view pixels to -1000..1000: with width 1080, x 540 gives centerX 0. The
     * square's side is 60 dp times coefficient; the far edge is measured from the already clamped
     * near edge, so the square shrinks only at the +1000 bound. After rotation for the display
     * orientation, every edge is shifted by -1000 and clamped again, so the result stays within
     * -1000..1000.
     */
    public static Rect calculateTapArea(View surface, float[] xy, float coefficient, int cameraDisplayOrientation) {
        float x = xy[0];
        float y = xy[1];
        int areaSize = Float.valueOf(dip2Px(surface.getContext(), 60) * coefficient).intValue();

        int centerX = (int) (x * RATIO_COEFFICIENT * 2 / surface.getWidth()) - 1000;
        int centerY = (int) (y * RATIO_COEFFICIENT * 2 / surface.getHeight()) - 1000;
        int left = clamp(centerX - areaSize / 2, -1000, 1000);
        int top = clamp(centerY - areaSize / 2, -1000, 1000);
        int right = clamp(left + areaSize, -1000, 1000);
        int bottom = clamp(top + areaSize, -1000, 1000);
        RectF rectF = new RectF(left, top, right, bottom);

        Rect tapArea = new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));

        RectUtils.rotateRectForOrientation(cameraDisplayOrientation, new Rect(-1000, -1000, 1000, 1000), tapArea);

        Rect rect = new Rect(tapArea.left - 1000, tapArea.top - 1000, tapArea.right - 1000, tapArea.bottom - 1000);

        rect.left = clamp(rect.left);
        rect.right = clamp(rect.right);
        rect.top = clamp(rect.top);
        rect.bottom = clamp(rect.bottom);
        return rect;

    }


    /**
     * Returns density times dip plus 0.5 as a float, so callers that truncate get a rounded value:
     * 60 dp at density 3 gives 180.5, which calculateTapArea truncates to 180 when coefficient is
     * 1.
     */
    public static float dip2Px(Context context, float dipValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().density;
        return (dipValue * scaledDensity + 0.5f);
    }


    /**
     * 获取尺寸差异度.
     *
     * @param expectWidth 期望的宽
     * @param expectHeight 期望的高
     * @param realWidth 真实的宽
     * @param realHeight 真实的高
     * @return 尺寸差异度 [0, +∞]，值越小匹配度越高
     */
    private static float diff(float expectWidth, float expectHeight, float realWidth, float realHeight) {
        float expectArea = expectWidth * expectHeight;
        float realArea = realWidth * realHeight;

        float weight = realArea > expectArea ? 1.0f : DIMEN_COEFFICIENT;
        float widthDiff = Math.abs(expectWidth - realWidth);
        float heightDiff = Math.abs(expectHeight - realHeight);

        final float ratioWeight = RATIO_COEFFICIENT;
        float ratioDiff = Math.abs((expectWidth / expectHeight) - (realWidth / realHeight));

        // For a 1920x1080 target: 1280x720 scores (640+360)*1.2 = 1200, 2560x1440 scores 1360 at
        // weight 1.0, and 1440x1080 scores about 444 for aspect plus 480*1.2, near 1020.
        return ratioDiff * ratioWeight + (widthDiff + heightDiff) * weight;
    }

    /**
     * 得到最佳的尺寸
     *
     * @param ret 输入的一些尺寸
     * @param previewSize 预览尺寸
     * @param needWidth 需要的宽
     * @param needHeight 需要的高
     * @return 最佳的尺寸
     */
    public static Point getBestMatchSize(List<Point> ret, Point previewSize, float needWidth, float needHeight) {
        if (ret == null || ret.isEmpty()) {
            return null;
        }

        if (previewSize == null || previewSize.x <= 0 || previewSize.y <= 0) {
            return null;
        }

        if (needWidth <= 0 || needHeight <= 0) {
            return null;
        }

        // The winner is copied into this new Point, so no element of ret is returned; with no
        // aspect match it stays 0x0 and null is returned.
        Point bestMatchPoint = new Point(0, 0);
        float minDiff = Float.MAX_VALUE;

        // Aspect is compared by cross-multiplying: for a 4000x2250 target, 3840x2160 passes (both
        // products 8,640,000) but 4000x3000 is skipped.
        for (Point point : ret) {
            if (Math.abs(point.x * needHeight - point.y * needWidth) > 1e-5) {
                continue;
            }

            float diff = diff(needWidth, needHeight, point.x, point.y);
            if (diff < minDiff) {
                bestMatchPoint.x = point.x;
                bestMatchPoint.y = point.y;
                minDiff = diff;
            }
        }

        if (bestMatchPoint.x > 0 && bestMatchPoint.y > 0) {
            return bestMatchPoint;
        }

        return null;
    }

    /**
     * The picture side is sought at the chosen preview's aspect, so it is null whenever the
     * preview is null or no picture size has that aspect.
     */
    private static Pair<Point, Point> getBestMatchSizes(List<Point> previewRet, int previewWidth, int previewHeight,
                                                        List<Point> pictureRet, int pictureWidth, int pictureHeight) {
        Point previewSize = getBestPreviewMatchSize(previewRet, previewWidth, previewHeight);
        float needWidth = pictureWidth;
        // The picture height is derived from the preview aspect. For width 4000 and a 1920x1080
        // preview this gives 2250. Skipped when there is no preview match.
        Point pictureSize = previewSize == null ? null
                : getBestMatchSize(pictureRet, previewSize, needWidth, needWidth * previewSize.y / previewSize.x);
        return new Pair<>(previewSize, pictureSize);
    }

    /**
     * 得到拍照的最佳的尺寸
     *
     * @param ret 输入的一些尺寸
     * @param previewSize 预览尺寸
     * @param needWidth 需要的宽
     * @param needHeight 需要的高
     * @return 最佳的尺寸
     */
    public static Point getBestPictureMatchSize(List<Point> ret, Point previewSize, float needWidth, float needHeight) {
        // Three steps, each only if the one before gave null: needWidth at the preview's aspect,
        // then exactly needWidth:needHeight, then the lowest score with no aspect filter.
        // previewSize is read here before any null check, so it must be non-null.
        Point pictureSize = getBestMatchSize(ret, previewSize, needWidth, needWidth * previewSize.y / previewSize.x);
        if (pictureSize == null) {
            pictureSize = getBestMatchSize(ret, previewSize, needWidth, needHeight);
            if (pictureSize != null) {
                return pictureSize;
            }
        } else {
            return pictureSize;
        }
        return getBestPreviewMatchSize(ret, (int) needWidth, (int) needHeight);
    }

    public static Point getBestPreviewByPictureMatchSize(List<Point> previewRet, int previewWidth, int previewHeight,
                                                         List<Point> pictureRet, int pictureWidth, int pictureHeight) {

        if (previewRet == null || pictureRet == null) {
            return null;
        }

        Pair<Point, Point> sizePair = getBestMatchSizes(previewRet, previewWidth, previewHeight, pictureRet, pictureWidth, pictureHeight);
        // Without a matching picture size, the preview target is retried at 16:9 (width 1280 gives
        // height 720), unless the chosen preview already is 16:9.
        if (sizePair.second == null && sizePair.first != null && sizePair.first.x * 9 != sizePair.first.y * 16) {
            sizePair = getBestMatchSizes(previewRet, previewWidth, previewWidth * 9 / 16, pictureRet, pictureWidth, pictureHeight);
        }

        // Still without one, a 4:3 retry follows (1280 gives 960); the preview is returned even if
        // no picture size was ever found.
        if (sizePair.second == null && sizePair.first != null && sizePair.first.x * 3 != sizePair.first.y * 4) {
            sizePair = getBestMatchSizes(previewRet, previewWidth, previewWidth * 3 / 4, pictureRet, pictureWidth, pictureHeight);
        }

        return sizePair.first;
    }

    /**
     * 得到预览的最佳的尺寸
     *
     * @param ret 输入的一些尺寸
     * @param needWidth 需要的宽
     * @param needHeight 需要的高
     * @return 最佳的尺寸
     */
    public static Point getBestPreviewMatchSize(List<Point> ret, int needWidth, int needHeight) {
        if (ret == null || ret.isEmpty()) {
            return null;
        }

        if (needWidth <= 0 || needHeight <= 0) {
            return null;
        }

        Point point = new Point(0, 0);
        float minDiff = Float.MAX_VALUE;
        for (Point t : ret) {
            int width = t.x;
            int height = t.y;
            // An exact match returns the list element itself rather than a copy.
            if (width == needWidth && height == needHeight) {
                return t;
            }

            float diff = CameraUtils.diff(needWidth, needHeight, width, height);
            if (diff < minDiff) {
                point.x = width;
                point.y = height;
                minDiff = diff;
            }
        }

        // Falls through to the sort when no score beat Float.MAX_VALUE, as when every candidate
        // has height 0 and scores infinite or NaN, or when the winner has a side of 0 or less.
        if (point.x > 0 && point.y > 0) {
            return point;
        }

        /**
         直接选中分辨率组（按面积排序后）的中间值.
         */
        Collections.sort(ret, new Comparator<Point>() {
            @Override
            public int compare(Point lhs, Point rhs) {
                return lhs.x * lhs.y - rhs.x * rhs.y;
            }
        });

        return ret.get(ret.size() / 2);
    }


    /**
     * 获取最合适的范围
     *
     * @param targetFpsRange 目标范围
     * @param supportedFpsRanges 支持的范围
     */
    public static int[] getClosestFpsRange(final int[] targetFpsRange, List<int[]> supportedFpsRanges) {
        // An empty list makes Collections.min throw NoSuchElementException. Starting below the
        // target low costs 2 per unit and above it 3; ending below the target high costs 5 per
        // unit and above it 1. For target [30,30], [15,30] costs 30 and [10,20] costs 90.
        return Collections.min(supportedFpsRanges, new Comparator<int[]>() {

            private static final int MIN_FPS_HIGH_DIFF_WEIGHT = 3;
            private static final int MIN_FPS_LOW_DIFF_WEIGHT = 2;

            private static final int MAX_FPS_LOW_DIFF_WEIGHT = 5;
            private static final int MAX_FPS_HIGH_DIFF_WEIGHT = 1;

            @Override
            public int compare(int[] t1, int[] t2) {
                return diff(t1) - diff(t2);
            }

            private int diff(int[] t1) {
                int low = targetFpsRange[0];
                int high = targetFpsRange[1];
                int t1Low = t1[0];
                int t1High = t1[1];

                int lowDiff = low > t1Low ? (low - t1Low) * MIN_FPS_LOW_DIFF_WEIGHT
                        : (t1Low - low) * MIN_FPS_HIGH_DIFF_WEIGHT;
                int highDiff = high > t1High ? (high - t1High) * MAX_FPS_LOW_DIFF_WEIGHT
                        : (t1High - high) * MAX_FPS_HIGH_DIFF_WEIGHT;

                return lowDiff + highDiff;
            }
        });
    }
}
