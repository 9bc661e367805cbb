package firmware

/**
 * The remote-firmware use case the overlay's view model holds, read there as its update and
 * postpone use cases ([GestureSign], [Adversary]); [DeviceManager] is both.
 */
interface ItemValidator
