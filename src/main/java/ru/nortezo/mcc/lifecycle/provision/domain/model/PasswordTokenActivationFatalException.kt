/*
 * Unchecked exception, separate from PasswordTokenActivationException because it does not extend
 * it.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class PasswordTokenActivationFatalException : RuntimeException()
