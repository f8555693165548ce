/*
 * Builds a PolicyValueHolder of true with a SetBackgroundDataFunction bound to owner.
 */
package unnamed

class ServerStateLambda(private val owner: DeviceManagerHolder) : Function0<Any>
{
    override fun invoke(): Any 
    {
        return PolicyValueHolder(true, SetBackgroundDataFunction(owner))
    }
}
