/*
 * Connects the game's generic CY SDK interface to the HuoUnion channel SDK by installing an
 * anonymous CyForeign into CYApi.foreign when FusionInit runs. Game calls arrive through that
 * object: role events become HuoUnionUserInfo submissions, while login, account switch, exit and
 * payment are forwarded to HuoUnionHelper or HuoUnionPay. Channel results come back through one
 * IHuoUnionSDKCallback, which onCreate builds, and it dispatches them to listeners that the
 * matching request methods stored in static fields. Because of this, onCreate must run before
 * initInterface's server callback hands mIHuoUnionSDKCallback to HuoUnion init, and each listener
 * must be set before its result arrives.
 */
package com.cy.fusion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cy.activity.CyLoginActivity;
import com.cy.common.CYApi;
import com.cy.common.CyApiListenerInfo;
import com.cy.common.CyExitListener;
import com.cy.common.CyForeign;
import com.cy.common.CyInitListener;
import com.cy.common.CyUserApiListenerInfo;
import com.cy.model.CyLoginMessageinfo;
import com.cy.model.CyPaymentInfo;
import com.cysdk.util.CyHashmapToJson;
import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.HuoUnionPay;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUser;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CYFusion {

	/**
	 * Only the exact value "1" opens CyLoginActivity in login; any other value, including the
	 * default, uses the delayed channel login.
	 */
	public static String is="0"; // 是否使用CyLoginActivity登录界面 
	public static int QuDao_appid = 100000; // 渠道appid

	public static String QuDao_appkey = "123456"; // 渠道appkey

	private static JSONObject jsonBuffer = new JSONObject();

	// 支付结果的回调地址
	public static String payCallback = "";

	// 初始化状态，初始化失败时为false
	static boolean init = true;

	/**
	 * Set in exit and invoked only when the channel reports exit code 1.
	 */
	static CyExitListener mExitlistener;
	static CyInitListener mInitlistener;
	/**
	 * Set by setUserListener and told about logouts, while mUserlistener holds the listener passed
	 * to login.
	 */
	static CyUserApiListenerInfo mlistener;
	static CyApiListenerInfo mUserlistener;
	/**
	 * Replaced on every payment, so only the most recent payment's listener hears a pay result.
	 */
	static CyApiListenerInfo mPaylistener;
	private static boolean one = true;

	/**
	 * Becomes true when enterServer arrives with role ID "0", so the next createRole also reports
	 * an enter-game event; that report clears it.
	 */
	static boolean two = false;


	static IHuoUnionSDKCallback mIHuoUnionSDKCallback;
	static CCSeference seference;
	/**
	 * Trimmed "is" entry from the init map; "1" makes the third HuoUnion init argument true,
	 * anything else false.
	 */
	public static String isheng;

	/**
	 * Only installs CYApi.foreign and reads the map; the map must hold an "is" key, since get
	 * returns null otherwise and trim then throws.
	 */
	public static void FusionInit(final HashMap<String, String> initHashMap) {

		isheng = initHashMap.get("is").trim();
		CYApi.foreign = new CyForeign() {

			@Override
			public void setExtData(Context context, String type,
					String roleID, String roleName, String gameLevel,
					String serverID, String serverName, String balance,
					String vip, String partyName, String roleCTime,
					String roleLevelUpTime) {
				// Stores the server name under "tjz"/"zoneName" and mirrors it into mzoneName for
				// any type, even one matched by no branch below.
				CCSeference.getInstance(context).savePreferenceData("tjz","zoneName",serverName);
				mzoneName = serverName;
				// TextUtils treats null and "" alike, so either becomes "0" and Integer.parseInt
				// below gets a number.
				if (TextUtils.isEmpty(vip)) {
					vip = "0";
				}
				// Maps type to HuoUnion event codes: enterServer to "1", createRole to "2",
				// levelUp to "3"; other types submit nothing.
				if (type.equals("enterServer")) {
					// A role ID of "0" means no role exists yet, so the enter-game report is held
					// back until createRole.
					if (roleID.equals("0")) {
						two = true;
					}else {
						HuoUnionUserInfo userInfo = new HuoUnionUserInfo();
						//进入游戏
						userInfo.setEvent("1");
						userInfo.setServerId(serverID);
						userInfo.setServerName(serverName);
						// Without a creation time the current epoch seconds are used, e.g.
						// 12345678 ms gives 12345 by integer division.
						if (TextUtils.isEmpty(roleCTime)) {
							userInfo.setOnlineTime(System.currentTimeMillis()
									/ 1000);
						} else {
							userInfo.setOnlineTime(Long.parseLong(roleCTime));
						}
						userInfo.setRoleId(roleID);
						userInfo.setRoleName(roleName);
						// Non-numeric gameLevel or vip throws NumberFormatException, so no event
						// is submitted.
						userInfo.setRoleLevel(Integer.parseInt(gameLevel));
						userInfo.setRoleVip(Integer.parseInt(vip));

						HuoUnionUser.getInstance().submitRoleEvent(userInfo);
					}
				} else if (type.equals("createRole")) {
					// 创建角色
					HuoUnionUserInfo userInfo = new HuoUnionUserInfo();
					userInfo.setEvent("2");
					userInfo.setServerId(serverID);
					userInfo.setServerName(serverName);
					if (TextUtils.isEmpty(roleCTime)) {
						userInfo.setOnlineTime(System.currentTimeMillis() / 1000);
					} else {
						userInfo.setOnlineTime(Long.parseLong(roleCTime));
					}
					userInfo.setRoleId(roleID);
					userInfo.setRoleName(roleName);
					userInfo.setRoleLevel(Integer.parseInt(gameLevel));
					userInfo.setRoleVip(Integer.parseInt(vip));
					HuoUnionUser.getInstance().submitRoleEvent(userInfo);
					//进入服务器时角色ID为0，创建角色后补报进入游戏
					if (two) {
					HuoUnionUserInfo userInfo1 = new HuoUnionUserInfo();
					// 进入游戏
					userInfo1.setEvent("1");
					userInfo1.setServerId(serverID);
					userInfo1.setServerName(serverName);
					if (TextUtils.isEmpty(roleCTime)) {
						userInfo1.setOnlineTime(System.currentTimeMillis() / 1000);
					} else {
						userInfo1.setOnlineTime(Long.parseLong(roleCTime));
					}
					userInfo1.setRoleId(roleID);
					userInfo1.setRoleName(roleName);
					userInfo1.setRoleLevel(Integer.parseInt(gameLevel));
					userInfo1.setRoleVip(Integer.parseInt(vip));
					HuoUnionUser.getInstance().submitRoleEvent(userInfo1);
					two = false;
					}
				} else if (type.equals("levelUp")) {
					HuoUnionUserInfo userInfo = new HuoUnionUserInfo();
					// 角色升级
					userInfo.setEvent("3");
					userInfo.setServerId(serverID);
					userInfo.setServerName(serverName);
					// Level-up uses roleLevelUpTime instead of roleCTime and sets no VIP level.
					if (TextUtils.isEmpty(roleLevelUpTime)) {
						userInfo.setOnlineTime(System.currentTimeMillis() / 1000);
					} else {
						userInfo.setOnlineTime(Long
								.parseLong(roleLevelUpTime));
					}
					userInfo.setRoleId(roleID);
					userInfo.setRoleName(roleName);
					userInfo.setRoleLevel(Integer.parseInt(gameLevel));
					HuoUnionUser.getInstance().submitRoleEvent(userInfo);
				}

				
			}

			@Override
			public void onPause(Activity activity) {

			}

			@Override
			public void onResume(Activity activity) {
				HuoUnionUser.getInstance().showFloatButton();
			}

			@Override
			public void onstop(Activity activity) {
				HuoUnionUser.getInstance().hideFloatButton();
			}

			@Override
			public void onDestroy(Activity activity) {

			}

			@Override
			public void onNewIntent(Intent intent) {
				HuoUnionHelper.getInstance().onNewIntent(intent);		
			}

			
			@Override
			public void onRestart(Activity activity) {
				HuoUnionHelper.getInstance().onRestart();
			}

			/*******************************************************************
			 * 
			 * 初始化
			 * 
			 ******************************************************************/
			@Override
			public void initInterface(final Context context, int gameid,
					String gamekey, CyInitListener cyInitListener) {

				seference = new CCSeference(context);
				mInitlistener = cyInitListener;
				// The CY server init request comes first; HuoUnion init runs only in its callback,
				// and context must be an Activity for the cast to succeed.
				CYFusionRequest.Request().InitRequest(context, cyInitListener,
						gameid, gamekey, new CyCallBack() {

							@Override
							public void callback(String str) {
								if (isheng.equals("1")) {
									HuoUnionHelper.getInstance().init(
											(Activity) context,
											mIHuoUnionSDKCallback, true);
								}else{
									HuoUnionHelper.getInstance().init(
											(Activity) context,
											mIHuoUnionSDKCallback, false);
								}
							}

						});

			}

			@Override
			public void onCreate(final Activity context) {
				 mIHuoUnionSDKCallback = new IHuoUnionSDKCallback() {

					@Override
					public void onInitResult(int code, final String msg) {
						// Only -1 and 1 are handled; any other code leaves init unchanged and
						// notifies no listener.
						if (code == -1) {
							mInitlistener.fail("fail");
							init = false;
						} else if (code == 1) {
							init = true;
							mInitlistener.Success("success");
						}
					}

					@Override
					public void onLoginSuccess(UserToken ut) {
						// Each value is concatenated with "", so a null field becomes the text
						// "null" in the JSON.
						HashMap<String, Object> loginMap = new HashMap<String, Object>();
						loginMap.put("cp_mem_id", ut.cp_mem_id + "");
						loginMap.put("cp_user_token", ut.cp_user_token + "");
						loginMap.put("isAuthentication", ut.authInfo.isAuthentication + "");
						loginMap.put("birthday", ut.authInfo.birthday + "");
						loginMap.put("realname", ut.authInfo.realname + "");
						loginMap.put("idNumber", ut.authInfo.idNumber + "");
						String str = CyHashmapToJson.toJson(loginMap);
						 // The resulting JSON string, not a bare user ID, is what loginsucces
						 // forwards to the server login request.
						 HuoUnionUser.getInstance().showFloatButton();
								loginsucces(context,mUserlistener,str);
					}

					@Override
					public void onLoginFail(int code, String msg) {
						loginfail(mUserlistener);
					}

					/**
					 * code = 0 不处理
					 * code = 1 CP自己实现的退出
					 * code = -1 显示默认退出界面
					 */
					// 退出
					@Override
					public void onExitGameResult(int code) {
						switch (code) {
						case 0:
							break;

						case 1:
							// Only code 1 reaches the game's exit listener; code -1 lets HuoUnion
							// show its own exit screen instead.
							mExitlistener.ExitSuccess("exit");
							break;

						case -1:
							HuoUnionHelper.getInstance().showDefaultExitUI();

							break;
						}
					}

					@Override
					public void onLogoutFinished(int code) {
						mlistener.onLogout("Logout");

					}

					@Override
					public void onPaySuccess() {
						// Success and failure both report "close", so the game cannot tell the
						// outcome from this listener alone.
						mPaylistener.onSuccess("close");
					}

					@Override
					public void onPayFail(int code, String msg) {
						mPaylistener.onSuccess("close");
					}


					@Override
					public void submitRoleEventResult(int code, String msg) {

					}

				};		
			}


			/*******************************************************************
			 * 
			 * 用户系统
			 * 
			 ******************************************************************/

			@Override
			public void setUserListener(CyUserApiListenerInfo listenerInfo) {
				mlistener = listenerInfo;
			}

			@Override
			public void login(final Activity activity, int random, String state,
					final CyApiListenerInfo cyApiListenerInfo) {
				mUserlistener = cyApiListenerInfo;
				if (is.equals("1")) {
					Intent intent = new Intent(activity, CyLoginActivity.class);
					activity.startActivity(intent);
				} else {
					// The channel login is deferred 1000 ms on a fresh one-shot Timer, so
					// HuoUnionHelper.login runs on the timer's thread, not the caller's.
					if (init) {
						TimerTask ts = new TimerTask() {

							@Override
							public void run() {
								HuoUnionHelper.getInstance().login();
							}
						};
						new Timer().schedule(ts,1000);
					}else {
						// When init failed, the user is only shown a toast and no login is
						// started.
						Toast.makeText(activity, "请点击登录按钮", Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void switchAccount() {
				HuoUnionHelper.getInstance().switchLogin();
			}

			@Override
			public void payment(final Activity activity, final CyPaymentInfo paymentInfo,
					final CyApiListenerInfo paylistener) {
				mPaylistener = paylistener;
				// The CY server request runs first; its callback string is the order ID used as
				// both cpOrderId and ext.
				CYFusionRequest.Request().payRequest(activity, paymentInfo,
						paylistener, new CyCallBack() {
							@Override
							public void callback(String str) {
								String gameName = paymentInfo.getSubject();
								String isTest = paymentInfo.getIstest();
								String amount = paymentInfo.getAmount();
								String roleName = paymentInfo.getRolename();
								String roleID = paymentInfo.getRoleid();
								String roleLv = paymentInfo.getRolelevel();
								Order order = new Order();
								order.setCpOrderId(str);
								order.setCurrency("CNY");
								// Falls back to 0.1 when the amount is not a float, e.g. "6" gives
								// 6.0 but "abc" gives 0.1.
								float price =(float) 0.1;
								try{
									price = Float.parseFloat(amount);
								}catch(Exception e){
									e.printStackTrace();
								}
								
								order.setProductPrice(price);
								order.setProductName(gameName);
								order.setExt(str);

								order.setProductCnt(1);//商品数量
								order.setIsStandard(1);
								order.setProductDesc(gameName);
								// The amount string doubles as the product ID, so each price maps
								// to one product ID.
								order.setProductId(amount);
								HuoUnionPay.getInstance().pay(order);
							}
						});

			}

			@Override
			public void exit(Activity activity, CyExitListener listener) {
				mExitlistener = listener;
				HuoUnionHelper.getInstance().exitGame();
			}

			/*******************************************************************
			 * 
			 * activity生命周期
			 * 
			 ******************************************************************/

			@Override
			public void onActivityResult(Activity activity, int requestCode,
					int resultCode, Intent data) {
				HuoUnionHelper.getInstance().onActivityResult(requestCode,
						resultCode, data);

			}
		};
	}

	/**
	 * Holds "test" until setExtData supplies a server name.
	 */
	public static String mzoneName="test";
	
	/**
	 * The userID parameter carries the login JSON built in onLoginSuccess and is passed on
	 * unchanged.
	 */
	static void loginsucces(final Activity activity, final CyApiListenerInfo cyApiListenerInfo,
			String userID) {
		CYFusionRequest.Request().LoginRequest(activity, cyApiListenerInfo,
				userID);
	}

	


	/**
	 * Failure is delivered through onSuccess with result "fail" and empty token, session and time,
	 * so the listener must check the result field.
	 */
	static void loginfail(CyApiListenerInfo cyApiListenerInfo) {
		CyLoginMessageinfo message = new CyLoginMessageinfo();
		message.setResult("fail");
		message.setMsg("登录失败");
		message.setGametoken("");
		message.setSessid("");
		message.setTime("");
		cyApiListenerInfo.onSuccess(message);
	}
}
