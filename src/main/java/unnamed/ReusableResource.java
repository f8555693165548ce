/*
 * Glide resource wrapper that holds an inner resource and defers its recycling until the wrapper
 * is unlocked. obtain takes a wrapper from a shared thread-safe pool and marks it locked; recycle
 * while locked only records the request, and unlock then runs the pending recycle, which recycles
 * the inner resource and returns the wrapper to the pool.
 */
package unnamed;

import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.util.Objects;

public final class ReusableResource<Z> implements Resource<Z>, FactoryPools.Poolable {
    /**
     * The pool keeps up to 20 idle wrappers; when it is empty the factory creates a new one, so
     * acquire is not expected to return null.
     */
    public static final Pools.Pool POOL = FactoryPools.threadSafe(20, new FactoryPools.Factory() {
        @Override
        public final Object create() {
            return new ReusableResource<>();
        }
    });
    public final StateVerifier stateVerifier = StateVerifier.newInstance();
    public boolean isLocked;
    public boolean isRecycled;
    public Resource<Z> resource;

    public static <Z> ReusableResource<Z> obtain(Resource<Z> resource) {
        ReusableResource acquire = (ReusableResource) POOL.acquire();
        Objects.requireNonNull(acquire, "Argument must not be null");
        acquire.isRecycled = false;
        acquire.isLocked = true;
        acquire.resource = resource;
        return acquire;
    }

    @Override
    public synchronized void recycle() {
        this.stateVerifier.throwIfRecycled();
        this.isRecycled = true;
        // While locked, recycling only sets the flag; unlock finishes the job later.
        if (!this.isLocked) {
            this.resource.recycle();
            this.resource = null;
            POOL.release(this);
        }
    }

    @Override
    public int getSize() {
        return this.resource.getSize();
    }

    @Override
    public StateVerifier getVerifier() {
        return this.stateVerifier;
    }

    @Override
    public Class<Z> getResourceClass() {
        return this.resource.getResourceClass();
    }

    public synchronized void unlock() {
        this.stateVerifier.throwIfRecycled();
        if (this.isLocked) {
            this.isLocked = false;
            if (this.isRecycled) {
                recycle();
            }
        } else {
            throw new IllegalStateException("Already unlocked");
        }
    }

    @Override
    public Z get() {
        return this.resource.get();
    }
}
