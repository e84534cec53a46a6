package game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import socket.NetConstants;
import socket.SocketClient;

import device.identity.HexUtil;

public class LoginTask extends AsyncTask<Void, Void, Void> {


    private Context context;
    private String account;
    private String password;
    private ProgressDialog dialog;
    private String type;

    public LoginTask(Context context, String account, String password, String type, ProgressDialog dialog) {
        this.context = context;
        this.account = account;
        this.password = password;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if(account.length()<6&&!account.startsWith("GoogleLogin_")){
            dialog.dismiss();
            builder.setMessage("賬號長度必須大於6位");
            builder.setTitle("提示：");
            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    builder.show();
                }
            });
            return null;
        }else{
            Pattern p = Pattern.compile("[^a-zA-Z0-9.@]+");
            Matcher m = p.matcher(account);
            boolean isHavePunc = m.find();
            if(isHavePunc&&!account.startsWith("GoogleLogin_")){
                dialog.dismiss();
                builder.setMessage("賬號只能由數字、字母、'@'、'.'組成");
                builder.setTitle("提示：");
                builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        builder.show();
                    }
                });
                return null;
            }
        }

        loginByMina(builder);
        return null;
    }

    public void loginByMina(AlertDialog.Builder builder){

        SocketClient s = new SocketClient();
        String ip = GameActivity.gameMainServerIp;
        boolean b = s.connect(ip, NetConstants.PORT);
        if(b){
            Map paraMap = new HashMap();
            paraMap.put("type", "login");
            paraMap.put("name", account);
            paraMap.put("password", password);



            JSONObject jsonObject = new JSONObject(paraMap);
            s.writeToServer(jsonObject.toString(), new Observer() {
                @Override
                public void update(Observable o, Object arg) {

                    String data = arg.toString();
                    try {

                        JSONObject jsonObject = new JSONObject(data);
                        String message = jsonObject.getString("msg");
                        String state = jsonObject.getString("state");
                        dialog.dismiss();


                        builder.setTitle("提示：");
                        builder.setMessage(message);
                        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                if("1".equals(state)){


                                    SharedPreferences sPrefs = context.getSharedPreferences("Constants", Context.MODE_PRIVATE| Context.MODE_MULTI_PROCESS);
                                    String nickname = account+"\u0000"+password;
                                    try {
                                        nickname=HexUtil.bytesToHexString(MessageDigest.getInstance("MD5").digest(nickname.getBytes("utf-8")));
                                    } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }

                                    sPrefs.edit().putString("nickname", nickname).commit();
                                    sPrefs.edit().putString("loginType", type).commit();
                                    Intent intent = new Intent(context, GameActivity.class);
                                    context.startActivity(intent);

                                }

                            }
                        });
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                builder.show();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }
                    s.closeSession();
                }
            });
        }else{
            dialog.dismiss();
            builder.setTitle("提示：");
            builder.setMessage("伺服器連接失敗，請稍後重試");
            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            });
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    builder.show();
                }
            });
        }


    }
}
