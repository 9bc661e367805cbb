/*
 * Encodes form parameters once, at construction, into a UTF-8 byte array served as the request
 * body.
 */
package formdata

import charsets.CharsetSupport
import content.ByteArrayBody
import http.ContentTypes
import net.jalvovia.content.ParameterConstants
import net.jalvovia.content.TextDecoder
import http.encodeURLParameter

/** Cuerpo ya codificado en x-www-form-urlencoded. */
class FormUrlEncodedBody(formData: ParameterConstants) : ByteArrayBody() {
    /**
     * Each value of a repeated name becomes its own pair, so a=[1,2] gives a=1&a=2.
     */
    private val body: ByteArray = formData
        .entries()
        .flatMap { (name, values) -> values.map { value -> Pair(name, value) } }
        .joinTo(StringBuilder(), "&") {
            it.first.encodeURLParameter() + "=" + it.second.encodeURLParameter()
        }
        .toString()
        .toByteArray()
    override fun contentLength(): Long = body.size.toLong()
    /**
     * The declared UTF-8 charset matches the default charset of toByteArray above.
     */
    override val contentType: TextDecoder = ContentTypes.formUrlEncoded.withCharset(CharsetSupport.nameOf(Charsets.UTF_8))
    override val bytes: ByteArray get() = body
}
