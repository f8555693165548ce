package unnamed

internal class CheckSimCardTaskImpl(
    private val checkSimChangedUseCase: SimChangeChecker
) : CheckSimCardTask {

    /**
     * The whole check, and any result, stays inside the SIM change checker.
     */
    override fun checkSimCard() {
        AppLog.debug(TAG, "Check if active SIM card has changed")
        checkSimChangedUseCase.checkSimChanged()
    }

    private companion object {
        private const val TAG = "CheckSimCardTaskImpl"
    }
}
