package com.ctrip.pay.framework;

interface ICtripPayPipe {
    String pay(String info);
}
