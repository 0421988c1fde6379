/*
 * Empty marker interface that several view contracts extend.
 */
package com.ctrip.pay.view.iview;

public interface IView {
}
