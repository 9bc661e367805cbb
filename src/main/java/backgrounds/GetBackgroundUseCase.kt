package backgrounds

/**
 * Source of the panel's current backgrounds (see BackgroundStateHolder).
 */
interface GetBackgroundUseCase
