/*
 * Holds an ID record's id, number and name; clone is a shallow copy.
 */
package com.ctrip.pay.base.viewmodel;

public class IDCardViewModel extends ViewModel {

	public String id = "";

    public String idCardNum = "";

    public String name = "";

	@Override
	public IDCardViewModel clone(){
		return (IDCardViewModel)super.clone();
	}
}
