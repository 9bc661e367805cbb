package render.actions

/** Something the overlay shows for the cloud: an alert, an event, recommendations or a confirmation. */
interface RenderItem {
    val title: String
    val requestId: String
    val kind: String?
}

/** A choice offered under a recommendations card; callback runs when it is picked. */
interface Recommendation {
    val title: String
    val callback: suspend () -> Unit
}

/** A confirm/cancel question; callback runs when it is confirmed. */
interface Confirmation {
    val callback: suspend () -> Unit
    val confirmTitle: String
    val cancelTitle: String
}
