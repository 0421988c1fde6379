/*
 * Static view helpers for the payment widgets, all stateless except for the card-number watcher
 * that fillBankNumSpace attaches to an EditText. In that watcher, beforeTextChanged records the
 * cursor context and lengths in fields that the following onTextChanged reads. onTextChanged then
 * regroups the digits into blocks of FORMAT_NUM separated by single spaces. It also swaps the text
 * style at the 16/17-digit boundary and places the cursor. The watcher removes itself while it
 * rewrites the text and re-adds itself afterwards.
 */
package com.ctrip.pay.view.widget.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.ctrip.pay.framework.util.ResourceUtil;

public class UIUtil {
    //每几位数字空一位空格
    public static final int COUNT_SPACE = 5;
    //几位数字为一组
    public static final int FORMAT_NUM = 4;
    /**
     * Builds a full-width view exactly 1 pixel high, filled with the divider colour resource, and
     * returns it unattached.
     */
    public static View createDivider(Context context) {
        View divider = new View(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(layoutParams);
        divider.setBackgroundColor(context.getResources().getColor(
                ResourceUtil.getColorIDByName("ctrip_pay_ui_bg_divider")));
        return divider;
    }

    public static int getTextWidth(String text, float textSize) {
        // A fresh Paint is created on each call and only its size is set, so the typeface is the
        // Paint default and textSize is in pixels. The float width is rounded, so 52.5 becomes 53.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return Math.round(paint.measureText(text));
    }

    public static void setBackgroundResourceWithPadding(View view,Drawable backgroundDrawable) {
        int t = view.getPaddingTop();
        int b = view.getPaddingBottom();
        int l = view.getPaddingLeft();
        int r = view.getPaddingRight();

        // With SDK_INT above JELLY_BEAN, API 17 and up use setBackground, and lower levels use the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(backgroundDrawable);
        }else{
            view.setBackgroundDrawable(backgroundDrawable);
        }

        view.setPadding(l, t, r, b);//会随着资源变化被修改，因此重新设置
    }

