/*
 * Runs support-library fragment transactions that place payment pages in the activity's root
 * content view, all with the same custom animations. Add and replace both push a back-stack entry
 * named by the tag and execute pending transactions at once, so the change has been applied when
 * the method returns. Remove pops the back stack through that tag and then removes the fragment
 * itself.
 */
package com.ctrip.pay.base.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ctrip.pay.framework.util.ResourceUtil;

public class FragmentController {

	/**
	 * add fragment
	 * @param fragmentManager
	 * @param targetFragment 
	 * @param tag 
	 */
	public static void addFragment(FragmentManager fragmentManager, Fragment targetFragment, String tag)
	{
		if (fragmentManager!=null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// The four animation ids are looked up by resource name, in the order enter, exit,
			// pop-enter and pop-exit.
			ft.setCustomAnimations(ResourceUtil.getAnimIDByName("ctrip_pay_anim_fragment_in"), 
					ResourceUtil.getAnimIDByName("ctrip_pay_anim_fragment_out"),
					ResourceUtil.getAnimIDByName("ctrip_pay_anim_fragment_close_in"), 
					ResourceUtil.getAnimIDByName("ctrip_pay_anim_fragment_close_out"));
			ft.add(android.R.id.content, targetFragment, tag);
			// This lookup runs after ft.add but before the commit, so it still finds the fragment
			// currently shown. That fragment is hidden rather than removed, and it stays in the
			// manager.
			Fragment lastFragment = fragmentManager.findFragmentById(android.R.id.content);
			if (lastFragment!=null) {
				ft.hide(lastFragment);
			}
			ft.addToBackStack(tag); 
			// commitAllowingStateLoss lets the commit go through even after the activity has saved
			// its state, but the change may then be lost on restore.
			ft.commitAllowingStateLoss();
			// Executes the commit immediately rather than leaving it queued.
			fragmentManager.executePendingTransactions();
		}
	}

	/**
	 * replace fragment
	 * @param fragmentManager
	 * @param targetFragment
	 * @param tag
	 */
	public static void replaceFragment(FragmentManager fragmentManager, Fragment targetFragment, String tag)
	{
		// Unlike addFragment there is no null check, so a null fragmentManager throws
		// NullPointerException. The fragment in the content view is replaced rather than hidden.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(ResourceUtil.getAnimIDByName("ctrip_pay_anim_fragment_in"), 
				ResourceUtil.getAnimIDByName("ctrip_pay_anim_fragment_out"),
				ResourceUtil.getAnimIDByName("ctrip_pay_anim_fragment_close_in"), 
				ResourceUtil.getAnimIDByName("ctrip_pay_anim_fragment_close_out"));
		ft.replace(android.R.id.content, targetFragment, tag);
		ft.addToBackStack(tag); 
		ft.commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
	}

	/**
	 * remove fragment
	 * @param fragmentManager
	 * @param targetFragment
	 */
	public static void removeFragment(FragmentManager fragmentManager, Fragment targetFragment)
	{
		if (fragmentManager!=null && targetFragment!=null) {
			String tag = targetFragment.getTag();
			// Pops only when a fragment with this tag is attached. Because add and replace name
			// the back-stack entry with the same tag, POP_BACK_STACK_INCLUSIVE pops that entry and
			// every entry above it.
			if (fragmentManager.findFragmentByTag(tag)!=null) {
				fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			// The fragment is removed in its own transaction whether or not the pop ran.
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(targetFragment);
			transaction.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}
	}
}
