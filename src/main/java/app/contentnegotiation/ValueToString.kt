/*
 * A lambda that renders a ConfigHolder as its inputModel's toString text.
 */
package app.contentnegotiation

val ValueToString: (ConfigHolder) -> String = { it.inputModel.toString() }
