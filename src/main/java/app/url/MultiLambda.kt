/*
 * Wraps one string, tag, in a one-argument callback whose behaviour is fixed by the integer kind
 * given at construction. Kind 0 reads tag as a URL and fills a RequestBuilder from it. Kinds 1 and
 * 2 write the URL-encoded tag to a PrefixWriter. Kinds 3 to 8 treat the argument as a message and
 * log it under tag. Every other kind, negatives included, treats the argument as a FunctionBuilder
 * and registers functions named tag. The argument must have the type its kind expects, or the cast
 * throws ClassCastException.
 */
package app.url

import android.util.Log
import encoding.decodeURLPart
import encoding.encodeURLPart
import io.digest.PrefixWriter
import io.sentry.SentryLevel
import primitives.PrimitiveType
import signature.FunctionArguments
import signature.FunctionBuilder

/**
 * Both fields are read-only, so an instance always takes the same branch. In each branch tag has a
 * different role: URL text, text to encode, log tag or function name.
 */
class MultiLambda(
    val tag : String,
    val kind : Int
): Function1<Any, Unit> {
    /**
     * This method dispatches on kind alone. The String overload and the FunctionBuilder extension
     * then switch on kind a second time to pick the exact action.
     */
    override fun invoke(p1: Any): Unit {
        when(kind) {
            0 -> {
                // Splits the tag into scheme, user info, host, path, query and fragment
                val rb = p1 as RequestBuilder

                // The stages are chained, so each call's returned string is the input to the next.
                // The lambdas store the pieces on rb in this order: scheme, user info, host, path,
                // query parameters.
                val rest = com.bumptech.glide.d.b(
                    com.bumptech.glide.d.b(this.tag, "://") { rb.scheme = it },
                    "@"
                ) { rb.userInfo = it }

                val hostAndPort = com.bumptech.glide.d.a(
                        rest,
                        0 until com.bumptech.glide.d.c(rest, "/", "?", "#")
                ) { h -> rb.host = h }

                // A path is read only when the remaining text starts with a slash, and the index
                // range starts at 1 so the slash itself is left out. Otherwise the text is passed
                // on unchanged.
                val pathAndQuery = if (hostAndPort.startsWith("/")) {
                    com.bumptech.glide.d.a(
                            hostAndPort,
                            1 until com.bumptech.glide.d.c(hostAndPort, "?", "#")
                    ) { rb.path = it }
                } else hostAndPort

                // The query follows the same pattern: it is handled only after a leading ?, and
                // the range starting at 1 skips index 0.
                val query = if (pathAndQuery.startsWith("?")) {
                    com.bumptech.glide.d.a(
                            pathAndQuery,
                            1 until com.bumptech.glide.d.c(pathAndQuery, "#")
                    ) { rb.queryParameters = it }
                } else pathAndQuery

                // A lone # leaves fragment as it was. For #top the substring from index 1 is top,
                // which is then URL-decoded.
                if (query.startsWith('#') && query.length > 1) {
                    rb.fragment = query.substring(1).decodeURLPart(false)
                }
            }
            // Kinds 1 and 2 behave the same.
            1 -> {
                (p1 as PrefixWriter).writeEncodedTag()
            }
            2 -> {
                (p1 as PrefixWriter).writeEncodedTag()
            }
            // The cast makes String the static type, so this call resolves to invoke(msg: String)
            // and does not recurse into this method.
            3 -> {
                invoke(p1 as String)
            }
            4 -> {
                invoke(p1 as String)
            }
            5 -> {
                invoke(p1 as String)
            }
            6 -> {
                invoke(p1 as String)
            }
            7 -> {
                invoke(p1 as String)
            }
            8 -> {
                invoke(p1 as String)
            }
            // Kinds 9 to 28 share this body, and the choice for each kind is made inside
            // registerFunction.
            9 -> {
                (p1 as FunctionBuilder).registerFunction()
            }
            10 ->{
                (p1 as FunctionBuilder).registerFunction()
            }
            11 -> {
                (p1 as FunctionBuilder).registerFunction()
            }
            12 -> {
                (p1 as FunctionBuilder).registerFunction()
            }
            13 -> {
                (p1 as FunctionBuilder).registerFunction()
            }
            14 -> {
                (p1 as FunctionBuilder).registerFunction()
            }
            15 -> {
                (p1 as FunctionBuilder).registerFunction()
            }
            16 -> {
                (p1 as FunctionBuilder).registerFunction()
            }
            17 -> {
                (p1 as FunctionBuilder).registerFunction()
            }
            18 -> {
                (p1 as FunctionBuilder).registerFunction()
            }
            19 -> {
                (p1 as FunctionBuilder).registerFunction()
            }
            20 -> {
                (p1 as FunctionBuilder).registerFunction()
            }
            21 -> {
                (p1 as FunctionBuilder).registerFunction()
                }
            22 -> {
                (p1 as FunctionBuilder).registerFunction()
                }
            23 -> {
                (p1 as FunctionBuilder).registerFunction()
                }
            24 -> {
                (p1 as FunctionBuilder).registerFunction()
                }
            25 -> {
                (p1 as FunctionBuilder).registerFunction()
            }
            26 -> {
                (p1 as FunctionBuilder).registerFunction()
            }
            27 -> {
                (p1 as FunctionBuilder).registerFunction()
            }
            28 -> {
                (p1 as FunctionBuilder).registerFunction()
            }
            else -> (p1 as FunctionBuilder).registerFunction()
        }
    }

    /**
     * Chooses the log destination by kind. Kind 3 goes to Sentry at ERROR level and to Log.wtf.
     * Kinds 4 and 5 go to io.sentry.android.core helpers, 6 logs at info and 7 at debug.
     * Everything else, kind 8 included, logs at verbose.
     */
    fun invoke(msg: String) {
        when(kind) {
            3 -> {
                io.sentry.android.core.c_2.a(this.tag, SentryLevel.ERROR, msg, null)
                Log.wtf(this.tag, msg)
            }
            4 -> {
                io.sentry.android.core.c_2.c(this.tag, msg)
            }
            5 -> {
                io.sentry.android.core.c_2.r(this.tag, msg)
            }
            6 -> {
                Log.i(this.tag, msg)
            }
            7 -> {
                Log.d(this.tag, msg)
            }
            else -> {
                Log.v(this.tag, msg)
            }
        }
    }

    /**
     * Each kind registers a fixed sequence of action, asyncAction and predicate calls under the
     * name tag, using argument markers from FunctionArguments. Kinds 15, 22, 28 and the fallback
     * end with a BOOLEAN predicate. Kinds 9 and 18 share a body, as do 16 and 17, and 20 and 21.
     */
    fun FunctionBuilder.registerFunction() {
        when(this@MultiLambda.kind) {
            9 -> {
                val aa = FunctionArguments.notPlatform
                action(this@MultiLambda.tag, aa, aa)
            }
            10 -> {
                val aa = FunctionArguments.notPlatform
                action(this@MultiLambda.tag, aa)
            }
            11 -> {
                val aa = FunctionArguments.notPlatform
                action(this@MultiLambda.tag, aa)
                action(this@MultiLambda.tag, aa)
            }
            12 -> {
                val aa = FunctionArguments.notPlatform
                action(this@MultiLambda.tag, aa)
                asyncAction(this@MultiLambda.tag, aa)
            }
            13 -> {
                val aa = FunctionArguments.notPlatform
                action(this@MultiLambda.tag, aa)
                action(this@MultiLambda.tag, aa)
                asyncAction(this@MultiLambda.tag, aa)
            }
            14 -> {
                asyncAction(this@MultiLambda.tag, FunctionArguments.notPlatform)
            }
            15 -> {
                val aa = FunctionArguments.notPlatform
                action(this@MultiLambda.tag, aa, aa)
                predicate(PrimitiveType.BOOLEAN)
            }
            16 -> {
                val aa = FunctionArguments.notPlatform
                asyncAction(this@MultiLambda.tag, aa, aa)
            }
            17 -> {
                val aa = FunctionArguments.notPlatform
                asyncAction(this@MultiLambda.tag, aa, aa)
            }
            18 -> {
                val aa = FunctionArguments.notPlatform
                action(this@MultiLambda.tag, aa, aa)
            }
            19 -> {
                val aa = FunctionArguments.notPlatform
                action(this@MultiLambda.tag, aa, aa, aa)
            }
            20 -> {
                val aa = FunctionArguments.notPlatform
                action(this@MultiLambda.tag, aa)
                action(this@MultiLambda.tag, aa)
                // Unlike the action calls before it, this asyncAction call uses the nullable
                // marker.
                asyncAction(this@MultiLambda.tag, FunctionArguments.nullable)
            }
            21 -> {
                val aa = FunctionArguments.notPlatform
                action(this@MultiLambda.tag, aa)
                action(this@MultiLambda.tag, aa)
                asyncAction(this@MultiLambda.tag, FunctionArguments.nullable)
            }
            22 -> {
                val aa = FunctionArguments.notPlatform
                action(this@MultiLambda.tag, aa)
                action(this@MultiLambda.tag, aa)
                action(this@MultiLambda.tag, aa)
                predicate(PrimitiveType.BOOLEAN)
            }
            23 -> {
                val aa = FunctionArguments.notPlatform
                action(this@MultiLambda.tag, aa, aa, aa, aa)
            }
            24 -> {
                asyncAction(this@MultiLambda.tag, FunctionArguments.notPlatform, FunctionArguments.notNull)
            }
            25 -> {
                asyncAction(this@MultiLambda.tag, FunctionArguments.notNull)
            }
            26 -> {
                action(this@MultiLambda.tag, FunctionArguments.notPlatform, FunctionArguments.notNull)
            }
            27 -> {
                asyncAction(this@MultiLambda.tag, FunctionArguments.nullable)
            }
            28 -> {
                val aa = FunctionArguments.notPlatform
                action(this@MultiLambda.tag, aa)
                predicate(PrimitiveType.BOOLEAN)
            }
            else -> {
                val aa = FunctionArguments.notPlatform
                action(this@MultiLambda.tag, aa)
                action(this@MultiLambda.tag, aa)
                predicate(PrimitiveType.BOOLEAN)
            }
        }
    }

    /**
     * Used by kinds 1 and 2. It URL-encodes tag with encodeURLPart(false) and passes the whole
     * encoded string, from index 0 to its length, to writeUtf8.
     */
    fun PrefixWriter.writeEncodedTag() {
        val encoded = this@MultiLambda.tag.encodeURLPart(false)
        writeUtf8(0, encoded.length, encoded)
    }
}
