/*
 * Drives the purchase service taken from ServiceLocator against a local OrderServer. The server is
 * started before each test on the port of the configured order server URL and stopped afterwards.
 * Every call reports through shared callbacks that write into one AtomicReference, so each check
 * resets that slot through success and then blocks in Waits.await until a callback fills it. The
 * tests cover phone binding, the global user lookup and its cache, commodity and order queries,
 * and ordering or subscribing through the LocalWeChatPayService and LocalAliPayService, including
 * their error codes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.test.rommatch.R;
import com.xiang.yun.common.base.services.IAliSdkService;
import com.xiang.yun.common.base.services.IModuleSceneAdService;
import com.xiang.yun.common.base.services.IWeChatService;
import com.xiang.yun.common.base.services.function.FunctionInnerBuy;
import com.xiang.yun.encode.AESUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The purchase service as the started app registers it, against the order server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InnerBuyServiceTest {
    public final Application app = RuntimeEnvironment.getApplication();
    public OrderServer server;
    public FunctionInnerBuy buy;
    /**
     * Holds whichever callback fired last, whether a success value or an ApiError; tests read it
     * back by casting to the type they expect.
     */
    public final AtomicReference<Object> result = new AtomicReference<>();
    public final SuccessCallback<Object> onSuccess = result::set;
    /**
     * Errors go into the same slot as successes, so an unexpected outcome surfaces as a
     * ClassCastException in await.
     */
    public final ErrorCallback onError = result::set;

    @Before
    public void startServer() throws Exception {
        // The server gets AESUtils.KEY, the same key the client uses; orderErrors later swaps it
        // to force a mismatch.
        server = new OrderServer(Uri.parse(app.getString(R.string.order_server_url)).getPort(), AESUtils.KEY);
        // The service comes from the app-wide registry, so its state carries across calls within a
        // test.
        buy = ServiceLocator.get(FunctionInnerBuy.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    public <T> SuccessCallback<T> success() {
        // The slot is cleared before each call; otherwise Waits.await would return the previous
        // result at once.
        result.set(null);
        // The cast is unchecked because one callback instance serves every result type.
        return (SuccessCallback<T>) onSuccess;
    }

    public <T> T await(Class<T> type) throws Exception {
        return type.cast(Waits.await(result));
    }

    public FunctionInnerBuy.GlobalUser globalUser(FunctionInnerBuy service) throws Exception {
        service.getGlobalUser(success());
        return await(FunctionInnerBuy.GlobalUser.class);
    }

    public String order(int type) throws Exception {
        // A success yields the order id and a failure yields "error " plus the ApiError code, so
        // each outcome compares as one string.
        buy.orderWithCommodity(null, type, new FunctionInnerBuy.OrderConfig("vip_month"), success(), onError);
        // This reads the slot untyped because either an OrderResult or an ApiError may arrive.
        Object answer = Waits.await(result);
        return answer instanceof FunctionInnerBuy.OrderResult ? ((FunctionInnerBuy.OrderResult) answer).orderId : "error " + ((ApiError) answer).code;
    }

    public String lastPayEvent() throws Exception {
        LocalSceneAdService ads = (LocalSceneAdService) ServiceLocator.get(IModuleSceneAdService.class);
        // Only the most recent event is read, so each check must directly follow the order it
        // describes.
        return ads.events.get(ads.events.size() - 1).second.getString("");
    }

    @Test
    public void bindsAPhone() throws Exception {
        buy.bindPhoneToGlobalUser("13800000000", success(), onError);
        assertEquals("", await(String.class));
        assertEquals(Long.valueOf(1), server.phoneOwners.get("13800000000"));
    }

    @Test
    public void bindErrors() throws Exception {
        // Three failures with distinct codes: an empty phone gives -1, a phone already owned by
        // user 99 gives 2, and a stopped server gives 500.
        buy.bindPhoneToGlobalUser("", success(), onError);
        assertEquals(-1, await(ApiError.class).code);

        server.phoneOwners.put("13900000000", 99L);
        buy.bindPhoneToGlobalUser("13900000000", success(), onError);
        assertEquals(2, await(ApiError.class).code);

        server.stop();
        buy.bindPhoneToGlobalUser("13900000001", success(), onError);
        assertEquals(500, await(ApiError.class).code);
    }

    @Test
    public void getsTheGlobalUserFromServerCacheAndRefresh() throws Exception {
        InnerBuyService service = (InnerBuyService) buy;
        assertEquals(1, globalUser(service).userId);
        // The first lookup asks the server and stamps the refresh time, which the next steps rely
        // on.
        assertTrue(service.lastRefreshTime > 0);

        // Refreshed a moment ago with no cached id: the server, which would answer 1, is not asked.
        service.cachedUserId = 0;
        assertEquals(0, globalUser(service).userId);

        // A cached id is used only with a matching device key, so the key is rebuilt the way the
        // service builds it.
        service.cachedUserId = 5;
        service.deviceKey = service.buildDeviceKey();
        assertEquals(5, globalUser(service).userId);

        // Another device key drops the cached user.
        service.deviceKey = "another device";
        assertEquals(1, globalUser(service).userId);

        // With the server down and both the refresh time and the cached id cleared, the lookup
        // ends in an empty user rather than an error: id 0 and an empty phone.
        server.stop();
        service.lastRefreshTime = 0;
        service.cachedUserId = 0;
        FunctionInnerBuy.GlobalUser none = globalUser(service);
        assertEquals(0, none.userId);
        assertEquals("", none.phone);
    }

    @Test
    public void listsCommoditiesAllOrOfOneType() throws Exception {
        buy.queryCommodityList(success(), onError);
        assertEquals(3, await(JSONArray.class).length());
        // Three commodities exist in all; filtering by "vip" keeps two, with vip_year second.
        buy.queryCommodityList("vip", success(), onError);
        JSONArray vip = await(JSONArray.class);
        assertEquals(2, vip.length());
        assertEquals("vip_year", vip.getJSONObject(1).getString("id"));
    }

    @Test
    public void listsTheOrderHistoryAndStatus() throws Exception {
        // order(1) fails at payment, yet the server keeps the order as O1, which is why it appears
        // in the history and reads as unpaid.
        order(1);
        ((InnerBuyService) buy).queryOrderHistoryList(success(), onError);
        JSONArray history = await(JSONArray.class);
        assertEquals(1, history.length());
        assertEquals("O1", history.getJSONObject(0).getString("orderId"));

        buy.queryOrderStatus("O1", success(), onError);
        FunctionInnerBuy.OrderStatus status = await(FunctionInnerBuy.OrderStatus.class);
        assertEquals("O1", status.orderId);
        assertFalse(status.paid);

        buy.queryOrderStatus("O9", success(), onError);
        assertEquals(404, await(ApiError.class).code);
    }

    @Test
    public void subscribesByAlipayOnlyWithThePermission() throws Exception {
        FunctionInnerBuy.OrderConfig config = new FunctionInnerBuy.OrderConfig("vip_year");
        buy.subscribeCommodityByAlipay(config, success(), onError);
        // Without the granted permission, subscribing fails with -1 and creates no server order,
        // so the next subscription is S1.
        assertEquals(-1, await(ApiError.class).code);

        shadowOf(app).grantPermissions("");
        buy.subscribeCommodityByAlipay(config, success(), onError);
        String order = await(FunctionInnerBuy.OrderResult.class).orderId;
        // The returned order id is AES-encrypted JSON; decrypting it shows server order S1.
        assertEquals("S1", new JSONObject(AESUtils.decrypt(order)).getString("orderId"));
        LocalAliPayService alipay = (LocalAliPayService) ServiceLocator.get(IAliSdkService.class);
        // The Alipay service receives subscription text that carries order S1 as JSON after a
        // fixed prefix.
        assertTrue(alipay.subscriptions.get(0).startsWith("rommatch:{\"orderId\":\"S1\""));
    }

    @Test
    public void ordersAndPaysByWeChatOrAlipay() throws Exception {
        // Type 1 ends in the WeChat service's NOT_PAID code while its pays flag is off, and the
        // last event then reads "not paid".
        assertEquals("error " + LocalWeChatPayService.NOT_PAID, order(1));
        assertEquals("not paid", lastPayEvent());

        ((LocalWeChatPayService) ServiceLocator.get(IWeChatService.class)).pays = true;
        // Once WeChat pays, type 0 succeeds with the second server order, O2, and the event text
        // is empty.
        String paid = order(0);
        assertEquals("O2", new JSONObject(AESUtils.decrypt(paid)).getString("orderId"));
        assertEquals("", lastPayEvent());

        // The overload without a pay type also succeeds.
        buy.orderWithCommodity(new FunctionInnerBuy.OrderConfig("coins_100"), success(), onError);
        assertNotNull(await(FunctionInnerBuy.OrderResult.class));

        // Type 2 goes through Alipay and is refused until its flag is set; the payType in the
        // decrypted result then reads 2.
        assertEquals("error " + LocalAliPayService.NOT_PAID, order(2));
        ((LocalAliPayService) ServiceLocator.get(IAliSdkService.class)).pays = true;
        assertEquals(2, new JSONObject(AESUtils.decrypt(order(2))).getInt("payType"));
    }

    @Test
    public void orderErrors() throws Exception {
        // Unknown pay type 5 fails with -1 and the server records no order.
        assertEquals("error -1", order(5));
        assertEquals(0, server.orders.size());

        // With a different key on the server the order is still recorded, but the client reports
        // -1.
        server.key = "another-paykey-1";
        assertEquals("error -1", order(1));
        assertEquals(1, server.orders.size());

        // A stopped server also gives -1 here, unlike the 500 that binding reports.
        server.stop();
        assertEquals("error -1", order(1));
    }
}
