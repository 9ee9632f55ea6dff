/*
 * Bridges the integration layer to the CYApi channel SDK. The config values cy_appid and cy_appkey
 * are parsed first, then CYApi is initialised, activity lifecycle events are forwarded, and login,
 * payment, role-data reporting, account switching and exit are delegated. The shared singleton
 * holds the parsed id and key, which init, login and payment pass to CYApi, plus an init flag that
 * only the init callback sets. Results come back through CYApi listeners and go on to SDKHelper or
 * UserManager, and login does nothing until init has succeeded, so initialisation must complete
 * first.
 */
package com.dorrivan.integrate.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.cy.common.CYApi;
import com.cy.common.CyApiListenerInfo;
import com.cy.common.CyExitListener;
import com.cy.common.CyInitListener;
import com.cy.common.CyUserApiListenerInfo;
import com.cy.model.CyLoginMessageinfo;
import com.cy.model.CyPaymentInfo;
import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.api.UserManager;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKImpl {

    /**
     * Created on the first getInstance call, with no synchronisation around the null check.
     */
    private static SDKImpl mInstance;

    /**
     * Set true only by the CYApi init success callback and reset by its fail callback; login
     * returns silently while it is false.
     */
    private boolean mInited;

    /**
     * mAppId and mAppKey are filled by parseSDKParams and passed unchanged to CYApi init, login
     * and payment; before parsing they hold 0 and null.
     */
    private int mAppId;
    private String mAppKey;

    public static SDKImpl getInstance() {
        if (mInstance == null) {
            mInstance = new SDKImpl();
        }
        return mInstance;
    }

    private void parseSDKParams(SDKConfigData data) {
        // Integer.parseInt throws NumberFormatException when cy_appid is absent or not a decimal
        // integer, which ends initSDK before CYApi is called.
        mAppId = Integer.parseInt(data.getValue("cy_appid"));
        mAppKey = data.getValue("cy_appkey");
    }

    /**
     * Posts the toast through runOnUiThread so it can run from SDK callbacks on any thread; with a
     * null activity nothing is shown.
     */
    private void showToast(final Activity activity, final String msg) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * On ExitSuccess the whole process ends through System.exit(0); on fail nothing happens, so
     * the game keeps running.
     */
    public void exit(final Activity activity) {
        CYApi.exit(activity, new CyExitListener() {
            @Override
            public void ExitSuccess(String s) {
                System.exit(0);
            }

            @Override
            public void fail(String s) {

            }
        });
    }

    /**
     * Reads mAppId and mAppKey, so parseSDKParams must run first, as the two-argument overload
     * ensures. Registers the init callback, a lifecycle forwarder and the user listener, in that
     * order.
     */
    public void initSDK(final Activity activity) {

        CYApi.initInterface(activity, mAppId, mAppKey, new CyInitListener() {
            @Override
            public void Success(String s) {
                mInited = true;
                System.out.println("init success: " + s);
                SDKHelper.initSuccess();
            }

            @Override
            public void fail(String s) {
                mInited = false;
                System.out.println("init fail: " + s);
                SDKHelper.initFail();
            }
        });

        // Each host lifecycle event first runs the adapter's own handling and is then passed to
        // CYApi, always with the activity given to this initSDK call rather than any later one.
        SDKDYB.getInstance().setActivityCallback(new ActivityListenerAdapter() {
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                CYApi.onCreate(activity);
            }

            @Override
            public void onRestart() {
                super.onRestart();
                CYApi.onRestart(activity);
            }

            @Override
            public void onPause() {
                super.onPause();
                CYApi.onPause(activity);
            }

            @Override
            public void onResume() {
                super.onResume();
                CYApi.onResume(activity);
            }

            @Override
            public void onStop() {
                super.onStop();
                CYApi.onstop(activity);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                CYApi.onDestroy(activity);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode,
                                         Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                CYApi.onActivityResult(activity, requestCode, resultCode, data);
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                // Unlike the other forwarded events, CYApi.onNewIntent receives only the intent,
                // not the activity.
                CYApi.onNewIntent(intent);
            }
        });

        // CYApi reports logout through this listener, and it is handled as an account switch
        // instead of going through SDKHelper.onLogout.
        CYApi.setUserListener(new CyUserApiListenerInfo() {
            @Override
            public void onLogout(Object arg0) {
                //切换账号跳转到登陆
                SDKHelper.doSwitch();
            }
        });
    }

    /**
     * Parses the credentials before delegating, because the one-argument overload relies on them.
     */
    public void initSDK(final Activity activity, SDKConfigData data) {
        parseSDKParams(data);

        initSDK(activity);
    }

    public void login(final Activity activity) {
        // Without a successful init no CYApi login starts and no SDKHelper callback is fired.
        if (!mInited) {
            return;
        }
        CYApi.login(activity, mAppId, mAppKey, new CyApiListenerInfo() {
            @Override
            public void onSuccess(Object arg0) {
                super.onSuccess(arg0);
                if (arg0 != null) {
                    CyLoginMessageinfo lm = (CyLoginMessageinfo) arg0;
                    String result = lm.getResult();
                    String msg = lm.getMsg();
                    String gametoken = lm.getGametoken();
                    String time = lm.getTime();
                    String uid = lm.getUid();
                    String sessid = lm.getSessid();
                    System.out.println("登录结果:" + result + "|msg" + msg + "|time" + time + "|uid" + uid);
                    // uid, gametoken and sessid must all be non-empty; result and time are not
                    // checked. Any empty one reports loginFail.
                    if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(gametoken) || TextUtils.isEmpty(sessid)) {
                        SDKHelper.loginFail();
                    } else {
                        // Packs the credentials as JSON, for example
                        // {"uid":"42","token":"abc","time":"...","sessid":"s1"}, and hands the
                        // string and the activity to UserManager.login.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("uid", uid);
                            object.put("token", gametoken);
                            object.put("time", time);
                            object.put("sessid", sessid);
                            UserManager.getInstance().login(object.toString(),activity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // arg0 is always null on this branch, so this prints true.
                    System.out.println("登录失败:" + (arg0 == null));
                    SDKHelper.loginFail();
                }
            }
        });
    }

    /**
     * Only notifies SDKHelper; CYApi itself is not asked to log out.
     */
    public void logout(final Activity activity) {
        SDKHelper.onLogout();
    }

    public void pay(final Activity activity, PayParams params) {
        // Copies order, product and role fields from PayParams. The order id fills both bill
        // number and extra info, agent and uid are empty strings, and the test flag is the fixed
        // value "1".
        CyPaymentInfo info = new CyPaymentInfo();
        info.setAppid(mAppId); // 商户id
        info.setAppKey(mAppKey); //商户key
        info.setAgent("");
        info.setAmount(params.getMoney()); //商品价格
        info.setBillno(params.getOrderId()); //订单号
        info.setExtrainfo(params.getOrderId()); //订单号
        info.setSubject(params.getProductName()); // 商品名

        info.setIstest("1"); //是否测试服
        info.setRoleid(params.getRoleId());//角色id
        info.setRolename(params.getRoleName());//角色名
        info.setRolelevel(params.getRoleLevel());//角色等级
        info.setServerid(params.getServerId());//服务器id
        info.setUid("");


        // Only a non-null success result is logged; no other payment outcome is handled here.
        CYApi.payment(activity, info, new CyApiListenerInfo() {
            @Override
            public void onSuccess(Object arg0) {
                super.onSuccess(arg0);
                if (arg0 != null) {
                    LogUtil.i("pay success.." + arg0.toString());
                }
            }
        });
    }

    public void setData(final Activity activity, SubmitExtraDataParams params) {
        String submitType = "";
        // Submit types 1, 2 and 3 map to enterServer, createRole and levelUp, and type 4 returns
        // without reporting. Any other value still calls setExtData with an empty type string.
        switch (params.getSubmitType()) {
            case 1:
                submitType = "enterServer";
                break;
            case 2:
                submitType = "createRole";
                break;
            case 3:
                submitType = "levelUp";
                break;
            case 4:
                return;
        }
        // The last argument is the current time in whole seconds, e.g. 1234567 ms becomes "1234";
        // a fixed string is passed between VIP level and extra info.
        CYApi.setExtData(activity,
                submitType,
                params.getRoleId(),
                params.getRoleName(),
                params.getRoleLevel(),
                params.getServerId(),
                params.getServerName(),
                params.getRoleBalance(),
                params.getRoleVIPLevel(),
                "无",
                params.getrExInfo(),
                String.valueOf(System.currentTimeMillis() / 1000));
    }

    public void switchAccount(Activity activity) {
        // The activity parameter is not passed on, since CYApi.switchAccount takes no arguments.
        CYApi.switchAccount();
    }
}
