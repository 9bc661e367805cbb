package app.events2

/** The chat agent's event streams (auth pair, chat URL, commands) that the chat view model follows. */
interface ObserveChatBotEvents
