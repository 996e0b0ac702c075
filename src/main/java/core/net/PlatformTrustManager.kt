/*
 * Checks client and server certificate chains by handing them to the platform's default X509 trust
 * manager, and reports that manager's accepted issuers.
 */
package core.net

import java.security.KeyStore
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Both checks go to the platform's default trust manager, so a chain that the system's trusted
 * certificates do not vouch for is rejected.
 */
class PlatformTrustManager : X509TrustManager {
    /**
     * init with a null KeyStore loads the system's default trusted certificates; first() throws
     * when the factory yields no X509 trust manager.
     */
    private val platform = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers.filterIsInstance<X509TrustManager>().first()

    override fun checkClientTrusted(
        certs: Array<X509Certificate>,
        authType: String,
    ) {
        platform.checkClientTrusted(certs, authType)
    }

    override fun checkServerTrusted(
        certs: Array<X509Certificate>,
        authType: String,
    ) {
        platform.checkServerTrusted(certs, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return platform.acceptedIssuers
    }
}
