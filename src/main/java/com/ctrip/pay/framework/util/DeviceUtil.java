package com.ctrip.pay.framework.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ctrip.pay.framework.base.GlobalContext;

/**
 * Screen measures. The overload without metrics also serves static initialisers, so it takes the
 * metrics of the global context when set and the system's otherwise.
 */
public class DeviceUtil {

    public static int getPixelFromDip(float dip) {
        Context context = GlobalContext.getInstance().getContext();
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return getPixelFromDip(res.getDisplayMetrics(), dip);
    }

    /**
     * Rounded to the nearest pixel: 1.5 dip at density 3 gives 5.
     */
    public static int getPixelFromDip(DisplayMetrics dm, float dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, dm));
    }

    /**
     * @return {width, height} in pixels
     */
    public static int[] getScreenSize(DisplayMetrics dm) {
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
