package ru.nortezo.mcc.events.data.repository

import ru.nortezo.mcc.events.domain.model.EventScreenLocked
import ru.nortezo.mcc.events.domain.model.EventScreenUnlocked
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase

import unnamed.ScreenLockEventRepository

/** The screen lock events: which locks are in force ("command", "policy", "password"), or none. */
internal class ScreenLockEventRepositoryImpl(
    private val sendUniversalEventUseCase: SendUniversalEventUseCase
) : ScreenLockEventRepository {

    override fun onScreenLocked(locks: List<String>) {
        sendUniversalEventUseCase.execute(EventScreenLocked(locked_by = locks))
    }

    override fun onScreenUnlocked() {
        sendUniversalEventUseCase.execute(EventScreenUnlocked())
    }
}
