/*
 * Declares a plain unchecked exception that carries no message or cause.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class PasswordTokenActivationException : RuntimeException()
