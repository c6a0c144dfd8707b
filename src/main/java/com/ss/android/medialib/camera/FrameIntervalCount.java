/*
 * Records the gaps between successive timestamps and reports their mean, their population standard
 * deviation (kept in variance) and the ratio of the two. The first timestamp stores a gap of 0 and
 * starts the wall-clock timer that valid reads; each later one stores its distance from the
 * previous one. Results are computed on the first getter call and then kept until clearTimeStamps
 * resets them to -1.
 */
package com.ss.android.medialib.camera;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class FrameIntervalCount {
    private static final String TAG = "FrameIntervalCount";
    private LinkedList<Double> mTimeStamps;
    private double mLastTimeStamp;

    private double mean;
    private double variance;

    private long start_time;

    public FrameIntervalCount() {
        mTimeStamps = new LinkedList<>();
        mean = -1;
        variance = -1;
        mLastTimeStamp = -1;
        start_time = 0;
    }

    /**
     * Works on a copy of the gaps, including the leading 0. The deviation uses the already rounded
     * mean, and both are rounded to 4 places: gaps 0, 33, 33 give mean 22 and deviation about
     * 15.5563.
     */
    private void calu() {
        LinkedList<Double> newTimeStamps = new LinkedList<>(mTimeStamps);

        int i;
        double total = 0.0f;
        for (i = 0; i < newTimeStamps.size(); i++) {
            total += newTimeStamps.get(i);
        }
        double mean_arith = total / newTimeStamps.size();
        mean = scaleValue(mean_arith);

        total = 0.0f;
        for (i = 0; i < newTimeStamps.size(); i++) {
            total += Math.pow(newTimeStamps.get(i) - mean, 2);
        }
        double variance_arith = Math.sqrt(total / newTimeStamps.size());
        variance = scaleValue(variance_arith);
    }

    private double scaleValue(double value) {
        BigDecimal b = new BigDecimal(value);
        double v = b.setScale(4, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        return v;
    }

    public void addTimeStamp(double time) {
        if (mTimeStamps.size() == 0) {
            start_time = System.currentTimeMillis();
            mTimeStamps.offer(0.0);
        } else {
            mTimeStamps.add(time - mLastTimeStamp);
        }
        mLastTimeStamp = time;
    }

    public void clearTimeStamps() {
        mTimeStamps.clear();
        mean = variance = -1;
        mLastTimeStamp = -1;
    }

    public double getMean() {
        if (mTimeStamps.size() <= 0) {
            return -1;
        }
        if (mean < 0 || variance < 0) {
            calu();
        }
        return mean;
    }

    /**
     * Deviation over mean; -1 when empty or when the mean is 0, as after a single timestamp.
     */
    public double getRange() {
        if (mTimeStamps.size() <= 0) {
            return -1;
        }
        double meanValue = getMean();
        if (meanValue == 0) {
            return -1;
        }
        return scaleValue(getVariance() / meanValue);
    }

    /**
     * Returns the live list, so changes made through it alter later results.
     */
    public List<Double> getTimeStamps() {
        return mTimeStamps;
    }

    public double getVariance() {
        if (mTimeStamps.size() <= 0) {
            return -1;
        }
        if (mean < 0 || variance < 0) {
            calu();
        }
        return variance;
    }

    public boolean valid() {
        return (System.currentTimeMillis() - start_time) > 1000;
    }
}
