package unnamed

// The errors of the Knox screen-lock feature calls that refuse a change; each call gives a new exception.

object HomeKeyStateError : () -> IllegalStateException {
    override fun invoke(): IllegalStateException = IllegalStateException("setHomeKeyState")
}

object StatusBarStateError : () -> IllegalStateException {
    override fun invoke(): IllegalStateException = IllegalStateException("hideStatusBar")
}

object NavigationBarStateError : () -> IllegalStateException {
    override fun invoke(): IllegalStateException = IllegalStateException("hideNavigationBar")
}

object MultiWindowErrorLambda : () -> IllegalStateException {
    override fun invoke(): IllegalStateException = IllegalStateException("allowMultiWindowMode")
}
