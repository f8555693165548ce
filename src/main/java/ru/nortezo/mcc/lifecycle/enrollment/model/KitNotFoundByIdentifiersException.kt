/*
 * Runtime exception holding the URL and passing message to RuntimeException.
 */
package ru.nortezo.mcc.lifecycle.enrollment.model

class KitNotFoundByIdentifiersException(
    val url: String,
    message: String?
) : RuntimeException(message)
