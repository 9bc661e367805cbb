/*
 * Collects small top-level helpers, exposed on the JVM as a class named a, that fold common
 * expression shapes into single calls. They cover integer and float arithmetic, string
 * concatenation through StringBuilder, appending to a builder the caller supplies, and a few
 * helpers that raise errors or build a reference handle. The functions share no state and can be
 * called in any order. Those that take a StringBuilder append to it, so the caller's builder keeps
 * the added text after the call returns.
 */
@file:JvmName("a")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.runtime

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.snapshots.unsupported
import androidx.compose.ui.node.LayoutNode

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.b0_2
import kotlin.jvm.internal.q0_2

import reflection.ReferenceHandle

/**
 * Multiplication happens before the truncating integer division, so value 7, factor 3, divisor 2,
 * offset 1 gives 21 / 2 + 1 = 11; a divisor of 0 throws ArithmeticException and a large product
 * silently wraps around Int.
 */
public fun A(value: Int, factor: Int, divisor: Int, offset: Int): Int {
    return value * factor / divisor + offset
}

/**
 * Example: a list of 4 elements with factor 31 and offset 5 gives 4 * 31 + 5 = 129.
 */
public fun B(list: List<*>, factor: Int, offset: Int): Int {
    return list.size * factor + offset
}

public fun C(first: String, second: String): String {
    return StringBuilder(first).append(second).toString()
}

public fun D(first: String, second: String): StringBuilder {
    return StringBuilder().append(first).append(second)
}

/**
 * Example: value 2, factor 3, base 10, scale 0.5 gives (10 - 6) * 0.5 = 2.0.
 */
public fun a(value: Float, factor: Float, base: Float, scale: Float): Float {
    return (base - value * factor) * scale
}

/**
 * Example: value 10, subtrahend 4, factor 3, offset 2 gives 6 * 3 + 2 = 20.
 */
public fun b(value: Int, subtrahend: Int, factor: Int, offset: Int): Int {
    return (value - subtrahend) * factor + offset
}

public fun c(node: LayoutNode): Int {
    return node.nodes.head.aggregateChildKindSet
}

/**
 * List.hashCode is computed from the elements, so lists with equal contents give equal results;
 * the addition and multiplication wrap on overflow.
 */
public fun d(list: List<*>, offset: Int, factor: Int): Int {
    return (list.hashCode() + offset) * factor
}

/**
 * The index counts back from the end, so offsetFromEnd 1 removes and returns the last element and
 * 2 the one before it.
 */
public fun e(vector: MutableVector<*>, offsetFromEnd: Int): Any? {
    return vector.removeAt(vector.size - offsetFromEnd)
}

/**
 * Class.name is the binary name, so a nested class appears with a dollar sign, for example
 * Outer$Inner.
 */
public fun f(type: Class<*>, builder: StringBuilder, suffix: String): String {
    builder.append(type.name)
    builder.append(suffix)
    return builder.toString()
}

/**
 * Drops start characters from the front and endTrim from the back, so g("[abc]", 1, 1) returns
 * "abc"; substring throws StringIndexOutOfBoundsException when start is negative or exceeds
 * text.length - endTrim.
 */
public fun g(text: String, endTrim: Int, start: Int): String {
    return text.substring(start, text.length - endTrim)
}

public fun h(prefix: String, value: Long, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

/**
 * Appending a Class uses its toString, which prefixes "class " or "interface ", unlike f, which
 * appends the bare name.
 */
public fun i(prefix: String, type: Class<*>): String {
    return StringBuilder(prefix).append(type).toString()
}

/**
 * A null value is appended as the four characters null.
 */
public fun j(prefix: String, value: Any?): String {
    return StringBuilder(prefix).append(value).toString()
}

public fun k(first: String, second: String): String {
    return first + second
}

public fun l(prefix: String, middle: String, last: Char): String {
    return StringBuilder(prefix).append(middle).append(last).toString()
}

public fun m(first: String, second: String, third: String, fourth: String, fifth: String): String {
    return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
}

public fun n(builder: StringBuilder, value: Int, suffix: String): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

public fun o(builder: StringBuilder, value: Int, first: String, second: String, third: String): String {
    builder.append(value)
    builder.append(first)
    builder.append(second)
    builder.append(third)
    return builder.toString()
}

public fun p(builder: StringBuilder, value: Long, suffix: String): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

public fun q(builder: StringBuilder, value: Any?, last: Char): String {
    builder.append(value)
    builder.append(last)
    return builder.toString()
}

public fun r(builder: StringBuilder, first: String, second: String): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
}

public fun s(prefix: String, value: Long, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

/**
 * A null value throws, with expression named in the message; otherwise value is not used and a
 * fresh empty builder is returned for the caller to fill.
 */
public fun t(value: String?, expression: String): StringBuilder {
    Intrinsics.checkNotNullExpressionValue(value, expression)
    return StringBuilder()
}

public fun u(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder {
    return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
}

/**
 * The exception is built only if unsupported() returns, and a caller can write throw v() so the
 * call site reads as an expression that never completes.
 */
public fun v(): KotlinNothingValueException {
    unsupported()
    return KotlinNothingValueException()
}

/**
 * Works like v, but routes the message through composeRuntimeError first.
 */
public fun w(message: String): KotlinNothingValueException {
    composeRuntimeError(message.toString())
    return KotlinNothingValueException()
}

public fun x(owner: Class<*>, name: String, signature: String, flags: Int, factory: q0_2): ReferenceHandle {
    return factory.e(b0_2(owner, name, signature, flags))
}

/**
 * Only null passes; any non-null value, whatever its type, throws ClassCastException.
 */
public fun y(value: Any?) {
    if (value != null) {
        throw ClassCastException()
    }
}

/**
 * Makes the same appends as o but returns nothing, so the caller reads the result from its own
 * builder.
 */
public fun z(builder: StringBuilder, value: Int, first: String, second: String, third: String) {
    builder.append(value)
    builder.append(first)
    builder.append(second)
    builder.append(third)
}
