/*
 * Builds an index bar that holds one centered TextView per entry, then turns touches into an entry
 * position and reports it to a listener. setIndexData must run first. Until it supplies a
 * non-empty list and a listener, touches fall through to LinearLayout's default handling. Every
 * row gets height 0 and weight 1, so rows share the length equally when the layout is vertical,
 * which the Y-based touch mapping assumes.
 */
package com.ctrip.pay.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.pay.framework.util.DeviceUtil;

import java.util.List;

public class ListIndexView extends LinearLayout {

    /**
     * Replaced on every setIndexData call, even one that passes null or empty data.
     */
    private OnIndexTouchListener mOnIndexTouchListener;
    /**
     * Kept from the last non-empty list. A later null or empty list leaves both it and the
     * existing rows in place.
     */
    private List<String> mIndexData;

    public ListIndexView(Context context) {
        super(context);
    }

    public ListIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndexData(List<String> indexData, OnIndexTouchListener onIndexTouchListener) {
        this.mOnIndexTouchListener = onIndexTouchListener;
        if (indexData != null && indexData.size() > 0) {
            mIndexData = indexData;
            // 添加字体
            removeAllViews();
            // A single params instance is shared by every row. Width 0 height with weight 1 splits
            // the space evenly.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
            for (String index : indexData) {
                TextView textView = new TextView(getContext());
                textView.setText(index);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.parseColor("#515c68"));
                // The size unit is raw pixels, so the value from DeviceUtil.getPixelFromDip is
                // used as-is.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtil.getPixelFromDip(5));
                textView.setLayoutParams(params);
                addView(textView);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true on ACTION_DOWN is what keeps later MOVE events coming to this view. UP
        // and CANCEL are consumed without a callback.
        if (mIndexData != null && mIndexData.size() > 0 && mOnIndexTouchListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    float moveY = event.getY();
                    // Y is scaled to an entry proportionally and truncated. Example: 26 entries,
                    // height 520 and y=130 give 6.5, which becomes 6. A drag above the top (y=-30)
                    // gives -1, clamped to 0. A drag below (y=600) gives 30, clamped to 25.
                    int index = (int) (mIndexData.size() * moveY / getHeight());
                    // 边界处理
                    if (index < 0) {
                        index = 0;
                    } else if (index >= mIndexData.size()) {
                        index = mIndexData.size() - 1;
                    }
                    // 索引位置传回去
                    mOnIndexTouchListener.onIndexTouch(index);
                    break;
            }
            // 自己处理touch事件，不传递给父类
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Receives a zero-based position into the list last given to setIndexData, on every DOWN and
     * MOVE.
     */
    public interface OnIndexTouchListener {
        public void onIndexTouch(int index);
    }

}
