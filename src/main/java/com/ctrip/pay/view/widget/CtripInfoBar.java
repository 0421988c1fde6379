package com.ctrip.pay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ctrip.pay.framework.util.DeviceUtil;
import com.ctrip.pay.framework.util.ResourceUtil;

/**
 * Read-only row led by a label as wide as the labels of the editable rows; children given in the
 * layout follow the label.
 */
public class CtripInfoBar extends LinearLayout {

    private static final int LABEL_WIDTH = DeviceUtil.getPixelFromDip(88);
    private CtripTextView mLabelText;

    public CtripInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLabelText = new CtripTextView(context);
        mLabelText.setGravity(Gravity.CENTER_VERTICAL);
        mLabelText.setTextAppearance(context, ResourceUtil.getStyleIDByName("text_15_black"));
        addView(mLabelText, new LayoutParams(LABEL_WIDTH, LayoutParams.WRAP_CONTENT));
    }

    public void setLabelText(String text) {
        mLabelText.setText(text);
    }
}
