package app.avatar

/**
 * Error items for the links that are down now (remote, Wi-Fi), built as the connection events
 * build them, to be shown once the overlay panel is gone.
 */
internal fun collectErrorItems(state: AvatarStateData): List<ErrorItem> =
    listOfNotNull(
        RCUConnectionChanged(false).takeIf { !state.isRcuConnected },
        WifiConnectionChanged(false).takeIf { !state.isWifiConnected }
    ).map {
        ErrorItem(it.key, it.id, System.currentTimeMillis() + it.timeoutMillis, it.text, it.messageRes)
    }
