/*
 * Exercises the SDK's start-up and request path against local servers: the service start loading
 * its shipped settings, the Initial call filling the pay cache and tables, the adapter job turning
 * answers into typed entities or failures, and the HTTP layer's handling of stalls and frames.
 * Requests go out through CTPAdapter.doJob or CtripPayBusiness.init and answer on a result block,
 * which the helpers below turn into a blocking call by having PayHost.waitFor poll a one-slot
 * array. Several tests create the service first so that its configuration and database are in
 * place.
 */
package com.ctrip.pay.framework;

import android.database.Cursor;

import com.ctrip.pay.PayHost;
import com.ctrip.pay.base.businessmodel.GetcardinfobycardbinRequest;
import com.ctrip.pay.base.businessmodel.GetcardinfobycardbinRequestEntity;
import com.ctrip.pay.base.businessmodel.GetcardinfobycardbinResponseEntity;
import com.ctrip.pay.base.cachebean.PayCacheBean;
import com.ctrip.pay.base.helper.CtripPayBusiness;
import com.ctrip.pay.framework.base.AppCache;
import com.ctrip.pay.framework.base.BusinessEntity;
import com.ctrip.pay.framework.base.CtripPayService;
import com.ctrip.pay.framework.base.ResponseData;
import com.ctrip.pay.framework.data.ServiceConfigUtil;
import com.ctrip.pay.framework.db.CtripDB;
import com.ctrip.pay.framework.db.DBUtil;
import com.ctrip.pay.framework.exception.InvalidResponseFormatException;
import com.ctrip.pay.framework.http.CtripPayHttpUrlConnection;
import com.ctrip.pay.framework.http.HttpResultListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.function.Supplier;

