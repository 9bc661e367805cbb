/*
 * Signals an operation attempted while the client is not connected.
 */
package org.nortador.nemo.rcu_audio

internal class ClientNotConnectedException : IllegalStateException("Client not connected")
