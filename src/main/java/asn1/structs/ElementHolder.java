/*
 * Wraps one ASN.1 set whose elements are read as AlgorithmPair values. getFirst parses only
 * element 0 and returns null for an empty set, while getAll parses every element in set order. The
 * set itself serves as the encoding.
 */
package asn1.structs;

import asn1.ASN1Encodable;
import asn1.ASN1Object;
import asn1.ASN1Primitive;
import asn1.ASN1Set;

public final class ElementHolder extends ASN1Object
{
    public ASN1Set sequence;
    
    @Override
    public final ASN1Primitive toASN1Primitive() {
        return this.sequence;
    }
    
    public final AlgorithmPair getFirst() {
        final ASN1Encodable[] elements = this.sequence.elements;
        if (elements.length == 0) {
            return null;
        }
        return AlgorithmPair.getInstance(elements[0]);
    }
    
    public final AlgorithmPair[] getAll() {
        final AlgorithmPair[] array = new AlgorithmPair[this.sequence.elements.length];
        for (int n = 0; n != array.length; ++n) {
            array[n] = AlgorithmPair.getInstance(this.sequence.elements[n]);
        }
        return array;
    }
}
