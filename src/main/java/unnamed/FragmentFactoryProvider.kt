/*
 * Describes a screen entry whose fragment the creator builds from a FragmentFactory, with a fixed
 * enabled flag.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

class FragmentFactoryProvider(
    name: String?,
    private val creator: FragmentCreator<FragmentFactory, Fragment>,
    private val enabled: Boolean,
) : FragmentEntry {

    /**
     * Without a given name the key falls back to the creator's class name.
     */
    private val name: String = name ?: creator.javaClass.name
    override val screenKey: String
        get() = name

    override fun create(factory: FragmentFactory): Fragment = creator.create(factory)

    override fun isEnabled(): Boolean = enabled
}
