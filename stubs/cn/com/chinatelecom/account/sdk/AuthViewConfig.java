/*
 * Each setter ignores all of its arguments and returns the same builder, so calls chain in any
 * order, repeat without effect and need none before build, which gives a new, empty AuthViewConfig
 * on every call, whatever the builder was told.
 */
package cn.com.chinatelecom.account.sdk;

/**
 * Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account, a vendor library not
 * served by any registry): only what the app calls.
 * The stand-in shows no auth page, so the builder keeps no settings.
 */
public class AuthViewConfig {

    public static class Builder {
        public Builder setNavParentView(int viewId, int backgroundColor) {
            return this;
        }

        public Builder setNavGoBackView(int viewId, int drawableId) {
            return this;
        }

        public Builder setNavTitleView(int viewId, String text, int color, int size) {
            return this;
        }

        public Builder setLogoView(int viewId, int drawableId, int width, int height, boolean hidden, int marginTop) {
            return this;
        }

        public Builder setDesinNumberView(int viewId, int color, int size, int marginTop) {
            return this;
        }

        public Builder setBrandView(int viewId, int color) {
            return this;
        }

        public Builder setLoginParentView(int viewId, int backgroundColor, int drawableId, int marginLeft, int marginRight, int marginTop) {
            return this;
        }

        public Builder setLoginBtnView(int viewId, String text, int color, int size) {
            return this;
        }

        public Builder setLoginLoadingView(int viewId, int drawableId) {
            return this;
        }

        public Builder setOtherLoginView(int viewId, int color, String text, int size, int marginTop, boolean underline) {
            return this;
        }

        public Builder setPrivacyParentView(int viewId, int marginTop) {
            return this;
        }

        public Builder setPrivacyCheckBox(int viewId, int drawableId, int state) {
            return this;
        }

        public Builder setPrivacyTextView(int viewId, String text, int color, int size) {
            return this;
        }

        public Builder setCtAccountPrivacyProtocolLink(int start, int end, int color) {
            return this;
        }

        public Builder setCustomPrivacyProtocolLink(int start, int end, int color, String url, String title) {
            return this;
        }

        public Builder setDialogView(int viewId, int drawableId, int width, int height) {
            return this;
        }

        public Builder setDialogPrivacyText(int viewId, String text, int color, int size) {
            return this;
        }

        public Builder setDialogCtAccountPrivacyProtocolLink(int start, int end, int color) {
            return this;
        }

        public Builder setDialogCustomPrivacyProtocolLink(int start, int end, int color, String url, String title) {
            return this;
        }

        public Builder setPrivacyWebviewActivity(int navLayoutId, int navTitleId) {
            return this;
        }

        public AuthViewConfig build() {
            return new AuthViewConfig();
        }
    }
}
