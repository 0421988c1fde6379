/*
 * Turns the bar's field into a card expiry entry typed as MM/YY. A key listener and a TextWatcher
 * on the inner EditText insert the slash, pad a one-digit month with 0, and trim digits that would
 * make an invalid month or year as they are typed. Valid years run from the current two-digit year
 * to 25 years after it. A year equal to the current one also needs a month no earlier than the
 * current month. getEditorText hands back a complete entry in a converted form.
 */
package com.ctrip.pay.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.ctrip.pay.framework.util.DateTimeUtil;
import com.ctrip.pay.framework.util.StringUtil;

/**
 * 该控件用于信用卡有效期输入
 */
public class CtripEditableInfoBarForDate extends CtripEditableInfoBar {
	/**
	 * Characters at offsets 2-3 and 4-5 of DateTimeUtil.getCurrentDate(), read once when the view
	 * is created.
	 */
	private int currentyeah = StringUtil
			.toInt(DateTimeUtil.getCurrentDate().substring(2, 4));
	private int currentMonth = StringUtil
			.toInt(DateTimeUtil.getCurrentDate().substring(4, 6));
	private String changeContent = "";
	/**
	 * Field initializers run after the superclass constructor, so the inner EditText already
	 * exists at this point.
	 */
	private EditText editText = getmEditText();

	public CtripEditableInfoBarForDate(Context context) {
		super(context);
	}

	/**
	 * A complete expiry "MM/YY" is given as the date 20YYMM01, the 8-character form that
	 * PayInfoCheckUtil.checkExpireDate checks; anything else as typed.
	 */
	@Override
	public String getEditorText() {
		String content = super.getEditorText();
		if (content != null && content.matches("\\d{2}/\\d{2}")) {
			return "20" + content.substring(3) + content.substring(0, 2) + "01";
		}
		return content;
	}

	public CtripEditableInfoBarForDate(Context context, AttributeSet attrs) {
		super(context, attrs);
		editText.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Delete on "MM/" removes the slash and the second month digit together. For
				// example, "12/" becomes "1" with the cursor after it. Returning true stops the
				// normal single-character delete.
				if ((keyCode == KeyEvent.KEYCODE_DEL)
						&& (event.getAction() == KeyEvent.ACTION_DOWN)
						&& editText.getText().length() == 3) {
					editText.setText(editText.getText().subSequence(0, 1));
					editText.setSelection(1);
					return true;
				} else {
					return false;
				}
			}
		});
		editText.addTextChangedListener(new TextWatcher() {

			// The field's length recorded in beforeTextChanged, so onTextChanged can tell when a
			// first digit goes into an empty field.
			int beforeLength = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int length = editText.getText().toString().length();
				try {
					// A first digit above 1 cannot start a month, so it is padded: typing 5 gives
					// "05/". parseInt throws on a non-digit, and the catch absorbs that.
					if (beforeLength == 0 && length == 1 && start == 0
							&& s.length() == 1 && Integer.parseInt(s + "") > 1) {
						// The watcher removes itself while it rewrites the text, so its own
						// setText does not trigger it again.
						editText.removeTextChangedListener(this);
						editText.setText("0" + s + "/");
						editText.setSelection(3);
						editText.addTextChangedListener(this);
					} else if (length == 2 && start == 1 && count == 1) {
						editText.removeTextChangedListener(this);
						editText.setText(s + "/");
						editText.setSelection(3);
						editText.addTextChangedListener(this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				beforeLength = editText.getText().toString().length();
			}

			@Override
			public void afterTextChanged(Editable s) {

				String content = s.toString();
				// null means the text stays as it is. Any other value is the trimmed text written
				// back below.
				changeContent = null;
				if (content != null) {

					if (content.length() == 2) {
						// "00" and "13" through "19" are not months, so the second digit is
						// dropped.
						if (content.startsWith("0") && content.endsWith("0")) {
							changeContent = content.substring(0, 1);
						} else if (content.startsWith("1")
								&& !content.endsWith("0")
								&& !content.endsWith("1")
								&& !content.endsWith("2")) {
							changeContent = content.substring(0, 1);
						}
					} else if (content.length() == 4) {
						// Checks the year's first digit. With currentyeah 24 it must lie in 2 to
						// 4, since (24+25)/10 = 4. A slash there (a digit typed before the month)
						// reads as 0 and is cut off.
						int year = StringUtil.toInt(content.substring(3));
						if (year < currentyeah / 10 //最小值
								|| year > (currentyeah + 25) / 10) {//最大值后
							changeContent = content.substring(0, 3);
						}
					} else if (content.length() == 5) {
						// With currentyeah 24 and currentMonth 6: "05/23" becomes "05/2" and
						// "05/50" becomes "05/5". "05/24" is also cut because May has passed.
						// "06/24" and "12/49" stay.
						int year = StringUtil.toInt(content.substring(3));
						if (year < currentyeah //最小值
								|| year > currentyeah + 25) {//最大值后
							changeContent = content.substring(0, 4);
						} else if (year == currentyeah //最小值
								&& StringUtil.toInt(content.substring(0, 2)) < currentMonth) {
							changeContent = content.substring(0, 4);
						}
					}
				}

				if (changeContent != null) {
					editText.removeTextChangedListener(this);
					editText.setText(changeContent);
					editText.setSelection(changeContent.length());
					editText.addTextChangedListener(this);
				}
			}

		});
	}
}
