package app.device

import app.storage.DeviceIdGenerator

interface VersionInfoSource : DeviceIdGenerator {
    val ipAddress: String?
}
