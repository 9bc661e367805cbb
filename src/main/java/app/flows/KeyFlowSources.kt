package app.flows

import kotlinx.coroutines.flow.Flow

/** The key-event flows the speech client hears (app.di2.ModuleDefinition2 9 merges them): the remote's keys. */
class KeyFlowSources(val sources: List<Flow<*>>)
