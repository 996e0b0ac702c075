package core.net

import java.security.cert.X509Certificate

import javax.net.ssl.X509TrustManager

/**
 * Both check methods return without throwing, so no certificate chain is ever rejected.
 */
class TrustAllCertificates : X509TrustManager {
    override fun checkClientTrusted(
        certs: Array<X509Certificate>,
        authType: String,
    ) {
    }

    override fun checkServerTrusted(
        certs: Array<X509Certificate>,
        authType: String,
    ) {
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return arrayOf()
    }
}
