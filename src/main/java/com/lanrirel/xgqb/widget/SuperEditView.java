/*
 * Builds a one-row input control by inflating a layout with a left label, an edit field and a
 * clear icon into this RelativeLayout, then applies custom XML attributes to those children. A
 * text watcher shows the clear icon only while the field holds text. Clicking the icon empties the
 * field, and the watcher then hides the icon again.
 */
package com.lanrirel.xgqb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.utils.AppUtils;

/**
 * 左侧标签、输入框和清除按钮组成的输入控件
 */
public class SuperEditView extends RelativeLayout {

    private Context mContext;
    private TextView tvLeft;
    private EditText editText;
    private ImageView ivClose;

    public SuperEditView(Context context) {
        this(context, null);
    }

    public SuperEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // Adds 20dp of horizontal padding on both sides and none vertically; the two shorter
        // constructors both delegate here.
        setPadding((int) dp2px(mContext, 20), 0, (int) dp2px(mContext, 20), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        // initView must run before getAttrs because the attribute loop writes into tvLeft and
        // editText, which are null until inflation.
        initView();
        getAttrs(attrs);
    }

    private void getAttrs(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.SuperEditView);
        if (null != array) {
            // Only attributes actually set in XML are visited, so the children keep the inflated
            // layout's values for anything omitted.
            int attrCount = array.getIndexCount();
            for (int i = 0; i < attrCount; i++) {
                int indexAttr = array.getIndex(i);
                switch (indexAttr) {
                    case R.styleable.SuperEditView_tvLeftText:
                        tvLeft.setText(array.getString(indexAttr));
                        break;
                    case R.styleable.SuperEditView_tvLeftTextColor:
                        tvLeft.setTextColor(array.getColor(indexAttr, AppUtils.getColor(R.color.color_666666)));
                        break;
                    case R.styleable.SuperEditView_tvLeftTextSize:
                        // The size is read as whole pixels and applied as pixels, so sp or dp
                        // values from XML arrive already scaled by the display metrics.
                        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimensionPixelSize(indexAttr, (int) sp2px(mContext, 16)));
                        break;
                    case R.styleable.SuperEditView_edInputType:
                        editText.setInputType(array.getInt(indexAttr, InputType.TYPE_CLASS_TEXT));
                        break;
                    case R.styleable.SuperEditView_edLimitCount:
                        // Replaces every existing filter on the field with a single length cap;
                        // for example, a value of 11 stops input after 11 characters.
                        InputFilter[] filter = {new InputFilter.LengthFilter(array.getInteger(indexAttr, 10))};
                        editText.setFilters(filter);
                        break;
                }
            }
            // Recycling returns the TypedArray to a shared pool, so it must not be read after
            // this.
            array.recycle();
        }
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_edit_text, this, true);
        tvLeft = view.findViewById(R.id.tv_left);
        editText = view.findViewById(R.id.edit);
        ivClose = view.findViewById(R.id.iv_close);
        // Hidden at first because the field starts empty and the watcher fires only on later
        // changes.
        ivClose.setVisibility(GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // isEmpty treats both null and zero-length text as empty.
                if (TextUtils.isEmpty(charSequence)) {
                    ivClose.setVisibility(GONE);
                } else {
                    ivClose.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Setting empty text fires onTextChanged, which hides this icon again.
        ivClose.setOnClickListener(v -> editText.setText(""));
    }

    private float sp2px(Context context, float spValue) {
        // Scales by the user's font-size setting as well as density, unlike dp2px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    private float dp2px(Context context, int dpVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The added 0.5 makes the int cast in the constructor round: 20dp at density 2.75 gives
        // 55.5, which casts to 55.
        return (float) (dpVal * scale + 0.5);
    }

    /**
     * 获取editText内容
     */
    public String getEditText() {
        // Copies the editable contents into a plain String, so later edits do not change the
        // returned value.
        return editText.getText().toString();
    }

    /**
     * 设置editText内容
     */
    public void setEditText(CharSequence text) {
        editText.setText(text);
        // 长度限制可能截断文本，光标以实际内容长度为准
        editText.setSelection(editText.getText().length());
    }

    /**
     * editText内容设置右对齐
     */
    public void setEditGravity() {
        // Uses RIGHT rather than END, so the alignment does not flip in right-to-left layouts.
        editText.setGravity(Gravity.RIGHT);
    }
}
