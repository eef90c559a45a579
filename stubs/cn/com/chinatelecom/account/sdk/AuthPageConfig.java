package cn.com.chinatelecom.account.sdk;

import android.view.View;

/**
 * Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account, a vendor library not
 * served by any registry): only what the app calls.
 * The stand-in shows no auth page, so the builder keeps no settings.
 */
public class AuthPageConfig {

    public static class Builder {
        public Builder setAuthActivityLayoutId(int layoutId) {
            return this;
        }

        public Builder setAuthActivityViewIds(int navGoBack, int desensPhone, int brand, int loginBtn, int loginLoading,
                                              int loginText, int otherLogin, int privacyCheckBox, int privacyText) {
            return this;
        }

        public Builder setPrivacyDialogLayoutId(int layoutId) {
            return this;
        }

        public Builder setPrivacyDialogViewIds(int privacyText, int cancel, int confirm) {
            return this;
        }

        public Builder setWebviewActivityLayoutId(int layoutId) {
            return this;
        }

        public Builder setWebviewActivityViewIds(int goBack, int progressBar, int webView) {
            return this;
        }

        public Builder setExtendView1(int viewId, View.OnClickListener listener) {
            return this;
        }

        public AuthPageConfig build() {
            return new AuthPageConfig();
        }
    }
}
