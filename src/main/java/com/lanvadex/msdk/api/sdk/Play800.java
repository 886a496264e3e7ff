/*
 * Connects the WXCommPlatform channel SDK to the ZsPlatform hooks and turns each SDK result into a
 * numbered callback on tgPlatFormListener, where 1 is success and 2 is failure. initPaltform must
 * run first, because it stores the listener, reads site from an asset and starts the SDK.
 * loginPaltform then stores loginParams and loginInfo, and loginToMy and changeAccount1 use them
 * later. After a channel login, the SDK user is checked against the game's own server through
 * requestManager. Payments, role reports, exit, logout and every Activity lifecycle event are
 * passed on to the SDK, and context is always cast to Activity, so it must be one.
 */
package com.lanvadex.msdk.api.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestParams;
import com.wx.platform.WXCommPlatform;
import com.wx.platform.callback.WXAccountListener;
import com.wx.platform.callback.WXExitListener;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXUser;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class Play800 extends ZsPlatform {
    /**
     * Decides in loginToMy which callback a failure goes to: 1 goes to LoginCallback and any other
     * value to ChangeAccountCallback. loginPaltform overwrites it on every login.
     */
    private int loginType = 1;
    /**
     * Set only in initPaltform, and every SDK callback below calls through it, so no SDK flow may
     * start before initialization.
     */
    private TgPlatFormListener tgPlatFormListener;

    /**
     * Sent back to the caller under "isexit" in the bundle for a successful init.
     */
    private boolean exit;

    private LoginInfomayi loginInfo;
    /**
     * Stored at the first login and changed in place with site, version and data. changeAccount1
     * reuses the same object, so a login must come before an account switch.
     */
    private RequestParams loginParams;
    /**
     * Created lazily and then reused for every payment; each field that payPaltform sets is
     * written again on every call.
     */
    private WXPayInfo pInfo;
    /**
     * Takes its value from the "site" property of the ZSmultil asset. If the asset loads but the
     * property is missing, it is an empty string; if opening or loading fails, it stays null.
     */
    private String site;
    private String key;
    /**
     * Created lazily and shared by all role reports; setTypeId is written again before each
     * submit.
     */
    private SubmitData submitData;


    public Play800(Context context, InitBeanmayi init,
                   TgPlatFormListener listener) {
        super(context, init, listener);
    }


    /**
     * These four base hooks are overridden with empty bodies, so none of them does anything here.
     */
    @Override
    protected void polling_judge() {
    }


    @Override
    protected void overTimePlatfromDeal() {
    }

    @Override
    protected void game_more_realname() {
    }

    @Override
    protected void game_more_realname_login(Bundle data, int tgCallbackType) {
    }


    @Override
    protected void initPaltform(TgPlatFormListener listener, boolean isexit) {
        System.out.println("***initPaltform");
        tgPlatFormListener = listener;
        exit=isexit;
        Properties properties=new Properties();
        try (InputStream pro=context.getAssets().open("ZSmultil")) {
            // An IOException is only printed, so initialization goes on and the SDK is still
            // started with site and key left unset.
            properties.load(pro);
            site=properties.getProperty("site","");
            key=properties.getProperty("key","");
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Init success reports code 1 with the stored exit flag, and failure reports code 2 with
        // an empty bundle; the failure message is dropped.
        WXCommPlatform.getInstance().onCreate((Activity)context, new WXInitListener() {
            @Override
            public void onInitSuccess() {
                Bundle bd=new Bundle();
                bd.putBoolean("isexit",exit);
                tgPlatFormListener.InitCallback(1,bd);
            }

            @Override
            public void onInitFailure(String s) {
                tgPlatFormListener.InitCallback(2,new Bundle());
            }
        });


        // Listens for account events started by the SDK. A logout from the channel side is
        // reported as a successful LoginOutCallback.
        WXCommPlatform.getInstance().addAccountListener(new WXAccountListener() {
            @Override
            public void onAccountLogout() {
                tgPlatFormListener.LoginOutCallback(1,new Bundle());
            }
            @Override
            public void onTimeOver(){
                // A dialog that cannot be dismissed tells the user the account is in
                // anti-addiction state. Its only button ends the process with System.exit(0).
                new AlertDialog.Builder(ZsPlatform.context).setMessage("帐号进入防沉迷状态,强制下线")
                        .setCancelable(false).setPositiveButton("确定",new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialogInterface, int i) {
                         System.exit(0);
                         ((Activity)context).finish();
                     }
                 }).show();
            }
        });
    }

    @Override
    protected void loginPaltform(final RequestParams params, LoginInfomayi info, int logtype) {
        // An inherited flag that is cleared at the start of every login.
        upingData25g=false;
        loginParams=params;
        loginInfo = info;
        loginType = logtype;

        // On success the SDK user's data is added to loginParams with site and version "2", and
        // the stored loginType is passed on to loginToMy. On failure LoginCallback(2) is reported
        // and the message is only printed.
        WXCommPlatform.getInstance().login((Activity)context, new WXLoginListener() {
            @Override
            public void onLoginSuccess(WXUser wxUser) {
                System.out.println("登录sdk成功了");
                loginParams.put("site",site);

                loginParams.put("version","2");
                loginParams.put("data",wxUser.data);
                loginToMy(wxUser.getUid(), wxUser.getSessionId(),wxUser.getName(),loginType);
            }

            @Override
            public void onLoginFailure(String s) {
                System.out.println("play800登录错误信息--"+s);
                tgPlatFormListener.LoginCallback(2, new Bundle());
            }
        });

    }


    @Override
    protected void payPaltform(RequestParams params, Context context, HashMap<String, String> gameInfo,
                               JSONObject jsonObject) {
        try {
            // The order JSON must contain "order" and "receive_url". If either is missing, a
            // JSONException is thrown and caught below, the pay call is never made and no
            // payCallback fires.
            String orderid=jsonObject.getString("order");
            String url=jsonObject.getString("receive_url");
            url=url.replaceAll("\\\\","");
            url="{\"payCall\":\""+url+"\"}";
            System.out.println("url---------------"+url);
            if(pInfo==null){
                pInfo=new WXPayInfo();
            }
            pInfo.setRatio(0);
            pInfo.setExtraInfo(url); // 额外参数
            pInfo.setOrderId(orderid);// 设置订单号
            pInfo.setRoleId(gameInfo.get("roleid"));// 设置玩家游戏内的角色ID
            pInfo.setRoleName(gameInfo.get("rolename"));// 设置玩家游戏内角色名
            pInfo.setServerId(gameInfo.get("server"));// 设置服务器ID
            pInfo.setProductName(gameInfo.get("goodName"));// 设置商品名字
            pInfo.setProductDesc(gameInfo.get("gooddescribe"));// 设置商品描述
            pInfo.setServerName(gameInfo.get("serverName"));// 服务器名字
            // A missing or non-numeric goodsNum throws NumberFormatException. Only JSONException
            // is caught here, so that exception goes up to the caller.
            pInfo.setGoodsCount(Integer.parseInt( gameInfo.get("goodsNum")));// 设置商品个数
            pInfo.setProductId(gameInfo.get("goodsId"));// 设置商品ID
            // BigDecimal avoids floating-point error when the price is scaled by 100; for example
            // "6.5" becomes 650. intValue drops any fraction left over, so "0.125" becomes 12.5
            // and then 12.
            BigDecimal money = new BigDecimal(gameInfo.get("money"));// 钱数
            BigDecimal b100 = BigDecimal.valueOf(100L);
            money = money.multiply(b100);
            System.out.println("money---" + money);
            int price = money.intValue();
            System.out.println("money=" + price);
            pInfo.setPrice(price);
            // Both SDK results carry strings that are thrown away; the caller only gets code 1 or
            // 2 with an empty bundle.
            WXCommPlatform.getInstance().pay((Activity) Play800.context, pInfo, new WXPayListener() {
                @Override
                public void onPaySuccess(String s) {
                    tgPlatFormListener.payCallback(1, new Bundle());
                }

                @Override
                public void onPayFailure(String s, String s1) {
                    tgPlatFormListener.payCallback(2, new Bundle());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }



    }


    @Override
    public void sendInfoAboutGame(String methodName,
                                  HashMap<String, String> roleInfo) {
        // The base implementation runs before the channel report. All role fields are filled for
        // every methodName, even names that never lead to a submit.
        super.sendInfoAboutGame(methodName, roleInfo);
        if(submitData==null){
            submitData=new SubmitData();
        }
        submitData.setRoleId(roleInfo.get("roleid"));
        submitData.setRoleName(roleInfo.get("rolename"));
        submitData.setRoleLevel(roleInfo.get("roleLevel"));
        submitData.setZoneId(roleInfo.get("serverId"));
        submitData.setZoneName(roleInfo.get("serverName"));
        // VIP level and party name are fixed values, not taken from roleInfo.
        submitData.setVip("1");
        submitData.setPartyName("无帮派");
        submitData.setCreateRoleTime(roleInfo.get("roleCTime"));
        // The type id depends on the event: createRoleInfo sends 1, postRoleLevel sends 2, and
        // enterGameView and loginServerBefore both send 0. loginServer and any name not listed
        // only refresh submitData and send nothing.
        if(!"loginServer".equals(methodName)){
            if("createRoleInfo".equals(methodName)){
                submitData.setTypeId(1);
                WXCommPlatform.getInstance().submitRoleData((Activity)context,submitData);
                System.out.println("创角了"+submitData.getRoleName());
            }else if("postRoleLevel".equals(methodName)){
                submitData.setTypeId(2);
                WXCommPlatform.getInstance().submitRoleData((Activity) context, submitData);
            }else if("enterGameView".equals(methodName)){
                submitData.setTypeId(0);
                WXCommPlatform.getInstance().submitRoleData((Activity) context, submitData);
            }else if ("loginServerBefore".equals(methodName)){
                submitData.setTypeId(0);
                WXCommPlatform.getInstance().submitRoleData((Activity) context, submitData);
            }
        }
    }


    @Override
    public void changeAccount1(Context context) {
        // 先注销渠道账号，成功后重新登录
        WXCommPlatform.getInstance().logout((Activity)context, new WXLogoutListener() {

            @Override
            public void onLogoutSuccess() {
                // The account is logged in again only after the logout succeeds.
                WXCommPlatform.getInstance().login((Activity)context, new WXLoginListener() {

                    @Override
                    public void onLoginSuccess(WXUser user) {
                        loginParams.put("site",site);

                        loginParams.put("version","2");
                        loginParams.put("data",user.data);
                        // Type 2 sends server errors and timeouts to ChangeAccountCallback rather
                        // than LoginCallback.
                        loginToMy(user.getUid(), user.getSessionId(), user.getName(), 2);

                    }

                    @Override
                    public void onLoginFailure(String message) {
                        // login failed! 登录失败
                        tgPlatFormListener.ChangeAccountCallback(2 , new Bundle());
                    }
                });
            }

            @Override
            public void onLogoutFailure(String message) {
                // A failed logout is reported as LoginOutCallback(2), not as an account-change
                // failure.
                tgPlatFormListener.LoginOutCallback(2, new Bundle());
            }
        });

    }


    @Override
    public void exitGame(final Context context) {
        System.out.println("我已经走到退出了");
        // The exit has three outcomes. onExitSuccess finishes the Activity and then reports 1.
        // onGameExit shows the game's own confirmation dialog. onExitFailure reports 2.
        WXCommPlatform.getInstance() .exit((Activity)context, new WXExitListener() {
            @Override public void onExitSuccess() {
                System.out.println("渠道退出成功");
                ((Activity)context).finish();
                tgPlatFormListener.ExitCallback(1, new Bundle());
            }
            @Override public void onGameExit() {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    new AlertDialog.Builder(context).setMessage("您确定退出游戏吗？")
                            .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.out.println("渠道自定义退出框成功");
                        tgPlatFormListener.ExitCallback(1, new Bundle());
                    }
                })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                tgPlatFormListener.ExitCallback(2, new Bundle());
                            }
                        }).show();
                    }
                });
            }
            @Override public void onExitFailure(String message) {
                tgPlatFormListener.ExitCallback(2, new Bundle());
            }
        });
    }



    /**
     * Posts the stored loginParams and loginInfo together with the channel uid, session id and
     * nick to the game's server. A successful reply goes to loginGetCallBack with the same type,
     * so it must run after loginPaltform has set those fields.
     */
    public void loginToMy(String uid, String sessionId,String nick,final int type) {
        requestManager.loginPlatformRequst(loginParams,  uid,  sessionId,nick, loginInfo, 		new RequestCallBack() {

            @Override
            public void onRequestTimeout(String tag) {
                System.out.println("登录超时");
                if(type == 1){
                    tgPlatFormListener.LoginCallback(2, new Bundle());
                }else {
                    tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                }
            }

            @Override
            public void onRequestSuccess(String msg) {
                System.out.println("登录完成");
                loginGetCallBack(msg, type);
            }

            @Override
            public void onRequestError(String msg) {
                System.out.println("登录错误");
                if(type == 1){
                    tgPlatFormListener.LoginCallback(2, new Bundle());
                }else {
                    tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                }
            }
        }, init, false);
    }



    public void loginOut(TgPlatFormListener listener) {
        // The online-statistics request runs in the background and its result is ignored. The
        // local login state below is cleared straight away, without waiting for the request.
        requestManager.statisticsOnline(false, this.context, init, new RequestCallBack() {
            @Override
            public void onRequestTimeout(String paramString) {

            }

            @Override
            public void onRequestSuccess(String paramString) {

            }

            @Override
            public void onRequestError(String paramString) {

            }
        });
        LoginInfomayi.zhognshangUid = "";
        LoginInfomayi.zhognshangToken = "";
        LoginInfomayi.zhognshangAccount = "";
        // The result goes to initListener, not to the listener argument.
        initListener.LoginOutCallback(1, new Bundle());
    }


    /**
     * Each lifecycle method runs the base handling first and then passes the same event to the SDK
     * with context cast to Activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        WXCommPlatform.getInstance().onStart((Activity)context);
    }

    @Override
    public void onResume() {
        super.onResume();
        WXCommPlatform.getInstance().onResume((Activity)context);
    }

    @Override
    public void onPause() {
        super.onPause();
        WXCommPlatform.getInstance().onPause((Activity)context);
    }

    @Override
    public void onStop() {
        super.onStop();
        WXCommPlatform.getInstance().onStop((Activity)context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WXCommPlatform.getInstance().onDestroy((Activity)context);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        WXCommPlatform.getInstance().onRestart((Activity) context);
    }

    /**
     * Passed on so that screens the SDK opened can receive their results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WXCommPlatform.getInstance().onActivityResult((Activity)context,requestCode,resultCode,data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WXCommPlatform.getInstance().onConfigurationChanged((Activity)context,newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        WXCommPlatform.getInstance().onSaveInstanceState((Activity)context,outState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WXCommPlatform.getInstance().onNewIntent((Activity)context,intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WXCommPlatform.getInstance().onRequestPermissionsResult((Activity)context,requestCode,permissions,grantResults);
    }

    /**
     * Left empty, so no QQ VIP result is ever delivered to tgQQvipListener.
     */
    @Override
    public void tgpla_qq_members(HashMap<String, String> roleinfo, TgQQvipListener tgQQvipListener) {

    }

    @Override
    public void openLeDouUserCenter(Context context) {

    }

    /**
     * The base logout handling runs before the channel logout, and the channel's result is
     * reported through LoginOutCallback as 1 or 2.
     */
    @Override
    public void zhuxiao(Context context) {
        super.zhuxiao(context);
        WXCommPlatform.getInstance().logout((Activity)context, new WXLogoutListener() {
            @Override
            public void onLogoutSuccess() {
                tgPlatFormListener.LoginOutCallback(1, new Bundle());
            }
            @Override
            public void onLogoutFailure(String message) {
                tgPlatFormListener.LoginOutCallback(2, new Bundle());
            }
        });
    }
}
