/*
 * Supplies a Bundle of data whenever a caller asks for it.
 */
package com.ctrip.pay.view.interfaces;

import android.os.Bundle;

public interface IExchangeDataProvider {

    Bundle provideData();
}
