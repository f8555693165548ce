/*
 * Builds a PolicyValueHolder of true with an AllowSdCardMoveReference bound to owner.
 */
package unnamed

class ConnectedStateLambda(private val owner: DeviceManagerHolder) : Function0<Any>
{
    override fun invoke(): Any 
    {
        return PolicyValueHolder(true, AllowSdCardMoveReference(owner))
    }
}
