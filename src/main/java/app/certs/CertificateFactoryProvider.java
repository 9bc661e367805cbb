package app.certs;

import app.prefs.PrefsBase;
import yf.SecurityProvider;

import java.security.Provider;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * Creates X.509 certificate factories backed by a fixed Provider.
 */
public final class CertificateFactoryProvider extends PrefsBase {
    public final Provider provider;

    /**
     * Creates a new CertificateFactoryProvider bound to the given Provider.
     *
     * @param provider Underlying Provider implementation.
     */
    public CertificateFactoryProvider(SecurityProvider provider) {
        // Any SecurityProvider is accepted and held as a plain Provider.
        this.provider = provider;
    }

    /**
     * @return A new X.509 CertificateFactory from the bound provider.
     * @throws CertificateException if the provider cannot supply an X.509 factory.
     */
    public final CertificateFactory newCertificateFactory() throws CertificateException {
        // Each call builds a new factory from this provider only. Other installed providers are
        // never tried, and CertificateException follows if this one has no X.509.
        return CertificateFactory.getInstance("X.509", this.provider);
    }
}