    public static void removeOnGlobalLayoutListener(View v,ViewTreeObserver.OnGlobalLayoutListener listener){
        // A null view is ignored, so the call does nothing instead of throwing.
        if(v != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            } else {
                v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            }
        }
    }

    /**
     * Returns true when child is parent itself or parent appears anywhere up child's getParent()
     * chain. The walk stops with false at the first parent that is not a View, such as the view
     * root or null. child must be non-null unless it is the same object as parent.
     */
    public static boolean isChildOfOtherView(View child,View parent) {
        View tmpChild;
        if(child == parent)
            return true;
        if(child.getParent() instanceof View){
            tmpChild = (View)child.getParent();
            while (true) {
                if (tmpChild == parent)
                    return true;

                if (tmpChild.getParent() instanceof View)
                    tmpChild = (View) tmpChild.getParent();
                else
                    return false;
            }
        }
        return false;
    }

    public static void fillBankNumSpace(final EditText etBankNum, final int maxLength , final boolean isInCardBin ) {
        etBankNum.addTextChangedListener(new TextWatcher() {
            // These fields are set in beforeTextChanged and read in the following onTextChanged.
            // They record whether the cursor sits on or just after a space, and the text length
            // with and without spaces.
            boolean before2HasSpace = false;
            int beforeLength = 0;
            int beforeLengthWithoutSpace = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {

                //对删除的多预判断
                String tempNumStr = s.toString();
                // A one-character deletion next to a space also removes the character before
                // start. For example, deleting the space at index 4 of "1234 5678" gives s
                // "12345678" with start 4. The join gives "1235678", which regroups to "1235 678",
                // so backspacing over a space removes the digit before it.
                if (before2HasSpace
                        && (beforeLength - s.length()) == 1) {
                    tempNumStr = tempNumStr.substring(0, start - 1) + tempNumStr.substring(start, s.length());
                }
                // All spaces are stripped before regrouping, so spaces the user typed are
                // discarded too. The regex then appends a space after every FORMAT_NUM characters,
                // and trim() drops the trailing one, so "12345678" becomes "1234 5678".
                String tempBankNum = tempNumStr.replaceAll(" ", "");

                //正则表达式对字符串进行空格格式化
                String formatNumStr = tempBankNum.replaceAll("(.{"+FORMAT_NUM+"})", "$1 ").trim();

                //重设文本时暂时移除监听，避免递归触发
                etBankNum.removeTextChangedListener(this);
                // The listener is detached at this point, so this setText neither re-enters
                // onTextChanged nor refreshes the before-state fields.
                etBankNum.setText(formatNumStr);

                if (isInCardBin) {
                    int curCardLength = formatNumStr.replace(" ", "").length();
                    int cardLengthDiff = curCardLength - beforeLengthWithoutSpace;
                    // For example, with 16 digits before, adding a 17th switches to the
                    // long-number style. Going from 17 or more back to 16 or fewer restores the
                    // normal style. Within either range the style is left untouched.
                    if (beforeLengthWithoutSpace <=16 && curCardLength >= 17) {//卡号由16位及以下增加到17位及以上时切换为长卡号样式
                        etBankNum.setTextAppearance(etBankNum.getContext(),
                                ResourceUtil.getStyleIDByName("text_cardbin_edit_style_19counts"));
                    } else if (beforeLengthWithoutSpace >= 17
                            && (beforeLengthWithoutSpace + cardLengthDiff) <= 16) {//卡号由17位及以上变为16位及以下时切换回普通样式
                        etBankNum.setTextAppearance(etBankNum.getContext(),
                                ResourceUtil.getStyleIDByName("text_cardbin_edit_style_16counts"));
                    }
                }

                //解决空格光标跳动的问题
                int afterSpaceCount = 0;
                // head is the unformatted text before the edit point. A length of 4, 9 or 14
                // (remainder COUNT_SPACE - 1) means the edit ends a group, so the cursor steps
                // past the space the formatting inserts. For example, typing the fifth digit after
                // "1234" gives start 4, count 1 and head length 4, so the selection is 4+1+1 = 6,
                // the end of "1234 5".
                String head = s.toString().substring(0, start);
                if (head.length() % (COUNT_SPACE) == (COUNT_SPACE - 1)) {
                    afterSpaceCount = 1;
                }
                // When the formatted text exceeds maxLength, the cursor is clamped to maxLength,
                // which counts spaces as characters.
                if (formatNumStr.length() <= maxLength) {
                    if ((start + count + afterSpaceCount) > formatNumStr.length()) {
                        etBankNum.setSelection(formatNumStr.length());
                    } else {
                        int selection = start + count + afterSpaceCount;
                        // After an edit beside a space, a cursor that would land just after an
                        // inner space is moved back before it. At the end of the text it stays
                        // where it is.
                        if (before2HasSpace
                                && selection != formatNumStr.length()
                                && selection > 1
                                && formatNumStr.charAt(selection-1)==' ') {
                            etBankNum.setSelection(selection - 1);
                        }else{
                            etBankNum.setSelection(selection);
                        }
                    }
                } else {
                    etBankNum.setSelection(maxLength);
                }

                // Re-added last so that later edits are formatted again.
                etBankNum.addTextChangedListener(this);
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {

                //当前光标3个位置判断一下是否包括空格的位置，根据不同情况，后面要做不同的处理
                if ((start != s.length() && start > 0 && s.charAt(start) == ' ')
                        || (start > 1 && (s.charAt(start - 1)) == ' ')) {
                    before2HasSpace = true;
                }else{
                    before2HasSpace = false;
                }

                // Both lengths describe the text before the edit. onTextChanged compares them with
                // the new text to detect a single-character deletion and a crossing of the 16/17
                // boundary.
                beforeLength = s.length();
                beforeLengthWithoutSpace = s.toString().replace(" ", "").length();
            }


            // Left empty because all formatting happens in onTextChanged.
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
