/*
 * Sends Retrofit calls, built by NetworkManager and by the BBNetwork facade, to a local
 * StubServer. Each test checks both what the server recorded and what the caller got back. setUp
 * sets the app context, starts the server with the client's AES key and installs a test/order
 * handler that multiplies count by price and echoes whether the body arrived coded. Tests read
 * recorded requests from server.store() in call order, so index 0 is that test's first request to
 * the path and index 1 its second.
 */
package com.ralbetec.jalnoren.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.jalnoren.stubserver.StubServer;
import com.ralbetec.android.config.library.head.ConfigXXTeaHeader;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.bbnetwork.manager.ServerTimeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/** Requests through the network layer (coding, headers, server time) against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkLayerTest {
    private StubServer server;

    /**
     * Four calls share this interface: a JSON order read as a wrapped BBResponse, the same order
     * carrying the config header and read as raw text, a GET with a query parameter, and a form
     * post with an array field.
     */
    interface OrderApi {
        @POST("test/order")
        Call<BBResponse<Map<String, Object>>> order(@Body Map<String, Object> body);

        /**
         * The config header is the only difference from order(). With it, the request must arrive
         * uncoded and carry the SdkVer header checked in
         * failedCodeIsKeptAndConfigHeaderIsNotCoded.
         */
        @Headers(ConfigXXTeaHeader.CONFIG_XXTEA_HEAD_STR)
        @POST("test/order")
        Call<String> plainOrder(@Body Map<String, Object> body);

        @retrofit2.http.GET("test/app")
        Call<String> app(@retrofit2.http.Query("PackageName") String packageName);

        @retrofit2.http.FormUrlEncoded
        @POST("test/form")
        Call<String> form(@retrofit2.http.Field("ids[]") java.util.List<String> ids, @retrofit2.http.Field("name") String name);
    }

    @Before
    public void setUp() throws Exception {
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        server = StubServer.start();
        server.setAesKey("local-stub-key"); // the manifest's BB_NETWORK_SECURED_SERVER_KEY
        // The handler parses count and price from the decoded request, so both must be present and
        // integral or parseInt throws. For 2 × 3 the total is 6 and resultCode is "0"; with count
        // 0 the total is 0 and resultCode is "400".
        server.on("POST", "test/order", req -> {
            int total = Integer.parseInt(req.param("count")) * Integer.parseInt(req.param("price"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("resultCode", total > 0 ? "0" : "400");
            out.put("resultMessage", req.encrypted ? "coded" : "plain");
            out.put("data", java.util.Collections.singletonMap("total", total));
            return out;
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A LinkedHashMap keeps count before price in the serialised body.
     */
    private static Map<String, Object> order(int count, int price) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("count", count);
        body.put("price", price);
        return body;
    }

    @Test
    public void codedRequestRoundTrip() throws Exception {
        // execute() is synchronous, so the handler has run and the request is recorded by the time
        // the assertions read the store.
        Response<BBResponse<Map<String, Object>>> response =
                NetworkManager.create(OrderApi.class).order(order(2, 3)).execute();

        BBResponse<Map<String, Object>> body = response.body();
        assertNotNull(body);
        assertTrue(body.isSuccess());
        assertEquals("1", body.getStatus()); // resultCode "0" mapped by EncryptionInterceptor
        assertEquals("coded", body.getInfo());
        // The generic map decodes JSON numbers as Number, hence the cast and the double
        // comparison: 2 × 3 = 6.0.
        assertEquals(6.0, ((Number) body.getData().get("total")).doubleValue(), 0);

        StubServer.Request seen = server.store().requests("test/order").get(0);
        assertTrue(seen.encrypted);
        // The coded request must carry ProductID "1" and a Sign header.
        assertEquals("1", seen.header("ProductID"));
        assertNotNull(seen.header("Sign"));
        // One completed call is expected to leave ServerTimeManager synced.
        assertTrue(ServerTimeManager.isSynced());
    }

    @Test
    public void failedCodeIsKeptAndConfigHeaderIsNotCoded() throws Exception {
        // count 0 makes the handler answer "400". Unlike "0", this code comes back unchanged as
        // the status, and isSuccess is false.
        BBResponse<Map<String, Object>> failed =
                NetworkManager.create(OrderApi.class).order(order(0, 3)).execute().body();
        assertFalse(failed.isSuccess());
        assertEquals("400", failed.getStatus());

        // plainOrder yields the raw body as a String, parsed here with Gson. resultMessage "plain"
        // shows the server received an uncoded body.
        String plain = NetworkManager.create(OrderApi.class).plainOrder(order(1, 5)).execute().body();
        JsonObject json = com.google.gson.JsonParser.parseString(plain).getAsJsonObject();
        assertEquals("plain", json.get("resultMessage").getAsString());
        // Index 1 is this test's second test/order request, the plain one; index 0 is the failed
        // coded request.
        StubServer.Request seen = server.store().requests("test/order").get(1);
        assertFalse(seen.encrypted);
        assertEquals("2.1.1.1", seen.header("SdkVer")); // ConfigXXTeaHeader.appendOrEditParam
        // The coded and plain requests must not carry the same Sign value.
        assertNotEquals(seen.header("Sign"), server.store().requests("test/order").get(0).header("Sign"));
    }

    @Test
    public void bbNetworkFacadePointsAFixedHostAtTheServer() throws Exception {
        // The facade is built for a fixed external host, yet the request reaches the stub server,
        // and the order 4 × 5 returns 20.
        IBBNetwork network = BBNetwork.build("https://payapi.vendor.example/")
                .setEncryptType(com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum.AES)
                .setCookie(true);
        BBResponse<Map<String, Object>> body = network.create(OrderApi.class).order(order(4, 5)).execute().body();

        assertEquals(20.0, ((Number) body.getData().get("total")).doubleValue(), 0);
        assertTrue(server.store().requests("test/order").get(0).encrypted);
        // The Host header is split at the colon so only the host part is compared, not the port.
        assertEquals("127.0.0.1", server.store().requests("test/order").get(0).header("Host").split(":")[0]);
    }

    @Test
    public void formFieldsTravelAsCodedJsonWithArrays() throws Exception {
        // The form handler echoes the decoded JSON body back as text.
        server.on("POST", "test/form", req -> req.json.toString());

        String answer = NetworkManager.create(OrderApi.class).form(java.util.Arrays.asList("1", "2"), "x").execute().body();

        // The form fields ids[]=1, ids[]=2 and name=x must reach the server as one coded JSON
        // object. The field name loses its brackets and its values are gathered into an array.
        assertEquals("{\"ids\":[\"1\",\"2\"],\"name\":\"x\"}", server.store().requests("test/form").get(0).body);
        assertTrue(server.store().requests("test/form").get(0).encrypted);
        assertTrue(answer.contains("\"ids\":[\"1\",\"2\"]"));
    }

    @Test
    public void httpsUpgradeOfTheAppsOwnUrlsStillReachesTheServer() throws Exception {
        server.on("GET", "test/app", req -> java.util.Collections.singletonMap("data", req.param("PackageName")));

        // HttpsRewriteInterceptor upgrades URLs naming "jalnoren"; the server setting keeps its own scheme
        String answer = NetworkManager.create(OrderApi.class).app("com.jalnoren").execute().body();

        // The answer is the handler's one-entry map serialised to JSON. This shows the GET reached
        // the stub server with its query parameter intact.
        assertEquals("{\"data\":\"com.jalnoren\"}", answer);
    }
}
