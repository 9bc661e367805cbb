package chat.state

import app.announcement.AssistantHost
import app.connection.AccountStore

/** The single built by app.di2.ServiceDefinitions 24, over the request tools and the response host; the code shows no member of it. */
class ChatStateObserver(val accountStore: AccountStore, val host: AssistantHost)
