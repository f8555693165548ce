package unnamed

internal class CheckSimCardTaskImpl(
    private val checkSimChangedUseCase: CheckSimChangedUseCase
) : CheckSimCardTask {

    /**
     * The whole check, and any result, stays inside CheckSimChangedUseCase.
     */
    override fun checkSimCard() {
        logger.debug(TAG, "Check if active SIM card has changed")
        checkSimChangedUseCase.execute()
    }

    private companion object {
        private const val TAG = "CheckSimCardTaskImpl"
    }
}
