/*
 * Carries out Cicerone navigation commands for a FragmentActivity: fragment screens become
 * transactions in one container view and activity screens become started activities. applyCommands
 * settles pending transactions and rebuilds localStackCopy from the back stack's entry names, then
 * each command reads and updates that copy, so later commands in a batch see the stack that
 * earlier ones built. Screen keys serve as both fragment tags and back-stack names, which is how
 * BackTo finds its target.
 */
package unnamed

import android.content.ActivityNotFoundException
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen

open class FragmentNavigator(
    private val activity: FragmentActivity,
    private val containerViewId: Int
) : Navigator {

    private val fragmentManager: FragmentManager = activity.supportFragmentManager
    private val fragmentFactory: FragmentFactory = fragmentManager.fragmentFactory
    /**
     * Back-stack entry names, oldest first, kept in step with every push and pop made here.
     */
    private val localStackCopy: MutableList<String> = ArrayList()

    override fun applyCommands(commands: Array<out Command>) {
        // Runs queued transactions first so the count read below includes them.
        fragmentManager.executePendingTransactions()
        localStackCopy.clear()
        val backStackCount = fragmentManager.backStackEntryCount
        for (i in 0 until backStackCount) {
            val backStackEntry = fragmentManager.getBackStackEntryAt(i)
            // A back-stack entry without a name makes this throw.
            localStackCopy.add(backStackEntry.name!!)
        }
        for (index in commands.indices) {
            try {
                applyCommand(commands[index])
            } catch (e: RuntimeException) {
                throw e
            }
        }
    }

    fun applyCommand(command: Command) {
        if (command is Forward) {
            val screen = command.screen
            if (screen is ActivityScreen) {
                launchActivity(screen)
            } else if (screen is FragmentScreen) {
                showScreen(screen, true)
            }
        } else if (command is Replace) {
            val screen = command.screen
            if (screen is ActivityScreen) {
                launchActivity(screen)
                activity.finish()
            } else if (screen is FragmentScreen) {
                // Swaps the top entry for the new screen, e.g. [A, B] becomes [A, C]; with an
                // empty stack the screen goes in without a back-stack entry.
                if (localStackCopy.isNotEmpty()) {
                    fragmentManager.popBackStack()
                    localStackCopy.removeAt(localStackCopy.size - 1)
                    showScreen(screen, true)
                } else {
                    showScreen(screen, false)
                }
            }
        } else if (command is BackTo) {
            val screen = command.screen
            if (screen != null) {
                val key = screen.screenKey
                val backIndex = localStackCopy.indexOf(key)
                if (backIndex != -1) {
                    // subList is a live view, so clearing it removes every key above the target,
                    // e.g. [A, B, C] with key A leaves [A]; flag 0 keeps the target entry itself.
                    val popped = localStackCopy.subList(backIndex + 1, localStackCopy.size)
                    fragmentManager.popBackStackImmediate(key, 0)
                    popped.clear()
                } else {
                    // An unknown key, like a null screen, pops the whole back stack.
                    localStackCopy.clear()
                    fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            } else {
                localStackCopy.clear()
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        } else if (command is Back) {
            goBack()
        }
    }

    fun showScreen(screen: FragmentScreen, addToBackStack: Boolean) {
        val fragment = screen.createFragment(fragmentFactory)
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setReorderingAllowed(true)
        // current fragment of the container; the result is not used
        fragmentManager.findFragmentById(containerViewId)
        // clearContainer replaces the container's current fragment; otherwise the new one is added
        // over it.
        if (screen.clearContainer) {
            fragmentTransaction.replace(containerViewId, fragment, screen.screenKey)
        } else {
            fragmentTransaction.add(containerViewId, fragment, screen.screenKey)
        }
        if (addToBackStack) {
            // Transaction and copy both record the screen key, keeping them aligned for Back and
            // BackTo.
            fragmentTransaction.addToBackStack(screen.screenKey)
            localStackCopy.add(screen.screenKey)
        }
        fragmentTransaction.commit()
    }

    fun launchActivity(screen: ActivityScreen) {
        val intent = screen.createIntent(activity)
        try {
            activity.startActivity(intent, screen.startActivityOptions)
        } catch (e: ActivityNotFoundException) {
            // no activity can handle the intent; ignored
        }
    }

    open fun goBack() {
        // With no entries left, Back closes the activity.
        if (localStackCopy.isNotEmpty()) {
            fragmentManager.popBackStack()
            localStackCopy.removeAt(localStackCopy.size - 1)
        } else {
            activity.finish()
        }
    }
}
