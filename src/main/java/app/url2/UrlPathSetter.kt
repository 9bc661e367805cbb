/*
 * Five singletons each set a RequestBuilder's path to "/" in applyTo. invoke forwards to applyTo,
 * so any of them can be passed wherever a (RequestBuilder) -> Unit is expected.
 */
package app.url2

import app.url.RequestBuilder

/** Sets the request URL path to the root. */
sealed class UrlPathSetter : (RequestBuilder) -> Unit {
    object PATH_ROOT_0 : UrlPathSetter() {
        override fun applyTo(r: RequestBuilder) {
            r.path = "/"
        }
    }
    object PATH_ROOT_1 : UrlPathSetter() {
        override fun applyTo(r: RequestBuilder) {
            r.path = "/"
        }
    }
    object PATH_ROOT_2 : UrlPathSetter() {
        override fun applyTo(r: RequestBuilder) {
            r.path = "/"
        }
    }
    object PATH_ROOT_3 : UrlPathSetter() {
        override fun applyTo(r: RequestBuilder) {
            r.path = "/"
        }
    }
    object PATH_ROOT_4 : UrlPathSetter() {
        override fun applyTo(r: RequestBuilder) {
            r.path = "/"
        }
    }

    /**
     * Subclasses put their change here, and invoke is the only caller shown.
     */
    abstract fun applyTo(r: RequestBuilder)

    override fun invoke(r: RequestBuilder) {
        applyTo(r)
    }

}
