package cn.com.chinatelecom.account.sdk;

import android.view.View;

/**
 * Stand-in of the CtAuth SDK's auth page config: the layouts and view ids the page binds, and up
 * to three extend views with their click listeners.
 */
public class AuthPageConfig {
    public int authActivityLayoutId;
    /** navGoBack, desensPhone, brandView, loginBtn, loginLoading, loginText, otherLoginWay, privacyCheckbox, privacyText. */
    public int[] authActivityViewIds;
    public int privacyDialogLayoutId;
    public int[] privacyDialogViewIds;
    public int webviewActivityLayoutId;
    public int[] webviewActivityViewIds;
    public final int[] extendViewIds = new int[3];
    public final View.OnClickListener[] extendViewListeners = new View.OnClickListener[3];

    public static class Builder {
        private final AuthPageConfig config = new AuthPageConfig();

        public Builder setAuthActivityLayoutId(int layoutId) {
            config.authActivityLayoutId = layoutId;
            return this;
        }

        public Builder setAuthActivityViewIds(int navGoBack, int desensPhone, int brandView, int loginBtn, int loginLoading,
                                              int loginText, int otherLoginWay, int privacyCheckbox, int privacyText) {
            config.authActivityViewIds = new int[]{navGoBack, desensPhone, brandView, loginBtn, loginLoading, loginText,
                    otherLoginWay, privacyCheckbox, privacyText};
            return this;
        }

        public Builder setPrivacyDialogLayoutId(int layoutId) {
            config.privacyDialogLayoutId = layoutId;
            return this;
        }

        public Builder setPrivacyDialogViewIds(int privacyText, int cancel, int confirm) {
            config.privacyDialogViewIds = new int[]{privacyText, cancel, confirm};
            return this;
        }

        public Builder setWebviewActivityLayoutId(int layoutId) {
            config.webviewActivityLayoutId = layoutId;
            return this;
        }

        public Builder setWebviewActivityViewIds(int goBack, int progressBar, int webView) {
            config.webviewActivityViewIds = new int[]{goBack, progressBar, webView};
            return this;
        }

        public Builder setExtendView1(int viewId, View.OnClickListener listener) {
            return setExtendView(0, viewId, listener);
        }

        public Builder setExtendView2(int viewId, View.OnClickListener listener) {
            return setExtendView(1, viewId, listener);
        }

        public Builder setExtendView3(int viewId, View.OnClickListener listener) {
            return setExtendView(2, viewId, listener);
        }

        private Builder setExtendView(int index, int viewId, View.OnClickListener listener) {
            config.extendViewIds[index] = viewId;
            config.extendViewListeners[index] = listener;
            return this;
        }

        public AuthPageConfig build() {
            return config;
        }
    }
}
