/*
 * Entry screen offering three login routes: Google Sign-In, the platform account screen, and a
 * guest login with freshly generated credentials. The Google and guest routes end in LoginTask,
 * which shows a progress dialog and talks to the game server. The platform route switches to
 * AccountLoginActivity. Google's result comes back through onActivityResult, matched on request
 * code 5000, and handleSignInResult forwards the ID token as the password. The back key needs two
 * presses within two seconds, tracked through clickTime, before the process is ended.
 */
package game;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import hk.calvovia.sgyj.lm.R;

import java.security.MessageDigest;

import device.identity.DeviceIdUtils;
import device.identity.HexUtil;

public class LoginActivity extends AppCompatActivity {

    private Context context = this;
    private Button facebookBtn;
    private SignInButton googleBtn;
    private Button platBtn;
    private Button guestBtn;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast, because the current time minus 0 is far above 2000.
     */
    private long clickTime = 0L;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        googleBtn = findViewById(R.id.googleBtn);
        googleBtn.setSize(SignInButton.SIZE_WIDE);

        platBtn = findViewById(R.id.platBtn);
        guestBtn = findViewById(R.id.guestBtn);



        TextView tv = findViewById(R.id.tv);
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        googleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The options are rebuilt on each tap. requestIdToken with the server client id
                // makes the returned account carry an ID token, which is later sent as the
                // password.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.server_client_id))
                        .requestEmail()
                        .build();

                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // 5000 must match the request code checked in onActivityResult, or the sign-in
                // result is ignored.
                startActivityForResult(signInIntent, 5000);
            }
        });


        platBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, AccountLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                context.startActivity(intent);
                finish();
            }
        });
        guestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog appears before credentials are generated; LoginTask dismisses it.
                ProgressDialog dialog = ProgressDialog.show(context, "提示", "正在登陸中");




                // A new account and password are built on every tap and are not kept here, so each
                // guest tap logs in with a different account. The account still has to pass
                // LoginTask's checks: at least six characters, using only letters, digits, '@' and
                // '.'.
                String account = DeviceIdUtils.letterCreator(5)+DeviceIdUtils.numberCreator(5);
                String password = DeviceIdUtils.letterCreator(5)+DeviceIdUtils.numberCreator(5);
                try {
                    // Hashed the same way as on the account screen, so the server receives a
                    // digest for both routes.
                    password = HexUtil.bytesToHexString(MessageDigest.getInstance("MD5").digest(password.getBytes("utf-8")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new LoginTask(context, account, password, "normal", dialog).execute();

            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == 5000) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // handleSignInResult does the rest.
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed. The catch below only logs the
            // status code, so no dialog or message reaches the user.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Signed in successfully.
            String key = account.getIdToken();
            // The name is fixed per app, so the user's identity travels only in the ID token. The
            // "GoogleLogin_" prefix exempts the name from LoginTask's length and character checks.
            // Those checks would otherwise reject the '_' in the prefix.
            String loginName = "GoogleLogin_" + getPackageName();

            ProgressDialog dialog = ProgressDialog.show(this, "提示", "正在登陸中");

            // Type "google" tells the server to treat the password as an ID token. The same value
            // is stored as loginType on success.
            new LoginTask(this, loginName, key, "google", dialog).execute();
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w("TAG", "signInResult:failed code=" + e.getStatusCode());
        }
    }







    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Returning true consumes the key, so the default back handling never finishes this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Example: with clickTime 0, a press at 10000 ms shows the toast and stores 10000. A press
        // at 11500 gives a difference of 1500, which is at most 2000, so the process is killed. A
        // press at 13000 instead gives 3000, so the toast shows again.
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次Back鍵退出遊戲", Toast.LENGTH_SHORT)
                    .show();
            clickTime = System.currentTimeMillis();
        } else {
            // Ends the whole app process rather than just finishing this activity.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


}
