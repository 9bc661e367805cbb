/*
 * Adapts a JavaElement to SourceElement; getContainingFile does nothing and returns Unit.
 */
package reflect

import descriptors.SourceElement
import javamodel.JavaElement

class JavaElementWrapper(val javaElement: JavaElement) : SourceElement {
    override fun getContainingFile() {}

    override fun toString(): String = JavaElementWrapper::class.java.name + ": " + javaElement
}
