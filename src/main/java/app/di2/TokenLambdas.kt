package app.di2

import app.auth2.JwtToken

/** What ModuleDefinition2 9 maps the sign-in token through. */
internal object TokenLambdas {
    /** The device's address in the space: the token's subject, which a refresh keeps (signed out, no token: empty). */
    val identity: (String?) -> String? = { token -> if (token.isNullOrEmpty()) token else JwtToken(token).getClaim("sub") }
}
