package launcher

/** Knows the device's launcher (home) app. */
interface UserRepository
