/*
 * Builds a PolicyValueHolder of true with an AllowCopyContactToSimReference bound to owner.
 */
package unnamed

class PermissionStateLambda(private val owner: DeviceManagerHolder) : Function0<Any>
{
    override fun invoke(): Any 
    {
        return PolicyValueHolder(true, AllowCopyContactToSimReference(owner))
    }
}
