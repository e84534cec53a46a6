/*
 * Collects an account name and password for the platform login route, replaces the password with
 * the hex-encoded MD5 digest of its UTF-8 bytes, and hands both to LoginTask with type "normal". A
 * back button returns to LoginActivity.
 */
package game;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import hk.calvovia.sgyj.lm.R;

import java.security.MessageDigest;

import device.identity.HexUtil;

public class AccountLoginActivity extends AppCompatActivity {

    /**
     * Holds the activity itself so the anonymous click listeners can pass it on; LoginTask casts
     * it to Activity to show its dialogs on the UI thread.
     */
    private Context context = this;
    private EditText accountInputText;
    private EditText passwordInputText;
    private Button loginBtn;
    private Button backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);

        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        loginBtn = findViewById(R.id.loginBtn);
        backBtn = findViewById(R.id.backBtn);

        accountInputText = findViewById(R.id.accountInputText);
        passwordInputText = findViewById(R.id.passwordInputText);


        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String account = accountInputText.getText().toString();
                String password = passwordInputText.getText().toString();


                try {
                    // LoginTask sends this digest, not the typed text, and later hashes it again
                    // into the stored nickname.
                    password = HexUtil.bytesToHexString(MessageDigest.getInstance("MD5").digest(password.getBytes("utf-8")));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Shown before the task starts. LoginTask dismisses it when validation fails, when
                // the connection fails, or when a reply arrives.
                ProgressDialog dialog = ProgressDialog.show(context, "提示", "正在登陸中");


                // The type string "normal" is saved as loginType in the "Constants" preferences
                // after a successful login.
                new LoginTask(context, account, password, "normal", dialog).execute();


            }
        });


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, LoginActivity.class);
                // CLEAR_TOP plus finish makes the two login screens replace each other instead of
                // stacking.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                finish();

            }
        });

    }
}
