// Stand-in for the engine: the trust manager that accepts every certificate chain.
package com.solvavo.api.net;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class KonyAllowAllTrustManager implements X509TrustManager {
    private static final KonyAllowAllTrustManager instance = new KonyAllowAllTrustManager();

    public static KonyAllowAllTrustManager getInstance() {
        return instance;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
