/*
 * Turns the session mode, connectivity and two success flags into one login UI state and writes it
 * to builtLoginStatUseCaseUIState. The when branches are tried top to bottom, so for a RoleSession
 * the connection state is decided before the success flags are looked at. Equal states in a row
 * are dropped, so the owner's value changes only when the result changes.
 */
package app.viewmodel

import app.auth.session.DeviceAuthInProgress
import app.auth.session.InProgressState as DeviceAuthStatus
import app.auth.session.GuestSession
import app.auth.session.InitFailedMarker as InitFailedStatus
import app.auth.session.InitFailureMarker as LoginFailedStatus
import app.auth.session.SuccessfulState as LoginSucceededStatus
import app.auth.session.PendingDeviceAuth
import app.auth.session.RoleSession
import app.auth.session.SessionState
import app.auth.session.TeacherSession
import app.connection2.Online as ConnectedState
import app.connection2.ConnectingState
import app.connection2.WithInternetConnection
import app.connection2.WithoutInternetConnection
import app.mapper.toAuthTypeViewData
import app.model.AuthConnectedState
import app.model.AuthConnectingState
import app.model.AuthDisconnectedState
import app.model.LoginConnectedState
import app.model.LoginDisconnectedState
import app.model.LoginFailureState
import app.model.LoginInProgressState
import app.model.LoginInitFailedState
import app.model.LoginSuccessfulState
import app.model.UserRole
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The suppression covers the unchecked cast of connectivityFlow to Flow<Any?>, which lets the when
 * test each emission against several connection types.
 */
@Suppress("UNCHECKED_CAST")
internal class CombineStatesCoroutine(private val owner: OverlayViewModel) {
	/**
	 * Suspends for as long as the combined flow is collected, and each new distinct result
	 * replaces the owner's current value.
	 */
	suspend operator fun invoke() {
		// Re-evaluates whenever any of the four flows emits, once each has emitted at least once.
		combine(
			owner.authenticationStatusUseCase.mode.state,
			owner.isNortadorConnectedUseCase.connectivityFlow as Flow<Any?>,
			owner.shouldShowLoginSuccessUseCase.state,
			owner.shouldShowTeacherLoginSuccessUseCase.state,
		) { authenticationStatus, connectionStatus, showGuestProgressScreen, showTeacherProgressScreen ->
			when {
				// Without internet, an init failure falls through to a later branch instead.
				authenticationStatus is InitFailedStatus && connectionStatus is WithInternetConnection -> LoginInitFailedState(authTypeViewData = authenticationStatus.toAuthTypeViewData())
				// Example: a RoleSession without internet becomes AuthDisconnectedState whatever
				// the two success flags hold.
				authenticationStatus is RoleSession && connectionStatus is WithoutInternetConnection -> AuthDisconnectedState(authTypeViewData = authenticationStatus.toAuthTypeViewData())
				// A status that is not a RoleSession while connecting does not match here and goes
				// on to the later branches.
				authenticationStatus is RoleSession && connectionStatus is ConnectingState -> AuthConnectingState(authTypeViewData = authenticationStatus.toAuthTypeViewData())
				// Offline statuses that are not RoleSession stop here, so no branch below ever
				// sees WithoutInternetConnection.
				authenticationStatus !is RoleSession && connectionStatus is WithoutInternetConnection -> LoginDisconnectedState(authTypeViewData = authenticationStatus.toAuthTypeViewData())
				// The success flags only apply once connected. A RoleSession that is offline or
				// connecting has already matched above.
				authenticationStatus is GuestSession && connectionStatus is ConnectedState && showGuestProgressScreen ->
					LoginSuccessfulState(authTypeViewData = authenticationStatus.toAuthTypeViewData())

				authenticationStatus is TeacherSession && connectionStatus is ConnectedState && showTeacherProgressScreen ->
					LoginSuccessfulState(authTypeViewData = authenticationStatus.toAuthTypeViewData())

				// A connected RoleSession whose success flag is false lands here.
				authenticationStatus is RoleSession && connectionStatus is ConnectedState ->
					AuthConnectedState(authTypeViewData = authenticationStatus.toAuthTypeViewData())

				// Catches every remaining SessionState, so the status branches below only see
				// values that are not SessionState.
				authenticationStatus is SessionState -> LoginConnectedState(authTypeViewData = authenticationStatus.toAuthTypeViewData())
				authenticationStatus is LoginFailedStatus -> LoginFailureState(authTypeViewData = authenticationStatus.toAuthTypeViewData())
				authenticationStatus is LoginSucceededStatus -> LoginSuccessfulState(authTypeViewData = authenticationStatus.toAuthTypeViewData())
				// Only DeviceAuthInProgress and PendingDeviceAuth are accepted; any other value
				// throws, and the exception ends the collection and leaves invoke.
				authenticationStatus is DeviceAuthStatus -> {
					val (role, link) =
						when (authenticationStatus) {
							is DeviceAuthInProgress -> UserRole.GUEST to authenticationStatus.verificationUriComplete
							is PendingDeviceAuth -> UserRole.TEACHER to authenticationStatus.verificationUriComplete
							else -> throw IllegalStateException("Invalid authentication status")
						}
					// Unlike the other states, the role here comes from the destructured pair, not
					// from toAuthTypeViewData, and the verification link is carried along.
					LoginInProgressState(
						authTypeViewData = role,
						authUrl = link,
					)
				}

				// Reached by a RoleSession only when connectivity matched none of the earlier
				// connection states.
				authenticationStatus is RoleSession -> AuthConnectedState(authTypeViewData = authenticationStatus.toAuthTypeViewData())
				else -> AuthConnectedState(authTypeViewData = UserRole.GUEST)
			}
		}.distinctUntilChanged()
			.collect { builtState -> owner.builtLoginStatUseCaseUIState.value = builtState }
	}
}
