/*
 * Read-only holder of style values for the authorization page, read by
 * CtAuthLauncher.buildAuthViewConfig when a caller passes one in. The class never assigns its
 * fields itself, so any field left untouched stays null, 0 or false. Strings ending in Name are
 * drawable resource names, not ids, and are resolved with getIdentifier when the view config is
 * built. The ints are colors, text sizes or margins, and whether a margin or size is in dp depends
 * on whether the launcher passes it through dpToPx.
 */
package com.sytarex.config;

public class SytaRexParams {
    //自定义协议名称
    private String customProtocolName;
    //导航栏标题
    private String navTitleText;
    //导航栏标题字体大小
    private int navTitleTextSize;
    // 导航返回按钮
    private String navBackDrawableName;
    //导航栏标题颜色
    private int navTitleColor;
    //logo宽度
    private int logoWidth;
    //logo高度
    private int logoHeight;
    //logo距离顶部距离
    private int logoMarginTop;
    //手机号码字体颜色
    private int desensPhoneTextColor;
    //授权按钮文字
    private String loginBtnText;
    //授权按钮按钮文字颜色
    private int loginBtnTextColor;
    //授权按钮按钮文字大小
    private int loginBtnTextSize;
    //授权按钮背景
    private String loginBtnBackgroundName;
    //授权按钮左边距
    private int loginBtnMarginLeft;

    //授权按钮右边距
    private int loginBtnMarginRight;

    //授权按钮距离顶部距离
    private int loginBtnMarginTop;
    //手机号码大小
    private int desensPhoneTextSize;
    //手机号码距离顶部距离
    private int desensPhoneMarginTop;

    //隐私协议大小
    private int privacyTextSize;
    //隐私协议距离顶部距离
    private int privacyLayoutMarginTop;
    //复选框checkbox
    private boolean privacyCheckBoxChecked;
    //复选框
    private String privacyCheckBoxName;
    //协议颜色
    private int ctProtocolColor;
    //自定义协议链接
    private String customProtocolUrl;
    //其他登录方式文字
    private String otherLoginText;
    //其他登录字体大小
    private int otherLoginTextSize;
    //其他方式登录字体颜色
    private int otherLoginTextColor;
    //其他方式距离顶部距离
    private int otherLoginMarginTop;
    //其他方式是否显示下划线
    private boolean otherLoginUnderline;

    /**
     * Text color for the brand view, passed directly to setBrandView.
     */
    private int brandTextColor;

    //登录加载控件
    private String loginLoadingIconName;

    //导航栏背景色
    private int navBarBackgroundColor;

    //隐私协议颜色
    private int privacyTextColor;

    //logo图片
    private String logoDrawableName;

    //登录区域距离底部距离
    private int loginParentMarginBottom;

    //logo距离底部距离
    private int logoBottomMargin;

    /**
     * Inserted into both the page and the dialog privacy texts, and its length fixes where the
     * custom link ends. The launcher calls length() on it, so a params object given to the
     * launcher needs a non-null name.
     */
    public String getCustomProtocolName() {
        return customProtocolName;
    }

    /**
     * Opened by the custom protocol link on both the page and the dialog.
     */
    public String getCustomProtocolUrl() {
        return customProtocolUrl;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    /**
     * In dp; the launcher converts it with dpToPx, as it does the right margin below.
     */
    public int getLoginBtnMarginLeft() {
        return loginBtnMarginLeft;
    }

    public int getLoginBtnMarginRight() {
        return loginBtnMarginRight;
    }

    public int getLoginBtnTextSize() {
        return loginBtnTextSize;
    }

    public String getOtherLoginText() {
        return otherLoginText;
    }

    public int getOtherLoginMarginTop() {
        return otherLoginMarginTop;
    }

    public String getLoginLoadingIconName() {
        return loginLoadingIconName;
    }

    public boolean isOtherLoginUnderline() {
        return otherLoginUnderline;
    }

    public int getOtherLoginTextColor() {
        return otherLoginTextColor;
    }

    /**
     * Passed to setLogoView without dp conversion, unlike the logo width and height.
     */
    public int getLogoMarginTop() {
        return logoMarginTop;
    }

    public int getDesensPhoneTextSize() {
        return desensPhoneTextSize;
    }

    public int getDesensPhoneMarginTop() {
        return desensPhoneMarginTop;
    }

    public int getBrandTextColor() {
        return brandTextColor;
    }

    /**
     * Passed without dp conversion, unlike the left and right margins.
     */
    public int getLoginBtnMarginTop() {
        return loginBtnMarginTop;
    }

    /**
     * In dp; the launcher converts it with dpToPx before setPrivacyParentView.
     */
    public int getPrivacyLayoutMarginTop() {
        return privacyLayoutMarginTop;
    }

    public int getNavTitleTextSize() {
        return navTitleTextSize;
    }

    /**
     * Delegates to Object.equals, so two instances are equal only when they are the same object,
     * which stays consistent with the inherited hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }


    /**
     * The launcher maps true to 0 and false to -1 for the SDK checkbox.
     */
    public boolean isPrivacyCheckBoxChecked() {
        return privacyCheckBoxChecked;
    }

    public int getDesensPhoneTextColor() {
        return desensPhoneTextColor;
    }

    public int getOtherLoginTextSize() {
        return otherLoginTextSize;
    }

    public String getLoginBtnText() {
        return loginBtnText;
    }

    public int getLoginBtnTextColor() {
        return loginBtnTextColor;
    }

    public String getLoginBtnBackgroundName() {
        return loginBtnBackgroundName;
    }

    public int getPrivacyTextColor() {
        return privacyTextColor;
    }

    /**
     * One color shared by the account-protocol link and the custom link, on both the page and the
     * dialog.
     */
    public int getCtProtocolColor() {
        return ctProtocolColor;
    }

    public String getNavBackDrawableName() {
        return navBackDrawableName;
    }

    public int getNavBarBackgroundColor() {
        return navBarBackgroundColor;
    }

    public String getNavTitleText() {
        return navTitleText;
    }

    public int getNavTitleColor() {
        return navTitleColor;
    }

    /**
     * Resolved by getDrawableId, so a name missing from the package gives resource id 0.
     */
    public String getLogoDrawableName() {
        return logoDrawableName;
    }

    /**
     * In dp; converted by dpToPx together with the logo height.
     */
    public int getLogoWidth() {
        return logoWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public String getPrivacyCheckBoxName() {
        return privacyCheckBoxName;
    }

    public int getLoginParentMarginBottom() {
        return loginParentMarginBottom;
    }

    public int getLogoBottomMargin() {
        return logoBottomMargin;
    }
}
