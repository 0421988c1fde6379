/*
 * Builds a two-tab switcher from an inflated layout holding a RadioGroup, three radio buttons,
 * indicator views and a bottom line. Construction inflates and looks up the child views, then init
 * reads the screen width and, for the two-tab case, registers one checked-change listener. That
 * listener slides mAnimView0 by half the screen width when the selection moves between the first
 * two buttons. It then reports the new index to the registered OnTabItemSelectedListener and
 * stores it in mIndex, which getIndex returns.
 */
package com.ctrip.pay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ctrip.pay.framework.util.DeviceUtil;
import com.ctrip.pay.framework.util.ResourceUtil;

import java.util.List;

/**
 * Tab switcher built on a RadioGroup, with a sliding indicator animation.
 */
public class CtripTabGroupButton extends LinearLayout {

	private View mAnimView2;
	protected RadioGroup mRadioGroup;
	protected RadioButton mRadioButton0;
	protected RadioButton mRadioButton1;
	private RadioButton mRadioButton2;
	protected View mAnimView0;
	protected View mAnimView1;
	protected Animation mAnimation;
	protected int mWidth;
	protected int mIndex;
	private View mBottomLine;

	protected OnTabItemSelectedListener mOnTabItemSelectedListener;

	public interface OnTabItemSelectedListener {
		void onTabItemClicked(int nLeftorRight);
	}

	public void setOnTabItemSelectedListener(OnTabItemSelectedListener onTabItemSelectedListener) {
		mOnTabItemSelectedListener = onTabItemSelectedListener;
	}

	public void setTabItemArrayText(List<String> itemArray){
		// Sizes 1 to 3 set that many labels; a larger list changes nothing.
		if(itemArray.size() > 0 && itemArray.size() <= 3) {
			mRadioButton0.setText(itemArray.get(0));
			if(itemArray.size() > 1) {
				mRadioButton1.setText(itemArray.get(1));
			}
		}
		if(itemArray.size() == 3) {
			mRadioButton2.setText(itemArray.get(2));
		}
	}
	
	/**
	 * Any tab value other than 0 or 1 is ignored. If the RadioGroup's checked button changes, the
	 * listener from init runs and the callback is told the index.
	 */
	public void setDefaultTab(int tab){
		switch(tab){
		case 0:
			mRadioGroup.check(ResourceUtil.getIDByName("ctrip_pay_radioButton0"));
			break;
		case 1:
			mRadioGroup.check(ResourceUtil.getIDByName("ctrip_pay_radioButton1"));
			break;
		}
	}

	public CtripTabGroupButton(Context context) {
		this(context, null);
	}

	public CtripTabGroupButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUpViews(context, attrs);
	}

	protected void setUpViews(Context context, AttributeSet attrs) {
		// The layout is inflated with no parent, so it is attached only by the addView call below.
		View view = inflate(getContext(), ResourceUtil.getLayoutIDByName("ctrip_pay_tab_group_buttton"), null);
		mRadioGroup = (RadioGroup) view.findViewById(ResourceUtil.getIDByName("ctrip_pay_radio_group_switch"));
		mRadioButton0 = (RadioButton) view.findViewById(ResourceUtil.getIDByName("ctrip_pay_radioButton0"));
		mRadioButton1 = (RadioButton) view.findViewById(ResourceUtil.getIDByName("ctrip_pay_radioButton1"));
		mRadioButton2 = (RadioButton) view.findViewById(ResourceUtil.getIDByName("ctrip_pay_radioButton2"));
		mAnimView0 = view.findViewById(ResourceUtil.getIDByName("ctrip_pay_anim_view0"));
		mAnimView1 = view.findViewById(ResourceUtil.getIDByName("ctrip_pay_anim_view1"));
		mAnimView2 = view.findViewById(ResourceUtil.getIDByName("ctrip_pay_anim_view2"));
		mBottomLine = view.findViewById(ResourceUtil.getIDByName("ctrip_pay_bottom_line"));
		addView(view);
		// init must run after the lookups above, because its listener uses mRadioGroup and,
		// through startAnimation, mAnimView0.
		init();
	}
	
	public void hineBottomLine(){
		// findViewById returns null when the layout has no such id, so the check avoids a crash
		// there.
		if(null != mBottomLine){
			mBottomLine.setVisibility(View.GONE);
		}
	}

	/**
	 * This is read by init during construction. Only the value 2 installs the selection listener.
	 */
	private int mTabSize = 2;//default

	private void init() {
		int[] wAndHScreen = DeviceUtil.getScreenSize(getResources()
				.getDisplayMetrics());
		// For example, a screen 1080 pixels wide gives a slide distance of 540 pixels per tab
		// change.
		mWidth = wAndHScreen[0];
		if(mTabSize == 2){
			mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == ResourceUtil.getIDByName("ctrip_pay_radioButton0")) {
						// mIndex starts at 0, so the slide back only runs after button 1 was
						// selected. The callback runs either way.
						if (mIndex == 1) {
							mAnimation = new TranslateAnimation(mWidth / 2, 0,
									0, 0);
							Log.i("init ", "mWidth " + mWidth);
							Log.i("init ", "getWidth " + getWidth());
							startAnimation();
						}
						if (mOnTabItemSelectedListener != null) {
							mOnTabItemSelectedListener.onTabItemClicked(0);
						}
						mIndex = 0;
					} else if (checkedId == ResourceUtil.getIDByName("ctrip_pay_radioButton1")) {
						// The animation starts at offset 0 and ends at half the width, moving the
						// indicator under the second tab.
						if (mIndex == 0) {
							mAnimation = new TranslateAnimation(0, mWidth / 2,
									0, 0);
							startAnimation();
						}
						if (mOnTabItemSelectedListener != null) {
							mOnTabItemSelectedListener.onTabItemClicked(1);
						}
						mIndex = 1;
					}
				}
			});
		}

	}

	protected void startAnimation() {
		mAnimation.setFillAfter(true);// 动画终止时停留在最后一帧	//设置不然会回到没有执行之前的状态
		mAnimation.setDuration(300);// 设置动画时间
		// Only mAnimView0 is moved. Because of fill-after, it stays at the end offset until the
		// next animation replaces it.
		mAnimView0.startAnimation(mAnimation);
	}

	public int getIndex() {
		return mIndex;
	}

}
