/*
 * Holds a pay type code and a sort value, and nothing else.
 */
package com.ctrip.pay.base.viewmodel;

public class PayTypeInfoViewModel extends ViewModel {

    public int payType;
    public int sort;
}
