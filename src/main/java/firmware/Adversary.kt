package firmware

/** The view model's "postpone the remote's firmware update" use case. */
interface Adversary : ItemValidator
