/*
 * Packs many small callbacks into one Function1 class, where the kind fixed at construction picks
 * the branch and how the stored context is cast. invoke(Any?) is the entry point. Kinds 0 and 1
 * route to configure, and kinds 3, 4, 5, 7 and 8 route to writeList. Kinds 16, 18, 19, 21, 22, 23,
 * 25 and 28 route to the Throwable overload, which closes, cancels or releases whatever the
 * context holds. The other kinds copy settings into builders, filter headers for signing, turn a
 * URI into a URL builder, parse monitor lines, install a client plugin, map timeout errors or
 * append hex digits. The context must match the kind, or the cast throws ClassCastException.
 */
package app.callbacks

import androidx.compose.runtime.ElementCasts
import app.attributes.AttributeMap
import app.builder.ConfigBuilder
import app.calls.RequestData
import app.client.AttributesFactory
import app.coroutine.resume.HttpClient
import app.client.HttpClientConfig
import app.config.ProviderConfig
import app.credentials.RoleRequest
import app.documents.ItemSerializer
import app.encoding.HeadersBuilder
import app.encoding.Hex
import app.engine.Connection
import app.headers.HeaderRules
import app.headers.SigningConfig
import app.http.ClientSettings
import app.http.Interceptor
import app.http.Response
import app.layout.StyleApplier
import app.layout.StyleScope
import app.messages.HeadersView
import app.messages.OutgoingMessage
import app.model.AttributeSet
import app.model.ItemList
import app.model.StringList
import app.monitor.LineParser
import app.monitor.SessionEvent
import app.net.HostAddress
import app.options.OptionsBuilder
import app.pipeline.ClientPlugin
import app.plugins.DefaultValidation
import app.plugins.PluginKeys
import app.plugins.ResponseValidatorConfig
import app.plugins.TimeoutErrors
import app.query.QueryParser
import app.records.RecordList
import app.requests.KeyListRequest
import app.serialization.ListFieldWriter
import app.serialization.MapFieldWriter
import app.serialization.SerializableValue
import app.settings.SdkSettings
import app.shared.ReadChannels
import app.shared.RecordSerializer
import app.support.PolicySerializer
import app.support.WriteChannels
import app.text.TextOptions
import app.text.TextStyleScope
import app.url.CodePointTable
import app.url.QueryParameters
import app.url.UrlBuilder
import com.bumptech.glide.UserInfoParser
import io.ktor.client.engine.cio.Endpoint
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.sentry.hints.UrlParts
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.sync.Semaphore
import net.dralafen.ValueMap
import java.net.SocketTimeoutException
import java.net.URI
import java.util.UUID

