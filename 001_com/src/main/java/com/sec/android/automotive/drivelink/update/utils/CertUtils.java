/*
 * Checks an archive's signing certificate against an expected string. PackageManager supplies the
 * archive's first signature, which is parsed as X.509. The certificate's signature bytes are then
 * turned into a string and compared with the given value. Any exception gives false.
 */
package com.sec.android.automotive.drivelink.update.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertUtils {
    private static final String TAG = CertUtils.class.getSimpleName();


    /**
     * hashCode is the expected string; a null hashCode returns false after the certificate work,
     * and an archive PackageManager cannot read leaves the computed hash empty.
     */
    public static boolean validateSignature(Context context, String zipPkgPath, String hashCode) {
        boolean result = false;

        try {
            String hash = null;
            byte[] certBytes = getCertificateBytes(context, zipPkgPath);
            if (certBytes != null) {
                Certificate cert = loadCertificates(certBytes);
                hash = getCertStringFromCert(cert);
            }

            if (hash == null) {
                hash = "";
            }
            Log.d(TAG, "checkSignature(): hash " + hash);

            if (hashCode == null) {
                return false;
            }
            Log.d(TAG, "checkSignature(): hashCode " + hashCode);

            if (hashCode.equals(hash)) {
                Log.d(TAG, "checkSignature(): hash ==  hashCode");
                result = true;
            }
        } catch (CertificateException exception) {
            DLApplication.exceptionLogger(TAG, exception);
            result = false;
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
        }
        return result;
    }

    private static String getCertStringFromCert(Certificate cert) {
        // A null certificate falls through to a null result, which validateSignature replaces
        // before comparing.
        X509Certificate c = (X509Certificate) cert;
        if (c != null) {
            byte[] signature = c.getSignature();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < signature.length; i++) {
                // Each byte is appended as a signed decimal with no separator, e.g. bytes 0x01 and
                // 0xFF become "1-1", so the expected string must use the same form.
                buf.append(signature[i]);
            }
            return buf.toString();
        }
        return null;
    }

    private static Certificate loadCertificates(byte[] certBytes) throws  CertificateException {
        CertificateFactory factory = null;
        // A malformed certificate surfaces as CertificateException, which validateSignature turns
        // into false.
        factory = CertificateFactory.getInstance("X.509");
        return factory.generateCertificate(new ByteArrayInputStream(certBytes));
    }

    private static byte[] getCertificateBytes(Context context, String zipPkgPath) {
        byte[] certBytes = null;
        PackageManager pm = context.getPackageManager();
        // GET_SIGNATURES reads signer data from the archive file at this path, not from an
        // installed package; only the first signer is used.
        PackageInfo pInfo = pm.getPackageArchiveInfo(zipPkgPath, PackageManager.GET_SIGNATURES);
        if (pInfo != null) {
            certBytes = pInfo.signatures[0].toByteArray();
        }
        return certBytes;
    }

}
