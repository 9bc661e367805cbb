package version

import app.flow4.Version
import network.NetworkUtils

fun parseVersion(version: String): Version = NetworkUtils.parseVersion(version)

@JvmName("parseVersionOf")
fun String.parseVersion(): Version = NetworkUtils.parseVersion(this)

fun Version.Companion.parseVersion(version: String): Version = NetworkUtils.parseVersion(version)

fun isNewerVersion(version: Version, other: Version): Boolean = NetworkUtils.isNewerVersion(version, other)

@JvmName("isNewerVersionThan")
fun Version.isNewerVersion(other: Version): Boolean = NetworkUtils.isNewerVersion(this, other)
