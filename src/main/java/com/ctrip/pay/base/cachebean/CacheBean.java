/*
 * Base class that makes the cache beans Cloneable. Its clone is Object's shallow field copy, so a
 * clone shares lists and maps with the original.
 */
package com.ctrip.pay.base.cachebean;

public class CacheBean
    implements Cloneable
{

    public CacheBean()
    {
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
}
