package unnamed;

public abstract class ServiceLocator
{
    /**
     * Created once when the class loads; public and not final, so callers can replace it.
     */
    public static ServiceRegistry sharedInstance = new ServiceRegistry();
}
