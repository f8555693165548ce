/*
 * Builds a PolicyValueHolder of false with a DisallowWallpaperChangeFunction bound to owner.
 */
package unnamed

class DisabledStateLambda(private val owner: DeviceManagerHolder) : Function0<Any>
{
    override fun invoke(): Any 
    {
        return PolicyValueHolder(false, DisallowWallpaperChangeFunction(owner))
    }
}
