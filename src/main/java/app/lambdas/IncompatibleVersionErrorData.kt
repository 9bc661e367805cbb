/*
 * Groups four nullable binary versions with a file path and ClassId, for reporting incompatible
 * versions.
 */
package app.lambdas

import metadata.BinaryVersion
import name.ClassId

data class IncompatibleVersionErrorData(
    val actualVersion: BinaryVersion?,
    val compilerVersion: BinaryVersion?,
    val languageVersion: BinaryVersion?,
    val expectedVersion: BinaryVersion?,
    val filePath: String,
    val classId: ClassId
)
