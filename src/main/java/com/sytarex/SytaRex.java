/*
 * Runs a two-step one-tap phone-number login across three mobile operators' SDKs, held in a lazily
 * created singleton. init2 posts a signed registration request to the server's loginFirstStep. The
 * reply supplies the operator SDK's app id and key plus thirdCode, messageKey, processId,
 * subAccId, secretKey and extra key=value pairs, all kept in fields for later steps. initSdk then
 * sets up the SDK matching AppInfoUtils' operator code (CMCC, CUCC or CTCC) and starts doSytaRex,
 * which calls login: each operator path opens its auth page, turns the operator token into a
 * signed loginSecondStep request, and hands the returned messageToken to a Retrofit call that
 * stores the access token and routes to the home screen. Every later step reads fields written by
 * the first step, so init2 must have completed before login runs, and quitAuthPage needs the
 * stored context.
 */
package com.sytarex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.sdk.CtAuth;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.BackPressedListener;
import com.cmic.sso.sdk.auth.LoginClickListener;
import com.cmic.sso.sdk.auth.LoginPageInListener;
import com.cmic.sso.sdk.auth.TokenListener;
import com.pelvatix.base.data.api.BaseApi;
import com.pelvatix.base.data.net.RetrofitFactory;
import com.pelvatix.base.data.net.request.SytaRexReq;
import com.pelvatix.base.data.net.response.AuthLoginResponse;
import com.pelvatix.base.data.protocol.BaseHXBRespone;
import com.pelvatix.base.observer.EmptyObserver;
import com.pelvatix.base.utils.ToastUtils;
import com.kotlin.base.util.DeviceInfoHelper;
import com.kotlin.base.util.PreferenceStore;
import com.sytarex.callback.LoginFailCallback;
import com.sytarex.callback.LoginResultCallback;
import com.sytarex.callback.ResultCallback;
import com.sytarex.util.AppInfoUtils;
import com.sytarex.util.HttpClient;
import com.sytarex.util.Signer;
import com.sytarex.config.CtAuthLauncher;
import com.sytarex.config.SytaRexParams;
import com.sytarex.config.UnicomLoginConfigFactory;
import com.unicom.xiaowo.account.shield.LoginPageConfig;
import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SytaRex {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to an object that is not yet fully constructed.
     */
    private volatile static SytaRex instance;
    private Context context;

    AuthnHelper authnHelper;
    AuthThemeConfig.Builder themeConfigBuilder;
    LoginFailCallback loginFailCallback;
    Dialog loadingDialog;
    /**
     * Read only by preGetUnicomToken; the CMCC and CTCC paths pass their own fixed numbers to
     * their SDKs.
     */
    private int timeout = 5000; // 超时时间
    /**
     * Cleared on entry to requestSecondStep and set back when the reply or failure arrives, so a
     * second call made while one is in flight is dropped and its callback is not invoked.
     */
    private boolean requesting = true; // 为 true 时才允许发起二次登录请求
    /**
     * Set in initSdk from the first-step reply; loginCmcc passes both values to loginAuth.
     */
    String sdkAppId;
    String sdkAppKey;
    String appId;
    String bizSrc;
    /**
     * Sent as isOld in the first-step body: "1" by default, "0" once init2 is called with isDebug
     * true. Nothing here sets it back to "1".
     */
    String isOld = "1";
    /**
     * Reads the app.server system property and falls back to the given default; the first-step and
     * second-step paths are appended directly, so the value needs its trailing slash.
     */
    String baseUrl = System.getProperty("app.server", "https://message-sender.example/");


    /**
     * Written only by the CMCC path, even when the token is empty; nothing in this class reads it.
     */
    String loginToken = ""; //运营商token
    /**
     * Filled from the first-step reply. "MD" and "RL" choose how the second-step token fields are
     * built; any other value leaves only authCode carrying the operator token.
     */
    String thirdCode = "";
    String osType = "0";
    /**
     * Defaults to "0" but is overwritten by the first-step reply, becoming "" if the reply lacks
     * the key.
     */
    String messageKey = "0";
    /**
     * processId, subAccId and secretKey come from the first-step data object and are sent in the
     * second step only when thirdCode is "MD".
     */
    String processId = "";
    String subAccId = "";
    String secretKey = "";
    /**
     * Holds "key=value" strings for every key of the first-step data object. The list is never
     * cleared, so each further successful first step appends more entries, and later entries win
     * when copied into a request.
     */
    ArrayList<String> extraParams = new ArrayList<String>();
    /**
     * When non-null, the CMCC theme takes its values from this object instead of the built-in
     * defaults; it is also passed to CtAuthLauncher for the telecom page.
     */
    SytaRexParams loginConfig;

    /**
     * Double-checked locking: the unsynchronised check skips the lock once the instance exists,
     * and the second check inside the lock stops two racing threads from both constructing one.
     */
    public static SytaRex getInstance() {
        if (instance == null) {
            synchronized (SytaRex.class) {
                if (instance == null) {
                    instance = new SytaRex();
                }
            }
        }
        return instance;
    }

    private SytaRex() {

    }

    /**
     * Entry point. An empty or null appId or bizSrc shows a toast and reports "001" without
     * touching any field; otherwise the first step is sent, and the outcome reaches callback from
     * sendFirstStep or initSdk.
     */
    public void init2(Context context, String appId, String bizSrc, Boolean isDebug, ResultCallback callback) {
        if (appId == null || appId.isEmpty()) {
            Toast.makeText(context, "appId 不能为null", Toast.LENGTH_SHORT).show();
            if (callback != null) { callback.onResult("001", "appId 不能为null"); }
            return;
        }
        if (bizSrc == null || bizSrc.isEmpty()) {
            Toast.makeText(context, "bizSrc 不能为null", Toast.LENGTH_SHORT).show();
            if (callback != null) { callback.onResult("001", "bizSrc 不能为null"); }
            return;
        }

        // Stored only after validation; every later step, including quitAuthPage and setDebugMode,
        // reads this context.
        this.context = context;
        this.appId = appId;
        this.bizSrc = bizSrc;

        // isDebug is a boxed Boolean that is unboxed here, so passing null throws a
        // NullPointerException.
        if (isDebug) {
            isOld = "0";
        }

        // Uses the appId argument for signing; later signatures read the same value from the field
        // set above.
        requestFirstStep(appId, callback);
    }

    /**
     * Called only after a "000" first-step reply that carries both values. Each known operator
     * reports "000" to callback before the login flow starts, so success here means the SDK was
     * set up, not that the user logged in.
     */
    private void initSdk(final String sdkAppId, String sdkAppKey, ResultCallback callback) {
        this.sdkAppId = sdkAppId;
        this.sdkAppKey = sdkAppKey;

        // Runs before any SDK is set up and depends on context being set by init2.
        setDebugMode(false);

        // The operator code is looked up again here and in login and quitAuthPage rather than
        // stored, so each call follows the current value from AppInfoUtils.
        String operatorCode = AppInfoUtils.getOperatorCode(context);
        if ("CMCC".equals(operatorCode)) {
            //注册SDK
            initCmcc(context);
            if (callback != null) { callback.onResult("000", "注册成功"); }
            // initCmcc must run first, because loginCmcc does nothing until authnHelper and
            // themeConfigBuilder exist.
            doSytaRex();

        } else if ("CUCC".equals(operatorCode)) {
            //初始化
            UniAccountHelper.getInstance().init(context, sdkAppId, sdkAppKey);
            if (callback != null) { callback.onResult("000", "注册成功"); }
            doSytaRex();

        } else if ("CTCC".equals(operatorCode)) {
            CtAuth.getInstance().init(context, sdkAppId, sdkAppKey, true);
            if (callback != null) { callback.onResult("000", "注册成功"); }
            doSytaRex();
        } else {
            // Unknown or missing operator: only the failure is reported and no login is attempted.
            if (callback != null) { callback.onResult("001", "注册失败，获取运营商类型失败"); }
        }
    }


    /**
     * Chains login into the server's own login API. A "000" from login carries the messageToken
     * from the second step, which is sent with the device id; any other code routes to the login
     * page instead.
     */
    private void doSytaRex() {
        SytaRex.getInstance().login(context, new LoginResultCallback() {
            @Override
            public void onResult(String code, String token) {
                if ("000".equals(code)) {
                    // Reached only on "000", so token here is the second step's messageToken, not
                    // the raw operator token.
                    String deviceId = DeviceInfoHelper.Instance.getDeviceId(context);
                    SytaRexReq loginReq = new SytaRexReq(token, deviceId);
                    BaseApi api = RetrofitFactory.Companion.getInstance().create(BaseApi.class);
                    // Network work runs on the IO scheduler and the result is delivered on the
                    // main thread, which the toasts, preference writes and routing below need.
                    api.sytaRex(loginReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyObserver<BaseHXBRespone<AuthLoginResponse>>() {
                        @Override
                        public void onNext(BaseHXBRespone<AuthLoginResponse> value) {
                            handleResponse(value);
                        }

                        public void handleResponse(BaseHXBRespone<AuthLoginResponse> respone) {
                            try {
                                // Only an exact "000" counts as success; a null or empty code
                                // takes the else branch, which shows the server message if there
                                // is one.
                                if (respone.getCode() != null && !respone.getCode().isEmpty() && respone.getCode().equals("000")) {
                                    String accessToken = respone.getData().getAccessToken();
                                    // A "000" reply without an access token is treated as failure:
                                    // the user gets a toast and the auth page closes with nothing
                                    // stored.
                                    if (accessToken == null || accessToken.isEmpty()) {
                                        Toast.makeText(context, "获取token失败", Toast.LENGTH_SHORT).show();
                                        SytaRex.getInstance().quitAuthPage();
                                        return;
                                    }

                                    // The phone number is optional and stored only when present,
                                    // so an older stored number survives a reply without one.
                                    String phoneNum = respone.getData().getMobile();
                                    if (phoneNum != null && !phoneNum.isEmpty()) {
                                        PreferenceStore.Instance.putString("loginPhoneNumber", phoneNum);
                                    }
                                    PreferenceStore.Instance.putString("accessToken", accessToken);

                                    // Routing happens after both preference writes, so the home
                                    // screen can read the new access token.
                                    ARouter.getInstance().build("/hualalapay_order/home").navigation();
                                    SytaRex.getInstance().quitAuthPage();
                                }else {
                                    String msg = respone.getMessage();
                                    if (msg != null && !msg.isEmpty()) {
                                        ToastUtils.showToast(context, msg, Toast.LENGTH_SHORT);
                                    }
                                    SytaRex.getInstance().quitAuthPage();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Every non-"000" result of the login chain, including operator and
                    // second-step errors, ends on the ordinary login page.
                    ARouter.getInstance().build("/hualalapay_order/login").navigation();
                    SytaRex.getInstance().quitAuthPage();
                }
            }
        }, new LoginFailCallback() {
            // Empty handler; it is stored by login and invoked on the Unicom "3" result and by
            // CtAuthLauncher, so those cases do nothing extra here.
            @Override
            public void onFail() {

            }
        });
    }


    /**
     * Sets up the CMCC helper and its auth page theme. The custom content view and the builder are
     * kept, the builder in a field so loginCmcc can add window settings and build again.
     */
    private void initCmcc(Context context) {
        //获取授权认证 AuthnHelper 单例对象
        authnHelper = AuthnHelper.getInstance(context);
        // Only page-info "200087" is logged; every other page-in result is ignored.
        authnHelper.setPageInListener(new LoginPageInListener() {
            @Override
            public void onLoginPageInComplete(String pageinfo, JSONObject object) {
                if (pageinfo.equals("200087")) {
                    Log.d("initSDK", "page in---------------");
                }
            }
        });

        //自定义授权页面
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams);

        // Inflated against the RelativeLayout so it gets proper layout params, but not attached to
        // it; the view itself goes to the SDK through setAuthContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.empty_layout, relativeLayout, false);
        View navBackTv = view.findViewById(R.id.unicom_login_nav_back);
        navBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SytaRex.getInstance().quitAuthPage();
            }
        });
        // Leaving for the other login route opens the app's login page first and then closes the
        // operator page.
        View otherWayLogin = view.findViewById(R.id.other_way_login_tv);
        otherWayLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/hualalapay_order/login").navigation();
                SytaRex.getInstance().quitAuthPage();
            }
        });


        // Tapping this container closes the auth page without routing anywhere.
        View linearLayout = view.findViewById(R.id.ll_login);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SytaRex.getInstance().quitAuthPage();
            }
        });

        // Config-driven branch; each builder setting takes whatever getter value is wired to it
        // here. Its login button listener is empty, so unlike the default branch it shows no
        // loading dialog.
        if (loginConfig != null) {
            themeConfigBuilder = new AuthThemeConfig.Builder();
            themeConfigBuilder.setStatusBar(0xffffffff, true); // 沉浸式状态栏设置颜色
            themeConfigBuilder.setAuthContentView(view);
            themeConfigBuilder.setNumberSize(loginConfig.getPrivacyTextColor()); // 设置手机号码字体大小
            themeConfigBuilder.setNumberColor(loginConfig.getLoginParentMarginBottom());
            //设置授权页手机号码掩码x轴偏移量
            themeConfigBuilder.setNumberOffsetX(120);

            //手机号码栏,相对底部距离偏移量
            themeConfigBuilder.setNumFieldOffsetY_B(200);
            themeConfigBuilder.setNumFieldOffsetY(loginConfig.getCtProtocolColor());
            themeConfigBuilder.setLogBtnText(loginConfig.getLoginBtnText());
            themeConfigBuilder.setLogBtnTextColor(loginConfig.getLoginBtnTextColor());
            themeConfigBuilder.setLogBtnImgPath(loginConfig.getCustomProtocolUrl());

            themeConfigBuilder.setLogBtnText(" ", 0xffffffff, loginConfig.getLogoMarginTop());
            //相对底部距离
            themeConfigBuilder.setLogBtnOffsetY_B(loginConfig.getLogoBottomMargin());
            themeConfigBuilder.setLogBtnOffsetY(loginConfig.getLogoBottomMargin());
            themeConfigBuilder.setLogBtnMargin(25, 25);

            themeConfigBuilder.setLogBtn(loginConfig.getLogoWidth(), loginConfig.getLogoHeight());

            //拦截授权页返回事件
            themeConfigBuilder.setBackPressedListener(new BackPressedListener() {
                @Override
                public void onBackPressed() {
                    // 禁止运营商页返回事件
                }
            });
            //授权页登录按钮点击事件监听
            themeConfigBuilder.setLogBtnClickListener(new LoginClickListener() {
                @Override
                public void onLoginClickStart(Context context, JSONObject jsonObject) {
                }

                @Override
                public void onLoginClickComplete(Context context, JSONObject jsonObject) {

                }

            });

            //隐私栏box样式配置
            // checkbox 图片路径隐私栏图标
            themeConfigBuilder.setCheckedImgPath(loginConfig.getPrivacyCheckBoxName());
            // 未选中时图标
            themeConfigBuilder.setUncheckedImgPath(loginConfig.getPrivacyCheckBoxName());
            themeConfigBuilder.setCheckBoxImgPath(loginConfig.getPrivacyCheckBoxName(), loginConfig.getPrivacyCheckBoxName(), 16, 16);

            //隐私协议相关设置
            // 协议勾选状态
            themeConfigBuilder.setPrivacyState(loginConfig.isPrivacyCheckBoxChecked());

            //隐私栏内文字的描述
            themeConfigBuilder.setPrivacyAlignment("进入即代表同意$$《运营商条款》$$和" + loginConfig.getCustomProtocolName() + "并使用本机号码登录", loginConfig.getCustomProtocolName(), loginConfig.getCustomProtocolUrl(), "", "");
            // 隐私栏内自定义文字颜色
            themeConfigBuilder.setPrivacyText(loginConfig.getPrivacyTextSize(), loginConfig.getPrivacyTextColor(), loginConfig.getCtProtocolColor(), false);
            themeConfigBuilder.setClauseColor(loginConfig.getPrivacyTextColor(), loginConfig.getCtProtocolColor());  // 设置协议颜色
            themeConfigBuilder.setPrivacyMargin(25, 35);// 协议栏左右边距
            //隐私栏偏移量
            themeConfigBuilder.setPrivacyOffsetY(loginConfig.getDesensPhoneTextSize());
            themeConfigBuilder.setPrivacyOffsetY_B(30);
        } else {
            // Default theme, used when no loginConfig is set; it also shows a loading dialog
            // between the start and completion of a login click.
            themeConfigBuilder = new AuthThemeConfig.Builder();
            // 状态栏颜色，darkmode参数控制状态栏字体颜色
            themeConfigBuilder.setStatusBar(0xff999999, false);
            themeConfigBuilder.setAuthContentView(view);
            themeConfigBuilder.setNumberSize(28); // 设置手机号码字体大小
            themeConfigBuilder.setNumberColor(0xff222222);

            themeConfigBuilder.setNumFieldOffsetY_B(200);
            themeConfigBuilder.setNumFieldOffsetY(210);
            themeConfigBuilder.setLogBtnText("一键登录");
            themeConfigBuilder.setLogBtnTextColor(Color.WHITE);
            themeConfigBuilder.setLogBtnImgPath("btn_default_normal");
            themeConfigBuilder.setLogBtnText(" ", 0xffffffff, 16);
            //相对底部距离
            themeConfigBuilder.setLogBtnOffsetY_B(350);
            themeConfigBuilder.setLogBtnOffsetY(350);
            themeConfigBuilder.setLogBtnMargin(25, 25);
            themeConfigBuilder.setLogBtn(RelativeLayout.LayoutParams.MATCH_PARENT, 45);

            //拦截授权页返回事件
            themeConfigBuilder.setBackPressedListener(new BackPressedListener() {
                @Override
                public void onBackPressed() {
                    // 禁止运营商页返回事件
                }
            });

            //授权页登录按钮点击事件监听
            themeConfigBuilder.setLogBtnClickListener(new LoginClickListener() {
                @Override
                public void onLoginClickStart(Context context, JSONObject jsonObject) {
                    // A new dialog is built for each click and kept in the field so
                    // onLoginClickComplete can dismiss it.
                    loadingDialog = new AlertDialog.Builder(context).create();
                    loadingDialog.setCancelable(false);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    // Any key release dismisses the dialog and clears the field, so a later
                    // completion callback finds null and skips dismissing.
                    loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                dialog.dismiss();
                                loadingDialog = null;
                            }
                            // Only the back key is reported as handled; other keys still dismiss
                            // on release but pass on.
                            return keyCode == KeyEvent.KEYCODE_BACK;
                        }
                    });
                    // Shown before setContentView so the loading layout replaces the content
                    // AlertDialog installs when it is first shown.
                    loadingDialog.show();
                    View loadView = LayoutInflater.from(context).inflate(R.layout.loading_alert, null);
                    loadingDialog.setContentView(loadView);
                }

                @Override
                public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                    // Guards against the dialog having been closed by a key already, or never
                    // shown.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }

            });

            //隐私栏box样式配置
            // checkbox 图片路径隐私栏图标
            themeConfigBuilder.setCheckedImgPath("protocol_selected");
            // 未选中时图标
            themeConfigBuilder.setUncheckedImgPath("protocol_unselected");
            themeConfigBuilder.setCheckBoxImgPath("protocol_selected", "protocol_unselected", 16, 16);

            //隐私协议相关设置
            // 协议勾选状态
            themeConfigBuilder.setPrivacyState(false);

            //隐私栏内文字的描述
            themeConfigBuilder.setPrivacyAlignment("进入即代表同意$$《运营商条款》$$和慧接单管家《用户服务协议》以及《隐私权政策》并使用本机号码登录", "《用户服务协议》", "http://terms.example/#/serviceContract", "《隐私权政策》", "http://terms.example/#/privacyPolicy");
            // 隐私栏内自定义文字颜色
            themeConfigBuilder.setPrivacyText(12, 0xff666666, 0xff5684f3, false);
            themeConfigBuilder.setClauseColor(0xff666666, 0xff5684f3);  // 设置协议颜色
            themeConfigBuilder.setPrivacyMargin(25, 35);// 协议栏左右边距
            //隐私栏偏移量
            themeConfigBuilder.setPrivacyOffsetY(30);
            themeConfigBuilder.setPrivacyOffsetY_B(30);
        }
        // This config has no window mode or theme id; loginCmcc adds both to the same builder and
        // sets the config again before opening the page.
        authnHelper.setAuthThemeConfig(themeConfigBuilder.build());
    }


    /**
     * Unicom needs a successful pre-fetch before the token request. A non-"0" result code is
     * passed on unchanged, and a reply that does not parse is reported as "009".
     */
    private void preGetUnicomToken(final LoginResultCallback callback) {
        UniAccountHelper.getInstance().preGetToken(timeout, new ResultListener() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String resultCode = jsonObject.optString("resultCode");
                    //预取号成功时请求token
                    if ("0".equals(resultCode)) {
                        requestUnicomToken(callback);
                    } else {
                        if (callback != null) { callback.onResult(resultCode, "预取号失败"); }
                    }
                } catch (Exception e) {
                    if (callback != null) { callback.onResult("009", "预取号失败"); }
                }
            }
        });
    }

    /**
     * Stores loginFailCallback for the Unicom and telecom paths, then dispatches by operator. For
     * any other operator code nothing runs and neither callback is called.
     */
    public void login(final Context context, LoginResultCallback loginCallback, LoginFailCallback loginFailCallback) {
        this.loginFailCallback = loginFailCallback;

        String operatorCode = AppInfoUtils.getOperatorCode(context);
        if ("CMCC".equals(operatorCode)) {
            loginCmcc(loginCallback);
        } else if ("CUCC".equals(operatorCode)) {
            preGetUnicomToken(loginCallback);
        } else if ("CTCC".equals(operatorCode)) {
            loginCtcc(loginCallback);
        }
    }

    /**
     * Opens the CMCC auth page and converts its token into a second-step request. If initCmcc has
     * not run, both guarded fields are null and the method returns without calling back.
     */
    private void loginCmcc(final LoginResultCallback callback) {
        if (themeConfigBuilder != null && authnHelper != null) {
            // Set on every login before building, so each attempt opens with the same window mode
            // and theme id.
            themeConfigBuilder.setAuthPageWindowMode(0, 0);  // Dialog 位置
            themeConfigBuilder.setThemeId(0xffffffff);
            authnHelper.setAuthThemeConfig(themeConfigBuilder.build());

            //调用接口开始拉起授权页面
            authnHelper.loginAuth(sdkAppId, sdkAppKey, new TokenListener() {

                @Override
                public void onGetTokenComplete(int requestCode, JSONObject data) {
                    //拿到TokenListener回调的data参数
                    if (data != null) {
                        String token = data.optString("token");
                        loginToken = token;
                        if (token != null && !token.isEmpty()) {
                            // 获取token成功
                            try {
                                JSONObject parma = new JSONObject();

                                // The token's shape depends on thirdCode: "MD" sends the raw token
                                // with processId, subAccId, secretKey and processId again as
                                // businessId; "RL" prefixes it, so token "abc" becomes "CM0abc".
                                if (thirdCode.equals("MD")) {
                                    parma.put("processId", processId);
                                    parma.put("subAccId", subAccId);
                                    parma.put("token", token);
                                    parma.put("secretKey", secretKey);
                                    parma.put("businessId", processId);
                                } else if (thirdCode.equals("RL")) {
                                    parma.put("token", "CM0" + token);
                                }
                                // These shared fields are put after the thirdCode-specific ones,
                                // so they take precedence over any same-named keys set above.
                                parma.put("thirdCode", thirdCode);
                                parma.put("os", osType);
                                parma.put("messageKey", messageKey);
                                parma.put("operatorCode", AppInfoUtils.getOperatorCode(context));

                                // Extra pairs are copied after the fixed fields, so a first-step
                                // data key such as secretKey or processId overwrites the value put
                                // above.
                                if (extraParams.size() > 0) {
                                    for (String parmaItem : extraParams) {
                                        if (parmaItem.contains("=")) {
                                            // split("=", -1) keeps the empty value of "k=", which
                                            // is sent as k "". "k=a=b" sends k as "a".
                                            String[] items = parmaItem.split("=", -1);
                                            parma.put(items[0], items[1]);
                                        }
                                    }
                                }

                                // Put last so no extra pair can replace the operator token sent as
                                // authCode.
                                parma.put("authCode", token);

                                // The signature covers appId followed by the exact JSON text sent
                                // as the body, so nothing may be added to parma between signing
                                // and sending.
                                String url = baseUrl + "loginSecondStep?traceID=" + System.currentTimeMillis() + "&sign=" + Signer.sign(appId + parma.toString());
                                requestSecondStep(url, parma.toString(), callback);

                            } catch (Exception e) {
                                if (callback != null) { callback.onResult("001", "获取运营商信息异常"); }
                            }
                        } else if (callback != null) {
                            // No token: the user closed the page or the operator could not give one.
                            callback.onResult("001", "获取运营商信息异常");
                        }

                    } else if (callback != null) {
                        callback.onResult("001", "获取运营商信息异常");
                    }
                }
            }, 3333);
        }
    }

    /**
     * Telecom flow: the auth page is opened from the pre-login callback, and its "000" result
     * carries a JSON string with accessCode and authCode.
     */
    private void loginCtcc(final LoginResultCallback callback) {
        CtSetting ctSetting = new CtSetting(3000, 3000, 1000);
        CtAuth.getInstance().requestPreLogin(ctSetting, new cn.com.chinatelecom.account.sdk.ResultListener() {
            @Override
            public void onResult(String s) {
                // The pre-login result string is not inspected, so the auth page opens whatever
                // the pre-login returned.
                CtAuthLauncher.openAuthPage(context, loginConfig, new LoginResultCallback() {
                    @Override
                    public void onResult(String resultCode, String result) {
                        if ("000".equals(resultCode)) {
                            try {
                                JSONObject data = new JSONObject(result);
                                String accessCode = data.optString("accessCode");
                                String authCode = data.optString("authCode");

                                JSONObject parma = new JSONObject();

                                if (thirdCode.equals("MD")) {
                                    parma.put("processId", processId);
                                    parma.put("subAccId", subAccId);
                                    parma.put("token", accessCode);
                                    parma.put("secretKey", secretKey);
                                    parma.put("businessId", processId);
                                } else if (thirdCode.equals("RL")) {
                                    // The RL token joins both codes: accessCode "A1" with authCode
                                    // "B2" gives "CT0A1-B2".
                                    parma.put("token", "CT0" + accessCode + "-" + authCode);
                                }
                                parma.put("thirdCode", thirdCode);
                                parma.put("os", osType);
                                parma.put("messageKey", messageKey);
                                parma.put("operatorCode", AppInfoUtils.getOperatorCode(context));

                                if (extraParams.size() > 0) {
                                    for (String parmaItem : extraParams) {
                                        if (parmaItem.contains("=")) {
                                            String[] items = parmaItem.split("=", -1);
                                            parma.put(items[0], items[1]);
                                        }
                                    }
                                }

                                // Unlike the CMCC and Unicom paths, authCode here is the telecom
                                // authCode rather than the token sent above.
                                parma.put("authCode", authCode);

                                String url = baseUrl + "loginSecondStep?traceID=" + System.currentTimeMillis() + "&sign=" + Signer.sign(appId + parma.toString());
                                requestSecondStep(url, parma.toString(), callback);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (callback != null) { callback.onResult("001", "获取运营商信息异常"); }
                            }
                        } else {
                            // The launcher's own result code is passed through, with the code
                            // repeated in the message.
                            if (callback != null) { callback.onResult(resultCode, "获取运营商信息异常 CODE:" + resultCode); }
                        }
                    }
                }, loginFailCallback);
            }
        });
    }

    /**
     * Runs only after a successful Unicom pre-fetch; the result JSON holds resultData as a string
     * that is parsed a second time to reach access_token.
     */
    private void requestUnicomToken(final LoginResultCallback callback) {
        //根据业务需求设置LoginPageConfig类中各字段值，后续传入requestToken（config，ResultListener）中使用
        LoginPageConfig config = UnicomLoginConfigFactory.buildLoginPageConfig();

        UniAccountHelper.getInstance().requestToken(config, new ResultListener() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String resultCode = resultJson.optString("resultCode");
                    String resultData = resultJson.optString("resultData");
                    //认证成功，可调用如下代码解析resultData中返回参数
                    if ("0".equals(resultCode)) {
                        // An empty or non-JSON resultData throws here and is reported as "001" by
                        // the catch below.
                        JSONObject dataJson = new JSONObject(resultData);
                        String token = dataJson.optString("access_token");

                        JSONObject parma = new JSONObject();

                        if (thirdCode.equals("MD")) {
                            parma.put("processId", processId);
                            parma.put("subAccId", subAccId);
                            parma.put("token", token);
                            parma.put("secretKey", secretKey);
                            parma.put("businessId", processId);
                        } else if (thirdCode.equals("RL")) {
                            // RL prefixes the Unicom token with "CU0", matching the "CM0" and
                            // "CT0" forms of the other operators.
                            parma.put("token", "CU0" + token);
                        }
                        parma.put("thirdCode", thirdCode);
                        parma.put("os", osType);
                        parma.put("messageKey", messageKey);
                        parma.put("operatorCode", AppInfoUtils.getOperatorCode(context));

                        if (extraParams.size() > 0) {
                            for (String parmaItem : extraParams) {
                                if (parmaItem.contains("=")) {
                                    String[] items = parmaItem.split("=", -1);
                                    parma.put(items[0], items[1]);
                                }
                            }
                        }

                        parma.put("authCode", token);


                        String url = baseUrl + "loginSecondStep?traceID=" + System.currentTimeMillis() + "&sign=" + Signer.sign(appId + parma.toString());
                        requestSecondStep(url, parma.toString(), callback);

                    }
                    else if ("3".equals(resultCode)) {
                        // Result "3" calls the fail callback, routes to the login page and closes
                        // the auth page; callback is not invoked for this code.
                        if (loginFailCallback != null) { loginFailCallback.onFail(); }

                        ARouter.getInstance().build("/hualalapay_order/login").navigation();
                        SytaRex.getInstance().quitAuthPage();
                    }
                    else {
                        // Any other code is passed through with the result code in the message.
                        callback.onResult(resultCode, "获取电信运营商信息异常 CODE:" + resultCode);
                    }

                } catch (Exception e) {
                    if (callback != null) { callback.onResult("001", "获取运营商信息异常"); }
                }
            }
        });

    }


    /**
     * 关闭授权页面
     */
    public void quitAuthPage() {
        // Closes whichever operator page is open; the CMCC branch needs authnHelper from initCmcc.
        // For an unknown operator nothing happens.
        String operatorCode = AppInfoUtils.getOperatorCode(context);
        if ("CMCC".equals(operatorCode)) {
            authnHelper.quitAuthActivity();
        } else if ("CUCC".equals(operatorCode)) {
            UniAccountHelper.getInstance().quitAuthActivity();
        } else if ("CTCC".equals(operatorCode)) {
            CtAuth.getInstance().finishAuthActivity();
        }
    }


    /**
     * 设置debug是否打印日志
     */
    public void setDebugMode(Boolean isOpen) {
        // Only the CMCC and CUCC SDKs are switched; on a CTCC device this call does nothing, since
        // CtAuth logging is set in its init call.
        String operatorCode = AppInfoUtils.getOperatorCode(context);
        if ("CMCC".equals(operatorCode)) {
            AuthnHelper.setDebugMode(isOpen);
        } else if ("CUCC".equals(operatorCode)) {
            UniAccountHelper.getInstance().setLogEnable(isOpen);
        }

    }


    // 获取sdk的appid,appkey
    private void requestFirstStep(String appId, ResultCallback callback) {
        // Registration body: package name and signature, device string "brand|release|model", OS,
        // SDK version, operator code, bizSrc and isOld.
        JSONObject parma = new JSONObject();

        try {
            parma.put("packageName", context.getPackageName());
            parma.put("packageSign", AppInfoUtils.getPackageSign(context));
            parma.put("device", Build.BRAND + "|" + Build.VERSION.RELEASE + "|" + Build.MODEL);
            // Put as the integer 0 here, while the second step sends os as the string held in
            // osType.
            parma.put("os", 0);
            parma.put("version", "1.0.8");
            parma.put("operatorCode", AppInfoUtils.getOperatorCode(context));
            parma.put("bizSrc", bizSrc);
            parma.put("isOld", isOld);

            // Signed the same way as the second step: appId followed by the exact JSON body text.
            String url = baseUrl + "loginFirstStep?traceID=" + System.currentTimeMillis() + "&sign=" + Signer.sign(appId + parma.toString());

            sendFirstStep(url, parma.toString(), callback);


        } catch (JSONException e) {
            // A JSON error here is only printed; callback is not called, so the caller of init2
            // gets no result.
            e.printStackTrace();
        }
    }

    // 注册
    private void sendFirstStep(String url, String parma, ResultCallback callback) {
        // Parses the registration reply into shared fields, then either initialises the SDK or
        // reports an error. HTTP failures pass their code and message through unchanged.
        HttpClient.HttpCallback httpCallback = new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // These fields are written before the code is checked, so even a non-"000"
                    // reply replaces the stored messageKey and thirdCode.
                    messageKey = resultJson.optString("messageKey");
                    thirdCode = resultJson.optString("thirdCode");
                    String dataStr = resultJson.optString("data");
                    // The data value must itself be JSON object text; if it is missing, optString
                    // gives "", which throws here and is reported as "001".
                    JSONObject resultData = new JSONObject(dataStr);
                    String appIdStr = resultData.optString("appId");
                    secretKey = resultData.optString("secretKey");

                    try {
                        processId = resultData.optString("processId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        subAccId = resultData.optString("subAccId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Catches thirdCode given as the literal text null; a missing key gives "" and
                    // passes this check.
                    if (thirdCode.equals("null")) {
                        if (callback != null) { callback.onResult("001", "thirdCode is null"); }
                        return;
                    }


                    // Every data key is recorded, including appId, secretKey, processId and
                    // subAccId, and values are stored as text, so they are resent as strings in
                    // the second step.
                    Iterator<String> keys = resultData.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();

                        // value 对应的值
                        String value = resultData.getString(key);
                        extraParams.add(key + "=" + value);
                    }


                    // Checked only after the extra pairs were added, so a failing reply still
                    // grows extraParams.
                    String code = resultJson.optString("code");
                    String message = resultJson.optString("msg");
                    if (code.equals("000")) {
                        // Both the SDK app id and secretKey are required; secretKey doubles as the
                        // SDK app key passed to initSdk.
                        if (appIdStr != null && !appIdStr.isEmpty() && secretKey != null && !secretKey.isEmpty()) {
                            initSdk(appIdStr, secretKey, callback);
                        } else {
                            if (callback != null) { callback.onResult("002", "获取到appId，appKey为null"); }
                        }
                    } else {
                        if (callback != null) { callback.onResult(code, message); }
                    }
                } catch (JSONException e) {
                    if (callback != null) { callback.onResult("001", "注册失败,数据结构解析异常"); }
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(String code, String message) {
                if (callback != null) { callback.onResult(code, message); }
            }
        };
        HttpClient httpClient = new HttpClient();
        httpClient.post(url, parma, httpCallback);
    }

    // 请求二次登录
    private void requestSecondStep(String url, String parma, LoginResultCallback callback) {
        // While a request is in flight the flag is false, so this call returns without sending and
        // without calling back.
        if (requesting) {
            requesting = false;
            HttpClient.HttpCallback httpCallback = new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String dataStr = resultJson.optString("data");
                        // The data object is parsed before the code is checked, so a failing reply
                        // without a JSON data object reports "001" instead of its own code.
                        JSONObject resultData = new JSONObject(dataStr);
                        String messagetoken = resultData.optString("messageToken");

                        String code = resultJson.optString("code");
                        String message = resultJson.optString("msg");

                        if (code.equals("000")) {

                            // Success hands messageToken to the caller, and doSytaRex sends it to
                            // the app server.
                            if (callback != null) { callback.onResult("000", messagetoken); }
                        } else {
                            if (callback != null) { callback.onResult(code, message); }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) { callback.onResult("001", "获取运营商信息异常"); }
                    }
                    // Reset after the callback has run; JSON errors are caught above, so this line
                    // also runs after them.
                    requesting = true;
                }

                @Override
                public void onFailure(String code, String message) {
                    // Reset before the callback here, so the callback may start a new second step.
                    requesting = true;
                    if (callback != null) { callback.onResult(code, message); }
                }
            };
            HttpClient httpClient = new HttpClient();
            httpClient.post(url, parma, httpCallback);
        }

    }

}
