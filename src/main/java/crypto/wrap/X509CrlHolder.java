/*
 * Parses the given bytes with reader k into the CRL held as crl. When the CRL has extensions, it
 * looks up the one keyed by kf.k.C and decodes its value field by field into an r_2 issuing
 * distribution point. Failures while reading the CRL itself surface as IOException or
 * CertIOException, while failures during the extension decoding surface as unchecked exceptions.
 * Equality, hashing and encoding all delegate to crl.
 */
package crypto.wrap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;

import kf.g_2;
import kf.j_2;
import kf.l_2;
import kf.o_2;
import kf.r_2;

import oe.k;
import oe.t_2;
import oe.w_2;
import oe.x_2;
import oe.z_2;

import org.bouncycastle.cert.CertIOException;

/**
 * a wrapper for a Certificate Revocation List (CRL) parsed from its encoding.
 */
public final class X509CrlHolder implements sh.b_2, Serializable
{
    public final transient g_2 crl;

    /**
     * The extension decoding runs after the try block, so its IllegalArgumentException and
     * IllegalStateException escape without being wrapped in CertIOException.
     */
    public X509CrlHolder(final byte[] cert1Bytes) throws IOException
    {
        final ByteArrayInputStream cert1Stream = new ByteArrayInputStream(cert1Bytes);

        try
        {
            k aIn = new k(cert1Stream);
            t_2 obj = aIn.u();

            // A null read is reported as IOException instead of being passed on to g_2.j.
            if (obj == null)
            {
                throw new IOException("no content found");
            }

            crl = g_2.j(obj);
        }
        catch (final ClassCastException e)
        {
            // A wrongly shaped structure shows up from g_2.j as a cast or argument failure. Both
            // become CertIOException, which is an IOException, so callers only need to handle the
            // checked type.
            throw new CertIOException("malformed data: " + e.getMessage(), e);
        }
        catch (final IllegalArgumentException e)
        {
            throw new CertIOException("malformed data: " + e.getMessage(), e);
        }

        // crl.e.C holds the extensions and may be null, in which case no extension is examined.
        final l_2 extensions = this.crl.e.C;

        if (extensions != null)
        {
            // When the CRL has no entry under kf.k.C, decoding is skipped entirely.
            final kf.k currentCRLDistPoint = (kf.k)extensions.e.get(kf.k.C);
            if (currentCRLDistPoint != null)
            {
                final t_2 parsedValue = currentCRLDistPoint.j();
                r_2 currentCRLIDP;

                // A value that already parsed as an r_2 is used as it is, without field-by-field
                // decoding.
                if ((Object)parsedValue instanceof r_2)
                {
                    currentCRLIDP = (r_2)(Object)parsedValue;
                }
                else if (parsedValue != null)
                {
                    // Otherwise the value is read as a sequence of tagged fields, and the raw
                    // sequence is also kept in C.
                    final w_2 sequence = w_2.w(parsedValue);
                    currentCRLIDP = new r_2();
                    currentCRLIDP.C = sequence;

                    // Fields are decoded in whatever order they appear; a repeated tag overwrites
                    // the value stored by the earlier one.
                    for (int i = 0; i != sequence.size(); i++)
                    {
                        final z_2 tagged = z_2.x(sequence.x(i));

                        // Tags 1, 2, 4 and 5 are booleans stored in s, x, A and B; tag 3 is a bit
                        // string; tag 0 is a nested name; any other tag throws.
                        switch (tagged.x)
                        {
                            case 0:
                            {
                                // the distribution point name is explicitly tagged
                                if (128 != tagged.s)
                                {
                                    // Tag 0 must use tag class 128, the ASN.1 context-specific
                                    // class.
                                    throw new IllegalStateException("this method only valid for CONTEXT_SPECIFIC tags");
                                }
                                // Tag 0 must be explicitly tagged, so that it wraps a further
                                // tagged object; implicit tagging is rejected.
                                if (!tagged.y())
                                {
                                    throw new IllegalStateException("object implicit - explicit expected.");
                                }

                                // The object unwrapped from the explicit tag must itself be
                                // tagged; otherwise the error names its actual class.
                                final t_2 inner = tagged.y.f();
                                if (!(inner instanceof z_2))
                                {
                                    throw new IllegalStateException("unexpected object: ".concat(inner.getClass().getName()));
                                }

                                final z_2 nameTagged = (z_2)inner;
                                j_2 pointName;

                                if (nameTagged != null && !((Object)nameTagged instanceof j_2))
                                {
                                    pointName = new j_2();
                                    // The inner tag number becomes the name's kind. Kind 0 reads a
                                    // sequence of names wrapped in o_2, and any other number reads
                                    // an x_2.
                                    if ((pointName.s = nameTagged.x) == 0)
                                    {
                                        final w_2 names = (w_2)w_2.s.g(nameTagged, false);
                                        pointName.e = new o_2(names);
                                    }
                                    else
                                    {
                                        pointName.e = (x_2)x_2.x.g(nameTagged, false);
                                    }
                                }
                                else
                                {
                                    pointName = (j_2)(Object)nameTagged;
                                }

                                currentCRLIDP.e = pointName;
                                break;
                            }
                            case 1:
                                currentCRLIDP.s = ((oe.d)oe.d.s.g(tagged, false)).v();
                                break;
                            case 2:
                                currentCRLIDP.x = ((oe.d)oe.d.s.g(tagged, false)).v();
                                break;
                            case 3:
                            {
                                final oe.b_2 reasonBits = (oe.b_2)oe.b_2.s.g(tagged, false);
                                currentCRLIDP.y = new kf.t_2(reasonBits.v(), reasonBits.d());
                                break;
                            }
                            case 4:
                                currentCRLIDP.A = ((oe.d)oe.d.s.g(tagged, false)).v();
                                break;
                            case 5:
                                currentCRLIDP.B = ((oe.d)oe.d.s.g(tagged, false)).v();
                                break;
                            default:
                                // An unknown tag, for example 6, stops decoding, and the fields
                                // read before it are discarded along with the partly built r_2.
                                throw new IllegalArgumentException("unknown tag in IssuingDistributionPoint");
                        }
                    }
                }
                else
                {
                    currentCRLIDP = null;
                }

                final boolean isIndirect = currentCRLIDP.A;
            }
        }

        final if_.c_2 issuer = this.crl.e.x;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (!(o instanceof X509CrlHolder))
        {
            return false;
        }

        final X509CrlHolder c = (X509CrlHolder)o;

        return this.crl.equals(c.crl);
    }

    @Override
    public byte[] getEncoded() throws IOException
    {
        return this.crl.getEncoded();
    }

    @Override
    public int hashCode()
    {
        return this.crl.hashCode();
    }
}
