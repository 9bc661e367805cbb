package app.connection2

import android.content.Context

/** Opens a URL through the browser agent, giving up after a timeout. */
interface OpenUrlUseCase {
    val context: Context

    suspend fun queryWithTimeout(url: String): Boolean
}

/** Whether the remote-pairing tutorial is completed, or not needed (a remote that isn't Bluetooth). */
interface OverlayPrefsUseCase {
    suspend fun isRcuPairingTutorialCompleted(): Boolean
}

interface ObserveRcuConnectivityUseCase

interface FindMyRemoteUseCase

interface LogoutTeacherUseCase

interface GetCustomRoutinesUseCase

interface IsChatBotEnabledUseCase

interface AdditionalBehavior

interface ForbiddenStateSource

interface FullScreenStateSource

interface Operation

interface RcuEventHub

/** Base of the connection and connectivity states. */
abstract class ViewFactory

/** Base of the overlay's open/closed states. */
abstract class OverlayState
