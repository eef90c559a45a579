/*
 * Opens a one-tap authorization screen through the CtAuth SDK and turns its JSON reply into the
 * app's login callbacks. openAuthPage first builds two configs, then hands both to
 * openAuthActivity with a listener. The page config binds the SDK to this module's layouts and
 * view ids. The view config styles those views from a SytaRexParams, or from fixed defaults when
 * none is given. The listener reports a token on success; on failure or an unreadable reply it may
 * route to the in-app login screen, and it closes the authorization activity.
 */
package com.sytarex.config;

import android.content.Context;
import android.view.View;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.AuthViewConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytarex.R;
import com.sytarex.callback.LoginFailCallback;
import com.sytarex.callback.LoginResultCallback;

import org.json.JSONObject;

public class CtAuthLauncher {
    /**
     * Returns as soon as the activity is launched, and every outcome arrives later on the
     * listener. Either callback may be null, and that outcome then goes unreported. Passing null
     * for sytaRexParams selects the default look.
     */
    public static void openAuthPage(Context context, SytaRexParams sytaRexParams, final LoginResultCallback loginResultCallback, final LoginFailCallback loginFailCallback) {
        // 授权页面配置
        AuthPageConfig authPageConfig = buildAuthPageConfig();

        // 授权页面UI配置
        AuthViewConfig authViewConfig = buildAuthViewConfig(context, sytaRexParams);

        // 监听回调结果
        CtAuth.getInstance().openAuthActivity(context, authPageConfig, authViewConfig, new ResultListener() {
            @Override
            public void onResult(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optString gives an empty string for a missing key, so the equals checks
                    // below cannot throw on a reply that lacks msg or result.
                    String resultMsg = jsonObject.optString("msg");
                    String resultCode = jsonObject.optString("result");
                    // Success is decided by msg alone; the result code is only consulted on the
                    // failure branch.
                    if (resultMsg.equals("success")) {
                        String accessToken = jsonObject.optString("data");
                        if (loginResultCallback != null) {
                            // The token from the data field is passed with the fixed code "000",
                            // and the authorization activity is not finished on this path.
                            loginResultCallback.onResult("000", accessToken);
                        }
                    } else {
                        // Only the code 80201 triggers the fail callback and the jump to the login
                        // route. Any other non-success code just closes the page without telling
                        // the caller.
                        if (resultCode.equals("80201")) {
                            if (loginFailCallback != null) {
                                loginFailCallback.onFail();
                            }
                            ARouter.getInstance().build("/hualalapay_order/login").navigation();
                        }
                        // Runs for every non-success reply, including 80201, so the page closes
                        // after the navigation above.
                        CtAuth.getInstance().finishAuthActivity();
                    }
                } catch (Exception e) {
                    // Reached when the reply cannot be parsed as JSON. The user is sent to the
                    // login route and the page is closed, but loginFailCallback is not called.
                    e.printStackTrace();
                    ARouter.getInstance().build("/hualalapay_order/login").navigation();
                    CtAuth.getInstance().finishAuthActivity();
                }
            }
        });


    }

    /**
     * Binds the SDK to this module's resources: the auth activity layout with its nine view ids,
     * the privacy dialog layout with three ids, the privacy webview layout with three ids, and an
     * extra view, ll_login.
     */
    private static AuthPageConfig buildAuthPageConfig() {
        return new AuthPageConfig.Builder()
                .setAuthActivityLayoutId(R.layout.ct_account_auth_activity_dynamic)
                .setAuthActivityViewIds(R.id.ct_account_nav_goback, R.id.ct_account_desensphone, R.id.ct_account_brand_view,
                        R.id.ct_account_login_btn, R.id.ct_account_login_loading, R.id.ct_account_login_text, R.id.ct_account_other_login_way,
                        R.id.ct_auth_privacy_checkbox, R.id.ct_auth_privacy_text_dynamic)
                .setPrivacyDialogLayoutId(R.layout.ct_account_privacy_dialog_dynamic)
                .setPrivacyDialogViewIds(R.id.ct_account_dialog_privacy_dynamic, R.id.ct_account_dialog_cancel, R.id.ct_account_dialog_confirm)
                .setWebviewActivityLayoutId(R.layout.ct_account_privacy_webview_activity)
                .setWebviewActivityViewIds(R.id.ct_account_webview_goback, R.id.ct_account_progressbar_gradient, R.id.ct_account_webview)
                .setExtendView1(R.id.ll_login, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .build();
    }

    /**
     * With params, the logo size, the login button's side margins and the privacy layout's top
     * margin go through dpToPx. The other margins and all text sizes are passed as given.
     * Drawables are looked up by name, so a name not found in the package yields id 0.
     */
    private static AuthViewConfig buildAuthViewConfig(Context context, SytaRexParams sytaRexParams) {
        AuthViewConfig authViewConfig = null;
        if (sytaRexParams != null) {
            // Both privacy texts open with a fixed 19-character prefix whose last character, index
            // 18, is 与. The span 5 to 18 therefore covers the bracketed account-protocol title at
            // indices 5 to 17. The custom link starts at 19 and runs for the length of the custom
            // name, so a 7-character name gives 19 to 26.
            authViewConfig = new AuthViewConfig.Builder()
                    .setNavParentView(R.id.ct_account_nav_layout, sytaRexParams.getNavBarBackgroundColor())
                    .setNavGoBackView(R.id.ct_account_nav_goback, getDrawableId(context, sytaRexParams.getNavBackDrawableName()))
                    .setNavTitleView(R.id.ct_account_nav_title, sytaRexParams.getNavTitleText(), sytaRexParams.getNavTitleColor(), sytaRexParams.getNavTitleTextSize())
                    .setLogoView(R.id.ct_account_app_logo, getDrawableId(context, sytaRexParams.getLogoDrawableName()), dpToPx(context, sytaRexParams.getLogoWidth()), dpToPx(context, sytaRexParams.getLogoHeight()), false, sytaRexParams.getLogoMarginTop())
                    .setDesinNumberView(R.id.ct_account_desensphone, sytaRexParams.getDesensPhoneTextColor(), sytaRexParams.getDesensPhoneTextSize(), sytaRexParams.getDesensPhoneMarginTop())
                    .setBrandView(R.id.ct_account_brand_view, sytaRexParams.getBrandTextColor())
                    .setLoginParentView(R.id.ct_account_login_btn, 0, getDrawableId(context, sytaRexParams.getLoginBtnBackgroundName()), dpToPx(context, sytaRexParams.getLoginBtnMarginLeft()), dpToPx(context, sytaRexParams.getLoginBtnMarginRight()), sytaRexParams.getLoginBtnMarginTop())
                    .setLoginBtnView(R.id.ct_account_login_text, sytaRexParams.getLoginBtnText(), sytaRexParams.getLoginBtnTextColor(), sytaRexParams.getLoginBtnTextSize())
                    .setLoginLoadingView(R.id.ct_account_login_loading, getDrawableId(context, sytaRexParams.getLoginLoadingIconName()))
                    .setOtherLoginView(R.id.ct_account_other_login_way, sytaRexParams.getOtherLoginTextColor(), sytaRexParams.getOtherLoginText(), sytaRexParams.getOtherLoginTextSize(), sytaRexParams.getOtherLoginMarginTop(), sytaRexParams.isOtherLoginUnderline())
                    .setPrivacyParentView(R.id.ct_auth_privacy_layout, dpToPx(context, sytaRexParams.getPrivacyLayoutMarginTop()))
                    // 勾选时传0，否则传-1
                    .setPrivacyCheckBox(R.id.ct_auth_privacy_checkbox, getDrawableId(context, sytaRexParams.getPrivacyCheckBoxName()), sytaRexParams.isPrivacyCheckBoxChecked() ? 0 : -1)
                    .setPrivacyTextView(R.id.ct_auth_privacy_text_dynamic, "登录即同意《天翼账号服务与隐私协议》与" + sytaRexParams.getCustomProtocolName() + "并使用本机号码登录", sytaRexParams.getPrivacyTextColor(), sytaRexParams.getPrivacyTextSize())
                    .setCtAccountPrivacyProtocolLink(5, 18, sytaRexParams.getCtProtocolColor())
                    .setCustomPrivacyProtocolLink(19, 19 + sytaRexParams.getCustomProtocolName().length(), sytaRexParams.getCtProtocolColor(), sytaRexParams.getCustomProtocolUrl(), sytaRexParams.getCustomProtocolName())
                    .setDialogView(R.id.ct_account_dialog_layout, R.drawable.ct_account_dialog_conner_bg, 0, 0)
                    .setDialogPrivacyText(R.id.ct_account_dialog_privacy_dynamic, "登录即同意《天翼账号服务与隐私协议》与" + sytaRexParams.getCustomProtocolName() + "并使用本机号码登录", 0xFFAAAAAA, 16)
                    .setDialogCtAccountPrivacyProtocolLink(5, 18, sytaRexParams.getCtProtocolColor())
                    .setDialogCustomPrivacyProtocolLink(19, 19 + sytaRexParams.getCustomProtocolName().length(), sytaRexParams.getCtProtocolColor(), sytaRexParams.getCustomProtocolUrl(), sytaRexParams.getCustomProtocolName())
                    .setPrivacyWebviewActivity(R.id.ct_account_webview_nav_layout, R.id.ct_account_webview_nav_title)
                    .build();

        } else {
            // Defaults used when params is null: only the privacy area, dialog, checkbox and
            // webview are configured, and the checkbox starts at -1. Index 18 is 与, five more
            // characters follow at 19 to 23, and the seven-character bracketed title fills 24 to
            // 30. That yields the span 24 to 31, so editing either text means recounting both
            // spans.
            authViewConfig = new AuthViewConfig.Builder()
                    .setPrivacyParentView(R.id.ct_auth_privacy_layout, dpToPx(context, 20))
                    .setPrivacyTextView(R.id.ct_auth_privacy_text_dynamic, "登录即同意《天翼账号服务与隐私协议》与慧接单管家《隐私权政策》并使用本机号码登录", 0xFFAAAAAA, 12)
                    .setCtAccountPrivacyProtocolLink(5, 18, 0xFF5684F3)
                    .setCustomPrivacyProtocolLink(24, 31, 0XFF5684F3, "http://policy.example/#/privacyPolicy", "《隐私权政策》")
                    .setDialogView(R.id.ct_account_dialog_layout, R.drawable.ct_account_dialog_conner_bg, 0, 0)
                    .setDialogPrivacyText(R.id.ct_account_dialog_privacy_dynamic, "登录即同意《天翼账号服务与隐私协议》与慧接单管家《隐私权政策》", 0xD9000000, 16)
                    .setDialogCtAccountPrivacyProtocolLink(5, 18, 0XFF5684F3)
                    .setDialogCustomPrivacyProtocolLink(24, 31, 0XFF5684F3, "http://policy.example/#/privacyPolicy", "《隐私权政策》")
                    .setPrivacyCheckBox(R.id.ct_auth_privacy_checkbox, getDrawableId(context, "ccop_ct_auth_privacy_checkbox"), -1)
                    .setPrivacyWebviewActivity(R.id.ct_account_webview_nav_layout, R.id.ct_account_webview_nav_title)
                    .build();
        }


        return authViewConfig;
    }

    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
        // example, 20 dp at density 2.625 gives 52.5 + 0.5 = 53 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Resolves a drawable by its resource name in the app's own package. Resources.getIdentifier
     * returns 0 when nothing matches.
     */
    private static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
