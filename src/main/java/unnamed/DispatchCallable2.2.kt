package unnamed

// Parked from DispatchCallable2.kt (the first commit's text), back into its when once their types are built:
// kind 3, the Knox container's profile reset (KnoxContainerLifecycleHandler is out of the build), and kind 7,
// whose AsyncActionHolder (a holder of an action with a synchronous execute) exists nowhere.
            3 -> {
                val target = outer as KnoxContainerLifecycleHandler
                val companionObject = KnoxContainerLifecycleHandler
                Logger.info("KnoxContainerLifecycleHandler", "resetContainerProfileStatus")
                val source = target.sourceHolderRepositoryFactory.get()
                val apply = target.processedHolderRepositoryFactory.get()
                for (holder in source.get(AssignableHolderStatus.APPLY_SUCCESS)) {
                    // Only container password policies, container restrictions and any Exchange
                    // target are reset. Other successfully applied holders are left alone.
                    if (holder.target == KnoxContainerPasswordPoliciesTarget() || holder.target == KnoxContainerRestrictionsTarget() || holder.target is KnoxExchangeTarget) {
                        Logger.info("KnoxContainerLifecycleHandler", "Resetting profile status ${holder.toShortString()}")
                        // The holder is removed from the processed store and re-added to the
                        // source as pending, so it gets applied again.
                        apply.delete(holder)
                        source.add(holder.copy(status = AssignableHolderStatus.PENDING_APPLY))
                    }
                }
                Unit
            }

            7 -> {
                val target = outer as AsyncActionHolder
                target.action.execute()
                // Returns true once execute returns without throwing.
                true
            }
