package com.unicom.xiaowo.account.shield;

/**
 * Stand-in for the China Unicom account shield SDK, UI variant (com.unicom.xiaowo.account.shield, a
 * vendor library not served by any registry): only what the app calls.
 */
public class PrivacyItem {
    private String title;
    private String link;
    private int color;

    public void setTitlle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
