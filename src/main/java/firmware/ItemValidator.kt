package firmware

/** Checks the overlay's firmware items. */
interface ItemValidator
