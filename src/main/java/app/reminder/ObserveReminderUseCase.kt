package app.reminder

import kotlinx.coroutines.flow.Flow

/** The reminders the overlay shows, as app.di2.DefinitionLambda2 (9) builds it on the stream. */
class ObserveReminderUseCase(eventStream: EventStream) {
    val reminders: Flow<ReminderRequest> = eventStream.events
}
