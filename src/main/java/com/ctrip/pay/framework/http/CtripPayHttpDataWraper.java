/*
 * Declares an empty public class with no fields or methods.
 */
package com.ctrip.pay.framework.http;

public class CtripPayHttpDataWraper {

}
