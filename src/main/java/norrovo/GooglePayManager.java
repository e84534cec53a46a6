/*
 * Connects the Play Billing client, starts one-time in-app purchases, and sends each completed or
 * still-owned purchase to the game server over a socket before consuming it. initialize builds the
 * client and opens the connection. Once setup reports OK it queries owned purchases. Both that
 * query and onPurchasesUpdated pass every purchase to giveGoodsByMina, which sends the purchase
 * token together with the uuid, gid, pid and zid set through the setters. Only a server reply
 * whose state is 1 leads to consumePurchase, and onConsumeResponse reports that result. Every step
 * shares the activity given to initialize and casts it to GameActivity for progress and messages.
 */
package norrovo;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import socket.NetConstants;
import socket.SocketClient;

import game.GameActivity;

public class GooglePayManager
        implements PurchasesUpdatedListener, ConsumeResponseListener,
        BillingClientStateListener, PurchasesResponseListener {


    private String TAG = "Google Pay";

    /**
     * Set true only when setup returns OK, and reset to false on a disconnect or any other setup
     * result.
     */
    public boolean isBillingSetupFinished = false;

    private static GooglePayManager instance;

    /**
     * Lazily creates the single shared instance. It is synchronized so that concurrent first calls
     * cannot create two.
     */
    public static synchronized GooglePayManager getInstance() {
        if (instance == null) {
            instance = new GooglePayManager();
        }
        return instance;
    }

    private BillingClient billingClient;
    private Activity activity;

    /**
     * Must run before pay, queryPurchases or consumePurchase, because they use billingClient and
     * activity directly. Each call builds a fresh client, with this object as the purchases
     * listener, and replaces any earlier client. Setup results arrive in onBillingSetupFinished.
     */
    public void initialize(Activity activity) {

        this.activity = activity;
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.setListener(this).enablePendingPurchases();
        billingClient = builder.build();
        Log.d(TAG, "billingClient: " + billingClient.isReady());

        // A freshly built client has not connected yet, so this branch starts the connection with
        // this object as the state listener.
        if (!billingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }

    }

    /**
     * Player and server identifiers sent with each purchase; they must be set through the setters
     * before giveGoodsByMina runs.
     */
    private String uuid;
    private String gid;
    private String pid;
    private int zid;


    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "onBillingSetupFinished");
            isBillingSetupFinished = true;
            JSONObject data = new JSONObject();
            try {
                data.put("type", "init");
                data.put("ok", true);
                data.put("msg", debugMessage);
            } catch (Exception e) {
                Log.e(TAG + " onBillingSetupFinished", e.getMessage(), e);
            }
            // Owned purchases that were never consumed come back through onQueryPurchasesResponse
            // and are delivered to the server again.
            queryPurchases();
        } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            isBillingSetupFinished = false;
            // Rebuilds the client and reconnects with the same activity; the new setup result
            // comes back into this method.
            initialize(activity);

            JSONObject data = new JSONObject();
            try {
                data.put("type", "init");
                data.put("ok", false);
                data.put("msg", "Google IAB Init diSConnected");
            } catch (Exception e) {
                Log.e(TAG + " onBillingSetupFinished", e.getMessage(), e);
            }
        } else {
            isBillingSetupFinished = false;
            Log.e(TAG, "onBillingSetupFinished Fail: " + debugMessage);
        }
    }

    /**
     * Called by the library when an established connection drops. It reconnects by rebuilding the
     * client and catches any exception from initialize so that the callback does not throw.
     */
    @Override
    public void onBillingServiceDisconnected() {
        Log.e(TAG, "onBillingServiceDisconnected");
        isBillingSetupFinished = false;
        try {
            initialize(activity);
        } catch (Exception e) {
            Log.e(TAG + "BillingDisconnected: ", e.getMessage(), e);
            e.printStackTrace();
        }
    }

    /**
     * Receives the outcome of a billing flow started by pay. On OK with a non-null list, each
     * purchase is passed to giveGoodsByMina. Cancellation, developer errors and other codes are
     * only logged.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   List<Purchase> purchases) {
        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, String.format("onPurchasesUpdated: %s %s", response, debugMessage));

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

            for (final Purchase purchase : purchases) {

                final JSONObject jval = new JSONObject();
                try {
                    jval.put("type", "purchase");
                    jval.put("ok", true);
                    jval.put("msg", debugMessage);
                    if (purchase != null) {
                        jval.put("originalJson", purchase.getOriginalJson());
                        jval.put("signature", purchase.getSignature());
                        jval.put("sku", purchase.getPurchaseToken());
                    }
                } catch (JSONException e) {
                    Log.e("google pay callback", e.getMessage(), e);
                }

                // Each purchase starts its own server delivery thread.
                giveGoodsByMina(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(TAG, "onPurchasesUpdated: User canceled the purchase");

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Log.d(TAG, "onPurchasesUpdated: The user already owns this item");

            // The owned item has not been consumed yet. Querying sends it to the server again so
            // it can be consumed and then bought again.
            queryPurchases();

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                    "does not recognize the configuration. If you are just getting started, " +
                    "make sure you have configured the application correctly in the " +
                    "Google Play Console. The SKU product ID must match and the APK you " +
                    "are using must be signed with release keys."
            );

        } else {
            Log.e(TAG, "onPurchasesUpdated: other error");
        }
    }

    /**
     * Receives the results of queryPurchasesAsync. On OK, every returned purchase is sent to the
     * server again without checking its purchase state; other codes are ignored.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();


        if (response == BillingClient.BillingResponseCode.OK) {
            for (int i = 0; i < list.size(); i++) {
                Purchase purchase = list.get(i);
                giveGoodsByMina(purchase);
            }
        }
    }


    /**
     * Looks up the in-app SKU details for productId asynchronously, then launches the purchase
     * screen on the stored activity for the matching entry. A failed lookup or an empty result is
     * only logged.
     */
    public void pay(String productId) {

        List<String> skuList = new ArrayList<>();
        skuList.add(productId);  /// SKU productId
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            Log.e("Google pay", "Unsuccessful query .Error code:" + billingResult.getResponseCode());
                        } else if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                Log.e(TAG, "google pay skuDetailsList: " + skuDetails.toString());
                                // Only a returned entry whose SKU equals the requested id starts a
                                // billing flow.
                                if (productId.equals(skuDetails.getSku())) {

                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build();


                                    // This code only says whether the purchase screen opened; the
                                    // purchase itself is reported later in onPurchasesUpdated.
                                    int responseCode = billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();
                                    Log.e(TAG, "google pay launchBillingFlow responseCode: " + responseCode);


                                }
                            }
                        }
                    }
                });
    }


    /**
     * Consumes a purchase after the server confirms delivery, so the item can be bought again. It
     * returns early for a null token, and the asynchronous result goes to onConsumeResponse.
     */
    public void consumePurchase(String purchaseToken) {
        if (purchaseToken == "" || purchaseToken == null) {
            Log.d(TAG, "ConsumePurchase: purchaseToken null");
            return;
        }

        try {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build();

            billingClient.consumeAsync(consumeParams, this);

            Log.d(TAG, "ConsumePurchase");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the result of consumeAsync. A non-OK code shows the failure message with flag 0, and
     * OK shows the success message with flag 1. The player therefore sees success only after both
     * server delivery and consumption.
     */
    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            ((GameActivity) activity).showMsg(0, "購買失败");
        } else {
            if (billingResult == null) {
                Log.d(TAG, "onConsumeResponse: null BillingResult");
                return;
            }
            ((GameActivity) activity).showMsg(1, "購買成功");

        }
    }

    /**
     * Asks for owned in-app purchases, with results going to onQueryPurchasesResponse. When the
     * client is not ready, initialize first replaces billingClient, and the query then runs on
     * that new client.
     */
    public void queryPurchases() {
        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
            initialize(activity);
        }

        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this);

    }

    /**
     * A null client is skipped, so this can be called before initialize; the connection is ended
     * only when it is ready.
     */
    public void disConnect() {
        if (billingClient != null) {
            if (billingClient.isReady()) {
                billingClient.endConnection();
            }
        }
    }


    /**
     * Shows progress, then on a new thread connects to the game server, sends a giveGoods request
     * for the purchase and waits for the reply through an observer. State 1 consumes the purchase.
     * State 0, a reply that cannot be parsed, or a failed connect shows the failure message, and
     * any other state only hides progress. synchronized covers only starting the thread, not the
     * network work.
     */
    public synchronized void giveGoodsByMina(Purchase purchase) {

        ((GameActivity) activity).showProgress(1);

        new Thread() {
            @Override
            public void run() {
                final SocketClient socketClient = new SocketClient();

                boolean connected = socketClient.connect(GameActivity.gameMainServerIp, NetConstants.PORT);
                if (!connected) {

                    ((GameActivity) activity).showProgress(0);
                    ((GameActivity) activity).showMsg(0, "購買失败");
                    return;
                }
                Map<String, String> data = new HashMap<>();
                // Concatenating with an empty string turns an unset uuid into the text "null".
                data.put("uuid", "" + uuid);
                data.put("money", "1");
                data.put("purchaseToken", purchase.getPurchaseToken());
                data.put("gid", gid);
                data.put("pid", pid);
                data.put("zid", zid + "");
                // Only the first product id of the purchase is sent.
                data.put("productId", purchase.getProducts().get(0));
                data.put("pkg", activity.getPackageName());

                JSONObject jData = new JSONObject(data);
                String dataStr = jData.toString();
                // reversed JSON, URL-safe Base64, then reversed again
                byte[] encoded = Base64.encode(
                        new StringBuffer(dataStr).reverse().toString().
                                getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE);
                String dStr = new String(encoded);
                dStr = new StringBuffer(dStr).reverse().toString();


                // The server receives only the request type and the encoded payload in field d.
                Map<String, String> requestData = new HashMap<>();
                requestData.put("type", "giveGoods");
                requestData.put("d", dStr);
                JSONObject requestJData = new JSONObject(requestData);

                // Runs when SocketClient's handler receives a reply, and must close the session
                // itself once the reply is handled.
                socketClient.writeToServer(requestJData.toString(), new Observer() {
                    @Override
                    public void update(Observable o, Object arg) {
                        String responseStr = arg.toString();

                        int state = 0;
                        try {
                            JSONObject root = new JSONObject(responseStr);
                            // state stays 0 when the reply is not JSON or has no integer state,
                            // and that counts as a failure below.
                            state = root.getInt("state");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ((GameActivity) activity).showProgress(0);

                        if (state == 1) {
                            // Only a confirmed delivery consumes the purchase. Otherwise it stays
                            // owned and is sent again by the next queryPurchases.
                            consumePurchase(purchase.getPurchaseToken());
                        } else {
                            if (state == 0) {
                                ((GameActivity) activity).showMsg(0, "購買失败");
                            }
                        }
                        socketClient.closeSession();
                    }
                });
            }

        }.start();
    }


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getZid() {
        return zid;
    }

    public void setZid(int zid) {
        this.zid = zid;
    }
}
