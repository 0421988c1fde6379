/*
 * Test screen inside the pay flow. It reads a pay token from its intent, then initializes the pay
 * business layer behind a progress dialog, and only after that builds two buttons. The first
 * button reports a result of 1 for the token and closes the activity. The second sends a sample
 * encrypted request on a background thread and logs the decrypted reply. Pressing back reports
 * leaving for the same token.
 */
package com.ctrip.pay;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.ctrip.pay.base.cachebean.PayCacheBean;
import com.ctrip.pay.base.helper.CtripDialogController;
import com.ctrip.pay.base.helper.CtripPayBusiness;
import com.ctrip.pay.framework.CTPAdapterResultBlock;
import com.ctrip.pay.framework.base.BusinessEntity;
import com.ctrip.pay.framework.base.ResponseData;
import com.ctrip.pay.framework.control.PayFinish;
import com.ctrip.pay.framework.control.PayManager;
import com.ctrip.pay.framework.control.PayTradeInfo;
import com.ctrip.pay.framework.data.ServiceConfigUtil;
import com.ctrip.pay.framework.db.DBUtil;
import com.ctrip.pay.framework.http.CtripPayDataWrapper;
import com.ctrip.pay.framework.http.CtripPayHttpUrlConnection;
import com.ctrip.pay.framework.http.HttpResultListener;
import com.ctrip.pay.framework.security.CtripAES;
import com.ctrip.pay.framework.util.LogUtil;
import com.ctrip.pay.framework.util.ResourceUtil;
import com.ctrip.pay.framework.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends FragmentActivity {
    /**
     * Identifies this pay session to PayFinish; it stays 0 when the intent lacks the extra.
     */
    private int payToken = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            payToken = getIntent().getIntExtra(PayManager.KEY_PAY_TOKEN, 0);
        }
    }

    private void initView() {
        // The layout and view ids are looked up by name through ResourceUtil instead of generated
        // R constants.
        View view = getLayoutInflater().inflate(ResourceUtil.getLayoutIDByName("activity_test"), null);
        Button butto = (Button) view.findViewById(ResourceUtil.getIDByName("test"));
        butto.setText("TestActivity");
        butto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The results of these lookups, and the PayResult created below, are discarded.
                DBUtil.getIDCardListofCredit();
                DBUtil.getIDCardListofDebit();

                new PayTradeInfo.PayResult();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("result",1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reports {"result":1} for this session's token before the activity closes.
                PayFinish.finish(payToken,jsonObject);
                // finishAndRemoveTask exists from API 21 and also removes the task; older versions
                // only finish the activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                }else{
                    finish();
                }
            }
        });

        Button butto2 = (Button) view.findViewById(ResourceUtil.getIDByName("test2"));
        butto2.setText("Tester专用button，擅改者死");
        butto2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request building and startHttpJob run on this new thread, not on the main
                // thread.
                Thread myThread = new Thread() {
                    @Override
                    public void run() {
                        // This BusinessEntity is discarded; the one created below becomes the
                        // request body.
                        new BusinessEntity();
                        CtripPayHttpUrlConnection ctripPayHttpUrlConnection = new CtripPayHttpUrlConnection();
                        HttpResultListener httpResultListener = new HttpResultListener() {
                            @Override
                            public void onResult(int status, byte[] result) {
                                LogUtil.logBusiness(StringUtil.bytes2String(CtripAES.decrypt(result, "aaaabbbbccccdddd")));
                            }
                        };
                        BusinessEntity businessEntity = new BusinessEntity();
                        try {
                            // The body is built from a default BusinessEntity, using the same key
                            // the listener uses to decrypt the reply. It is posted to the URL
                            // configured for service code Hello.
                            ctripPayHttpUrlConnection.setHttpPostParam(ServiceConfigUtil.getServiceConfigByCode("Hello").getUrl(), CtripPayDataWrapper.getRequestBodyBytes(businessEntity,  "aaaabbbbccccdddd"), 5000, httpResultListener);
                            ctripPayHttpUrlConnection.startHttpJob();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                };
                myThread.start();
            }
        });

        setContentView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The dialog stays up until the init callback removes it.
        CtripDialogController.showProgressDialog(getSupportFragmentManager(), null, null);

        // onStart runs on every return to the foreground, so the dialog and init repeat each time.
        // The callback ignores isSuccess and errorObject, so the buttons are built whether or not
        // init succeeded.
        CtripPayBusiness.init(new PayCacheBean(),new CTPAdapterResultBlock() {
            @Override
            public void result(boolean isSuccess, ResponseData errorObject) {
                LogUtil.log("TestActivity initService successCallback");
                CtripDialogController.removeProgressDialog(getSupportFragmentManager());
                initView();
            }
        });

        LogUtil.log("TestActivity onStart payToken=" + payToken);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Reports leaving for this token before super finishes the activity.
        PayFinish.leavePay(payToken);
        super.onBackPressed();
    }
}
