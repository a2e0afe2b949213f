/*
 * Each Builder setter stores its arguments, in call order, under its own name in the values map of
 * the one config the Builder holds, and a repeated setter replaces the earlier list. build returns
 * that same object rather than a copy, so setters called after build still show in it.
 */
package cn.com.chinatelecom.account.sdk;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the CtAuth SDK's auth page styling. It does not style the page: it only records
 * what each Builder setter was given, by setter name, so that a test can read it back.
 */
public class AuthViewConfig {
    public final Map<String, List<Object>> values = new HashMap<>();

    public static class Builder {
        private final AuthViewConfig config = new AuthViewConfig();

        public Builder setNavParentView(int viewId, int bgColor) {
            return record("setNavParentView", viewId, bgColor);
        }

        public Builder setNavTitleView(int viewId, String text, int textColor, int textSize) {
            return record("setNavTitleView", viewId, text, textColor, textSize);
        }

        public Builder setNavGoBackView(int viewId, int imageId) {
            return record("setNavGoBackView", viewId, imageId);
        }

        public Builder setLogoView(int viewId, int imageId, int width, int height, boolean hidden, int offsetY) {
            return record("setLogoView", viewId, imageId, width, height, hidden, offsetY);
        }

        public Builder setLoginParentView(int viewId, int bgColor, int bgImageId, int width, int height, int offsetY) {
            return record("setLoginParentView", viewId, bgColor, bgImageId, width, height, offsetY);
        }

        public Builder setLoginBtnView(int viewId, String text, int textColor, int textSize) {
            return record("setLoginBtnView", viewId, text, textColor, textSize);
        }

        public Builder setDesinNumberView(int viewId, int textColor, int textSize, int offsetY) {
            return record("setDesinNumberView", viewId, textColor, textSize, offsetY);
        }

        public Builder setBrandView(int viewId, int offsetY) {
            return record("setBrandView", viewId, offsetY);
        }

        public Builder setOtherLoginView(int viewId, int offsetY, String text, int textColor, int textSize, boolean hidden) {
            return record("setOtherLoginView", viewId, offsetY, text, textColor, textSize, hidden);
        }

        public Builder setPrivacyCheckBox(int viewId, String checkedImage, int checkState) {
            return record("setPrivacyCheckBox", viewId, checkedImage, checkState);
        }

        public Builder setPrivacyParentView(int viewId, int offsetYBottom) {
            return record("setPrivacyParentView", viewId, offsetYBottom);
        }

        public Builder setPrivacyTextView(int viewId, String text, int textColor, int textSize) {
            return record("setPrivacyTextView", viewId, text, textColor, textSize);
        }

        public Builder setCtAccountPrivacyProtocolLink(int start, int end, int color) {
            return record("setCtAccountPrivacyProtocolLink", start, end, color);
        }

        public Builder setDialogView(int viewId, int bgImageId, int color, int textSize) {
            return record("setDialogView", viewId, bgImageId, color, textSize);
        }

        public Builder setDialogPrivacyText(int viewId, String text, int textColor, int textSize) {
            return record("setDialogPrivacyText", viewId, text, textColor, textSize);
        }

        public Builder setDialogCtAccountPrivacyProtocolLink(int start, int end, int color) {
            return record("setDialogCtAccountPrivacyProtocolLink", start, end, color);
        }

        public Builder setCustomPrivacyProtocolLink(int start, int end, int color, String url, String name) {
            return record("setCustomPrivacyProtocolLink", start, end, color, url, name);
        }

        public Builder setDialogCustomPrivacyProtocolLink(int start, int end, int color, String url, String name) {
            return record("setDialogCustomPrivacyProtocolLink", start, end, color, url, name);
        }

        private Builder record(String setter, Object... args) {
            config.values.put(setter, Arrays.asList(args));
            return this;
        }

        public AuthViewConfig build() {
            return config;
        }
    }
}
