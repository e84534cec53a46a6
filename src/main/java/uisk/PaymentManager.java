/*
 * Drives an in-app purchase from product lookup to delivery by the game server. pay first runs
 * check, then queries product details; onProductDetailsSus launches the Play billing flow for the
 * first product returned. onPurchasesUpdated records each purchase by token and consumes it, and
 * onConsumeSus turns that purchase into an encoded order string that giveGoodsByMina sends over a
 * socket. The order string is kept in the "charge" preferences under "d" until the server answers
 * with state 1, and check replays it before allowing a new purchase. ctx must be a GameActivity,
 * because progress and messages go through casts to it. uuid, gid, pid and zid are set by callers
 * before a purchase.
 */
package uisk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

import socket.NetConstants;
import socket.SocketClient;

import game.GameActivity;

public class PaymentManager implements PaymentCallback, PurchasesResponseListener {
    public static final String TAG = "E"+"SS"+"A";
    private Context ctx;
    private static PaymentManager instance;
    public PaymentManager(Context ctx){
        this.ctx = ctx;
    }

    /**
     * Each later call replaces ctx, so dialogs and casts always use the most recently passed
     * context.
     */
    public synchronized static PaymentManager getInstance(Context ctx){
        if (instance == null){
            instance = new PaymentManager(ctx);
        }else {
            instance.ctx = ctx;
        }
        return instance;
    }


    public void pay(String... productIds){
        // check connects a socket and may show a dialog on the calling thread, before any billing
        // work starts.
        if (!check()){
            return;
        }
        if (productIds==null||productIds.length == 0){
            return;
        }
        // Returns silently if the billing client is missing or not connected.
        if (!BillingManager.getInstance().isReady()){
            return;
        }
        List<QueryProductDetailsParams.Product> queryProductDetailsParamsList = new ArrayList<>();
        // Every id is queried as a one-time INAPP product.
        for (String productId : productIds){
            queryProductDetailsParamsList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(queryProductDetailsParamsList)
                        .build();
        // Only an OK response continues the flow; other codes are just logged.
        BillingManager.getInstance().getBillingClient().queryProductDetailsAsync(queryProductDetailsParams, (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                onProductDetailsSus(list);
            }else {
                Log.e("TAG", "code : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
            }

        });
    }

    public void onOpenGooglePlay(Activity activity,ProductDetails productDetails) {
        if (productDetails == null){
            return;
        }
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // Launch the billing flow
        BillingResult billingResult = BillingManager.getInstance().getBillingClient().launchBillingFlow(activity, billingFlowParams);
        // This object becomes the purchase listener only when the launch succeeds. Before that,
        // purchase updates reach whatever listener was set earlier, if any.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
            BillingManager.getInstance().setBillingListener(this);
        }
    }

    /**
     * Consuming lets a one-time product be bought again. The token is handed to the callback's
     * onConsumeSus, and a failed consume reaches no callback.
     */
    public void onConsumeAsync(PaymentCallback paymentCallback, Purchase p){
        if (!BillingManager.getInstance().isReady())
            return;
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(p.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                if (paymentCallback != null){
                    paymentCallback.onConsumeSus(purchaseToken);
                }else {
                    Log.e(TAG, "消费失败 code : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
                }
            }
        };
        BillingManager.getInstance().getBillingClient().consumeAsync(consumeParams, listener);
    }


    @Override
    public void onProductDetailsSus(List<ProductDetails> productDetailsList) {
        PaymentCallback.super.onProductDetailsSus(productDetailsList);
        // Only the first returned entry is bought. For example, pay("a", "b") still launches at
        // most one billing flow.
        if (productDetailsList != null && productDetailsList.size() > 0){
            onOpenGooglePlay((Activity) ctx, productDetailsList.get(0));
        }else {
            Log.e("TAG", "没有查询到相关产品~~~~");
        }
    }


