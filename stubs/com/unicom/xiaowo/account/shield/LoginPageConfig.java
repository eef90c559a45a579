package com.unicom.xiaowo.account.shield;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the China Unicom account shield SDK, UI variant (com.unicom.xiaowo.account.shield, a
 * vendor library not served by any registry): only what the app calls.
 * The stand-in shows no auth page, so the builder keeps no settings.
 */
public class LoginPageConfig {

    public static class Builder {
        public Builder setDialogTheme(boolean dialog, int width, int height, int offsetX, int offsetY, boolean bottom) {
            return this;
        }

        public Builder setAuthActivityLayoutId(int layoutId) {
            return this;
        }

        public Builder setAuthActivityViewIds(int navBack, int number, int provider, int submitLayout, int submitLoading,
                                              int switchView, int checkBox, int agreement) {
            return this;
        }

        public Builder setWebviewActivityLayoutId(int layoutId) {
            return this;
        }

        public Builder setWebviewActivityViewIds(int navBack, int webView) {
            return this;
        }

        public Builder setExtendView(int viewId, View.OnClickListener listener) {
            return this;
        }

        public Builder setPrivacyList(List<PrivacyItem> privacyList) {
            return this;
        }

        public LoginPageConfig build() {
            return new LoginPageConfig();
        }
    }
}
