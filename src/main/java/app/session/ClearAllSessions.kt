package app.session

/** Drops a stored teacher session at start; the guest session, if any, becomes current. */
suspend fun clearAllSessions(repository: SessionStore) = repository.setFlagEdit(true)
