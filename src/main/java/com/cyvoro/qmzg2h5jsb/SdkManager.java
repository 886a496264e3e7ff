/*
 * Bridges a WebView-based game page and the native login, payment, sharing, reporting and ad
 * services, using JSON strings in both directions. The page calls the static entry points, which
 * post a message code and payload to one static handler; handleMessage then makes the matching
 * native call on the handler's thread. Native listener results go back through the same handler
 * and end as window.* calls via mActivity.CallJs. The constructor must run before any static
 * method, because it sets both instance and mHandler. Start-up finishes only after both the native
 * SDK init callback and initCallBack have fired, in either order.
 */
package com.cyvoro.qmzg2h5jsb;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.example.modulead.ADSDK;
import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.ZsConfig;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.ZSResultListener;
import com.wx.platform.WXCommPlatform;
import com.wx.platform.callback.WXChannelBindEmailListener;
import com.wx.platform.callback.WXShareListener;
import com.wx.platform.model.WXShareContent;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {
    /**
     * Set from the init callback's bundle and read back by hasSdkExit; it stays false until init
     * succeeds.
     */
    private boolean isexit = false;

    public static final String TAG      = "ptsg";

    /**
     * Message codes that the static entry points post and handleMessage switches on; each must
     * stay distinct, and codes below 11 are reserved for login, pay and account actions.
     */
    public static final int MSG_Login              = 1;
    public static final int MSG_LoginCallback      = 2;
    public static final int MSG_Pay                = 3;
    public static final int MSG_PayCallback        = 4;
    public static final int MSG_ChangeAccount      = 5;
    public static final int MSG_Logout             = 6;
    public static final int MSG_ReportLoginServerBefore  = 11;
    public static final int MSG_ReportLoginServer  = 12;
    public static final int MSG_ReportCreateRole   = 13;
    public static final int MSG_ReportRoleLevel    = 14;
    public static final int MSG_ReportEnterGameview= 15;
    public static final int MSG_ReviewGame         = 16;    //评价游戏
    public static final int MSG_JumpAPP            = 17;    //跳转APP或H5
    public static final int MSG_SHARE              = 18;    //分享
    public static final int MSG_REPORT_EVENT       = 19;

    public static final int MSG_SDKEXIT            = 20;    //退出SDK

    public static final int MSG_AdCallBack         = 21;

    public static final int MSG_ShowAD             = 22;
    public static final int MSG_BIND_ACCOUNT       = 23;    //绑定账号
    public static final int MSG_DESTROY_ACCOUNT    = 24;    //销毁账号

    //分享类型
    public static final int SHARE_URL              = 1;
    /**
     * Bit flags tested with & in the MSG_SHARE branch, so a type value can combine them; SHARE_URL
     * is tested before SHARE_IMG.
     */
    public static final int SHARE_IMG              = 2;
    public static final int SHARE_VIDEO            = 4;

    /**
     * The three identifiers hold "0" until the ZsConfig success callback overwrites them, so the
     * getters return "0" if they are read before that.
     */
    private String mPid         = "0";
    private String mKpid        = "0";
    private String mCpid        = "0";
    /**
     * Start time of construction, used by finishAllInit to work out how much of the minimum splash
     * time is left.
     */
    private  Long mInitTime = null;

    private AppActivity mActivity;


    /**
     * Becomes true only in the ad interface's InitSuccess; MSG_ShowAD reports failure instead of
     * playing while it is false.
     */
    private  boolean mIsAdReady = false;
    /**
     * Two halves of the start-up handshake: whichever of initCallBack or the SDK InitCallback runs
     * second sees the other flag set and finishes init.
     */
    private  boolean initedJsbUpdate = false;
    private  boolean initedSdk = false;

    /**
     * Static handle that the static bridge methods and the ad interface use; it is replaced by
     * each new SdkManager.
     */
    public static SdkManager instance;

    /**
     * Order matters here: the handler must exist before SdkInit, because SDK callbacks post to
     * mHandler, and instance is set first for the static accessors.
     */
    public  SdkManager(AppActivity activity) {
        instance = this;
        this.mInitTime = System.currentTimeMillis();
        mActivity = activity;
        mHandler = new SdkHandler(this);

        SdkInit();
        // Configuration lookup whose success callback fills the platform identifiers; failure
        // leaves them at "0".
        ZsConfig zsConfig=new ZsConfig(activity, new ZSResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // Bundle.getString returns null for a missing key, so a getter can return null
                // after a partial bundle.
                mPid = bundle.getString("platform");
                mKpid = bundle.getString("kpid");
                mCpid = bundle.getString("cpid");
                    Log.i(TAG, "platform="+mPid+",cpid="+mCpid+",kpid="+mKpid);
            }

            @Override
            public void onFailture(String s) {
            }

        });
    }

    public void finishAllInit(){
        int fadetime = 3000;
        // Remaining splash time is 3000 ms minus elapsed time, e.g. 1200 ms elapsed gives 1800;
        // 5000 ms elapsed gives -2000, which the floor below raises to 100.
        int fadeofftime = fadetime - (int) (System.currentTimeMillis() - this.mInitTime);
        if (fadeofftime < 100) {
            fadeofftime = 100;
        }
        mActivity.SendInitView(fadeofftime);
    }

    /**
     * Registers one listener for all SDK events; each callback either logs, calls back into the
     * page, or posts a message so the page call happens on the handler thread.
     */
    public void SdkInit(){
        ZSwanCore.getInstance().init(mActivity, "121", new TgPlatFormListener() {
            //init初始化回调
            @Override
            public void InitCallback(int result, Bundle b) {
                // Only result 1 counts as success; any other value leaves initedSdk false, so
                // finishAllInit and the ad init never run.
                if (result == 1){
                    isexit = b.getBoolean("isexit");
                    Log.i(TAG, "初始化成功  isexit="+isexit);
                    initedSdk = true;
                    // Completes start-up only if initCallBack already ran; otherwise initCallBack
                    // completes it later.
                    if (initedJsbUpdate){
                        finishAllInit();
                        ADSDK.getInstance().Init(mActivity,m_adSdkInterface);
                    }
                }else {
                    //非1的状况说明初始化失败
                    Log.i(TAG, "初始化失败");
                }
            }

            @Override
            public void LoginCallback(int result, Bundle b) {
                //登录成功会获得三个字段
                Log.i(TAG, "LoginCallback...");
                // A LoginData is always posted, so the page always gets MayiLoginCallback, with
                // result false and null fields on failure.
                LoginData loginData = new LoginData();
                if (result == 1){
                    loginData.mResult = true;
                    loginData.mUid = b.getString("uid");
                    loginData.mToken = b.getString("token");
                    loginData.mPuid = b.getString("puid");
                    Log.i(TAG, "登陆成功" + b.getString("uid"));
                    //登陆成功回调, 此时玩家已登陆
                }else {
                    Log.i(TAG, "登陆失败");
                    loginData.mResult = false;
                    //登陆失败
                }
                Message msg = new Message();
                msg.what = MSG_LoginCallback;
                msg.obj = loginData;
                mHandler.sendMessage(msg);
            }

            @Override
            public void LeDouNotify(int result, String val, Object obj) {
            }

            @Override
            public void LeDouRealnameCallback(int i, int i1, String s, Object o) {

            }

            @Override
            public void ChangeAccountCallback(int result, Bundle b) {
                // On success the floating SDK view is shown again; failure only logs.
                if (result == 1){
                    //切换账号成功回调
                    ZSwanCore.getInstance().showFolatcent();
                    Log.i(TAG, "切换账号成功");
                }else {
                    //切换账号失败
                    Log.i(TAG, "切换账号失败");
                }
            }

            @Override
            public void payCallback(int result, Bundle s) {
                if (result == 1) {
                    Log.i(TAG, "支付成功");
                } else {
                    Log.i(TAG, "支付失败");
                }
                Message msg = new Message();
                msg.what = MSG_PayCallback;
                msg.arg1 = result;
                // The page receives errorMessage, or the default text when the key is absent;
                // MSG_PayCallback uses it only when result is not 1.
                msg.obj = s.getString("errorMessage", "支付失败");
                mHandler.sendMessage(msg);
            }

            @Override
            public void ExitCallback(int result, Bundle b) {
                if (result == 1){
                    //此代码块为退出游戏成功的回调
                    Log.i(TAG, "退出成功");
                    // A successful exit ends the process at once, so nothing after this call runs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }else {
                    //此代码块为退出游戏失败的回调
                    Log.i(TAG, "退出失败");
                }
            }

            @Override
            public void LoginOutCallback(int result, Bundle b) {
                if (result == 1){
                    //此代码块为注销成功的回调
                    //注销成功后需要重启游戏
                    Log.i(TAG, "注销成功");
                }else {
                    //此代码块为注销失败的回调
                    Log.i(TAG, "注销失败");
                }
                // The page restart callback runs whatever the logout result was.
                mActivity.CallJs("window.MayiRestartCallback()");
            }
        });
    }

    /**
     * Page-side half of the start-up handshake; it mirrors the check in InitCallback so either
     * order reaches finishAllInit and the ad init exactly once.
     */
    public void initCallBack(){
        initedJsbUpdate = true;
        if (initedSdk){
            finishAllInit();
            ADSDK.getInstance().Init(mActivity,m_adSdkInterface);
        }
    }

    /**
     * Relies on the constructor having set instance; otherwise this throws a NullPointerException.
     */
    public static void init(){
        instance.mActivity.SendInitSdk(1);
    }

    /**
     * Static nested class holding only a weak reference, so queued messages do not keep the
     * SdkManager alive; it is created without a Looper argument, so it runs on the thread that
     * built the SdkManager.
     */
    static class SdkHandler extends Handler {

        WeakReference<SdkManager> outerClass;

        SdkHandler(SdkManager cls) {
            this.outerClass = new WeakReference<SdkManager>(cls);
        }

        @Override
        public void handleMessage(Message msg) {
            // The referent is used without a null check, so every branch needs the SdkManager to
            // still be reachable.
            SdkManager theClass = outerClass.get();
            switch (msg.what) {
                case MSG_Login:
                {
                    ZSwanCore.getInstance().login(theClass.mActivity);
                }
                break;

                case MSG_LoginCallback:
                {
                    LoginData loginData = (LoginData)msg.obj;
                    // The JSON is built by concatenation, with each value placed verbatim in
                    // quotes, and is then wrapped in a single-quoted JS string literal; e.g.
                    // success gives { "result":true,"uid":"…","puid":"…","token":"…","sdkType":
                    // 1,"channelId":"1003" }.
                    String data = "{ \"result\":" + loginData.mResult + ",\"uid\":\"" + loginData.mUid + "\",\"puid\":\"" + loginData.mPuid + "\",\"token\":\"" + loginData.mToken + "\",\"sdkType\": 1,\"channelId\":\"1003\" }";
                    theClass.mActivity.CallJs("window.MayiLoginCallback('" + data + "')");
                }
                break;

                case MSG_Pay:
                {
                    try {
                        // The payload is the JSON text the page passed to pay(); money is read
                        // with getDouble, so a missing or non-numeric money throws, is logged
                        // below, and no payment starts.
                        String data = (String) msg.obj;
                        JSONObject json = new JSONObject(data);
                        HashMap<String , String> ext = new HashMap <String , String >();
                        String gameOrder = json.optString("orderId");
                        ext.put("gameOrder", gameOrder);  //订单号
                        String gameArea = json.optString("serverId");
                        ext.put("server", gameArea);  //区服ID *** 注意【不能乱传区服ID】
                        // Money is sent as formatted text; 6.0 becomes "6" and 0.125 becomes
                        // "0.13" through convertDouble2FixPoint.
                        double money = json.getDouble("money");
                        ext.put("money", convertDouble2FixPoint(money));  //金额
                        String goodsId = json.optString("uInitType");
                        ext.put("goodsId", goodsId);
                        String goodName = json.optString("goods");
                        ext.put("goodName", goodName);  //产品名称
                        String goodsDesc = json.optString("goodsDecs");
                        ext.put("gooddescribe", goodsDesc);  //产品描述
                        // Every other field uses optString, which yields "" for a missing key, and
                        // the quantity is always sent as "1".
                        ext.put("goodsNum", "1");  //产品数量
                        String gameLevel = json.optString("level");
                        ext.put("roleLevel", gameLevel);  //角色等级 *** 注意【需要真实有效】
                        String gameRole = json.optString("roleName");
                        ext.put("rolename", gameRole);  //角色名称 *** 注意【不可为空】
                        String gameRoleid = json.optString("roleId");
                        ext.put("roleid", gameRoleid);  //角色ID *** 注意【不可为空】
                        String gameAreaName = json.optString("serverName");
                        ext.put("serverName", gameAreaName); //区服名称 *** 注意【不可为空】
                        ext.put("pext", "");  //渠道参数，该参数会在返回中原样返回（注意：该参数传递数据会在返回中原样返回，因此不可传递任何特殊符号【 }、”、{ 】）
                        String vipString = json.optString("vip");
                        ext.put("vipLevel", vipString);

                        ZSwanCore.getInstance().pay(theClass.mActivity, ext);
                    } catch (JSONException je) {
                        Log.i(TAG, "支付参数异常: " + je.getMessage());
                    }
                }
                break;

                case MSG_PayCallback:
                {
                    JSONObject json = new JSONObject();
                    // Only arg1 1 means success; any other result adds the error text as info,
                    // e.g. {"status":false,"info":"…"}.
                    if (msg.arg1 == 1) {
                        try {
                            json.put("status", true);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            json.put("status", false);
                            json.put("info", msg.obj);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    theClass.mActivity.CallJs("window.MayiPayCallback('" + json.toString() + "')");
                }
                break;

                case MSG_ChangeAccount:
                {
                    ZSwanCore.getInstance().changeAccount(theClass.mActivity);
                }
                break;

                case MSG_Logout:
                {
                    // The SDK logout comes first and the launch view is added after; the page is
                    // told through LoginOutCallback once the SDK reports back.
                    ZSwanCore.getInstance().zhuxiao(theClass.mActivity);
                    theClass.mActivity.addViewLauch();
                }
                break;

                case MSG_ReportLoginServerBefore:
                {
                    // The report cases differ only in the event type string passed with the page's
                    // JSON.
                    callReport("loginServerBefore",(String) msg.obj);
                }
                break;

                case MSG_ReportLoginServer:
                {
                    callReport("loginServer",(String) msg.obj);
                }
                break;

                case MSG_ReportCreateRole:
                {
                    callReport("createRoleInfo",(String) msg.obj);
                }
                break;

                case MSG_ReportRoleLevel:
                {
                    callReport("postRoleLevel",(String) msg.obj);
                }
                break;

                case MSG_ReportEnterGameview:
                {
                    callReport("enterGameView",(String) msg.obj);
                }
                break;

                case MSG_ReviewGame:
                {
                    WXCommPlatform.getInstance().rateUs(theClass.mActivity);
                }
                break;

                case MSG_JumpAPP:
                {
                    try {
                        String datastr = (String) msg.obj;
                        JSONObject data = new JSONObject(datastr);
                        // type, uri and back_uri are read with getString, so if any key is missing
                        // the JSONException skips the jump completely.
                        int type = data.getInt("type");
                        String uri = data.getString("uri");
                        String back_uri = data.getString("back_uri");
                        if(type==1) { //APP
                            jumpFaceBook(theClass.mActivity, uri);
                        }else{
                            jumpFaceBook(theClass.mActivity, uri);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

                case MSG_SHARE:
                {
                    try {
                        String datastr = (String) msg.obj;
                        //uri 可含多段，以 | 分隔，只取第一段
                        JSONObject sharedata = new JSONObject(datastr);
                        String uri = sharedata.getString("uri");
                        // Only the first |-separated segment is used as the content path or URL,
                        // e.g. "a.png|b.png" shares a.png.
                        String[] segments = uri.split("\\|");
                        if (segments.length <= 0) {
                            // This return leaves handleMessage itself, not just the switch.
                            return;
                        }

                        String content_path = segments[0];
                        WXShareContent shareContent = null;

                        int type = sharedata.getInt("type");
                        // Because the URL bit is tested first, type 3 shares as a URL; only a type
                        // with bit 2 and no bit 1 decodes an image.
                        if ( (type & SHARE_URL) > 0){
                            shareContent = new WXShareContent.Builder()
                                    .setContentUrl(content_path)
                                    .build();
                        }else if((type & SHARE_IMG) > 0){
                                    // The segment is treated as a local file path;
                                    // BitmapFactory.decodeFile returns null if it cannot decode
                                    // the file.
                                    final Bitmap bitmap = BitmapFactory.decodeFile(content_path);
                                    shareContent = new WXShareContent.Builder()
                                            .setBitmap(bitmap)
                                            .build();
                        }

                        // Share outcome is reported to the page only as ShareCallBack(true) or
                        // ShareCallBack(false); the failure type and text are dropped.
                        WXCommPlatform.getInstance().share(theClass.mActivity, shareContent, new WXShareListener() {
                            @Override
                            public void onShareSuccess() {
                                //分享成功回调
                                theClass.mActivity.CallJs("window.ShareCallBack(true)");
                            }

                            @Override
                            public void onShareFailure(int type, String s) {
                                //分享失败回调
                                theClass.mActivity.CallJs("window.ShareCallBack(false)");

                            }
                        });
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                }
                break;

                case MSG_REPORT_EVENT:
                {
                    try {
                        String datastr = (String) msg.obj;
                        JSONObject data = new JSONObject(datastr);
                        String event_name = data.getString("event_name");
                        // extra_info stays null when the key is absent, and every value is turned
                        // into a string by getString, e.g. 100 becomes "100".
                        HashMap<String, Object> extra_info = null;
                        if(data.has("extra_info")) {
                            JSONObject extra_info_json = data.getJSONObject("extra_info");
                            extra_info = new HashMap<>();
                            Iterator<String> iterator = extra_info_json.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                extra_info.put(key, extra_info_json.getString(key));
                            }
                        }
                        WXCommPlatform.getInstance().postEvent(theClass.mActivity, event_name, extra_info);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
                break;

                case MSG_AdCallBack:
                {
                    JSONObject json = new JSONObject();
                    // arg1 0 means success and arg2 is passed as operate; from the ad interface, 0
                    // is load success, 1 click, 2 reward and 3 load fail, which still arrives with
                    // status true.
                    if (msg.arg1 == 0) {
                        try {
                            json.put("status",true);
                            json.put("operate",msg.arg2);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            json.put("status", false);
                            // Any error is reported as operate 99, which is also what MSG_ShowAD
                            // sends when ads are not ready.
                            json.put("operate",99);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    theClass.mActivity.CallJs("window.ShowAdCallBack('" + json.toString() + "')");
                }
                break;

                case MSG_ShowAD:
                {
                    // Reads the static instance rather than theClass, so it follows whichever
                    // SdkManager was built last.
                    if (instance.mIsAdReady){
                        ADSDK.getInstance().ADPlay(instance.mActivity);
                    }else{
                        AdShowCallBack(1,99);
                    }
                }
                break;

                case MSG_SDKEXIT:
                {
                    theClass.Exit();
                }
                break;

                case MSG_BIND_ACCOUNT:
                {
                    // The page receives only a fixed status object; the failure message is not
                    // forwarded.
                    WXCommPlatform.getInstance().channelBindEmail(theClass.mActivity, new WXChannelBindEmailListener() {
                        @Override
                        public void channelBindEmailSuccess() {
                            theClass.mActivity.CallJs("window.MayiBindAccountCallBack('{ \"status\":true}')");
                        }
                        /**
                         * 绑定失败
                         */
                        @Override
                        public void channelBindEmailFail(String msg) {
                            theClass.mActivity.CallJs("window.MayiBindAccountCallBack('{ \"status\":false}')");
                        }
                    });
                }
                break;

                case MSG_DESTROY_ACCOUNT:
                {
                    WXCommPlatform.getInstance().destroyAccount();
                }
                break;
            }
        }

        /**
         * Flattens a top-level JSON object into a string map, e.g. {"roleLevel":100} becomes
         * "roleLevel" → "100"; invalid JSON prints a trace and nothing is sent.
         */
        protected void callReport(String type,String data) {
            try
            {
                HashMap<String, String> extra_params = new HashMap<>();
                JSONObject json = new JSONObject(data);
                Iterator<String> iterator = json.keys();
                while(iterator.hasNext()){
                    String key = iterator.next();
                    String value = json.getString(key);
                    extra_params.put(key, value);
                }
                ZSwanCore.getInstance().sendInfoAboutGame(type, extra_params);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        private void openFaceBookUrl(Context context, String profileUrl, String fallbackUrl) {
            try {
                context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(profileUrl)));
            } catch (Exception e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));

            }
        }

        /**
         * An empty url opens the app or its homepage; any other value, null included, goes to
         * startFaceBookWithUrl.
         */
        private void jumpFaceBook(Context context,String url){

            if(Objects.equals(url, "")){
                pullFaceBook(context);
            }else{
                startFaceBookWithUrl(context, url);
            }
        }

        /**
         * The url is converted only when the com.facebook.katana package is installed; otherwise
         * the original url is opened as given.
         */
        private void startFaceBookWithUrl(Context context, String url) {
            String finalUrl = url;
            try {
                /* 这里是确定装有 FB 应用 */
                context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                finalUrl = getFacebookDetailURL(context,url);
            } catch (PackageManager.NameNotFoundException e) {
                /* 未安装 FB 应用时直接打开原链接 */
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(finalUrl));
            context.startActivity(intent);
        }

        private void pullFaceBook(Context context){
            // getLaunchIntentForPackage returns null when the package is not installed, which
            // selects the web fallback below.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
            if(intent == null) {//如果未安装Facebook
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://facebook.com/"));//跳转至facebook官网，注意这里是http
            }else {
                // The launch intent gets FLAG_ACTIVITY_NEW_TASK so the other app starts in its own
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        private String getFacebookDetailURL(Context context, String path) {
            String facebookUrl = path;
            String FACEBOOK_URL = "fb://facewebmodal/f?href=%s";
            int versionCode;
            PackageManager packageManager = context.getPackageManager();
            try {
                versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                if (versionCode >= 3002850) {  //newer versions of fb app
                    facebookUrl = String.format(FACEBOOK_URL, path);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return facebookUrl;
        }
    }

    /**
     * Releases the SDK's resources for the activity; it is not called anywhere in this class.
     */
    public void ReleaseResource(){
        ZSwanCore.getInstance().tgreleaseResource(mActivity);
    }

    /**
     * Each static bridge method only posts a message, so the SDK call runs later on the handler's
     * thread and not on the caller's thread.
     */
    public static void login() {
        Log.i(TAG, "start login!!");
            mHandler.sendEmptyMessage(MSG_Login);
    }

    /**
     * msg holds the raw pay JSON that MSG_Pay parses; it is also written to the log.
     */
    public static void pay(String msg) {
        Log.i(TAG, "pay " + msg);
            Message mssage = new Message();
            mssage.what = MSG_Pay;
            mssage.obj = msg;
            mHandler.sendMessage(mssage);
    }
    public static void logout() {
        Log.i(TAG, "start logout");
        mHandler.sendEmptyMessage(MSG_Logout);
    }
    public static void changeAccount() {
        Log.i(TAG, "start changeAccount");
            mHandler.sendEmptyMessage(MSG_ChangeAccount);
    }

    //数据上报
    public static void ReportLoginServerBefore(String data) {
        // The report entry points all post through sendMessageJson, which needs instance to be
        // set.
        Log.i(TAG, "ReportLoginServerBefore " + data);
        instance.sendMessageJson(MSG_ReportLoginServerBefore,data);
    }

    public static void ReportLoginServer(String data) {
        Log.i(TAG, "ReportLoginServer " + data);
        instance.sendMessageJson(MSG_ReportLoginServer,data);
    }

    public static void ReportCreateRole(String data) {
        Log.i(TAG, "ReportCreateRole " + data);
        instance.sendMessageJson(MSG_ReportCreateRole,data);
    }

    public static void ReportRoleLevel(String data) {
        Log.i(TAG, "ReportRoleLevel " + data);
        instance.sendMessageJson(MSG_ReportRoleLevel,data);
    }

    public static void ReportEnterGameview(String data) {
        Log.i(TAG, "ReportEnterGameview " + data);
        instance.sendMessageJson(MSG_ReportEnterGameview,data);
    }

    /**
     * Returns the identifiers that the ZsConfig callback stored, or "0" before it fires.
     */
    public static String GetKpid() {
        return instance.mKpid;
    }

    public static String GetCpid() {
        return instance.mCpid;
    }

    public static String GetPid() {
        return instance.mPid;
    }

    /**
     * Returns "" when there is no telephony service, when READ_PHONE_STATE is not granted, or when
     * the call throws.
     */
    public static String getIMEI()
    {
        String imei ="";
        try {
            TelephonyManager tm = (TelephonyManager) instance.mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && ActivityCompat.checkSelfPermission(instance.mActivity , "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                // API 26 and above use getImei; older versions fall back to getDeviceId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = tm.getImei();
                } else {
                    imei = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            imei ="";
        }
        return imei;
    }

    public static void ReviewGame() {
        mHandler.sendEmptyMessage(MSG_ReviewGame);
    }

    public static void SDKExit() {
        mHandler.sendEmptyMessage(MSG_SDKEXIT);
    }

    /**
     * The payload must hold type and uri; see the MSG_SHARE branch for how they are read.
     */
    public static void Share(String data) {
        Message msg = new Message();
        msg.what = MSG_SHARE;
        msg.obj = data;
        mHandler.sendMessage(msg);
    }

    public static void JumpApp(String data) {
        Message msg = new Message();
        msg.what = MSG_JumpAPP;
        msg.obj = data;
        mHandler.sendMessage(msg);
    }

    public static void ReportEvent(String data) {
        Message msg = new Message();
        msg.what = MSG_REPORT_EVENT;
        msg.obj = data;
        mHandler.sendMessage(msg);
    }

    public static void BindAccount(){
        mHandler.sendEmptyMessage(MSG_BIND_ACCOUNT);
    }

    public static void DestroyAccount(){
        mHandler.sendEmptyMessage(MSG_DESTROY_ACCOUNT);
    }

    /**
     * False until the ad SDK reports InitSuccess, which only follows the start-up handshake.
     */
    public static boolean IsAdReady(){
        return instance.mIsAdReady;
    }

    /**
     * The page's result arrives through ShowAdCallBack, either from the ad interface's events or
     * as status false with operate 99 when ads are not ready.
     */
    public static void ShowAd(){
        mHandler.sendEmptyMessage(MSG_ShowAD);
    }

    /**
     * Instance-level helper used by the report methods; payload and code go to the shared static
     * handler.
     */
    protected void sendMessageJson(int msgid,String data) {
        Message msg = new Message();
        msg.what = msgid;
        msg.obj = data;
        mHandler.sendMessage(msg);
    }

    //测试分享
    private  void testShare(){
        String sharedata = String.format("{\"type\":1, \"uri\": \"%s\"}","https://www.facebook.com.example");
        Share(sharedata);
    }
    //测试上报
    private  void testReportEvent(){
        String extra_json = String.format("{\"serverId\": \"1\", \"serverName\": \"serverZone\", \"roleid\":400000000215, \"rolename\": \"天下归一\", \"roleLevel\": 100, \"vip\": 10}");
        String event_json = String.format("{\"event_name\": \"%s\"}","day2_login");
        ReportEvent(event_json);
    }
    //测试跳转
    private  void testJumpApp(){
        String dataStr = String.format("{\"type\":%d, \"uri\": \"%s\", \"back_uri\": \"%s\"}",1, "https://www.facebook.com.example","https://www.facebook.com.example");
        JumpApp(dataStr);
    }
    //测试评论
    private  void testReviewGame(){
        ReviewGame();
    }

    //广告
    private ADSDK.ADInterface m_adSdkInterface = new ADSDK.ADInterface() {
        // Set on the static instance; this interface is passed to ADSDK.Init only once both
        // start-up flags are true.
        @Override
        public void InitSuccess() {
            instance.mIsAdReady = true;
        }

        @Override
        public void loadFail(String errorMessage) {
            // Load failure is posted with err 0 and operate 3, so the page gets status true with
            // operate 3.
            AdShowCallBack(0,3);
        }

        @Override
        public void loadSuccess() {
            AdShowCallBack(0,0);
        }

        @Override
        public void onUserRewarded() {
            AdShowCallBack(0,2);
        }

        @Override
        public void clickAd() {
            AdShowCallBack(0,1);
        }
    };

    /**
     * Posts rather than calls CallJs directly, so ad events raised on other threads reach the page
     * on the handler's thread.
     */
    public static void AdShowCallBack(int err,int operate){
        Message msg = new Message();
        msg.what = MSG_AdCallBack;
        msg.arg1 = err;
        msg.arg2 = operate;
        mHandler.sendMessage(msg);
    }

    /**
     * Rounds to at most two decimals with HALF_UP and no forced trailing zeros, e.g. 0.125 becomes
     * "0.13" and 30.0 becomes "30"; a plain decimal number, with no grouping and "." as its point
     * in every locale, so that Play800 can read it with BigDecimal.
     */
    static String convertDouble2FixPoint(double d){
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        return nf.format(d);
    }

    /**
     * Set only in the constructor; static bridge calls made before any SdkManager exists throw a
     * NullPointerException.
     */
    private static SdkHandler mHandler;

    /**
     * Exposes the isexit flag from the SDK init bundle; it stays false if init never succeeded.
     */
    public boolean hasSdkExit() {
        return isexit;
    }

    /**
     * Asks the SDK to run its exit flow; on success, ExitCallback kills the process.
     */
    public void Exit() {
        ZSwanCore.getInstance().exitGame(mActivity);
    }

    /**
     * Forwards a native key code to the page as JSON, e.g. 82 becomes { "keyCode":82 } inside the
     * single-quoted JS argument.
     */
    public void OnPressKey(int KeyCode) {
        String json = "{ \"keyCode\":" + KeyCode + " }";
        mActivity.CallJs("window.OnPressedSystemNativationKey('" + json + "')");
    }

}
