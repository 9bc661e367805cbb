/*
 * Top-level helpers grouped in one place but mostly independent of each other: character tests and
 * case conversion, builders for synthesized enum members and property accessors, key encoding,
 * image loading, and mapping of routine view state into display items. The shared-state read is
 * the koin getter, which depends on bi.a.b being set first. Both Message helpers cast contents to
 * AgentOperation and throw on any other content. createGetterFor and createSetterFor fill in
 * defaults and delegate to createAccessor and createSetter.
 */
package app.model

import agent.model2.AgentOperation
import agent.model2.Message
import agent.model2.RequestContext
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import app.result2.Failure
import app.result2.ImageResult
import app.result2.Success
import externalapp.ExternalAppInfo
import java.util.Collections
import java.util.Locale
import app.connection2.PairingState
import routines.CustomRoutineModel

fun gb.x_2.isSynthesizedEnumEntry(): Boolean {
    // The && stops early, so a member whose kind is not SYNTHESIZED returns false before the
    // second check runs.
    return kind == gb.c_2.SYNTHESIZED && hc.e.n(e_3(), gb.h_2.ENUM_CLASS)
}

fun vc.c0_2.isFlexible(): Boolean = w0() is vc.w_2

val vc.c0_2.lowerBoundIfFlexible: vc.i0_2
    get() {
        // The when has no else branch, so vc.w_2 and vc.i0_2 must cover every result of w0(); a
        // vc.w_2 yields its s field, while upperBoundIfFlexible below takes x.
        return when (val unwrapped = w0()) {
            is vc.w_2 -> unwrapped.s
            is vc.i0_2 -> unwrapped
        }
    }

/**
 * Either test is enough: a tab is whitespace but not a space separator, while the no-break space
 * U+00A0 is a space separator but not whitespace.
 */
fun Char.isSpaceChar(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)

/**
 * Returns a String because uppercasing can expand one char into several.
 */
fun Char.titlecaseChar(locale: Locale): String {
    var upperCase = this.uppercase(locale)

    // Multi-char results keep only the first char upper, so 'ß' gives "SS" and then "Ss"; 'ŉ'
    // keeps its full uppercase form.
    if (upperCase.length > 1) {
        if (this != 'ŉ') {
            upperCase = upperCase[0] + upperCase.substring(1).lowercase(Locale.ROOT)
        }
        return upperCase
    }
    else {
        // A locale-specific uppercase, such as Turkish 'i' becoming 'İ', wins; otherwise the
        // title-case form is used, so 'ǆ' gives 'ǅ' rather than 'Ǆ'.
        if (upperCase != this.uppercase(Locale.ROOT)) return upperCase
        return Character.toTitleCase(this).toString()
    }
}

fun Char.digitValue(): Int {
    // Character.digit returns -1 for anything that is not a base-10 digit in any Unicode script,
    // so '٣' gives 3 while 'a' throws.
    val digitValue = Character.digit(this, 10)
    if (digitValue < 0) throw IllegalArgumentException("Char $this is not a decimal digit")
    return digitValue
}

fun vc.c0_2.upperBoundIfFlexible(): vc.i0_2 {
    return when (val unwrapped = w0()) {
        is vc.w_2 -> unwrapped.x
        is vc.i0_2 -> unwrapped
    }
}

fun vc.p1_2.createOptions(
    isForAnnotationParameter: Boolean = false,
    isRaw: Boolean = false,
    typeParameter: jb.k? = null
): tb.a {
    // With no typeParameter the visited set is null rather than an empty set.
    val visitedTypeParameters = typeParameter?.let { w0.k.p(it) }
    // tb.a receives isRaw before isForAnnotationParameter, which is the reverse of this function's
    // parameter order.
    return tb.a(this, isRaw, isForAnnotationParameter, visitedTypeParameters, 34)
}

fun loadImageResult(maxwidth: Int, maxHeight: Int, url: String): ImageResult {
    // Every Exception, including the NullPointerException from !! when renderer.a returns null,
    // comes back as a Failure instead of being thrown.
    return try {
        val renderer = b.a(url, maxwidth)
        renderer.b = Color.BLACK
        renderer.a = Color.WHITE
        val bitmap = renderer.a(maxHeight)
        Success(bitmap!!)
    } catch (e: Exception) {
        Failure(e)
    }
}

fun <E : Enum<E>> enumEntries(entries: Array<E>) = ja.b_2(entries)

