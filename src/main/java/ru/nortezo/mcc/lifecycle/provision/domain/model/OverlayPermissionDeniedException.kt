/*
 * Unchecked exception built with no arguments and holding no extra data.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class OverlayPermissionDeniedException : RuntimeException()
