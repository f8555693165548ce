package unnamed

/** The monitor service's start-up SIM check (CheckSimCardTaskImpl). */
interface CheckSimCardTask {
    fun checkSimCard()
}
