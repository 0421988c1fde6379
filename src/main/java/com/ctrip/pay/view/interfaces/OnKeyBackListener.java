/*
 * Callback for a back key press that returns a boolean result to its caller.
 */
package com.ctrip.pay.view.interfaces;

public interface OnKeyBackListener {
    
    boolean onKeyBack();
}
