package app.avatar

import kotlinx.coroutines.flow.StateFlow

interface AvatarStateHolder {
    val state: StateFlow<AvatarStateData>
}
