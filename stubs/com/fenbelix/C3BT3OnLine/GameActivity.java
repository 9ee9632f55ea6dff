/*
 * Stand-in for the game, the host program that loads this SDK layer: a launcher activity built in
 * code with a button for each SDK call. It shows and prints every result its listener gets.
 */
package com.fenbelix.C3BT3OnLine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrivan.integrate.api.IDYBSDKListener;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.sdk.SDKImpl;

public class GameActivity extends Activity implements IDYBSDKListener {

    private TextView mLog;
    private LinearLayout mButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mButtons = new LinearLayout(this);
        mButtons.setOrientation(LinearLayout.VERTICAL);
        mLog = new TextView(this);
        mButtons.addView(mLog);
        addButton("login", new View.OnClickListener() {
            public void onClick(View v) {
                SDKImpl.getInstance().login(GameActivity.this);
            }
        });
        addButton("pay", new View.OnClickListener() {
            public void onClick(View v) {
                PayParams params = new PayParams();
                params.setOrderId("game" + System.currentTimeMillis());
                params.setMoney("6");
                params.setProductName("60 gems");
                params.setRoleId("10001");
                params.setRoleName("hero");
                params.setRoleLevel("1");
                params.setServerId("1");
                SDKImpl.getInstance().pay(GameActivity.this, params);
            }
        });
        addButton("enter server", roleData(1));
        addButton("create role", roleData(2));
        addButton("level up", roleData(3));
        addButton("switch account", new View.OnClickListener() {
            public void onClick(View v) {
                SDKImpl.getInstance().switchAccount(GameActivity.this);
            }
        });
        addButton("logout", new View.OnClickListener() {
            public void onClick(View v) {
                SDKImpl.getInstance().logout(GameActivity.this);
            }
        });
        addButton("exit", new View.OnClickListener() {
            public void onClick(View v) {
                SDKImpl.getInstance().exit(GameActivity.this);
            }
        });
        ScrollView scroll = new ScrollView(this);
        scroll.addView(mButtons);
        setContentView(scroll);

        SDKDYB.getInstance().setSDKListener(this);
        SDKImpl.getInstance().initSDK(this, new SDKConfigData(this));
        SDKDYB.getInstance().onCreate(savedInstanceState);
    }

    private void addButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        mButtons.addView(button);
    }

    private View.OnClickListener roleData(final int type) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                SubmitExtraDataParams params = new SubmitExtraDataParams();
                params.setSubmitType(type);
                params.setRoleId("10001");
                params.setRoleName("hero");
                params.setRoleLevel(String.valueOf(type));
                params.setServerId("1");
                params.setServerName("server 1");
                params.setRoleBalance("0");
                params.setRoleVIPLevel("0");
                params.setrExInfo(String.valueOf(System.currentTimeMillis() / 1000));
                SDKImpl.getInstance().setData(GameActivity.this, params);
            }
        };
    }

    private void show(String result) {
        System.out.println("game: " + result);
        mLog.append(result + "\n");
    }

    @Override
    public void onInitSuccess() {
        show("init success");
        SDKImpl.getInstance().login(this);
    }

    @Override
    public void onInitFail() {
        show("init fail");
    }

    @Override
    public void onLoginSuccess(String json) {
        show("login success " + json);
    }

    @Override
    public void onLoginFail() {
        show("login fail");
    }

    @Override
    public void onLogout() {
        show("logout");
    }

    @Override
    public void onSwitchAccount() {
        show("switch account");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKDYB.getInstance().onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKDYB.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKDYB.getInstance().onNewIntent(intent);
    }
}
