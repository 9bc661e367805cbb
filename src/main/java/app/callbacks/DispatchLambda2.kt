/*
 * A single function object runs one of twenty bodies, picked by the caseIndex given at
 * construction. The captured primary and secondary values are cast by each body to the type it
 * expects, so a mismatched pairing fails with ClassCastException on the first call, not at
 * construction. invoke(Any?) is the entry point. Several cases pass the argument on to the
 * Throwable overload, to resolveClass or to configureClient, and those switch on the same
 * caseIndex again, so a case number must line up in both places. Bodies fill in client builders,
 * copy TLS settings, read from a channel, tag Sentry spans and resolve class descriptors by name.
 * Cases 11 through 17 return computed values; the others return Unit.
 */
package app.callbacks

import android.content.Intent
import app.client.ClientBuilder
import app.files.ViewedFile
import app.log.Logger2
import app.log.PrefixedLogger
import app.sts.ClientBuilderSts
import app.viewer.FileViewerLauncher
import ec.Name
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import javax.net.ssl.X509TrustManager
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Function object shared by several callbacks; [caseIndex] selects the body that runs.
 */
class DispatchLambda2(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * The argument is cast without checks in every branch, so the caller must pass the type its
     * case expects. A return inside a branch leaves this method directly, not just the when.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            // Copies region and configuration from the Source into the builder. Credentials are
            // set to a PrefixedLogger wrapping secondary with the "SSO-" prefix.
            0 -> {
                value as ClientBuilder
                primary as Source
                value.region = primary.region
                value.config.merge(primary.configuration)
                secondary as Logger2
                value.credentials = PrefixedLogger(secondary, "SSO-")
                Unit
            }

            // Cases 1 and 2 share configureClient, which switches on caseIndex again. Case 1 there
            // reads a StsGlobalSource, and case 2 falls into its else branch and reads a
            // StsRegionalSource.
            1 -> {
                configureClient(value as ClientBuilderSts)
                Unit
            }

            2 -> {
                configureClient(value as ClientBuilderSts)
                Unit
            }

            // The cast allows null, so a null cause still reaches the overload, and each case
            // there decides what null means.
            3 -> {
                invoke(value as Throwable?)
                Unit
            }

            // Calls value.d twice, first with primary and then with the result of secondary.c(),
            // in that order.
            4 -> {
                value as j5.p_2
                value.d(primary as j5.o_2)
                value.d((secondary as m5.g_2).c())
                Unit
            }

            // Copies the TLS settings held in primary.A.b into the target value field by field.
            5 -> {
                value as p5.m0_2
                primary as io.ktor.client.engine.cio.o_2
                val engine = primary.A
                val newTls = engine.b
                da.z_2.t0(newTls.a_2, value.a_2)
                value.b = newTls.b
                value.d = newTls.d
                val serverName = newTls.e
                value.e = serverName
                val trustManager = newTls.c
                // Only null or an X509TrustManager passes. Any other type throws
                // IllegalStateException through error() before value.c is assigned, so the target
                // is left half copied.
                if (trustManager != null && trustManager !is X509TrustManager) {
                    error("Failed to set [trustManager]: $trustManager. Only [X509TrustManager] supported.")
                }
                value.c = trustManager
                // fall back to the host name of the address when no server name was configured
                value.e = serverName ?: (secondary as o5.n_2).a.hostName
                Unit
            }

            6 -> {
                invoke(value as Throwable?)
                Unit
            }

            // The byte count from read is stored in the shared IntRef, because this body returns
            // Unit and the caller reads the count after invoke. Per ReadableByteChannel, -1 means
            // end of stream and 0 means nothing was read.
            7 -> {
                value as ByteBuffer
                primary as Ref.IntRef
                secondary as ReadableByteChannel
                primary.element = secondary.read(value)
                Unit
            }

            8 -> {
                invoke(value as Throwable?)
                Unit
            }

            9 -> {
                invoke(value as Throwable?)
                Unit
            }

            // domain_name is always set. With an empty address list, dns_addresses is never
            // written.
            10 -> {
                value as io.sentry.r0_2
                value.s(primary as String, "domain_name")
                secondary as List<*>
                if (secondary.isNotEmpty()) {
                    value.s(da.a0_2.U0(secondary, null, null, null, io.sentry.okhttp.c_2.s, 31), "dns_addresses")
                }
                Unit
            }

            // When primary.name equals the requested name, the result comes from
            // q0.h_2.N(primary). Otherwise it is built from two lookups on secondary by that name,
            // and that value is returned from invoke.
            11 -> {
                value as Name
                primary as jb.s0_2
                if (primary.name == value) {
                    q0.h_2.N(primary)
                } else {
                    secondary as sb.o_2
                    val byName = sb.o_2.v(secondary, value)
                    da.a0_2.d1(sb.o_2.w(secondary, value), byName)
                }
            }

            // Handled by the case 12 branch of resolveClass.
            12 -> resolveClass(value as Name)

            // Builds a class id from the package name primary.o.A and the name in value.a. When
            // value.b is non-null, the class is loaded by that Java class's name and then read as
            // a binary class. Otherwise the finder is asked by class id and the version from
            // sb.w_2.v(primary).
            13 -> {
                value as sb.s_2
                primary as sb.w_2
                val newClassId = ec.b_2(primary.o.A, value.a)
                var requestedClass = value.b

                val lookupResult: xb.y_2?
                if (requestedClass != null) {
                    val classFinder = ((secondary as w.a).s as rb.a).c
                    sb.w_2.v(primary)
                    classFinder as lb.d
                    val className = (requestedClass as mb.r_2).d().b()
                    val loaded = xa.i0_2.S(classFinder.a, className)
                    lookupResult = if (loaded != null) {
                        val binary = bd.u_2.d(loaded)
                        if (binary != null) xb.y_2(binary) else null
                    } else null
                } else {
                    val classFinder = ((secondary as w.a).s as rb.a).c
                    val metadataVersion = sb.w_2.v(primary)
                    lookupResult = (classFinder as lb.d).a(newClassId, metadataVersion)
                }

                // A failed load at either step leaves both binaryClass and binaryClassId null.
                // That still takes the lookup path below.
                val binaryClass = lookupResult?.a
                val binaryClassId = if (binaryClass != null) mb.e.a((binaryClass as lb.c_2).a_2) else null

                var result: Any? = null
                // only top-level, non-local classes are looked up here
                if (binaryClassId == null || binaryClassId.b.e().d() && !binaryClassId.c) {
                    // Starts as sb.u_2.b, meaning no binary class was found. A binary of kind
                    // CLASS becomes sb.t_2 once deserialization yields a descriptor; any other
                    // kind becomes sb.v_2.b.
                    var lookup: com.bumptech.glide.c_2 = sb.u_2.b
                    if (binaryClass != null) {
                        val reflectClass = binaryClass as lb.c_2
                        if (reflectClass.b.a == yb.b_2.CLASS) {
                            val deserializer = (primary.b.s as rb.a).d_2
                            val classData = deserializer.f(binaryClass)
                            val descriptor = if (classData == null) {
                                null
                            } else {
                                val components = deserializer.c()
                                val classId = mb.e.a(reflectClass.a_2)
                                components.s.a(classId, classData)
                            }
                            if (descriptor != null) {
                                lookup = sb.t_2(descriptor)
                            }
                        } else {
                            lookup = sb.v_2.b
                        }
                    }

                    // sb.t_2 returns its descriptor. sb.v_2 returns null. sb.u_2 falls back to
                    // building a descriptor from the Java class. Any other type throws.
                    if (lookup is sb.t_2) {
                        result = lookup.b
                    } else if (lookup !is sb.v_2) {
                        if (lookup !is sb.u_2) {
                            throw NoWhenBranchMatchedException()
                        }
                        // When no Java class was requested, the name for loading is built from the
                        // class id. It is the relative name after A1, prefixed by the package name
                        // and a dot unless packageFqName.d() is true.
                        if (requestedClass == null) {
                            val reflectFinder = ((secondary as w.a).s as rb.a).b
                            val packageFqName = newClassId.g()
                            val relativeName = fd.r_2.A1(newClassId.h().b(), '.', '$')
                            val fullName = if (!packageFqName.d()) packageFqName.b() + "." + relativeName else relativeName
                            val loaded = xa.i0_2.S(reflectFinder.a, fullName)
                            requestedClass = if (loaded != null) mb.r_2(loaded) else null
                        }
                        if (vb.r_2.BINARY == null) {
                            val builder = StringBuilder("Couldn't find kotlin binary class for light class created by kotlin binary file\nJavaClass: ")
                                .append(requestedClass).append("\nClassId: ").append(newClassId)
                                .append("\nfindKotlinClass(JavaClass) = ")
                            val context = secondary as w.a
                            val classFinder = (context.s as rb.a).c
                            sb.w_2.v(primary)
                            classFinder as lb.d
                            val className = (requestedClass as mb.r_2).d().b()
                            val loaded = xa.i0_2.S(classFinder.a, className)
                            val binary = if (loaded != null) bd.u_2.d(loaded) else null
                            val found = if (binary != null) xb.y_2(binary) else null
                            val message = builder.append(found?.a)
                                .append("\nfindKotlinClass(ClassId) = ")
                                .append(kotlin.jvm.internal.v_2.F((context.s as rb.a).c, newClassId, sb.w_2.v(primary)))
                                .append('\n').toString()
                            throw IllegalStateException(message)
                        }

                        // A descriptor is made only when the Java class has a name, that name's
                        // d() is false, and its parent e() equals this package fragment's name. In
                        // every other case result stays null.
                        val finalJavaClass = requestedClass
                        val finalFqName = if (finalJavaClass != null) (finalJavaClass as mb.r_2).d() else null
                        if (finalJavaClass != null && finalFqName != null && !finalFqName.d()) {
                            val parentFqName = finalFqName.e()
                            val packageFragment = primary.o
                            if (parentFqName == packageFragment.A) {
                                val context = secondary as w.a
                                result = sb.i_2(context, packageFragment, finalJavaClass, null)
                            }
                        }
                    }
                }
                result
            }

            // Maps an index to an entry. A non-null entry in primary.a at that index wins.
            // Otherwise secondary is used when the index is in range, and wb.c_2.e when it is not.
            // For example, with primary null, a 3-element secondary and index 5, the result is
            // wb.c_2.e.
            14 -> {
                val index = (value as Number).toInt()
                primary as wb.q?
                secondary as Array<wb.c_2>

                if (primary != null) {
                    val actualEntries = primary.a
                    if (actualEntries != null) {
                        val mapped = actualEntries[index] as wb.c_2?
                        if (mapped != null) {
                            return mapped
                        }
                    }
                }

                if (index in secondary.indices) secondary[index] else wb.c_2.e
            }

            // Returns a Boolean. An sb.f_2 with g set returns true early, as does primary.e_2
            // being TYPE_PARAMETER_BOUNDS.
            15 -> {
                primary as c4.c_2
                val type = (secondary as wb.a).a
                value as hb.c_2

                if (value is qb.i_2) {
                    value.c()
                }

                if (value is sb.f_2) {
                    if (value.g || primary.e_2 as ob.b_2 == ob.b_2.TYPE_PARAMETER_BOUNDS) {
                        return true
                    }
                }

                // Annotation targets are checked only when the type's classifier is found by
                // db.l_2.r. A non-empty target list returns true if any name is "TYPE" and false
                // otherwise. An empty or missing list falls through to false.
                if (type != null) {
                    val kotlinType = type as vc.c0_2
                    db.l_2.e_2
                    val classifier = kotlinType.t0().b()
                    if (classifier != null && db.l_2.r(classifier) != null) {
                        val annotationManager = primary.c()
                        val targets = annotationManager.c(value, db.q.t)
                        if (targets != null) {
                            val targetNames = annotationManager.a(targets, false)
                            if (targetNames.isNotEmpty()) {
                                for (targetName in targetNames) {
                                    if (targetName as String == "TYPE") {
                                        return true
                                    }
                                }
                                return false
                            }
                        }
                    }
                }
                false
            }

            // Pairs each type parameter of the type's constructor with its argument and builds a
            // wb.a for each pair. zip stops at the shorter list, so extra arguments or parameters
            // are dropped.
            16 -> {
                value as wb.a
                primary as c4.c_2
                val skipRaw = primary.b
                val type = value.a

                var result: Any? = null
                // When primary.b is true and secondary.R(type) holds, the result is null. A null
                // type, constructor or parameter list also gives null.
                if ((!skipRaw || type == null || !(secondary as yc.k).R(type)) && type != null) {
                    val typeSystem = secondary as yc.k
                    val constructor = typeSystem.u(type)
                    if (constructor != null) {
                        val parameters = typeSystem.y(constructor)
                        if (parameters != null) {
                            result = parameters.zip(typeSystem.c0(type)) { parameter, argument ->
                                val isStarProjection = typeSystem.W(argument)
                                val qualifiers = value.b
                                if (isStarProjection) {
                                    wb.a(null, qualifiers, parameter)
                                } else {
                                    val argumentType = typeSystem.h0(argument)
                                    val annotationQualifiers = primary.c()
                                    wb.a(argumentType, annotationQualifiers.b(qualifiers, argumentType.annotations), parameter)
                                }
                            }
                        }
                    }
                }
                result
            }

            // Handled by the else branch of resolveClass, which reads the map in primary.s.
            17 -> resolveClass(value as Name)

            18 -> {
                invoke(value as Throwable?)
                Unit
            }

            else -> {
                // Any caseIndex outside 0 to 18, negative ones included, lands here. The Intent
                // cast only checks the argument's type; the body just logs the ViewedFile in
                // secondary.
                value as Intent
                primary as FileViewerLauncher
                primary.logger.debug("Opening file viewer {}", secondary as ViewedFile)
                Unit
            }
        }
    }

    /**
     * Case 18 from the outer invoke reaches the else branch here, as does any index other than 3,
     * 6, 8 and 9.
     */
    fun invoke(cause: Throwable?) {
        when (caseIndex) {
            // A null cause means normal completion and does nothing. Only a failure passes
            // i5.b_2.e to primary.L.s.
            3 -> if (cause != null) {
                (primary as t4.d).L.s(i5.b_2.e)
            }

            // Runs whether or not there is a cause. It appends the trimmed buffered text plus a
            // newline to primary.b, then calls primary.a(), so that call sees the appended line.
            6 -> {
                primary as c5.d
                val data = (secondary as StringBuilder).toString()
                primary.b.append(data.trim()).append('\n')
                primary.a()
            }

            // Both channels are closed with the same cause, primary first. If the first close
            // throws, the second channel stays open.
            8 -> if (cause != null) {
                (primary as io.ktor.utils.io.m0_2).close(cause)
                (secondary as io.ktor.utils.io.m0_2).close(cause)
            }

            // Same pattern as case 8, calling l(cause) on both values, primary first.
            9 -> if (cause != null) {
                (primary as io.ktor.utils.io.e0_2).l(cause)
                (secondary as io.ktor.utils.io.e0_2).l(cause)
            }

            else -> (primary as al.c_2).c.a(secondary as io.sentry.android.core.internal.util.a)
        }
    }

    /**
     * Case 12 tries three sources in order: the names in primary.r, then primary.s, then the map
     * in primary.t. The first that contains the name decides, and a miss there returns null
     * without trying the rest.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun resolveClass(
        name: Name
    ): gb.g_2? {
        var resolvedDescriptor: gb.g_2? = null
        when (caseIndex) {
            12 -> {
                primary as sb.o_2
                val isNestedClass = (primary.r.invoke() as Set<Name>).contains(name)
                val owner = primary.n
                if (isNestedClass) {
                    val context = secondary as w.a
                    val classFinder = (context.s as rb.a).b
                    // The !! throws NullPointerException when the owner has no class id.
                    val correspondingClassId = lc.e.f(owner)!!
                    val newClassId = correspondingClassId.d(name)
                    val packageFqName = newClassId.g()
                    val relativeName = fd.r_2.A1(newClassId.h().b(), '.', '$')
                    val className = if (!packageFqName.d()) packageFqName.b() + "." + relativeName else relativeName
                    val foundClass = xa.i0_2.S(classFinder.a, className)
                    val jvmClass = if (foundClass != null) mb.r_2(foundClass) else null
                    if (jvmClass != null) {
                        resolvedDescriptor = sb.i_2(context, owner, jvmClass, null)
                    }
                } else if ((primary.s.invoke() as Set<Name>).contains(name)) {
                    val context = secondary as w.a
                    val outList = ea.b_2<gb.g_2>()
                    ((context.s as rb.a).x as mc.a).c(context, owner, name, outList)
                    val symbols = q0.h_2.e(outList)
                    val size = symbols.size
                    // Zero generated classes leaves the result null, and one is returned. Two or
                    // more, for example two symbols with the same name, throw
                    // IllegalStateException listing them.
                    if (size != 0) {
                        if (size != 1) {
                            throw IllegalStateException("Multiple classes with same name are generated: $symbols")
                        }
                        resolvedDescriptor = da.a0_2.k1(symbols) as gb.g_2
                    }
                } else {
                    val field = (primary.t.invoke() as Map<Name, mb.x_2>)[name]
                    if (field != null) {
                        val context = secondary as w.a
                        val storageManager = context.b()
                        // The values are wrapped in a lazy value from the storage manager, so
                        // sb.n_2 runs on first access rather than when the descriptor is built.
                        val valuesComputation = sb.n_2(primary, 2)
                        storageManager as uc.q
                        val lazyValues = uc.l_2(storageManager, valuesComputation)
                        resolvedDescriptor = jb.u_2.s0(
                            context.b(),
                            primary.n,
                            name,
                            lazyValues,
                            ia.f_2.o(context, field),
                            ((context.s as rb.a).j as lb.f_2).a(field),
                        )
                    }
                }
            }

            else -> {
                // Returns null when the name has no entry in the map held by primary.s.
                primary as y.j_2
                val entry = (primary.s as Map<Name, zb.t_2>)[name]
                if (entry != null) {
                    secondary as tc.j_2
                    resolvedDescriptor = jb.u_2.s0(
                        secondary.Q.d(),
                        secondary,
                        name,
                        primary.y as uc.s_2,
                        tc.a(secondary.Q.d(), aws.sdk.kotlin.runtime.auth.credentials.a(secondary, entry, 28)),
                        gb.w0_2.a_2,
                    )
                }
            }
        }
        return resolvedDescriptor
    }

    /**
     * Case 1 reads a StsGlobalSource. It uses "aws-global" when the source region is null and
     * copies options as well. The regional branch copies its region as is and never sets options.
     * Both set credentials to a PrefixedLogger with the "STS-" prefix.
     */
    fun configureClient(
        f: ClientBuilderSts
    ) {
        when (caseIndex) {
            1 -> {
                primary as StsGlobalSource
                f.region = primary.region ?: "aws-global"
                f.options = primary.options
                f.config.merge(primary.configuration)
                secondary as Logger2
                f.credentials = PrefixedLogger(secondary, "STS-")
            }

            else -> {
                primary as StsRegionalSource
                f.region = primary.region
                f.config.merge(primary.configuration)
                secondary as Logger2
                f.credentials = PrefixedLogger(secondary, "STS-")
            }
        }
    }
}
