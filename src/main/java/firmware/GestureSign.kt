package firmware

/** The view model's "update the remote's firmware" use case. */
interface GestureSign : ItemValidator
