package app.viewmodel

import app.agent.DesktopChatAgent

internal class EnableAndAwaitCoroutine(private val owner: AppViewModel) {
	suspend operator fun invoke() {
		(owner.chatHandler as DesktopChatAgent).setChatOpen(true)
		owner.switchToTeacherLoginUseCase()
	}
}
