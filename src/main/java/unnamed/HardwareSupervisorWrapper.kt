/*
 * Implements HardwareSupervisor with no members of its own, holding an AyyaHardwareSupervisor.
 */
package unnamed

internal class HardwareSupervisorWrapper(private val ayyaHardwareSupervisor: AyyaHardwareSupervisor) :
    HardwareSupervisor
