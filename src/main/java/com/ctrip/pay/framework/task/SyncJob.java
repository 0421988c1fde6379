/*
 * WorkJob that runs one ASyncExcute with a null argument, then finishes with reponseCode 0; its
 * key is the creation time in milliseconds.
 */
package com.ctrip.pay.framework.task;

import com.ctrip.pay.framework.base.ResponseData;

/**
 * 执行耗时操作，等待结果
 * 
 */
public class SyncJob extends WorkJob{
	private ASyncExcute mExcute;
	
	public SyncJob( ASyncExcute excute) {
		super();
		this.mExcute=excute;
		generateKey();
	}


	@Override
	public void generateKey() {
		mKey=String.valueOf(System.currentTimeMillis());
	}
	@Override
	public void excute() {
		if(mExcute!=null){
			mExcute.excute(null);
		}
		ResponseData responseData=new ResponseData();
		responseData.reponseCode=0;
		finish(responseData);
	}

}
