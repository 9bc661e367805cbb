/*
 * Closes the owner's chat with true, then calls initAuthProcess on the manager.
 */
package app.viewmodel

import app.agent.DesktopChatAgent

internal class EnableAndAwaitCoroutine(private val owner: OverlayViewModel) {
	suspend operator fun invoke() {
		(owner.chatHandler as DesktopChatAgent).closeChat(true)
		owner.isCtaHintEnabledUseCase.manager.initAuthProcess()
	}
}