class DispatchLambda(
  private val context: Any?,
  private val kind: Int,
) : Function1<Any?, Any?> {

  /**
   * Only kind 16 looks at the cause: it cancels the client engine only when a cause is given.
   * Every other kind releases its resource whatever the cause. Kinds not listed here, such as 28,
   * dispose a DisposableHandle.
   */
  fun invoke(cause: Throwable?) {
    when (kind) {
      16 -> {
        if (cause != null) {
          (context as HttpClient).engine.cancel()
        }
      }

      18 -> {
        (context as Connection).close()
      }

      19 -> {
        WriteChannels.close(context as ByteWriteChannel)
      }

      21 -> {
        // Gives back the per-address and global connection slots, then drops the connection count.
        val endpoint = context as Endpoint
        // The key is rebuilt from host and port, so it has to equal the key the per-address
        // semaphore was stored under; if there is no entry, the !! throws before any slot is
        // released.
        val address = HostAddress(endpoint.host, endpoint.port)
        val factory = endpoint.connectionFactory
        (factory.addressLimit.map[address]!! as Semaphore).release()
        factory.limit.release()
        Endpoint.CONNECTIONS.decrementAndGet(endpoint)
      }

      22 -> {
        (context as Job).cancel()
      }

      23 -> {
        ReadChannels.cancel(context as ByteReadChannel)
      }

      25 -> {
        (context as Response?)?.close()
      }

      else -> {
        (context as DisposableHandle).dispose()
      }
    }
  }

  /**
   * Returns Unit for the action kinds, a Boolean for kind 9, a String for kind 13, the argument or
   * context for kind 14, and a Throwable or null for kind 26.
   */
  override operator fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      configure(p1 as ProviderConfig)
      Unit
    }

    1 -> {
      configure(p1 as ProviderConfig)
      Unit
    }

    2 -> {
      val host = p1 as OptionsBuilder
      val source = this.context as OptionSource
      host.label = source.label
      // The label is overwritten, but values are appended, so values already in the builder are
      // kept.
      host.values.addAll(source.values)
      Unit
    }

    3 -> {
      writeList(p1 as ListFieldWriter)
      Unit
    }

    4 -> {
      writeList(p1 as ListFieldWriter)
      Unit
    }

    5 -> {
      writeList(p1 as ListFieldWriter)
      Unit
    }

    6 -> {
      val sink = p1 as MapFieldWriter
      // Each attribute becomes one map entry, written in the set's iteration order; an empty set
      // writes no entries.
      for ((key, value) in (this.context as AttributeSet).attributes) {
        sink.writeEntry(key, value)
      }
      Unit
    }

    7 -> {
      writeList(p1 as ListFieldWriter)
      Unit
    }

    8 -> {
      writeList(p1 as ListFieldWriter)
      Unit
    }

    9 -> {
      val value = p1 as Map.Entry<*, *>
      val key = value.key as String
      val config = this.context as SigningConfig
      // The name is lowercased only for the ignore-list check, and shouldSignHeader gets the
      // original casing. Because of &&, shouldSignHeader is not called for ignored names.
      val lower = key.lowercase()
      !HeaderRules.ignoredHeaders.contains(lower) &&
        config.shouldSignHeader(key) as Boolean
    }

    10 -> {
      val builder = p1 as ConfigBuilder
      builder.provider = (this.context as SdkSettings).provider
      Unit
    }

    11 -> {
      val scope = p1 as StyleScope
      val options = context as TextOptions
      // The general style is applied first and the colour is set afterwards, only on text scopes,
      // so the options colour is what those scopes end up with.
      StyleApplier(options, 0).invoke(scope)
      if (scope is TextStyleScope) {
        scope.color = options.color
      }
      Unit
    }

    12 -> {
      val req = p1 as UrlBuilder
      val uri = this.context as URI

      req.scheme = UrlParts.parseProtocol(uri.scheme)
      req.host = UrlParts.parseHost(
        uri.host.let {
          // URI.getHost returns IPv6 literals in brackets, so "[::1]" is cut to "::1" before
          // parsing.
          if (it.startsWith("[")) {
            it.substring(1, it.length - 1)
          } else {
            it
          }
        }
      )
      req.port = uri.port.let { if (it > 0) it else null }
      req.path = uri.path
      // The raw query keeps its percent escapes for the parser; a null or blank query adds no
      // parameters.
      uri.rawQuery?.let { queryString ->
        if (!queryString.isBlank()) {
          val result: MutableMap<String, MutableList<Any?>> = ValueMap()
          QueryParser.parse(queryString).forEach { (key, values) ->
            val destination = result.getOrPut(key) { ArrayList(if (values is Collection<*>) values.size else 2) }
            for (element in values) {
              destination.add(element)
            }
          }
          req.parameters.appendAll(QueryParameters(result))
        }
      }
      req.userInfo = uri.userInfo?.takeIf { !it.isBlank() }?.let { UserInfoParser.parse(it) }
      req.fragment = uri.fragment?.takeIf { !it.isBlank() }
      Unit
    }

    13 -> {
      // Renders the code at index v as lowercase hexadecimal without padding, e.g. 10 gives "a"
      // and 255 gives "ff".
      val v = p1 as Int
      (this.context as CodePointTable).codes.value[v].toString(16)
    }

    14 -> {
      // Returns the argument, falling back to the stored context only when the argument is null.
      if (p1 != null) {
        p1
      } else {
        this.context
      }
    }

    15 -> {
      val text = p1 as String
      val matcher = LineParser.PATTERN.matcher(text)
      val host = this.context as LineParser
      // A matching line becomes a session event. Group 1 must parse as a UUID, or fromString
      // throws. A missing group 2 gives code 256, while group 2 "3" gives code 3, and toInt throws
      // on non-numeric text. Lines that don't match go to onLine unchanged.
      if (matcher.matches()) {
        val uuid = UUID.fromString(matcher.group(1))
        val code = matcher.group(2)
        host.onEvent(if (code == null) SessionEvent(uuid, 256) else SessionEvent(uuid, code.toInt()))
      } else {
        host.onLine(text)
      }
      Unit
    }

    16 -> {
      invoke(p1 as Throwable?)
      Unit
    }

    17 -> {
      val client = p1 as HttpClient
      // The installed-plugins map is created on first use and then shared through the client
      // attributes.
      val installed = client.attributes.computeIfAbsent(PluginKeys.INSTALLED, AttributesFactory.INSTANCE) as AttributeMap
      val plugin = this.context as ClientPlugin<Any?, Any?>
      // A configuration must already be registered under the plugin key, or the !! throws. The
      // instance is recorded only after install returns.
      val configure = client.config.pluginConfigurations[plugin.key]!!
      val instance = plugin.prepare(configure as (Any?) -> Unit)
      plugin.install(instance, client)
      installed.put(plugin.key, instance)

      Unit
    }

    18 -> {
      invoke(p1 as Throwable?)
      Unit
    }

    19 -> {
      invoke(p1 as Throwable?)
      Unit
    }

    20 -> {
      val target = p1 as HeadersBuilder
      val origin = this.context as OutgoingMessage

      // Copying comes before clearing because the view reads origin.headers; clearing first would
      // copy nothing.
      target.appendAll(HeadersView(origin.headers))
      origin.headers.clear()

      Unit
    }

    21 -> {
      invoke(p1 as Throwable?)
      Unit
    }

    22 -> {
      invoke(p1 as Throwable?)
      Unit
    }

    23 -> {
      invoke(p1 as Throwable?)
      Unit
    }

    24 -> {
      val target = p1 as ClientSettings
      val origin = this.context as Interceptor
      target.interceptors.add(origin)
      Unit
    }

    25 -> {
      invoke(p1 as Throwable?)
      Unit
    }

    26 -> {
      // Socket timeouts anywhere in the cause chain are reported as timeouts of this request.
      val error = p1 as Throwable?
      var root: Throwable? = null
      // Follows causes to the innermost one. For example, an IOException caused by a
      // SocketTimeoutException gives the socket timeout as root. Only that innermost cause is
      // tested.
      if (error != null) {
        var current: Throwable? = error
        while (current != null && current.cause != null) {
          current = current.cause
        }
        root = current
      }
      if (root is SocketTimeoutException) {
        // The timeout is rebuilt for this request and carries the original error; other errors,
        // and null, are returned unchanged.
        TimeoutErrors.socketTimeout(this.context as RequestData, error)
      } else {
        error
      }
    }

    27 -> {
      val configuration = p1 as ResponseValidatorConfig
      // expectSuccess is copied from the client config, and the default validator is added after
      // any validators already listed.
      configuration.expectSuccess = (this.context as HttpClientConfig).expectSuccess
      configuration.responseValidators.add(DefaultValidation(2, null))
      Unit
    }

    28 -> {
      invoke(p1 as Throwable?)
      Unit
    }

    else -> {
      // toByte keeps only the low 8 bits, so 300 becomes 44 before hex conversion.
      val byteValue = (p1 as Number).toByte()
      val hexDigit = Hex.toHex(byteValue)
      (this.context as StringBuilder).append(hexDigit)
      Unit
    }
  }

  /**
   * Kind 0 reads an AssumeRoleProvider and any other kind a WebIdentityProvider; both copy
   * platform and client into the config.
   */
  fun configure(config: ProviderConfig) {
    when (kind) {
      0 -> {
        val provider = context as AssumeRoleProvider
        config.platform = provider.platform
        config.client = provider.client
      }

      else -> {
        val provider = context as WebIdentityProvider
        config.platform = provider.platform
        config.client = provider.client
      }
    }
  }

  /**
   * Kind 8 falls to the else branch and writes ItemList items. Strings are written directly and
   * objects are wrapped with their serializer, in list order; an empty list writes nothing.
   */
  fun writeList(writer: ListFieldWriter) {
    when (kind) {
      3 -> {
        for (key in (context as KeyListRequest).keys) {
          writer.writeString(key)
        }
      }

      4 -> {
        // Each element is checked, then written as the value.
        for (policy in (context as RoleRequest).policies) {
          ElementCasts.cast(policy)
          writer.writeObject(SerializableValue(policy, PolicySerializer.INSTANCE))
        }
      }

      5 -> {
        for (record in (context as RecordList).records) {
          writer.writeObject(SerializableValue(record, RecordSerializer.INSTANCE))
        }
      }

      7 -> {
        for (value in (context as StringList).values) {
          writer.writeString(value)
        }
      }

      else -> {
        for (item in (context as ItemList).items) {
          writer.writeObject(SerializableValue(item, ItemSerializer.INSTANCE))
        }
      }
    }
  }
}
