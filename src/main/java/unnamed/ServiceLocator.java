/*
 * Holds one ZXing DefaultGridSampler, created at class load and shared.
 */
package unnamed;

import com.google.zxing.common.DefaultGridSampler;

public abstract class ServiceLocator
{
    public static DefaultGridSampler sharedInstance = new DefaultGridSampler();
}
