package app.auth3

import app.access.AppContextHolder
import marker.TokenStore
import tokens.CredentialStore

/** The single built by app.di2.ModuleDefinition5 18; the code shows no member of it. */
class UserAgentProvider(val credentials: CredentialStore, val tokens: TokenStore, val contextHolder: AppContextHolder)
