/*
 * Implements one function object whose behaviour is picked by caseId. invoke(Any?) switches on
 * that id, casts the argument and the captured value to the types that case expects, and either
 * returns a result or performs an effect and returns Unit. Cases 0, 5 and 6 forward to
 * invoke(Throwable?), cases 1 to 3 to writePayload, and cases 14, 26 and 27 to resolveType, each
 * of which switches on caseId again. The captured value is shared by every case but has a
 * different type in each, so a caseId paired with the wrong captured object fails with a
 * ClassCastException at the first cast.
 */
package app.dispatch

import java.lang.reflect.Method
import java.util.Arrays
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * captured is the single closed-over value and caseId selects the branch in every method;
 * Lambda(1) declares arity one, matching the (Any?) -> Any? function type.
 */
class SwitchLambda(@JvmField val captured: Any?, @JvmField val caseId: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val captured = this.captured
        return when (caseId) {
            // Unit is returned explicitly so callers of the generic function type still receive a
            // value from cases that run for their effect.
            0, 5, 6 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            1, 2, 3 -> {
                writePayload(p1 as e6.c_2)
                Unit
            }
            4 -> {
                // The absolute get peeks without moving the position, so the buffer is untouched
                // unless the byte matches; on an empty buffer (position equal to limit) the
                // absolute get throws IndexOutOfBoundsException.
                val buffer = p1 as java.nio.ByteBuffer
                // skip a leading line feed and remember that it was seen
                if (buffer.get(buffer.position()) == 10.toByte()) {
                    buffer.position(buffer.position() + 1)
                    (captured as Ref.BooleanRef).element = true
                }
                Unit
            }
            // Unlike the neighbouring effect cases, this one returns whatever b returns.
            7 -> (captured as pd.s_2).b(p1 as pd.d)
            8 -> {
                val target = p1 as io.sentry.r0_2
                val proxies = captured as List<*>
                // With an empty list s is not called at all, so no "proxies" value is written
                // rather than an empty string.
                if (proxies.isNotEmpty()) {
                    // joinToString uses its default ", " separator after mapping each proxy
                    // through x, so two proxies become "first, second".
                    target.s(proxies.joinToString(transform = io.sentry.okhttp.c_2.x), "proxies")
                }
                Unit
            }
            9 -> {
                (captured as io.sentry.protocol.n_2).H = (p1 as Number).toLong()
                Unit
            }
            10 -> {
                (captured as io.sentry.protocol.o_2).y = (p1 as Number).toLong()
                Unit
            }
            // Reference equality detects the collection itself, so an element that is the
            // collection prints a placeholder instead of calling the collection's own toString
            // again.
            11 -> if (p1 === captured as da.a) "(this Collection)" else p1.toString()
            12 -> da.i_2.`_access$toString`(captured as da.i_2, p1 as Map.Entry<*, *>)
            13 -> {
                val projection = p1 as xa.a0_2
                val variance = projection.a
                // A null variance marks a star projection, so the type is ignored and "*" is
                // returned.
                if (variance == null) {
                    "*"
                } else {
                    val type = projection.b
                    // Types of class w0_2 are rendered through b(true); any other type falls back
                    // to toString.
                    val typeString = (type as? kotlin.jvm.internal.w0_2)?.b(true) ?: type.toString()
                    // For example, variance IN with type text "String" yields "in String";
                    // INVARIANT returns the bare text.
                    when (variance) {
                        xa.b0_2.INVARIANT -> typeString
                        xa.b0_2.IN -> "in ".plus(typeString)
                        xa.b0_2.OUT -> "out ".plus(typeString)
                    }
                }
            }
            14, 26, 27 -> resolveType(p1 as gb.d0_2)
            15 -> {
                // Returns whether a method is kept: synthetic methods never are; on enums values()
                // with no parameters and valueOf(String) give false, while overloads such as
                // valueOf with two parameters give true.
                val method = p1 as Method
                if (method.isSynthetic) {
                    false
                } else if ((captured as mb.r_2).a_2.isEnum) {
                    // enum classes hide their generated values() and valueOf(String)
                    when (method.name) {
                        "values" -> method.parameterTypes.isNotEmpty()
                        "valueOf" -> !Arrays.equals(method.parameterTypes, arrayOf<Class<*>>(String::class.java))
                        else -> true
                    }
                } else {
                    true
                }
            }
            16 -> {
                p1 as gb.d
                // The argument is cast but not otherwise used; the result depends solely on
                // whether the key derived from captured is present in j.
                ob.q0_2.j.containsKey(kotlin.jvm.internal.v_2.v(captured as jb.s0_2))
            }
            17 -> {
                val fqName = p1 as ec.c_2
                val packageValues = (captured as ob.g0_2).b
                // A LinkedHashMap keeps the iteration order of packageValues, so when two entries
                // tie on length minByOrNull returns the earlier one.
                val matching = LinkedHashMap<Any?, Any?>()
                for (entry in packageValues.entries) {
                    val key = entry.key as ec.c_2
                    // An entry matches on the exact name or, when d() is false, on the name
                    // returned by e(); e() is not called when d() is true.
                    if (fqName == key || (if (fqName.d()) null else fqName.e()) == key) {
                        matching[entry.key] = entry.value
                    }
                }
                // pick the entry whose name is closest to the requested one
                val closest = matching.takeIf { it.isNotEmpty() }
                    ?.entries
                    ?.minByOrNull { q0.h_2.b0(it.key as ec.c_2, fqName).b().length }
                // takeIf turns an empty map into null, so the result is null when no entry
                // matched.
                closest?.value
            }
            18 -> {
                val annotation = p1 as vb.a
                val resolver = captured as rb.d
                pb.c_2.b(resolver.e, annotation, resolver.x)
            }
            19 -> {
                val typeParameter = p1 as mb.f0_2
                val owner = captured as rb.f_2
                // A type parameter missing from d yields null instead of building a descriptor.
                val index = owner.d.get(typeParameter) as Int?
                if (index == null) {
                    null
                } else {
                    val context = owner.a
                    val components = context.s as rb.a
                    val delegate = context.y as ca.g_2
                    // The child context is built from the owner's components and delegate, then
                    // extended with the declaration's annotations before the descriptor is
                    // created.
                    val childContext = w.a(components, owner, delegate)
                    val declaration = owner.b
                    val annotatedContext = kotlin.jvm.internal.v_2.y(childContext, declaration.annotations)
                    // The stored index is shifted by owner.c, so c = 2 and index 1 give position
                    // 3.
                    sb.k0_2(annotatedContext, typeParameter, owner.c + index, declaration)
                }
            }
            20 -> {
                val member = p1 as mb.a0_2
                // Members rejected by the captured predicate are dropped before any reflection on
                // the declaring class.
                if (!((captured as sb.a).b.invoke(member) as Boolean)) {
                    false
                } else if (!(member.c() as Method).declaringClass.isInterface) {
                    true
                } else {
                    // methods of java.lang.Object redeclared in an interface are skipped
                    val objectMethod = when (member.d().b()) {
                        "toString", "hashCode" -> member.g().isEmpty()
                        "equals" -> {
                            // equals counts as an Object method when the classifier of the first
                            // parameter type, picked out by m1, is a class named java.lang.Object.
                            val parameterType = (da.a0_2.m1(member.g()) as mb.g0_2?)?.a_2
                            val classifier = (parameterType as? vb.i_2)?.let { (it as mb.t_2).b }
                            classifier is vb.g_2 && (classifier as mb.r_2).d().b() == "java.lang.Object"
                        }
                        else -> false
                    }
                    // Inverted so that, inside an interface, hashCode() gives false while a
                    // hashCode taking a parameter gives true.
                    !objectMethod
                }
            }
            21 -> {
                p1 as wc.i_2
                val descriptor = captured as sb.i_2
                // The argument is cast but unused; the result is built from the captured
                // descriptor, with whether L is non-null passed as a flag.
                sb.o_2(descriptor.M, descriptor, descriptor.I, descriptor.L != null, descriptor.Z0)
            }
            22 -> {
                val builder = p1 as wb.o_2
                val parameterType = wb.i_2.b
                // Registers a signature under the slash-separated name java/util/Spliterator with
                // two parameters, both of type wb.i_2.b.
                builder.b("java/util/".plus("Spliterator"), arrayOf<wb.c_2>(parameterType, parameterType))
                Unit
            }
            23 -> {
                // The captured B indexes the list returned by y(), so a B outside its range
                // throws.
                val descriptor = p1 as gb.d
                (descriptor.y()[(captured as jb.a1_2).B] as jb.b1_2).type
            }
            24 -> {
                val kotlinClass = p1 as xb.d0_2
                val loader = captured as xb.f_2
                val memberAnnotations = HashMap<Any?, Any?>()
                val propertyConstants = HashMap<Any?, Any?>()
                val annotationDefaults = HashMap<Any?, Any?>()
                // Both maps are handed to the visitor here and to the result at the end, so
                // whatever the visitor stores in them reaches i_2.
                val visitor = xb.d(loader, memberAnnotations, propertyConstants)
                val klass = (kotlinClass as lb.c_2).a_2

                for (method in klass.declaredMethods) {
                    val name = ec.g_2.e(method.name)
                    // The descriptor is "(" plus each parameter type's encoding, then ")" and the
                    // return type's encoding; a method with no parameters gives "()" followed by
                    // the return encoding.
                    val signature = StringBuilder("(")
                    for (parameterType in method.parameterTypes) {
                        signature.append(mb.e.b(parameterType))
                    }
                    val desc = signature.append(")").append(mb.e.b(method.returnType)).toString()
                    val methodVisitor = visitor.a(name, desc)
                    for (annotation in method.declaredAnnotations) {
                        val annotationClass = q0.h_2.z(q0.h_2.t(annotation))
                        val classId = mb.e.a(annotationClass)
                        val source = lb.a(annotation)
                        // A null argument visitor means the annotation's arguments are not walked,
                        // so A is skipped.
                        val argumentVisitor = methodVisitor.c.a.q(classId, source, methodVisitor.b)
                        if (argumentVisitor != null) {
                            z.n_2.A(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    val parameterAnnotations = method.parameterAnnotations
                    // Parameter annotations are reported with the parameter's position in the
                    // annotation array.
                    for (index in parameterAnnotations.indices) {
                        for (annotation in parameterAnnotations[index]) {
                            val annotationClass = q0.h_2.z(q0.h_2.t(annotation))
                            val argumentVisitor = methodVisitor.c(index, mb.e.a(annotationClass), lb.a(annotation))
                            if (argumentVisitor != null) {
                                z.n_2.A(argumentVisitor, annotation, annotationClass)
                            }
                        }
                    }
                    // a() closes this method's visit after all its method and parameter
                    // annotations, before the next method opens.
                    methodVisitor.a()
                }

                for (declaredConstructor in klass.declaredConstructors) {
                    val initName = ec.i_2.e
                    val signature = StringBuilder("(")
                    for (parameterType in declaredConstructor.parameterTypes) {
                        signature.append(mb.e.b(parameterType))
                    }
                    // Constructor descriptors end in ")V" and use the fixed constructor name from
                    // ec.i_2.e.
                    val desc = signature.append(")V").toString()
                    val constructorVisitor = visitor.a(initName, desc)
                    for (annotation in declaredConstructor.declaredAnnotations) {
                        val annotationClass = q0.h_2.z(q0.h_2.t(annotation))
                        val classId = mb.e.a(annotationClass)
                        val source = lb.a(annotation)
                        val argumentVisitor = constructorVisitor.c.a.q(classId, source, constructorVisitor.b)
                        if (argumentVisitor != null) {
                            z.n_2.A(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    val parameterAnnotations = declaredConstructor.parameterAnnotations
                    // An empty annotation array skips the offset calculation entirely.
                    if (parameterAnnotations.isNotEmpty()) {
                        // annotations belong to the trailing parameters
                        val offset = declaredConstructor.parameterTypes.size - parameterAnnotations.size
                        // For example, three parameter types but two annotation arrays give offset
                        // 1, so array 0 is reported for parameter 1; equal sizes give offset 0.
                        for (index in parameterAnnotations.indices) {
                            for (annotation in parameterAnnotations[index]) {
                                val annotationClass = q0.h_2.z(q0.h_2.t(annotation))
                                val argumentVisitor = constructorVisitor.c(index + offset, mb.e.a(annotationClass), lb.a(annotation))
                                if (argumentVisitor != null) {
                                    z.n_2.A(argumentVisitor, annotation, annotationClass)
                                }
                            }
                        }
                    }
                    constructorVisitor.a()
                }

                for (field in klass.declaredFields) {
                    val name = ec.g_2.e(field.name)
                    val desc = mb.e.b(field.type)
                    // Fields are keyed by name plus descriptor, and their annotations are
                    // collected straight into a list rather than through a member visitor.
                    val signature = bd.u_2.h(name.b(), desc)
                    val annotations = ArrayList<Any?>()
                    for (annotation in field.declaredAnnotations) {
                        val annotationClass = q0.h_2.z(q0.h_2.t(annotation))
                        val classId = mb.e.a(annotationClass)
                        val source = lb.a(annotation)
                        val argumentVisitor = visitor.a.q(classId, source, annotations)
                        if (argumentVisitor != null) {
                            z.n_2.A(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    if (annotations.isNotEmpty()) {
                        // Fields whose list stayed empty are not put into b.
                        visitor.b.put(signature, annotations)
                    }
                }
                xb.i_2(memberAnnotations, propertyConstants, annotationDefaults)
            }
            25 -> {
                (captured as cd.h_2).add(p1!!)
                Unit
            }
            28 -> {
                val fqName = p1 as ec.c_2
                val provider = captured as rc.a
                val fragment = provider.d(fqName)
                // The fragment is returned even when null; s0 runs on a non-null fragment alone.
                if (fragment != null) {
                    fragment.s0(provider.d)
                }
                fragment
            }
            else -> {
                // Any caseId not listed above, including 29 and negative ids, lands in this
                // branch.
                val key = p1 as rc.j_2
                val deserializer = captured as rc.k
                val components = deserializer.a
                val classId = key.a
                // Factories in j are tried in order and the first non-null descriptor is returned,
                // before the exclusion set c is consulted.
                for (factory in components.j) {
                    val descriptor = (factory as ib.c_2).a(classId)
                    if (descriptor != null) return descriptor
                }
                if (rc.k.c.contains(classId)) return null
                // Class data is taken from the key first and then from components.d; when both are
                // null the result is null.
                val classData = key.b ?: components.d.a(classId) ?: return null
                val nameResolver = classData.a
                val classProto = classData.b
                val metadataVersion = classData.c
                val sourceElement = classData.d
                val outerClassId = classId.f()
                val outerContext: rc.q
                if (outerClassId == null) {
                    val packageFqName = classId.g()
                    // Picks the first fragment of the package that is either not a t_2 or whose
                    // x() names contain this class's name i(); with no such fragment the result is
                    // null.
                    val fragment = kotlin.jvm.internal.u_2.S(components.f, packageFqName).firstOrNull {
                        val candidate = it as gb.i0_2
                        candidate !is rc.t_2 || (candidate.x() as tc.q).m().contains(classId.i())
                    } as gb.i0_2? ?: return null
                    val typeTable = bc.i_2(classProto.m1)
                    outerContext = deserializer.a.a(
                        fragment,
                        nameResolver,
                        typeTable,
                        zb.i0_2.c(classProto.o1),
                        metadataVersion,
                        null
                    )
                } else {
                    // A nested class resolves its outer class through this same deserializer, and
                    // is rejected when the outer class's name set lacks its name.
                    val outerClass = deserializer.a(outerClassId, null) as? tc.j_2 ?: return null
                    if (!outerClass.s0().m().contains(classId.i())) return null
                    outerContext = outerClass.Q
                }
                // The class descriptor is built from the outer context together with the proto,
                // name resolver, metadata version and source element.
                tc.j_2(outerContext, classProto, nameResolver, metadataVersion, sourceElement)
            }
        }
    }

    /**
     * Completion handler reached from cases 0, 5 and 6; every other id falls into the else branch.
     */
    fun invoke(cause: Throwable?) {
        when (caseId) {
            // Case 0 ignores the cause and signals completion either way.
            0 -> (captured as CompletionOwner).onCompletion()
            // Case 5 passes the cause, which may be null, straight to close.
            5 -> (captured as io.ktor.utils.io.f0_2).close(cause)
            else -> if (cause != null) {
                (captured as io.ktor.utils.io.jvm.javaio.c_2).b.resumeWith(Result.failure(cause))
            }
        }
    }

    /**
     * Case 14 builds a type from captured.u() with INVARIANT variance, 26 asks module.d().q, and
     * 27 or any other id returns captured unchanged, ignoring module.
     */
    fun resolveType(module: gb.d0_2): vc.c0_2 = when (caseId) {
        14 -> module.d().g((captured as db.l_2).u(), vc.u1_2.INVARIANT)
        26 -> module.d().q(captured as db.o_2)
        else -> captured as vc.c0_2
    }

    fun writePayload(builder: e6.c_2) {
        when (caseId) {
            1 -> {
                androidx.compose.runtime.a.y(captured)
                val inner = e6.c_2()
                // If Z() throws, the inner builder is closed before rethrowing; on success the
                // built packet is used below.
                val packet = try {
                    inner.Z()
                } catch (e: Throwable) {
                    inner.close()
                    throw e
                }
                // 24-bit length prefix
                val length = packet.u().toInt()
                // For example, length 70000 writes high byte 1 and then the short 4464 (70000
                // minus 65536); lengths above 0xFFFFFF lose their top bits.
                builder.x(((length ushr 16) and 0xff).toByte())
                w0.k.u(builder, (length and 0xffff).toShort())
                builder.C(packet)
            }
            2 -> {
                // client hello: version, random, empty session id, suites, compression, extensions
                val version = p5.c1_2.TLS12
                val client = captured as p5.j0_2
                val config = client.e_2
                val suites = config.B as List<*>
                // The session id is 32 zero bytes, preceded by its length byte 32.
                val sessionId = ByteArray(32)
                val serverName = config.s as String?
                val random = client.y
                w0.k.u(builder, version.code.toShort())
                z.n_2.M(builder, random, 0, random.size)
                builder.x(32.toByte())
                z.n_2.M(builder, sessionId, 0, 32)
                // The suite list length is in bytes, two per suite, so three suites write 6.
                w0.k.u(builder, (suites.size * 2).toShort())
                for (suite in suites) {
                    w0.k.u(builder, (suite as p5.c_2).a)
                }
                // A compression list of count 1 holding the single method 0.
                builder.x(1.toByte())
                builder.x(0.toByte())

                val extensions = ArrayList<e6.d>()

                val algorithms = r5.k.a
                val algorithmsBuilder = e6.c_2()
                val algorithmsPacket = try {
                    w0.k.u(algorithmsBuilder, r5.n_2.SIGNATURE_ALGORITHMS.code)
                    // The outer length is size + 2 because it also counts the inner two-byte list
                    // length; five algorithms give 10 bytes of pairs, inner length 10 and outer
                    // length 12.
                    val size = algorithms.size * 2
                    w0.k.u(algorithmsBuilder, (size + 2).toShort())
                    w0.k.u(algorithmsBuilder, size.toShort())
                    for (algorithm in algorithms) {
                        algorithm as r5.c_2
                        algorithmsBuilder.x(algorithm.a.code)
                        algorithmsBuilder.x(algorithm.b.code)
                    }
                    algorithmsBuilder.Z()
                } catch (e: Throwable) {
                    algorithmsBuilder.close()
                    throw e
                }
                extensions.add(algorithmsPacket)

                val curves = r5.f_2.a
                val curvesBuilder = e6.c_2()
                val curvesPacket = try {
                    // The check runs inside the try, so a failed require closes curvesBuilder
                    // before the IllegalArgumentException propagates.
                    require(curves.size <= 16382) { "Too many named curves provided: at most 16382 could be provided" }
                    w0.k.u(curvesBuilder, r5.n_2.ELLIPTIC_CURVES.code)
                    val size = curves.size * 2
                    w0.k.u(curvesBuilder, (size + 2).toShort())
                    w0.k.u(curvesBuilder, size.toShort())
                    for (curve in curves) {
                        w0.k.u(curvesBuilder, (curve as r5.e).code)
                    }
                    curvesBuilder.Z()
                } catch (e: Throwable) {
                    curvesBuilder.close()
                    throw e
                }
                extensions.add(curvesPacket)

                val formats = r5.h_2.a
                val formatsBuilder = e6.c_2()
                val formatsPacket = try {
                    w0.k.u(formatsBuilder, r5.n_2.EC_POINT_FORMAT.code)
                    val size = formats.size
                    // Point formats use a one-byte count, so one format writes outer length 2,
                    // count 1 and the format byte.
                    w0.k.u(formatsBuilder, (size + 1).toShort())
                    formatsBuilder.x(size.toByte())
                    for (format in formats) {
                        formatsBuilder.x((format as r5.g_2).code)
                    }
                    formatsBuilder.Z()
                } catch (e: Throwable) {
                    formatsBuilder.close()
                    throw e
                }
                extensions.add(formatsPacket)

                // Without a server name this extension is left out of the list and of totalLength.
                if (serverName != null) {
                    val nameBuilder = e6.c_2()
                    val namePacket = try {
                        require(serverName.length < 32762) { "Server name length limit exceeded: at most 32762 characters allowed" }
                        w0.k.u(nameBuilder, r5.n_2.SERVER_NAME.code)
                        // Lengths nest: the outer field counts 5 header bytes plus the name, the
                        // list length 3 plus the name, then type byte 0 and the name length; an
                        // 11-character name writes 16, 14, 0, 11.
                        w0.k.u(nameBuilder, (serverName.length + 5).toShort())
                        w0.k.u(nameBuilder, (serverName.length + 3).toShort())
                        nameBuilder.x(0.toByte())
                        w0.k.u(nameBuilder, serverName.length.toShort())
                        s1.f0_2.E(nameBuilder, serverName)
                        nameBuilder.Z()
                    } catch (e: Throwable) {
                        nameBuilder.close()
                        throw e
                    }
                    extensions.add(namePacket)
                }

                // All extensions are built first so their summed size can be written as a two-byte
                // prefix ahead of them.
                var totalLength = 0
                for (extension in extensions) {
                    totalLength += extension.u().toInt()
                }
                w0.k.u(builder, totalLength.toShort())
                for (extension in extensions) {
                    builder.C(extension)
                }
            }
            else -> {
                // Case 3 and any other id here write the captured cipher's iv bytes raw, without a
                // length prefix.
                val iv = (captured as q5.a).c.iv
                z.n_2.M(builder, iv, 0, iv.size)
            }
        }
    }
}
