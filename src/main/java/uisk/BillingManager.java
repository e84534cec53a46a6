/*
 * Process-wide singleton that owns one Google Play BillingClient. createClient builds the client
 * on the application context, enables pending purchases, forwards purchase updates to the
 * registered PaymentCallback, and starts the connection. createClient must run before
 * getBillingClient returns anything but null. PaymentManager registers itself as the listener once
 * a billing flow launches.
 */
package uisk;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class BillingManager {
    private static BillingManager instance;

    private BillingClient billingClient;
    private PaymentCallback billingListener;
    private BillingManager(){}

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating one.
     */
    public static BillingManager getInstance(){
        if (instance == null){
            synchronized (BillingManager.class){
                if (instance == null){
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    public void createClient(Context ctx){
        // With a null context nothing is built, so isReady keeps returning false.
        if (ctx == null){
            return;
        }
        // Uses the application context, so the client does not hold on to an activity.
        billingClient = BillingClient.newBuilder(ctx.getApplicationContext())
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                        // Updates that arrive before any listener is set are dropped.
                        if (billingListener != null){
                            billingListener.onPurchasesUpdated(billingResult, list);
                        }
                    }
                })
                .build();
        startConn();
    }

    public BillingClient getBillingClient(){
        return billingClient;
    }

    public void setBillingListener(PaymentCallback billingListener){
        this.billingListener = billingListener;
    }

    public boolean isReady(){
        // The null check lets callers ask before createClient has run.
        return (billingClient != null) && billingClient.isReady();
    }

    private void startConn(){
        if (isReady()){
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Both outcomes are only logged, and nothing here reconnects after a disconnect.
                // Callers such as PaymentManager.pay therefore check isReady and return quietly
                // when it is false.
                if(result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    Log.e("TAG", "连接成功，可以开始操作了~~~");
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.e("TAG", "连接失败");
            }
        });
    }

    public void endConn(){
        // Does nothing if createClient never built a client.
        if (billingClient != null){
            billingClient.endConnection();
        }
    }

}