import payserver.PayServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class InitFlowTest {

    @Test
    public void serviceStartLoadsTheShippedSettings() throws Exception {
        // Creating the service is what loads the service table, settings and ID card lists read
        // below.
        Robolectric.buildService(CtripPayService.class).create();

        assertEquals("http://127.0.0.1:5388/payjson/Initial", ServiceConfigUtil.getServiceConfigByCode("Initial").getUrl());
        assertEquals(5000, ServiceConfigUtil.getServiceConfigByCode("Hello").getServiceTimeOut());
        assertEquals("1.0", DBUtil.getSettingsValueByKey(146));
        assertEquals("身份证", DBUtil.getIDCardListofCredit().get(0).name);
    }

    @Test
    public void initialFillsThePayCacheAndTheIncrementsReachTheTables() throws Exception {
        // The result block stores its response in a one-slot array so the test thread can poll it
        // through waitFor.
        PayHost.commit("order_id=20260101000001");
        final PayCacheBean cacheBean = new PayCacheBean();
        final ResponseData[] answer = new ResponseData[1];
        CtripPayBusiness.init(cacheBean, new CTPAdapterResultBlock() {
            @Override
            public void result(boolean success, ResponseData response) {
                answer[0] = response;
            }
        });
        PayHost.waitFor(supply(answer));

        assertEquals("上海-北京 机票", cacheBean.orderInfoModel.order_title);
        assertEquals(128000, cacheBean.paymentInfoModel.pay_amount);
        assertEquals(2, cacheBean.supportThirdPays.size());
        assertFalse(cacheBean.creditCardList.isEmpty());
        assertFalse(cacheBean.usedCardList.isEmpty());
        // Setting 150 and the bank and idcard rows are read back from the database, showing the
        // Initial answer reached the tables and not only the cache.
        assertEquals("3", DBUtil.getSettingsValueByKey(150));
        assertEquals("光大银行", queryOne("SELECT DataContent FROM bank WHERE DataKey = ?", "107"));
        assertEquals("1", queryOne("SELECT BitMap FROM bank WHERE DataKey = ?", "104"));
        assertEquals("台胞证", queryOne("SELECT SubDataContents FROM idcard WHERE DataKey = ?", "4"));
    }

    @Test
    public void adapterJobGetsTheTypedAnswerOrAFailureWithItsMessage() throws Exception {
        Robolectric.buildService(CtripPayService.class).create();
        // PayServer answers the requests the adapter posts to the address from the loaded
        // configuration.
        PayServer.start();

        ResponseData found = doJob(cardBin("6222021234567890"));
        // Code 0 means success, and the block in doJob asserts on every call that the success flag
        // agrees with it.
        assertEquals(0, found.reponseCode);
        BusinessEntity entity = found.response.get(0);
        assertTrue(entity instanceof GetcardinfobycardbinResponseEntity);
        assertEquals("101", ((GetcardinfobycardbinResponseEntity) entity).getBean().brand_infos.get(0).bank_id);

        // A number the server refuses comes back as code 1 carrying the server's message and
        // business result code 3, not as a transport failure.
        ResponseData refused = doJob(cardBin("1234567890123"));
        assertEquals(1, refused.reponseCode);
        assertEquals("暂不支持该卡，请换卡支付", refused.resultMessage);
        assertEquals(3, refused.businessResultInfo.result_code);

        // An entity with an unknown service code gets the generic busy message, the same one a
        // non-JSON answer gets.
        BusinessEntity unknown = new BusinessEntity();
        unknown.serviceCode = "NoSuchService";
        assertEquals("系统繁忙，请稍后重试", doJob(unknown).resultMessage);

        // With the server stopped the post cannot connect, which is still reported through the
        // block, as code 1 with no response entities.
        PayServer.stop();
        ResponseData unreachable = doJob(cardBin("6222021234567890"));
        assertEquals(1, unreachable.reponseCode);
        assertEquals(null, unreachable.response);
    }

    @Test
    public void answerThatIsNoJsonIsAFailure() throws Exception {
        Robolectric.buildService(CtripPayService.class).create();
        // Port 0 lets the system choose a free port, which is then written into the base URL so
        // the adapter posts here.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Replies 200 with a fixed 20-byte body that the SDK must reject as not being a
                // JSON answer.
                byte[] frame = {0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                exchange.sendResponseHeaders(200, frame.length);
                exchange.getResponseBody().write(frame);
                exchange.close();
            }
        });
        server.start();
        AppCache.getInstance().getBaseServiceConfig().setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/payjson/%s");

        ResponseData answer = doJob(cardBin("6222021234567890"));
        // Stopped as soon as the answer arrives, before any assert can throw.
        server.stop(0);
        assertEquals(1, answer.reponseCode);
        assertEquals("系统繁忙，请稍后重试", answer.resultMessage);
    }

    @Test
    public void serverThatStallsIsATimeout() throws Exception {
        // Backlog 1 and no accept call: the connection is queued but nothing ever reads or
        // replies, so the post can only end by timing out.
        final ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        final int[] result = {-1};
        // The post runs on its own daemon thread because startHttpJob blocks; join waits at most 5
        // seconds, so the test ends even without a result and a stuck thread cannot keep the JVM
        // alive.
        Thread post = new Thread() {
            @Override
            public void run() {
                new CtripPayHttpUrlConnection().setHttpPostParam("http://127.0.0.1:" + stalled.getLocalPort() + "/payjson/Initial",
                        new byte[] {1}, 500, new HttpResultListener() {
                            @Override
                            public void onResult(int resultType, byte[] resultData) {
                                result[0] = resultType;
                            }
                        }).startHttpJob();
            }
        };
        post.setDaemon(true);
        post.start();
        post.join(5000);
        // Closed only after the join, so the connection stays silent for the whole wait.
        stalled.close();
        assertEquals(CtripPayHttpUrlConnection.TIME_OUT, result[0]);
    }

    @Test
    public void answerFrameMustHoldExactlyItsLength() throws Exception {
        CtripPayHttpUrlConnection connection = new CtripPayHttpUrlConnection();
        byte[] body = {7, 8, 9};
        // getResponseBytes returns the body without the leading length bytes.
        assertArrayEquals(body, connection.getResponseBytes(new ByteArrayInputStream(new byte[]{0, 0, 0, 3, 7, 8, 9})));
        // A frame whose declared length exceeds the bytes that follow must be refused rather than
        // returned short.
        try {
            connection.getResponseBytes(new ByteArrayInputStream(new byte[]{0, 0, 0, 4, 7, 8, 9}));
            fail("a short frame must be refused");
        } catch (InvalidResponseFormatException expected) {
        }
    }

    private static BusinessEntity cardBin(String cardNumber) {
        GetcardinfobycardbinRequestEntity entity = new GetcardinfobycardbinRequestEntity();
        GetcardinfobycardbinRequest request = new GetcardinfobycardbinRequest();
        // card_info is used without being assigned, so a new request already holds one.
        request.card_info.card_num = cardNumber;
        entity.setBean(request);
        return entity;
    }

    private static ResponseData doJob(BusinessEntity entity) {
        final ResponseData[] answer = new ResponseData[1];
        CTPAdapter.doJob(1, new CTPAdapterResultBlock() {
            @Override
            public void result(boolean success, ResponseData response) {
                // Checked inside the callback on every job, so any mismatch between the flag and
                // code 0 fails the test.
                assertEquals(response.reponseCode == 0, success);
                answer[0] = response;
            }
        }, entity);
        return PayHost.waitFor(supply(answer));
    }

    /**
     * Lets waitFor read whatever the callback stored in the holder, which stays null until the
     * callback runs.
     */
    private static <T> Supplier<T> supply(final T[] holder) {
        return new Supplier<T>() {
            @Override
            public T get() {
                return holder[0];
            }
        };
    }

    private static String queryOne(String sql, String arg) {
        // Returns the first column of the first matching row in the SDK's own database, or null
        // when no row matches.
        Cursor cursor = CtripDB.getInstance().getDB().rawQuery(sql, new String[]{arg});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
