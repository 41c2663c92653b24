/*
 * Animates a highlight on a scatter chart by letting ObjectAnimator write two properties of this
 * object: a diameter that grows from the first data set's shape size to its selected diameter, and
 * an alpha from 0 to 255. A caller-supplied update listener reads getToDiameter and getColorAlpha
 * to redraw each frame.
 */
package com.github.mikephil.charting.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.FioriScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

public class ScatterChartHighlightAnimator {
    /**
     * Alpha in the range 0 to 255, written each frame by the pop-over animator.
     */
    private int mColorAlpha;
    private ValueAnimator.AnimatorUpdateListener mListener;
    private ScatterChart mChart;
    private float mToDiameter;
    /**
     * Swapped for a fresh set on each animateHighLight, so only the latest highlight is ever
     * running.
     */
    AnimatorSet mAnimatorSet;

    public ScatterChartHighlightAnimator(ScatterChart chart, ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
        mChart = chart;
        mAnimatorSet = new AnimatorSet();
    }

    /**
     * Reads only data set 0; any other data sets are ignored.
     */
    public float getFromDiameter() {
        return mChart.getScatterData().getDataSetByIndex(0).getScatterShapeSize();
    }

    public void setToDiameter(float toDiameter) {
        mToDiameter = toDiameter;
    }

    public void setColorAlpha(int colorAlpha) {
        mColorAlpha = colorAlpha;
    }

    public int getColorAlpha() {
        return mColorAlpha;
    }

    public float getToDiameter() {
        return mToDiameter;
    }

    // Property names are resolved to the setColorAlpha / setToDiameter setters by ObjectAnimator.
    private ObjectAnimator popOverHeaderAnimation(int durationMillis, Easing.EasingFunction easing) {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "colorAlpha", 0, 255);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        return animator;
    }

    private ObjectAnimator growingHighlightAnimator(int durationMillis, Easing.EasingFunction easing) {

        IScatterDataSet dataSet = mChart.getScatterData().getDataSetByIndex(0);
        // Throws ClassCastException unless data set 0 is a FioriScatterDataSet.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "toDiameter", dataSet.getScatterShapeSize(),
                ((FioriScatterDataSet) dataSet).getDefaultSelectedDiameter());

        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        return animator;
    }

    public void animateHighLight(int durationMillis, Easing.EasingFunction easing) {
        ObjectAnimator growingAnimator = growingHighlightAnimator(durationMillis, easing);
        // One listener is enough because both animators start together with the same duration and
        // easing.
        growingAnimator.addUpdateListener(mListener);
        ObjectAnimator popOverAnimator = popOverHeaderAnimation(durationMillis, easing);
        // Cancelling first keeps an earlier highlight from still writing the two properties.
        mAnimatorSet.cancel();
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(growingAnimator, popOverAnimator);
        mAnimatorSet.start();
    }

    public void resetAnimation() {
        // end() jumps both properties to their final values, not their starting ones.
        if (mAnimatorSet.isRunning()) {
            mAnimatorSet.end();
        }
    }
}
