/*
 * Holds in memory the expected creation request id (-1 until set) and the last handled container
 * broadcast.
 */
package ru.nortezo.mcc.knoxcontainer.data

import unnamed.ContainerRepository

/**
 * Реализация [ContainerRepository]
 */
class ContainerRepositoryImpl : ContainerRepository {

    override var initialRequestId: Int = -1

    override var lastAction: String? = null

    override var lastRequestId: Int? = null

    override var lastStatusCode: Int? = null
}
