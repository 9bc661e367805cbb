package app.certs;

import java.security.cert.CertificateException;

/**
 * Certificate exception whose cause is held in a public field.
 */
public final class CertificateDecodeException extends CertificateException {
    /**
     * getCause reads only this field, so a cause given through initCause is never reported.
     */
    public Throwable cause;

    /**
     * The underlying cause, if one was set.
     *
     * @return The causative Throwable or null if none was set.
     */
    @Override
    public final Throwable getCause() {
        return this.cause;
    }

    public CertificateDecodeException(String message) {
        super(message);
    }
}
