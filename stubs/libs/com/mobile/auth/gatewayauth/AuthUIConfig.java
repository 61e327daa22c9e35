// Stand-in for the carrier one-key login SDK: the service is never available, so the app uses SMS login.
package com.mobile.auth.gatewayauth;

/**
 * The look of the auth page, as the app's page configs describe it. The page is never shown here,
 * so the builder's setters keep nothing.
 */
public class AuthUIConfig {

    private AuthUIConfig() {
    }

    public static class Builder {

        public Builder setNavText(String v) {
            return this;
        }

        public Builder setLogBtnText(String v) {
            return this;
        }

        public Builder setDialogWidth(int v) {
            return this;
        }

        public Builder setDialogHeight(int v) {
            return this;
        }

        public Builder setScreenOrientation(int v) {
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
