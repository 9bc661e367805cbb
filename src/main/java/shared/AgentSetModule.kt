package shared

import annotations.AnnotationsService
import app.agent.MetricsAgentWrapper
import app.agent2.AgentRecord
import app.backlight.BacklightController
import app.binding.Provider
import app.binding.ProviderAdapter
import app.binding.ProviderHolder
import app.binding.ProviderWrapper
import app.di2.DefinitionLambda
import app.di2.RepositoryDefinitions
import app.definition.NamedDefinition
import app.imagesettings.ImageSettingsProxy
import app.imagesettings.ImageSettingsSource
import app.launcher.KnownLaunchers
import app.logging2.EngageStore
import app.store.SwitchableHolder
import app.store.SwitchableRef
import app.support2.SupportServiceClient
import app.wiring2.ConfigHolder
import app.wiring2.StoreHolder
import app.wiring3.Service
import app.wiring3.ServiceHolder
import app.wiring3.ServiceRef
import agentregistry.AgentRegistry
import apps.AppSwitch
import cast.CastConfig
import cast.CloseController
import cast.OpenController
import counters.CounterSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import launching.EngageStateHolder
import launching.PolicyHolder
import launching.StateHolder
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import process.state.ProcessFreezer
import process.state.ProcessStateWrapper
import render.actions.RenderPlugin
import tordanex.ClientHolder
import tordanex.ClientProvider

/**
 * The set the message router serves ("localAgents"): app.di2.DefinitionLambda3 0's agents (definitionLambda3Module's
 * "mainHandlers"; a named agent goes under its agent's own id), the "Render" agent (built by no DI file) and the agents other
 * apps register through AgentManager. With the parts the agents read that no other loaded module gives: DefinitionLambda (12,
 * 15, 19 to 22, 25 to 27, 29), RepositoryDefinitions (0, 1), and as agentModule built them the rest; DefinitionLambda 28
 * builds the same ProcessStateHolder as ServiceDefinitions 0, which serviceModule registers with its ProcessState.
 */
val agentSetModule = module {
    single<StateFlow<Set<AgentRecord>>>(named("localAgents")) {
        val own = get<Set<Any>>(named("mainHandlers")).map { it as? AgentRecord ?: AgentRecord((it as NamedDefinition).agent) }
            .toSet() + AgentRecord(MetricsAgentWrapper(get(), get<RenderPlugin>()))
        get<AgentRegistry>().agents
            .map { registered -> own + registered.values.map { AgentRecord(it) } }
            .stateIn(CoroutineScope(SupervisorJob() + Dispatchers.Default), SharingStarted.Eagerly, own)
    }
    lambda<ConfigHolder>(12)
    lambda<StoreHolder>(15)
    lambda<StateHolder>(19)
    lambda<EngageStateHolder>(20)
    lambda<PolicyHolder>(21)
    lambda<EngageStore>(22)
    lambda<Service>(25)
    lambda<ServiceRef>(26)
    lambda<ServiceHolder>(27)
    lambda<ProcessStateWrapper>(29)
    factory { RepositoryDefinitions(0)(this, it) as ProviderWrapper }
    factory { RepositoryDefinitions(1)(this, it) as ProviderHolder }
    // No DI file of the tree gives these.
    single { ProcessFreezer(get()) }
    single<ClientProvider> { ClientHolder(get()) }
    single { OpenController(get()) }
    single { CloseController(get()) }
    single { CastConfig(CoroutineScope(SupervisorJob() + Dispatchers.Default)) }
    single { AnnotationsService(AppSwitch(get(), KnownLaunchers.ANNOTATION)) }
    single { app.wiring2.ServiceHolder(get()) }
    single { app.wiring2.ClientHolder(get()) }
    single<CounterSource> { get<SupportServiceClient>() }
    single<BacklightController> { get<SupportServiceClient>() }
    // DefinitionFactory's image settings (17) and providers (27) are what the panel and classroom agents read.
    single<ImageSettingsSource> { get<ImageSettingsProxy>() }
    single<Provider> { get<ProviderAdapter>() }
    // DefinitionFactory (2, 3) gives these from an AppSwitch no loaded module gives: the app store's, as agentModule built them.
    single { SwitchableRef(AppSwitch(get(), KnownLaunchers.MARKET_LIST.first())) }
    single { SwitchableHolder(AppSwitch(get(), KnownLaunchers.MARKET_LIST.first())) }
}

@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Any> Module.lambda(index: Int) = single<T>(definition = DefinitionLambda(index) as Definition<T>)
