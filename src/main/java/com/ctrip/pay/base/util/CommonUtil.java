/*
 * Shared helpers that show a short toast through the global context and copy lists of BusinessBean
 * items by calling each item's clone.
 */
package com.ctrip.pay.base.util;

import android.widget.Toast;

import com.ctrip.pay.framework.base.BusinessBean;
import com.ctrip.pay.framework.base.GlobalContext;
import com.ctrip.pay.framework.util.LogUtil;

import java.util.ArrayList;

public class CommonUtil {

    /**
     *@Description ShowToast
     */
    public static void showToast(String text){
        // The toast is skipped silently when no global context has been set.
        if(GlobalContext.getInstance().getContext() != null){
            Toast.makeText(GlobalContext.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 克隆List<T extends BusinessBean>
     * 只能克隆实现了BusinessBean的类
     */
    public static <T extends BusinessBean> ArrayList<T> cloneList(ArrayList<T> srcList){
        // A null source yields a new empty list, so the result is never null and callers can sort
        // or iterate it.
        if(srcList == null){
            return new ArrayList<T>();
        }
        ArrayList<T> cloneList = new ArrayList<T>(srcList.size());
        // If any clone throws, cloning stops and the partly filled list is returned.
        try {
            for (T src : srcList) {
                cloneList.add((T)src.clone());
            }
        } catch (CloneNotSupportedException e) {
            LogUtil.logError("CommonUtil cloneList CloneNotSupportedException", e);
        }
        return cloneList;
    }
}