    /**
     * Maps each purchase token to its Purchase, because onConsumeSus receives only the token but
     * genD needs the whole purchase.
     */
    private Map<String, Purchase> purchaseMap = new HashMap<>();

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        PaymentCallback.super.onPurchasesUpdated(billingResult, purchases);
        // A null or empty list returns before the progress indicator is shown.
        if (purchases == null || purchases.size() == 0){
            return;
        }
        ((GameActivity)ctx).showProgress(1);
        for (Purchase p : purchases){
            // Stored before consuming, so the entry exists when the consume callback looks it up.
            purchaseMap.put(p.getPurchaseToken(), p);
            onConsumeAsync(this, p);
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {

    }



    @Override
    public void onConsumeSus(String purchaseToken) {
        PaymentCallback.super.onConsumeSus(purchaseToken);
        Log.e("TAG", "消费结束，处理自己的业务逻辑~~~");
        // Builds the order from the stored purchase and asks the server to deliver the goods.
        giveGoodsByMina(genD(purchaseMap.get(purchaseToken)));
    }

    /**
     *  检查伺服器是否可用、是否有订单未完成
     * @return
     *      true : 伺服器可用且无未完成订单
     *      false : 伺服器无响应或有未完成订单
     */
    public synchronized boolean check(){
        // The dialog is built on ctx, so check must run where a dialog can be shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("提示：");

        SocketClient s = new SocketClient();
        // The connection only probes that the server is reachable and is closed right after.
        if (s.connect(GameActivity.gameMainServerIp, NetConstants.PORT)==false){
            builder.setMessage("遠程伺服器無響應，請稍後再試");
            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();
            return false;
        }
        s.closeSession();
        SharedPreferences prefs = ctx.getSharedPreferences("charge", Context.MODE_PRIVATE| Context.MODE_MULTI_PROCESS);
        // A non-null value is an order that was sent earlier but never confirmed with state 1.
        String pendingData = prefs.getString("d", null);
        
        if(pendingData==null){
            return true;
        }



        builder.setMessage("您有訂單未完成！");
        // Confirming the dialog resends the saved order. check still returns false, so no new
        // purchase starts in the meantime.
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((GameActivity)ctx).showProgress(1);
                giveGoodsByMina(pendingData);
            }
        });

        builder.show();
        return false;
    }

    private String uuid;
    private String gid;
    private String pid;
    private int zid;

    /**
     * 生成订单数据：JSON 反转后做 Base64 编码，结果再反转
     * @param purchase 购买记录
     * @return 订单数据
     */
    public synchronized String genD(Purchase purchase){

        String orderData = null;



        Map paraMap =new HashMap();
        // A null uuid becomes the string "null" through concatenation.
        paraMap.put("uuid", uuid+"");
        paraMap.put("money", "1");
        paraMap.put("purchaseToken", purchase.getPurchaseToken());


        paraMap.put("gid", gid);
        paraMap.put("pid", pid);
        paraMap.put("zid",zid+"");

        // Only the purchase's first product id goes into the order.
        paraMap.put("productId", purchase.getProducts().get(0));
        paraMap.put("pkg", ctx.getPackageName());

        JSONObject jsonObject = new JSONObject(paraMap);
        orderData = jsonObject.toString();

        // The JSON text is reversed, Base64-encoded with the URL-safe alphabet, and reversed
        // again. For example, {"a":"b"} becomes }"b":"a"{ before encoding. URL_SAFE without
        // NO_WRAP makes the encoder add line breaks, so after the final reversal a newline comes
        // first.
        byte[] b = Base64.encode(new StringBuffer(orderData).reverse().toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE);
        orderData = new String(b);

        //再反转一次
        orderData = new StringBuffer(orderData).reverse().toString();

        return orderData;
    }


    /**
     * 通过 Mina 连接把订单数据发给伺服器请求发货
     * @param orderData 订单数据
     */
    public synchronized void giveGoodsByMina(String orderData){

        // Socket work runs on a new thread, because this is called both from a dialog click on the
        // main thread and from the consume callback.
        Thread t = new Thread(){
            @Override
            public void run() {
                SocketClient s = new SocketClient();

                boolean b = s.connect(GameActivity.gameMainServerIp, NetConstants.PORT);
                // The order is written to preferences only after a connection succeeds. If the
                // connection fails, the else branch hides the progress and shows a failure
                // message.
                if(b){
                    Map paraMap =new HashMap();
                    paraMap.put("type", "giveGoods");
                    paraMap.put("d", orderData);

                    SharedPreferences prefs = ctx.getSharedPreferences("charge", Context.MODE_PRIVATE| Context.MODE_MULTI_PROCESS);
                    // Saved before sending, so an undelivered order can be replayed later through
                    // check.
                    prefs.edit().putString("d", orderData).commit();

                    JSONObject jsonObject = new JSONObject(paraMap);

                    s.writeToServer(jsonObject.toString(), new Observer(){
                        @Override
                        public void update(Observable o, Object arg) {
                            String data=arg.toString();

                            // state：1 成功，0 失败
                            int result = 0;

                            try{

                                JSONObject jsonObject=new JSONObject(data);
                                // result keeps its default of 0 if the reply cannot be parsed, so
                                // a bad reply counts as a failure and the saved order stays.
                                result = jsonObject.getInt("state");
                            }catch(Exception e){
                                e.printStackTrace();

                            }


                            try {
                                // Waits five seconds before hiding the progress and reporting the
                                // result.
                                Thread.sleep(5000);
                            } catch (InterruptedException interruptedException) {
                            }

                            ((GameActivity)ctx).showProgress(0);
                            // Only state 1 clears the saved order. State 0 shows the failure
                            // message; any other value shows nothing and keeps the order.
                            if(result==1){
                                prefs.edit().remove("d").commit();
                                ((GameActivity)ctx).showMsg(1, "購買成功");
                            }else if(result==0){
                                ((GameActivity)ctx).showMsg(0, "購買失败");
                            }

                            s.closeSession();
                        }});
                }else{

                    ((GameActivity)ctx).showProgress(0);
                    ((GameActivity)ctx).showMsg(0, "購買失败");

                }

            }

        };
        // Returns at once; the outcome reaches the user only through GameActivity's progress and
        // message calls.
        t.start();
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
