// Stand-in for the carrier one-key login SDK: the service is never available, so the app uses SMS login.
package com.mobile.auth.gatewayauth;

/** Results come as JSON strings that parse into {@link com.mobile.auth.gatewayauth.model.TokenRet}. */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
