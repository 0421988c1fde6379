/*
 * Integer result codes for service calls. Codes 100 to 102 give the overall outcome: success,
 * failure or an invalid business code. Codes 201 to 205 describe network-level problems: no
 * network, an illegal URL, an unsupported request type, a timeout or another error.
 */
package com.ctrip.pay.framework.config;

public class ServiceResultCode {
    /*=================================
     * 成功
     =================================*/
    public static final int SUCCESS = 100;
    
    /*=================================
     * 失败
     =================================*/
    public static final int FAIL = 101;
    

    /*=================================
     * 无效的服务
     =================================*/
    public static final int INVALID_BUSINESS_CODE = 102;

    /*=================================
     * 网络状态
     =================================*/
    public static final int NETWORK_UNAVAILABLE = 201;
    public static final int ILLEGAL_URL = 202;
    public static final int UNSUPPORTED_HTTP_REQUEST_TYPE = 203;
    public static final int TIME_OUT = 204;
    public static final int OTHER_ERROR = 205;



}
