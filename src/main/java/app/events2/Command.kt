package app.events2

/** Something the chat UI is told to do. */
interface Command