fun buildRoutineItems(panelViewState: PanelViewState): List<CustomRoutineGroup> {
    // Any state other than RoutinesSuccess, such as loading or an error, produces an empty list.
    return when (val customRoutinesState = panelViewState.customRoutinesState) {

        is RoutinesSuccess -> {
            // Each entry holds four fixed slots, and they are flattened in order into one group of
            // four items.
            customRoutinesState.routines.map { routineSlots ->
                CustomRoutineGroup(
                    arrayListOf(routineSlots.first, routineSlots.second, routineSlots.third, routineSlots.fourth).map { routine ->
                        if (panelViewState.authenticationViewStatus is AuthConnectedState) {
                            // If authentication is connected but pairing is not, the item is still
                            // Enabled, with isRemoteEnabled set to false.
                            Enabled(routine.routineText, routine.action, routine.actionParams,
                                isRemoteEnabled = panelViewState.rcuState == PairingState.Connected)
                        } else {
                            // When not authenticated, only the routine text is kept.
                            Disabled(routine.routineText)
                        }
                    }
                )
            }
        }

        else -> emptyList()
    }
}

fun Message.getAgentRequest(): RequestContext {
    // Throws ClassCastException if contents is not an AgentOperation.
    return (this.contents as AgentOperation).requestContext
}

fun Message.toOperationString(): String {
    val operation = (contents as AgentOperation).operation
    val requestContext = getAgentRequest()
    return "AgentOperation(operation=${operation}, requestId: ${requestContext.requestId}, destination: $destination)"
}

/**
 * Every access re-reads bi.a.b, so it throws IllegalStateException until that value is set.
 */
val koin: zh.a
    get() = bi.a.b ?: error("KoinApplication has not been started")

fun toCustomRoutine(customRoutine: CustomRoutineModel): CustomRoutine {
    // Every converted model gets voice enabled, whatever the source holds.
    return CustomRoutine(customRoutine.routineText, customRoutine.action, customRoutine.actionParams,
        isVoiceEnabled = true)
}

fun ig.a.encodePrivateKey(keyEncoding: oe.x_2): ByteArray? {
    // The require check sits outside the try, so an IllegalArgumentException on the wrong key kind
    // reaches the caller, while encoding failures become null.
    require(e_2) { "public key found" }
    return try {
        l2.q.r(this, keyEncoding).i()
    } catch (e: Exception) {
        null
    }
}

fun ig.a.encodePublicKey(): ByteArray? {
    // This is the mirror of encodePrivateKey: e_2 must be false here.
    require(!e_2) { "private key found" }
    return try {
        oi.c_2.q(this).i()
    } catch (e: Exception) {
        null
    }
}

fun createEnumEntriesProperty(enumClass: gb.g_2): jb.o0_2? {
    val module = hc.e.d(enumClass)
    val capabilities = module.v(hc.r_2.a) as hc.q?
    val entriesClass = q0.h_2.p(module, ec.j_2.u) ?: return null

    val annotations = hb.h_2.a
    val modality = gb.c0_2.FINAL
    val visibility = gb.s_2.e_2
    val kind = gb.c_2.SYNTHESIZED
    val property = jb.o0_2.t0(
        enumClass,
        modality,
        visibility,
        false,
        db.r_2.b,
        kind,
        enumClass.source
    )
    // The getter shares the property's modality, visibility and SYNTHESIZED kind.
    val getter = jb.p0_2(
        property, annotations, modality,
        visibility, false, false, false, kind, null, enumClass.source
    )
    property.w0(getter, null, null, null)

    // The type is built from entriesClass with a single argument made from the enum's own type
    // enumClass.g().
    property.z0(
        vc.g_2.p(
            vc.t0.x,
            entriesClass.c(),
            Collections.singletonList(vc.n0(enumClass.g())),
            false
        ),
        Collections.emptyList(),
        null,
        null,
        Collections.emptyList(),
    )
    // This runs after z0 so that the getter receives the type just assigned to the property.
    getter.u0(property.returnType)
    return property
}

fun createEnumValueOfMethod(enumClass: gb.g_2): jb.s0_2 {
    val annotations = hb.h_2.a
    val valueOf = jb.s0_2.C0(
        enumClass,
        db.r_2.c,
        gb.c_2.SYNTHESIZED,
        enumClass.source
    )
    // The method takes one parameter named "value" at index 0 and returns the enum's own type.
    val valueParameter = jb.a1_2(
        valueOf, null, 0, annotations,
        ec.g_2.e("value"),
        lc.e.e(enumClass).u(),
        false,
        false,
        false,
        null,
        enumClass.source
    )
    return valueOf.E0(
        null, null,
        Collections.emptyList(), Collections.emptyList(), Collections.singletonList(valueParameter),
        enumClass.g(), gb.c0_2.FINAL, gb.s_2.e_2
    )
}

fun createEnumValuesMethod(enumClass: gb.g_2): jb.s0_2 {
    val values = jb.s0_2.C0(
        enumClass,
        db.r_2.a,
        gb.c_2.SYNTHESIZED,
        enumClass.source
    )
    // Takes no parameters; the return type wraps enumClass.g() with INVARIANT variance.
    return values.E0(
        null, null, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
        lc.e.e(enumClass).g(enumClass.g(), vc.u1_2.INVARIANT),
        gb.c0_2.FINAL,
        gb.s_2.e_2
    )
}

