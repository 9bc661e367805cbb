package app.storage

fun interface DeviceIdGenerator {
    fun generate(): DeviceId
}
