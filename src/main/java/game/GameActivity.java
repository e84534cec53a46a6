/*
 * Hosts the game screen: on creation it inflates the main layout, hides the action bar, goes
 * fullscreen and sets up the two billing managers with this activity. Afterwards any thread may
 * toggle the loading layer or show a toast, because both methods hand their view work to the main
 * thread.
 */
package game;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import hk.calvovia.sgyj.lm.databinding.ActivityMainBinding;

import norrovo.GooglePayManager;
import socket.NetConstants;
import uisk.BillingManager;

public class GameActivity extends AppCompatActivity {

    // 遊戲主伺服器地址；JVM 屬性 game.server.ip 可以改它
    public static String gameMainServerIp = System.getProperty("game.server.ip", NetConstants.HOST);

    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        BillingManager.getInstance().createClient(this);
        GooglePayManager.getInstance().initialize(this);
    }

    /**
     * @param show 1：顯示加載層，0：隱藏
     */
    public void showProgress(int show) {
        // runOnUiThread runs the block at once when already on the main thread and otherwise posts
        // it there, since views may only be changed from the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any value other than 1 hides the layer, and GONE means it takes no layout space.
                binding.loadView.setVisibility(show == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void showMsg(int state, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Long toast of msg, built on the application context rather than on this
                // activity.
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
