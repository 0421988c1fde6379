/*
 * Opens payment pages either by fragment class or by fragment instance. The class overloads
 * instantiate the fragment by class name, cast it to CtripPayBaseFragment, and delegate to the
 * instance overloads. The instance overloads attach data from an optional IExchangeDataProvider
 * and call FragmentController, using getTagName as the tag. goNextFragment adds the new page over
 * the current one; replaceFragment swaps the current one out.
 */
package com.ctrip.pay.base.helper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ctrip.pay.view.fragment.CtripPayBaseFragment;
import com.ctrip.pay.view.interfaces.IExchangeDataProvider;

public class PageExchangeController {
	public static void goNextFragment(Context context, FragmentManager fragmentManager, Class<?> targetFragment) 
	{
		// The class must extend CtripPayBaseFragment, otherwise this cast throws
		// ClassCastException.
		CtripPayBaseFragment mFragment = (CtripPayBaseFragment) Fragment.instantiate(context, targetFragment.getName());
		goNextFragment(fragmentManager, mFragment, null);
	}

	public static void goNextFragment(Context context, FragmentManager fragmentManager, Class<?> targetFragment, IExchangeDataProvider dataProvider)
	{
		CtripPayBaseFragment mFragment = (CtripPayBaseFragment) Fragment.instantiate(context, targetFragment.getName());
		goNextFragment(fragmentManager, mFragment, dataProvider);
	}

	public static void goNextFragment(FragmentManager fragmentManager, CtripPayBaseFragment targetFragment, 
			IExchangeDataProvider dataProvider)
	{
		// provideData is called twice, once for the null test and once for the argument, so a
		// provider should return the same data on each call. With no provider, or null data,
		// setArguments is not called.
		if (dataProvider!=null && dataProvider.provideData()!=null) {
			targetFragment.setArguments(dataProvider.provideData());
		}
		
		// getTagName serves both as the fragment tag and as the back-stack entry name that
		// removeFragment later pops by.
		String tag = targetFragment.getTagName();
		FragmentController.addFragment(fragmentManager, targetFragment, tag);
	}

	public static void replaceFragment(Context context, FragmentManager fragmentManager, Class<?> targetFragment)
	{
		CtripPayBaseFragment mFragment = (CtripPayBaseFragment) Fragment.instantiate(context, targetFragment.getName());
		replaceFragment(fragmentManager, mFragment, null);
	}

	public static void replaceFragment(Context context, FragmentManager fragmentManager, Class<?> targetFragment, IExchangeDataProvider dataProvider)
	{
		CtripPayBaseFragment mFragment = (CtripPayBaseFragment) Fragment.instantiate(context, targetFragment.getName());
		replaceFragment(fragmentManager, mFragment, dataProvider);
	}

	public static void replaceFragment(FragmentManager fragmentManager, CtripPayBaseFragment targetFragment, 
			IExchangeDataProvider dataProvider)
	{
		if (dataProvider!=null && dataProvider.provideData()!=null) {
			targetFragment.setArguments(dataProvider.provideData());
		}
		
		String tag = targetFragment.getTagName();
		// Unlike goNextFragment, this path goes through FragmentController.replaceFragment, which
		// has no null check on the manager.
		FragmentController.replaceFragment(fragmentManager, targetFragment, tag);
	}
}
