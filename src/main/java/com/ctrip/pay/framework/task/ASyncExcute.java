/*
 * Single-method callback taking one argument; EntryTask and SyncJob both call it.
 */
package com.ctrip.pay.framework.task;

/**
 * Service中耗时间执行方法
 * 
 */
public interface ASyncExcute<T>
{

	void excute(T arg);

}
