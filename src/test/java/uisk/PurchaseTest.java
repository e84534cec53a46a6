package uisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.Waiting.awaitDialog;
import static support.Waiting.idleFor;
import static support.Waiting.messageOf;
import static support.Waiting.waitFor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;

import game.GameActivity;
import gameserver.GameServer;
import norrovo.GooglePayManager;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Both payment paths, as GameActivity joins them, against the billing and game server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private GameServer server;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        server = new GameServer(GameServer.DEFAULT_PORT);
        game = Robolectric.setupActivity(GameActivity.class);
        // idleFor runs the main looper at least twice, so callbacks posted while the activity
        // started, such as the billing setup answer, have run before a test begins.
        idleFor(0);
    }

    @After
    public void tearDown() throws Exception {
        // The flag is static, so it must be reset here or the next test would buy with approval.
        BillingClient.approvePurchases = false;
        server.close();
    }

    private SharedPreferences charge() {
        return game.getSharedPreferences("charge", Context.MODE_PRIVATE);
    }

    private void awaitSuccess() {
        waitFor("購買成功", () -> "購買成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void paymentManagerPurchaseIsConsumedAndDelivered() {
        BillingClient.approvePurchases = true;
        PaymentManager payments = PaymentManager.getInstance(game);
        payments.setUuid("uuid-1");
        payments.setGid("g2");
        payments.setPid("p3");
        payments.setZid(4);

        payments.pay("gem_100");
        awaitSuccess();

        assertEquals(1, server.orders.size());
        Map<String, String> order = server.orders.get(0);
        assertEquals("gem_100", order.get("productId"));
        assertFalse(order.get("purchaseToken").isEmpty());
        assertEquals("uuid-1", order.get("uuid"));
        assertEquals("g2", order.get("gid"));
        assertEquals("p3", order.get("pid"));
        // setZid took the int 4, but the server keeps every field as a string.
        assertEquals("4", order.get("zid"));
        assertEquals(game.getPackageName(), order.get("pkg"));
        assertNull(charge().getString("d", null));
    }

    @Test
    public void googlePayManagerPurchaseIsDeliveredThenConsumed() {
        BillingClient.approvePurchases = true;

        GooglePayManager.getInstance().pay("gem_200");
        awaitSuccess();

        assertEquals(1, server.orders.size());
        assertEquals("gem_200", server.orders.get(0).get("productId"));
    }

    @Test
    public void anUndeliveredGooglePlayPurchaseIsDeliveredAtStartUp() throws Exception {
        BillingClient.approvePurchases = true;
        server.close();
        GooglePayManager.getInstance().pay("gem_300");
        waitFor("購買失败", () -> "購買失败".equals(ShadowToast.getTextOfLatestToast()));

        server = new GameServer(GameServer.DEFAULT_PORT);
        // The start-up of a fresh activity finds that owned purchase and delivers it to the new
        // server.
        Robolectric.setupActivity(GameActivity.class);
        awaitSuccess();
        assertEquals("gem_300", server.orders.get(0).get("productId"));

        // Reset clears the latest toast, so null below means the third start-up showed none;
        // together with one order, this shows the purchase was consumed after delivery.
        ShadowToast.reset();
        Robolectric.setupActivity(GameActivity.class);
        idleFor(500);
        assertEquals(1, server.orders.size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidPurchasesDeliverNothing() {
        PaymentManager.getInstance(game).pay("gem_100");
        GooglePayManager.getInstance().pay("gem_200");
        // The expected result is that nothing happens, so the test idles for a fixed time instead
        // of waiting on a condition.
        idleFor(1000);

        assertTrue(server.orders.isEmpty());
        assertNull(charge().getString("d", null));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noServerMeansNoPurchase() throws Exception {
        BillingClient.approvePurchases = true;
        server.close();

        PaymentManager.getInstance(game).pay("gem_100");
        // awaitDialog skips the progress dialog, so this is the error shown when the server does
        // not answer.
        assertEquals("遠程伺服器無響應，請稍後再試", messageOf(awaitDialog()));
        idleFor(300);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStoredOrderIsResentInsteadOfANewPurchase() throws Exception {
        String order = new JSONObject().put("purchaseToken", "token-9").put("productId", "gem_900").toString();
        // Encodes the order as d: the JSON is reversed, Base64-encoded URL-safe, and the result
        // reversed again; without NO_WRAP the encoder ends with a line break, which the second
        // reversal moves to the front.
        String d = new StringBuilder(new String(Base64.encode(
                new StringBuilder(order).reverse().toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE))).reverse().toString();
        charge().edit().putString("d", d).commit();

        // approvePurchases is false here, so an order with token-9 can only come from the stored
        // one, not from a new purchase.
        PaymentManager.getInstance(game).pay("gem_100");
        AlertDialog dialog = awaitDialog();
        assertEquals("您有訂單未完成！", messageOf(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitSuccess();

        assertEquals(1, server.orders.size());
        assertEquals("token-9", server.orders.get(0).get("purchaseToken"));
        assertNull(charge().getString("d", null));
    }
}