fun createReceiverParameter(owner: gb.b_2, type: vc.c0_2?, annotations: hb.i_2?): jb.r0_2? {
    // A null type means no receiver, so null is returned instead of a descriptor.
    return if (type == null) null else jb.r0_2(owner, pc.c_2(owner, type), annotations)
}

fun createParameterDescriptor(owner: gb.b_2, type: vc.c0_2?, name: ec.g_2?, annotations: hb.i_2, index: Int): jb.r0_2? {
    // The descriptor's name is ec.h_2.b followed by "_" and the index, so index 2 ends in "_2";
    // the given name goes separately into pc.b_2.
    return if (type == null) null else jb.r0_2(owner, pc.b_2(owner, type, name), annotations, ec.g_2.e(
        ec.h_2.b
            .toString() + "_" + index))
}

fun createSetter(
    propertyDescriptor: gb.r0_2, annotations: hb.i_2,
    parameterAnnotations: hb.i_2, isDefault: Boolean, visibility: gb.q, sourceElement: gb.w0_2
): jb.q0_2 {
    val setter: jb.q0_2 = jb.q0_2(
        propertyDescriptor,
        annotations,
        propertyDescriptor.i(),
        visibility,
        isDefault,
        false,
        false,
        gb.c_2.DECLARATION,
        null,
        sourceElement
    )

    // Assigned after construction because jb.q0_2.t0 takes the finished setter as its owner;
    // parameterAnnotations apply only to this parameter.
    setter.X = jb.q0_2.t0(setter,
        propertyDescriptor.type, parameterAnnotations)
    return setter
}

fun createAccessor(
    property: gb.r0_2, annotations: hb.i_2, isDefault: Boolean, sourceElement: gb.w0_2
): jb.p0_2 {
    // Unlike createSetter, visibility comes from the property rather than from the caller.
    return jb.p0_2(
        property,
        annotations,
        property.i(),
        property.visibility,
        isDefault,
        false,
        false,
        gb.c_2.DECLARATION,
        null,
        sourceElement
    )
}

fun createGetterFor(reference: gb.r0_2, annotation: hb.i_2): jb.p0_2 {
    return createAccessor(reference, annotation, true, reference.source)
}

fun createSetterFor(property: gb.r0_2, annotation: hb.i_2): jb.q0_2 {
    // Default setter: its parameter gets the empty hb.h_2.a annotations, and visibility and source
    // come from the property.
    return createSetter(property, annotation, hb.h_2.a, true, property.visibility, property.source)
}

fun checkArgumentCount(function: bb.g_2, args: Array<Any?>) {
    // For example, a callable expecting 2 arguments but given 3 fails with "Callable expects 2
    // arguments, but 3 were provided."
    if (xa.i0_2.u(function) != args.size)
        throw IllegalArgumentException("Callable expects ${xa.i0_2.u(function)} arguments, but ${args.size} were provided.")
}

public fun Char.equals(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false

    val thisUpper = this.uppercaseChar()
    val otherUpper = other.uppercaseChar()

    // The lowercase comparison catches pairs whose uppercase forms differ, such as 'i' and 'İ',
    // which both lowercase to 'i'.
    return thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
}

fun checkRadix(radix: Int) {
    // The range is inclusive, so 2 and 36 pass while 1 and 37 throw.
    if (radix !in 2..36) {
        throw IllegalArgumentException("radix ${radix} was not in valid range ${2..36}")
    }
}

fun writeInt(i: Int, sink: of.g_2) {
    // Writes big-endian: 0x01020304 is written as 01, 02, 03, 04, and toByte keeps only the low 8
    // bits of each shift.
    sink.a((i ushr 24).toByte())
    sink.a((i ushr 16).toByte())
    sink.a((i ushr 8).toByte())
    sink.a(i.toByte())
}

fun Context.forceStopExternalApp(packageId: String): Boolean {
    // A missing method, a denied access or an exception thrown by the call is logged at debug
    // level and yields false.
    return kotlin.runCatching {
        val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Hidden system API, reached through reflection
        val forceStopPackage = activityManager.javaClass.getDeclaredMethod(
            "forceStopPackage", String::class.java)
        // Needed before invoke because the method need not be public.
        forceStopPackage.isAccessible = true
        forceStopPackage.invoke(activityManager, packageId)
    }.onFailure { e ->
        xo.e.c(javaClass).debug("Error trying to close an external application", e)
    }.isSuccess
}

fun Context.launchExternalApp(externalAppInfo: ExternalAppInfo, block: Intent.() -> Unit): Boolean {
    return runCatching {
        val intent = Intent()
        intent.setClassName(externalAppInfo.packageName, externalAppInfo.className)
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The caller's block runs after the component and flag are set, so it can add extras or
        // change flags; an exception it throws also yields false.
        intent.block()

        // Failures such as ActivityNotFoundException return false without being logged, unlike
        // forceStopExternalApp.
        this.startActivity(intent)
    }.isSuccess
}
