/*
 * An ASN.1 value made of an object identifier and an encodable parameters field. getInstance reads
 * it from the first two elements of a sequence, and toASN1Primitive writes it back as a
 * two-element DER sequence.
 */
package asn1.structs;

import asn1.ASN1Encodable;
import asn1.ASN1EncodableVector;
import asn1.ASN1Object;
import asn1.ASN1ObjectIdentifier;
import asn1.ASN1Primitive;
import asn1.ASN1Sequence;
import asn1.DERSequence;

public final class AlgorithmPair extends ASN1Object
{
    public ASN1ObjectIdentifier algorithm;
    public ASN1Encodable parameters;
    
    /**
     * Returns the argument itself when it is already an AlgorithmPair and throws
     * IllegalArgumentException on null. Anything else is read as a sequence and a new instance is
     * built from it.
     */
    public static AlgorithmPair getInstance(final ASN1Encodable encodable) {
        if (encodable instanceof AlgorithmPair) {
            return (AlgorithmPair)encodable;
        }
        if (encodable != null) {
    	   final ASN1Sequence sequence = ASN1Sequence.getInstance(encodable);
            final AlgorithmPair algorithmPair = new AlgorithmPair();
            // Element 0 is cast directly, so a sequence whose first element is not an object
            // identifier fails with ClassCastException.
            algorithmPair.algorithm = (ASN1ObjectIdentifier)sequence.getObjectAt(0);
            algorithmPair.parameters = sequence.getObjectAt(1);
            return algorithmPair;
        }
        throw new IllegalArgumentException("null value in getInstance()");
    }
    
    @Override
    public final ASN1Primitive toASN1Primitive() {
        // The capacity of 2 matches the two fields, which are added in the same order getInstance
        // reads them: algorithm, then parameters.
        ASN1EncodableVector vector = new ASN1EncodableVector(2);
        vector.add(this.algorithm);
        vector.add(this.parameters);
        DERSequence sequence = new DERSequence(vector);
        sequence.contentsLength = -1;
        return sequence;
    }
    
    public AlgorithmPair() {
    }
    
    public AlgorithmPair(final ASN1ObjectIdentifier algorithm, final ASN1Encodable parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }
}
