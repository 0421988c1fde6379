/*
 * Int-keyed object store backed by an Android SparseArray. Every read and write locks on the
 * array, so threads see whole updates.
 */
package com.ctrip.pay.framework.base;

import android.util.SparseArray;

import com.ctrip.pay.base.cachebean.CacheBean;

public class BaseDataCache  extends CacheBean{
	    /**
	     * 缓存的数据
	     */
	    private final SparseArray<Object> cacheData;
	
	    
	    /**
	     * The capacity is only the initial size; the SparseArray grows as keys are added.
	     */
	    public BaseDataCache(int capacity){
	    	 cacheData = new SparseArray<Object>(capacity);
	    }
	    
	    /**
	     * 加入缓存
	     * 
	     * @param key
	     * @param value
	     */
	    public void put(int key, Object value) {
	        synchronized (cacheData) {
	            cacheData.put(key, value);
	        }
	    }   
	
	    /**
	     * 取得缓存数据
	     * 
	     * @param key
	     * @return
	     */
	    public Object get(int key) {
	        synchronized (cacheData) {
	            return cacheData.get(key);
	        }
	    }
	    
	    /**
	     * 移除缓存
	     * 
	     * @param key
	     */
	    public void remove(int key) {
	        synchronized (cacheData) {
	            cacheData.delete(key);
	        }
	    }
	    
	    /**
	     * 判断key是否存在
	     * 
	     * @param key
	     * @return
	     */
	    public boolean contains(int key) {
	        synchronized (cacheData) {
	            // Each method locks on its own, so a contains check followed by a get is two
	            // separate steps, and another thread may change the entry in between.
	            return cacheData.indexOfKey(key) >= 0;
	        }
	    }
	    
}
