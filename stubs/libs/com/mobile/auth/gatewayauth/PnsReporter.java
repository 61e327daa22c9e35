// Stand-in for the carrier one-key login SDK: the service is never available, so the app uses SMS login.
package com.mobile.auth.gatewayauth;

public class PnsReporter {

    public void setLoggerEnable(boolean enable) {
    }
}
