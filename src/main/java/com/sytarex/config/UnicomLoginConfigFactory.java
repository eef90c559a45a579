/*
 * Builds the configuration for another carrier's one-tap login screen. Two privacy entries, each
 * with a title, a link and the same blue color, are collected into a list. The builder attaches
 * that list together with the layout and view ids for the auth screen and the agreement webview.
 * Each call creates new objects, so results from separate calls share no state.
 */
package com.sytarex.config;

import android.graphics.Color;
import android.view.View;

import com.sytarex.R;
import com.unicom.xiaowo.account.shield.LoginPageConfig;
import com.unicom.xiaowo.account.shield.PrivacyItem;

import java.util.ArrayList;
import java.util.List;

public class UnicomLoginConfigFactory {
    public static LoginPageConfig buildLoginPageConfig(){
                //授权页面上自定义勾选框下面的协议列表，在LoginPageConfig中通过setPrivacyList进行配置
        List<PrivacyItem> privacyList = new ArrayList<>();
                // setTitlle is the library's setter name and is used as it stands.
                PrivacyItem privacyItem1 = new PrivacyItem();
                privacyItem1.setTitlle("《慧接单管家用户服务协议》");
                privacyItem1.setLink("http://policy.example/#/serviceContract");
                // Color.parseColor reads the #RRGGBB form and throws IllegalArgumentException on a
                // malformed string.
                privacyItem1.setColor(Color.parseColor("#5684F3"));

                PrivacyItem privacyItem2 = new PrivacyItem();
                privacyItem2.setTitlle("《慧接单管家隐私权政策》");
                privacyItem2.setLink("http://policy.example/#/privacyPolicy");
                privacyItem2.setColor(Color.parseColor("#5684F3"));

                // ArrayList keeps insertion order, so the service agreement entry comes before the
                // privacy policy entry.
                privacyList.add(privacyItem1);
                privacyList.add(privacyItem2);
        // Besides the layouts and view ids, the builder attaches ll_login through setExtendView
        // and the privacy list through setPrivacyList.
        return new LoginPageConfig.Builder()
                .setDialogTheme(false,300,350,0,0,false)
                //授权页面的布局
                .setAuthActivityLayoutId(R.layout.unicom_activity_login)
                .setAuthActivityViewIds(R.id.unicom_login_nav_back, R.id.unicom_login_number, R.id.unicom_login_provider,
                        R.id.unicom_login_submit_layout, R.id.unicom_login_submit_loading, R.id.unicom_login_switch_tv,
                        R.id.unicom_login_checkbox, R.id.unicom_login_agreement)
                        //协议webview的布局
                        .setWebviewActivityLayoutId(R.layout.unicom_activity_agreement)
                .setWebviewActivityViewIds(R.id.unicom_login_web_nav_iv, R.id.unicom_login_webview)
                .setExtendView(R.id.ll_login,
                        new View.OnClickListener() {
                                @Override
                        public void onClick(View v) {
                        }
                        }
                )
                //授权页面上自定义勾选框下面的协议
                .setPrivacyList(privacyList)
                .build();
    }
}
