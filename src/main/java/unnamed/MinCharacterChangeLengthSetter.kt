package unnamed

/** Минимальное количество символов, которые должны отличаться на пароль при смене */
fun MinCharacterChangeLengthSetter(manager: PasswordPolicyManager): (Int, Boolean) -> Unit = { value, profileOrDevice ->
    manager.getPasswordPolicy(forKnox = profileOrDevice).setMinimumCharacterChangeLength(value)
}
