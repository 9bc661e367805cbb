/*
 * An ordered list of holders, each wrapping one ASN.1 set of algorithm pairs, that is parsed from
 * or built into a DER sequence. getInstance and the two-argument constructor both fill the holder
 * array and a cached DER sequence. toASN1Primitive returns that cached sequence as the encoding,
 * and equals tries it first. hashCode and toString walk the holders: a set with several elements
 * is treated as several pairs, and a single-element set is read through getFirst. toString formats
 * each pair using the provider's symbol table.
 */
package asn1.structs;

import java.util.Hashtable;

import asn1.ASN1Choice;
import asn1.ASN1Encodable;
import asn1.ASN1Object;
import asn1.ASN1Primitive;
import asn1.ASN1Sequence;
import asn1.ASN1Set;
import asn1.ASN1TaggedObject;
import asn1.DERSequence;

import org.slf4j.helpers.p_2;

import style.BCStyle;

import util.AbstractNameStyle;

public final class CertPathList extends ASN1Object implements ASN1Choice
{
    public static final BCStyle defaultAlgorithm = BCStyle.INSTANCE;
    public boolean hashCalculated;
    /**
     * Only valid while hashCalculated is true. Once it is set, later changes to elementHolders do
     * not change the returned hash.
     */
    public int cachedHash;
    public AbstractNameStyle provider;
    public ElementHolder[] elementHolders;
    public DERSequence cachedSequence;
    
    /**
     * Returns null for null input and returns the argument itself if it is already a CertPathList.
     * Otherwise each sequence element becomes a holder: an existing holder is kept, a set or
     * anything whose primitive is a set is wrapped, and any other element throws
     * IllegalArgumentException.
     */
    public static CertPathList getInstance(final Object o) {
        if (o instanceof CertPathList) {
            return (CertPathList)o;
        }
        if (o != null) {
            final ASN1Sequence sequence = ASN1Sequence.getInstance(o);
            final BCStyle style = defaultAlgorithm;
            final CertPathList list = new CertPathList();
            final int size = sequence.size();
            list.provider = style;
            list.elementHolders = new ElementHolder[size];
            boolean allSame = true;
            for (int n = 0; n < size; ++n) {
                final ASN1Encodable element = sequence.getObjectAt(n);
                ElementHolder holder;
                if (element instanceof ElementHolder) {
                    holder = (ElementHolder)element;
                }
                else if (element != null) {
                    ASN1Set set;
                    if (element instanceof ASN1Set) {
                        set = (ASN1Set)element;
                    }
                    else {
                        final ASN1Primitive primitive = element.toASN1Primitive();
                        if (!(primitive instanceof ASN1Set)) {
                            throw new IllegalArgumentException("unknown object in getInstance: ".concat(element.getClass().getName()));
                        }
                        set = (ASN1Set)primitive;
                    }
                    holder = new ElementHolder();
                    holder.sequence = set;
                }
                else {
                    holder = null;
                }
                // allSame stays true only while each slot holds the very object from the sequence,
                // which includes null elements mapped to null. When nothing was wrapped, the
                // input's own DER form is reused; otherwise a new sequence is built from the
                // holders.
                allSame &= (holder == element);
                list.elementHolders[n] = holder;
            }
            if (allSame) {
                list.cachedSequence = (DERSequence)sequence.toDERObject();
            }
            else {
                list.cachedSequence = new DERSequence(list.elementHolders);
            }
            return list;
        }
        return null;
    }
    
    /**
     * Reads the sequence inside the tagged object with the flag set to true, then parses it
     * exactly as getInstance does.
     */
    public static CertPathList getTagged(final ASN1TaggedObject taggedObject) {
        return getInstance((ASN1Sequence)ASN1Sequence.TYPE.getContextInstance(taggedObject, true));
    }
    
    /**
     * Accepts another CertPathList or a raw ASN1Sequence. A match between the cached encoding and
     * the other object's primitive returns true at once. Otherwise the other object is parsed and
     * compared through areEqual, and any exception during that path gives false.
     */
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CertPathList) && !(o instanceof ASN1Sequence)) {
            return false;
        }
        final ASN1Encodable encodable = (ASN1Encodable)o;
        if (this.cachedSequence.equals(encodable.toASN1Primitive())) {
            return true;
        }
        try {
            return AbstractNameStyle.areEqual(this, getInstance(o));
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    @Override
    public final ASN1Primitive toASN1Primitive() {
        return this.cachedSequence;
    }

    /**
     * XORs the identifier hash and the parameter-derived hash of every pair across all holders, so
     * reordering holders or pairs gives the same value. For example, holders [A, B] and [B, A]
     * hash equally. A holder whose set is empty adds nothing.
     */
    public final int hashCode() {
        if (this.hashCalculated) {
            return this.cachedHash;
        }
        this.hashCalculated = true;
        final ElementHolder[] array = this.elementHolders.clone();
        int n = 0;
        for (int i = 0; i != array.length; ++i) {
            final ElementHolder elementHolder = array[i];
            if (elementHolder.sequence.elements.length > 1) {
                for (final AlgorithmPair algorithmPair : elementHolder.getAll()) {
                    n = (n ^ algorithmPair.algorithm.identifier.hashCode() ^ p_2.f(algorithmPair.parameters).hashCode());
                }
            }
            else if (elementHolder.getFirst() != null) {
                n = (n ^ elementHolder.getFirst().algorithm.identifier.hashCode() ^ p_2.f(array[i].getFirst().parameters).hashCode());
            }
        }
        return this.cachedHash = n;
    }
    
    public final String toString() {
        // The provider must be a BCStyle. getInstance always sets one, but the two-argument
        // constructor accepts any AbstractNameStyle.
        final BCStyle bouncyCastleStyle = (BCStyle)this.provider;
        final StringBuffer sb = new StringBuffer();
        boolean first = true;
        final ElementHolder[] array = this.elementHolders.clone();
        for (int i = 0; i != array.length; ++i) {
            if (first) {
                first = false;
            }
            else {
                sb.append(',');
            }
            final ElementHolder elementHolder = array[i];
            final Hashtable symbols = bouncyCastleStyle.defaultSymbols;
            // Holders are joined with ',' and pairs within one holder with '+'. For example, a
            // holder with pairs A and B followed by a holder with C gives "A+B,C", where each
            // letter is the formatted pair.
            if (elementHolder.sequence.elements.length > 1) {
                boolean firstPair = true;
                for (final AlgorithmPair algorithmPair : elementHolder.getAll()) {
                    if (firstPair) {
                        firstPair = false;
                    }
                    else {
                        sb.append('+');
                    }
                    p_2.c(sb, algorithmPair, symbols);
                }
            }
            else if (elementHolder.getFirst() != null) {
                p_2.c(sb, elementHolder.getFirst(), symbols);
            }
        }
        return sb.toString();
    }
    
    public CertPathList() {
    }
    
    /**
     * The caller's array is cloned before storing, so the cached sequence is built from the same
     * array this list keeps.
     */
    public CertPathList(final AbstractNameStyle provider, final ElementHolder[] array) {
        this.provider = provider;
        final ElementHolder[] holders = array.clone();
        this.elementHolders = holders;
        this.cachedSequence = new DERSequence(holders);
    }
}
