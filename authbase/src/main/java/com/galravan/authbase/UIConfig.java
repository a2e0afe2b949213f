/*
 * Holds the auth page styling an app passes in through AuthManagerConfig, as public fields with
 * defaults and plain getters; nothing here checks or converts a value. CtccAuthManager turns these
 * fields into calls on the SDK's view config. Vertical offsets gain 45 there, and the clause
 * fields build the privacy sentence and its links.
 */
package com.galravan.authbase;

import java.util.List;

/**
 * Styling of the auth page. Sizes and offsets are in dp, vertical offsets measured under the title
 * bar; drawables are names of the app's drawables. A plain new UIConfig() gives a working page.
 */
public class UIConfig {
    /**
     * Colors here are ARGB ints; 0xFFFFFFFF is opaque white.
     */
    public int navColor = 0xFFFFFFFF;
    /**
     * When null, the title shows a single space.
     */
    public String navText;
    public int navTextColor = 0xFF000000;
    public int navTextSize = 17;
    public String navReturnDrawable;
    public String logoDrawable;
    public int logoWidth = 72;
    public int logoHeight = 72;
    public boolean logoHidden;
    public int logoOffSet = 40;
    public String loginBtnImageDrawable;
    /**
     * Width then height; the defaults reach the login view config as 300 and 45.
     */
    public int[] loginBtnSize = {300, 45};
    /**
     * The default lands at 45 + 230 = 275 in the login view config.
     */
    public int loginBtnOffSetY = 230;
    public String loginBtnText = "本机号码一键登录";
    public int loginBtnTextColor = 0xFFFFFFFF;
    public int loginBtnTextSize = 16;
    public int numberColor = 0xFF000000;
    public int numberSize = 24;
    /**
     * Likewise, 130 becomes 175 in the number view config.
     */
    public int numberFieldOffSetY = 130;
    public int sloganOffSetY = 180;
    public int switchTextOffY = 290;
    public String switchText = "其他登录方式";
    public int switchTextColor = 0xFF666666;
    public int switchTextSize = 14;
    public boolean switchAccHidden;
    public String privacyCheckDrawable;
    public boolean privacyChecked;
    public int privacyOffYBottom = 30;
    public int privacyTextColor = 0xFF666666;
    /**
     * Together with privacyTextColor, this styles the privacy sentence; the defaults appear as
     * 0xFF666666 and 12.
     */
    public int privacyTextSize = 12;
    /**
     * Color of each linked agreement span in the privacy sentence.
     */
    public int customClauseColor = 0xFF0090FF;
    /**
     * When set, this replaces the carrier's own agreement text in the sentence, as "服务协议" does.
     */
    public String clauseDefaultContent;
    /**
     * Linked to clauseUrl after the agreement, but only when ctccClauseContent is not set.
     */
    public String clauseContent;
    public String clauseUrl;
    /**
     * Preferred over clauseContent when set, and linked to ctccClauseUrl.
     */
    public String ctccClauseContent;
    public String ctccClauseUrl;
    /**
     * Two words go before and after the sentence, with "和" between the agreements. A third word,
     * given in the middle, replaces that "和".
     */
    public String[] auxiliaryPrivacyWords;
    /**
     * Only the first three entries get click listeners on the auth page.
     */
    public List<CustomViewCtccWrapper> customViewCtccWrapperList;

    public int getNavColor() {
        return navColor;
    }

    public String getNavText() {
        return navText;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    public int getNavTextSize() {
        return navTextSize;
    }

    public String getNavReturnDrawable() {
        return navReturnDrawable;
    }

    public String getLogoDrawable() {
        return logoDrawable;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public int getLogoOffSet() {
        return logoOffSet;
    }

    public String getLoginBtnImageDrawable() {
        return loginBtnImageDrawable;
    }

    public int[] getLoginBtnSize() {
        return loginBtnSize;
    }

    public int getLoginBtnOffSetY() {
        return loginBtnOffSetY;
    }

    public String getLoginBtnText() {
        return loginBtnText;
    }

    public int getLoginBtnTextColor() {
        return loginBtnTextColor;
    }

    public int getLoginBtnTextSize() {
        return loginBtnTextSize;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public int getNumberFieldOffSetY() {
        return numberFieldOffSetY;
    }

    public int getSloganOffSetY() {
        return sloganOffSetY;
    }

    public int getSwitchTextOffY() {
        return switchTextOffY;
    }

    public String getSwitchText() {
        return switchText;
    }

    public int getSwitchTextColor() {
        return switchTextColor;
    }

    public int getSwitchTextSize() {
        return switchTextSize;
    }

    public boolean isSwitchAccHidden() {
        return switchAccHidden;
    }

    public String getPrivacyCheckDrawable() {
        return privacyCheckDrawable;
    }

    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    public int getPrivacyOffYBottom() {
        return privacyOffYBottom;
    }

    public int getPrivacyTextColor() {
        return privacyTextColor;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public int getCustomClauseColor() {
        return customClauseColor;
    }

    public String getClauseDefaultContent() {
        return clauseDefaultContent;
    }

    public String getClauseContent() {
        return clauseContent;
    }

    public String getClauseUrl() {
        return clauseUrl;
    }

    public String getCtccClauseContent() {
        return ctccClauseContent;
    }

    public String getCtccClauseUrl() {
        return ctccClauseUrl;
    }

    public String[] getAuxiliaryPrivacyWords() {
        return auxiliaryPrivacyWords;
    }

    public List<CustomViewCtccWrapper> getCustomViewCtccWrapperList() {
        return customViewCtccWrapperList;
    }

    /**
     * A view of the app's own on the auth page, found by viewId, and what a click on it does.
     */
    public static class CustomViewCtccWrapper {
        /**
         * Id of the view in the auth page layout that the click is bound to.
         */
        public int viewId;
        public CustomOnClickListener customOnClickListener;

        /**
         * Called without the view, so a listener knows which view it serves only through what it
         * captures.
         */
        public interface CustomOnClickListener {
            void onClick();
        }
    }
}
