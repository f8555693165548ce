/*
 * Single shared event instance with values 0 and -1 and a null UUID.
 */
package ru.nortezo.mcc.events.domain.model

object EventStub : UniversalEvent(0, -1, null)
