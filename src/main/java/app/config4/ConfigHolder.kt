/*
 * Packs several unrelated value sets into the same six untyped fields, with kind recording which
 * layout a constructor used: views (caller-chosen kind), TLS material (1), indexed callbacks (2),
 * a parsed DSN (3), tracing ids and baggage (4), resolver components (5) and session watchers (6).
 * Readers must cast each field according to kind, because the same field holds different types in
 * each layout. getRoot casts root to View in every case, while getSettings and getRegistry only
 * work for the kind-5 layout.
 */
package app.config4

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.auth.RemoteRef
import app.publish.KeyExpiryWatcher
import gb.Settings
import io.sentry.Baggage
import io.sentry.SpanId
import io.sentry.protocol.SentryId
import java.net.URI
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.flow.MutableStateFlow
import rb.ResolverComponents
import rb.TypeParameterResolver
import app.net.support.Preconditions
import uc.Registry
import app.network.NetworkStateTracker
import z7.Host
import z7.IndexedCallback
import app.flow5.SessionManager

/** Holds one of several unrelated value sets; [kind] tells which constructor filled the fields. */
class ConfigHolder : ViewBinding {
    @JvmField
    var kind: Int
    @JvmField
    var root: Any? = null
    @JvmField
    var random: Any? = null
    @JvmField
    var certificates: Any? = null
    @JvmField
    var trustManager: Any? = null
    @JvmField
    var cipherSuites: Any? = null

    /**
     * View layout: root is the root view, and the other four fields hold two views and two text
     * views, with kind supplied by the caller.
     */
    constructor(rootView: View?, firstView: View?, secondView: View?, firstText: TextView?, secondText: TextView?, kind: Int) {
        this.kind = kind
        root = rootView
        random = firstView
        certificates = secondView
        trustManager = firstText
        cipherSuites = secondText
    }

    /**
     * Kind 1 layout: the tag string goes into root, and the other four fields hold the TLS inputs
     * under their own names.
     */
    constructor(random: SecureRandom?, certificates: ArrayList<*>, trustManager: X509TrustManager, cipherSuites: List<*>, tag: String?) {
        kind = 1
        this.random = random
        this.certificates = certificates
        this.trustManager = trustManager
        this.cipherSuites = cipherSuites
        root = tag
    }

    constructor(s: String?) {
        kind = 3
        try {
            Preconditions.requireNonNull(s, "The DSN is required.")

            val uri = URI(s).normalize()
            val protocol = uri.scheme
            if (!"http".equals(protocol, ignoreCase = true) && !"https".equals(protocol, ignoreCase = true)) {
                throw IllegalArgumentException("Invalid DSN scheme: $protocol")
            }

            val userInfo = uri.userInfo
            if (userInfo == null || userInfo.isEmpty()) {
                throw IllegalArgumentException("Invalid DSN: No public key provided.")
            }

            // "abc" gives the public key "abc" with no secret, while "abc:" gives an empty-string
            // secret rather than null.
            val keys = userInfo.split(":")
            val publicKey = keys[0]
            trustManager = publicKey
            if (publicKey.isEmpty()) {
                throw IllegalArgumentException("Invalid DSN: No public key provided.")
            }
            certificates = if (keys.size > 1) keys[1] else null

            // Worked case: path "/p/42/" is trimmed to "/p/42", lastSlash is 3, the prefix is
            // "/p/" and projectId is "42". An empty path gives the prefix "/" and an empty
            // projectId, which is rejected below.
            var path = uri.path
            if (path.endsWith("/")) {
                path = path.substring(0, path.length - 1)
            }
            val lastSlash = path.lastIndexOf("/") + 1
            var pathPrefix = path.substring(0, lastSlash)
            if (!pathPrefix.endsWith("/")) {
                pathPrefix = "$pathPrefix/"
            }
            random = pathPrefix
            val projectId = path.substring(lastSlash)
            root = projectId

            if (projectId.isEmpty()) {
                throw IllegalArgumentException("Invalid DSN: A Project Id is required.")
            }

            // The endpoint path becomes prefix + "api/" + projectId, for example "/p/api/42". URI
            // omits the port when uri.port is -1.
            cipherSuites = URI(protocol, null, uri.host, uri.port, pathPrefix + "api/" + projectId, null, null)
        } catch (t: Throwable) {
            throw IllegalArgumentException(t)
        }
    }

    /**
     * Any kind other than 4 sets three fields to false and leaves root and random null. Kind 4
     * gets a SentryId built from a null UUID and a new SpanId, with the rest null.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 4) {
            val flag = false
            certificates = flag
            trustManager = flag
            cipherSuites = flag
        } else {
            root = SentryId(null as UUID?)
            random = SpanId()
            certificates = null
            trustManager = null
            cipherSuites = null
        }
    }

    /**
     * Kind 4 layout: root holds the trace id, random and trustManager hold the two span ids,
     * cipherSuites holds the baggage and certificates holds the flag.
     */
    constructor(sentryId: SentryId?, spanId: SpanId?, otherSpanId: SpanId?, baggage: Baggage?, flag: Boolean?) {
        kind = 4
        root = sentryId
        random = spanId
        trustManager = otherSpanId
        cipherSuites = baggage
        certificates = flag
    }

    /**
     * Builds a new Baggage from the source's fields but reuses the ids and flag as they are. Casts
     * fail if other does not use the kind-4 layout.
     */
    constructor(other: ConfigHolder) : this(
        other.root as SentryId?,
        other.random as SpanId?,
        other.trustManager as SpanId?,
        (other.cipherSuites as Baggage?)?.let { Baggage(it.keyValues, it.thirdPartyHeader, it.mutable, it.logger) },
        other.certificates as Boolean?
    )

    /**
     * The same lazy value is stored in both certificates and trustManager, and NetworkStateTracker
     * receives this holder before cipherSuites is assigned.
     */
    constructor(components: ResolverComponents, typeParameterResolver: TypeParameterResolver, delegateForDefaultTypeQualifiers: Lazy<*>) {
        kind = 5
        root = components
        random = typeParameterResolver
        certificates = delegateForDefaultTypeQualifiers
        trustManager = delegateForDefaultTypeQualifiers
        cipherSuites = NetworkStateTracker(this, typeParameterResolver)
    }

    /**
     * Each of the four fields gets an IndexedCallback bound to this holder with its own index from
     * 0 to 3. The host is stored in root last.
     */
    constructor(host: Host?) {
        kind = 2
        random = IndexedCallback(this, 0)
        certificates = IndexedCallback(this, 1)
        trustManager = IndexedCallback(this, 2)
        cipherSuites = IndexedCallback(this, 3)
        root = host
    }

    /**
     * Kind 6 starts with an empty MutableStateFlow holding null and a counter at 0.
     */
    constructor(sessionManager: SessionManager?, keyExpiryWatcher: KeyExpiryWatcher?, remoteRef: RemoteRef?) {
        kind = 6
        root = sessionManager
        random = keyExpiryWatcher
        certificates = remoteRef
        trustManager = MutableStateFlow<Any?>(null)
        cipherSuites = AtomicInteger(0)
    }

    /**
     * Both branches cast root to View, so this fails for layouts whose root is null or not a View.
     */
    override fun getRoot(): View {
        return when (kind) {
            7 -> root as View
            else -> root as View
        }
    }

    /**
     * Valid only when root holds ResolverComponents, that is, the kind-5 constructor.
     */
    fun getSettings() : Settings {
        return (root as ResolverComponents).settings
    }

    fun getRegistry() : Registry {
        return (root as ResolverComponents).registry
    }
}
