/*
 * Animates a text view that counts up from 0 to a stored target, showing each integer step
 * followed by a percent sign. Callers store the target and the duration with the setters, then
 * call start. A running/stopped flag blocks overlapping runs. The last animation frame resets that
 * flag and notifies the optional end listener.
 */
package com.lanrirel.xgqb.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.utils.AppUtils;

public class CountTextView extends AppCompatTextView {

    private static final int STOPPED = 0;
    private static final int RUNNING = 1;
    private float fromNumber = 0;
    private float toNumber;
    private long duration = 1500;
    private int mPlayingState = STOPPED;
    private AnimEndListener mEndListener = null;

    public CountTextView(Context context) {
        super(context);
    }

    public CountTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTextColor(AppUtils.getColor(R.color.white));
        // Only the XML constructor applies white text at 20dp converted to pixels; the other two
        // constructors keep the platform defaults.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px(context, 20));
    }

    public CountTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 整数数字跳动
     */
    private void runInt() {
        // Target and duration are read here when start runs, so setter calls made during an
        // animation only affect the next run.
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) toNumber);
        animator.setDuration(duration);
        animator.addUpdateListener(anim -> {
            setText(animator.getAnimatedValue().toString() + "%");
            // The last frame is detected by fraction instead of an animator end listener. The
            // state returns to STOPPED before the callback, so the listener may call start again.
            if (animator.getAnimatedFraction() >= 1) {
                mPlayingState = STOPPED;
                if (null != mEndListener) {
                    mEndListener.onAnimFinish((int) toNumber);
                }
            }
        });
        animator.start();
    }


    /**
     * 判断当前是否正在动画中
     *
     * @return true表示正在动画中
     */
    public boolean isRunning() {
        return mPlayingState == RUNNING;
    }

    /**
     * 开始执行动画
     */
    public void start() {
        // Calls made while a run is in progress are ignored rather than restarting it.
        if (isRunning()) {
            return;
        }
        mPlayingState = RUNNING;
        runInt();
    }

    private float dp2px(Context context, int dpVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The added 0.5 makes a later int cast round: at density 3, 20dp gives 60.5 px.
        return (float) (dpVal * scale + 0.5);
    }

    public void setNumberWithAnim(int toNumber) {
        // Only stores the target; nothing animates until start is called.
        this.toNumber = toNumber;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAnimEndListener(AnimEndListener endListener) {
        mEndListener = endListener;
    }

    /**
     * 动画结束监听器
     */
    public interface AnimEndListener {

        /**
         * 动画结束时回调
         *
         * @param number 最终的数字
         */
        void onAnimFinish(int number);
    }
}
