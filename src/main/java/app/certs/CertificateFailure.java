/*
 * Empty final subclass of PrefsBase that adds no members of its own.
 */
package app.certs;

import app.prefs.PrefsBase;

public final class CertificateFailure extends PrefsBase {
}
