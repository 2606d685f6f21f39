/*
 * Builds a title bar in code: a blue background, a centred white title taken from android:text in
 * the layout, and a white left label whose click listener the screen supplies. The only
 * constructor takes an AttributeSet, so the bar is created from a layout rather than from a bare
 * context.
 */
package com.lanrirel.xgqb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.utils.AppUtils;

/**
 * 标题栏：左侧返回，中间标题（布局里的 android:text）
 */
public class CommonNavigatorBar extends RelativeLayout {

    private final TextView tvLeft;

    public CommonNavigatorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(AppUtils.getColor(R.color.color_4b82ff));
        // Index 0 is android:text, the single attribute asked for; it is null when the layout
        // leaves it out.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView tvTitle = newText(array.getString(0), 18);
        array.recycle();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);
        tvLeft = newText("返回", 15);
        // Converts 16dp to pixels for this screen, for example 32px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        tvLeft.setPadding(padding, 0, padding, 0);
        // Added after the title, so where the two overlap it sits on top and receives the touches.
        addView(tvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private TextView newText(String text, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // The one-argument setTextSize takes sp.
        view.setTextSize(sizeSp);
        view.setTextColor(AppUtils.getColor(R.color.white));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setLeftImageOnClickListener(View.OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }
}
