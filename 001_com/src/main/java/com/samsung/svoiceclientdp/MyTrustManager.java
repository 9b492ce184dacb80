/*
 * X509 trust manager that judges server chains only by the issuer name of the first certificate.
 */
package com.samsung.svoiceclientdp;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Custom trust manager that accepts only server certificates
 * whose issuer is geo.weather.com.cn
 */
class MyTrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        //Only accept request to geo.weather.com.cn
        X509Certificate cer = chain[0];
        // chain[0] is the server's own certificate; the rest of the chain is not examined.
        String issuerDN = cer.getIssuerDN().getName();
        // All three parts must appear in the issuer DN. The match is by substring, so other parts
        // and their order do not matter. A miss throws CertificateException, which ends the
        // handshake.
        if( !(issuerDN.contains("CN=geo.weather.com.cn") && issuerDN.contains("OU=weather.com.cn") && issuerDN.contains("O=CMA")) ){
            throw new CertificateException("It is not geo.weather.com.cn request");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

}
