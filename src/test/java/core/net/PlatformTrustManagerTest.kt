/*
 * Builds an X.509 certificate from PEM text and checks that
 * PlatformTrustManager.checkServerTrusted throws CertificateException for a chain made of that
 * single self-signed certificate. The certificate signs itself, so no trusted issuer backs it.
 */
package core.net

import org.junit.Assert.assertThrows
import org.junit.Test
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/** A TLS connection that uses this trust manager must not reach a server that no trusted certificate vouches for. */
class PlatformTrustManagerTest {
	/** Self-signed, for the content server's host name. */
	private val selfSigned = """
-----BEGIN CERTIFICATE-----
MIIBizCCATGgAwIBAgIUHuOT0AhYR6YFX1imCjLyE3KkkeswCgYIKoZIzj0EAwIw
GjEYMBYGA1UEAwwPY2RuLmFwcC5leGFtcGxlMCAXDTI2MTIxNjA5MzMwOVoYDzIx
MjYxMTIyMDkzMzA5WjAaMRgwFgYDVQQDDA9jZG4uYXBwLmV4YW1wbGUwWTATBgcq
hkjOPQIBBggqhkjOPQMBBwNCAARx2BBAGcIZShH6xy9otGGKjDN9wA4OHZNK5RYt
ZXGNGUuCvKEvbH1Eylnrp87q1eXznZ4m39O1cfnCzE2LJis6o1MwUTAdBgNVHQ4E
FgQUfJOzhzC+5/a4VcEgQAPZktOjeDswHwYDVR0jBBgwFoAUfJOzhzC+5/a4VcEg
QAPZktOjeDswDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiANanoz
CsMlVv+ezzwhjHvrpjH2grCArMvXFzJUsbCWBAIhAITW38U8+vqjUh7kr3Dus6kg
M9HZvg+nt+yJMPJTULx0
-----END CERTIFICATE-----
"""

	@Test
	fun aSelfSignedServerCertificateIsRejected() {
		// generateCertificate reads the PEM text after trim removes the surrounding blank lines.
		val cert = CertificateFactory.getInstance("X.509").generateCertificate(selfSigned.trim().byteInputStream()) as X509Certificate
		// The chain holds only this certificate, and the authentication type names an ECDSA key
		// exchange, matching the certificate's EC key.
		assertThrows(CertificateException::class.java) { PlatformTrustManager().checkServerTrusted(arrayOf(cert), "ECDHE_ECDSA") }
	}
}
