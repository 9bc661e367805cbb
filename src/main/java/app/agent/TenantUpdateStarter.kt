/*
 * start suspends while collecting the agent's cloud status flow, passing each value to a
 * TenantIdUpdater.
 */
package app.agent

import kotlinx.coroutines.CoroutineScope

class TenantUpdateStarter(

    private val scope: CoroutineScope,

    private val agent: DesktopChatAgent) {

    suspend fun start() {
        agent.analytics.cloudStatus.collect(TenantIdUpdater(scope, agent))
    }
}
