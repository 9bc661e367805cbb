package app.certs;

import java.security.cert.CertificateParsingException;

/**
 * Certificate parsing exception whose cause is held in a public field.
 */
public final class CertificateParseException extends CertificateParsingException {
    /**
     * getCause reads only this field, so a cause given through initCause is never reported here.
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

    public CertificateParseException(String message) {
        super(message);
    }
}
