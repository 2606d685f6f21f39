/*
 * Stand-in for com.allen.library.SuperTextView, which no registry here serves: one row with a
 * left, a centre and a right text, set in the layout (sLeftTextString, sCenterTextString,
 * sRightTextString) or from code. Only the members this app calls.
 */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    private final TextView leftView;
    private final TextView centerView;
    private final TextView rightView;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        leftView = addText(RelativeLayout.ALIGN_PARENT_LEFT);
        centerView = addText(RelativeLayout.CENTER_HORIZONTAL);
        rightView = addText(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Only the three text attributes are read from the layout; the library's SuperTextView
        // also takes text colours and sizes from attributes such as sLeftTextColor and
        // sRightTextSize, which this stub ignores, so every text gets the fixed colour and size
        // set in addText.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        leftView.setText(array.getString(R.styleable.SuperTextView_sLeftTextString));
        centerView.setText(array.getString(R.styleable.SuperTextView_sCenterTextString));
        rightView.setText(array.getString(R.styleable.SuperTextView_sRightTextString));
        array.recycle();
    }

    private TextView addText(int rule) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(view, params);
        return view;
    }

    public SuperTextView setLeftString(CharSequence text) {
        leftView.setText(text);
        return this;
    }

    public SuperTextView setCenterString(CharSequence text) {
        centerView.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public String getCenterString() {
        return centerView.getText().toString();
    }

    public String getRightString() {
        return rightView.getText().toString();
    }

    public SuperTextView setRightTextColor(int color) {
        rightView.setTextColor(color);
        return this;
    }
}
