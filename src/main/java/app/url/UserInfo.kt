/*
 * An immutable username and password pair with data-class equality and copy.
 */
package app.url

data class UserInfo(
    val username: String,
    val password: String)
