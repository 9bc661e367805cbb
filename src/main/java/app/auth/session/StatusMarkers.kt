package app.auth.session

interface InProgressState

interface SuccessfulState

interface InitFailedMarker

interface InitFailureMarker

/** The teacher's poll ended in a failure. */
object PollFailureState : InitResult()
