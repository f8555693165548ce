/*
 * Plain RuntimeException subclass, built with no arguments and holding no details.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class FilesAccessPermissionDeniedException : RuntimeException()
