/*
 * Runs work on the calling thread. scheduleDirect runs a task at once, or after blocking the
 * caller for the delay. A worker keeps a priority queue ordered by due time and then by insertion
 * counter. The call that finds wip at zero becomes the drainer: it runs queued tasks, including
 * tasks those tasks enqueue, until the queue is empty, while nested calls only enqueue. Delayed
 * tasks are wrapped so they sleep until their due time when their turn comes.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImmediateScheduler extends Scheduler {
   public static final ImmediateScheduler INSTANCE = new ImmediateScheduler();

   @Override
   public Disposable scheduleDirect(Runnable run) {
      Objects.requireNonNull(run, "run is null");
      run.run();
      // The task has already finished by the time this returns, so there is nothing left to
      // cancel.
      return EmptyDisposable.INSTANCE;
   }

   @Override
   public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
      try {
         // Blocks the caller for the whole delay. On interrupt the thread's interrupt flag is
         // restored, the error goes to RxPlugins.onError and run is skipped.
         unit.sleep(delay);
         Objects.requireNonNull(run, "run is null");
         run.run();
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
         RxPlugins.onError(e);
      }

      return EmptyDisposable.INSTANCE;
   }

   @Override
   public Scheduler.Worker createWorker() {
      return new ImmediateScheduler.TrampolineWorker();
   }

   public static final class DelayedRunnable implements Runnable {
      public final Runnable delegate;
      public final ImmediateScheduler.TrampolineWorker worker;
      public final long execTime;

      public DelayedRunnable(Runnable delegate, ImmediateScheduler.TrampolineWorker worker,
                             long execTime) {
         this.delegate = delegate;
         this.worker = worker;
         this.execTime = execTime;
      }

      @Override
      public void run() {
         // Disposal is checked before and after the wait, so disposing the worker while this
         // sleeps drops the task.
         if (!this.worker.disposed) {
            long now = this.worker.now(TimeUnit.MILLISECONDS);
            if (this.execTime > now) {
               try {
                  // Example: execTime 1050 and now 1020 sleeps 30 ms. If now has already reached
                  // execTime, the task runs without sleeping.
                  Thread.sleep(this.execTime - now);
               } catch (InterruptedException e) {
                  Thread.currentThread().interrupt();
                  RxPlugins.onError(e);
                  return;
               }
            }

            if (!this.worker.disposed) {
               this.delegate.run();
            }
         }
      }
   }

   public static final class TimedRunnable implements Comparable {
      public final Runnable runnable;
      public final long time;
      public final int count;
      public volatile boolean disposed;

      public TimedRunnable(Runnable runnable, Long time, int count) {
         this.runnable = runnable;
         this.time = time;
         this.count = count;
      }

      @Override
      public int compareTo(Object o) {
         ImmediateScheduler.TimedRunnable v = (ImmediateScheduler.TimedRunnable) o;
         int r = Long.compare(this.time, v.time);
         // Equal times fall back to the counter, so same-time tasks run in enqueue order; for
         // example (100, 3) runs before (100, 5).
         return r == 0 ? Integer.compare(this.count, v.count) : r;
      }
   }

   public static final class TrampolineWorker extends Scheduler.Worker {
      public final PriorityBlockingQueue<ImmediateScheduler.TimedRunnable> queue = new PriorityBlockingQueue<>();
      /**
       * Counts calls that entered enqueue and have not yet been accounted for by the drainer; zero
       * means nobody is draining.
       */
      public final AtomicInteger wip = new AtomicInteger();
      /**
       * Gives each entry a unique, increasing sequence number for the tie-break in compareTo.
       */
      public final AtomicInteger counter = new AtomicInteger();
      public volatile boolean disposed;

      @Override
      public Disposable schedule(Runnable run) {
         long nowMs = this.now(TimeUnit.MILLISECONDS);
         return this.enqueue(run, nowMs);
      }

      @Override
      public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
         long nowMs = this.now(TimeUnit.MILLISECONDS);
         // Example: now 1000 and a 50 ms delay give 1050, used both as the queue sort key and as
         // DelayedRunnable's wake time.
         long execTime = nowMs + unit.toMillis(delay);
         return this.enqueue(new ImmediateScheduler.DelayedRunnable(run, this, execTime), execTime);
      }

      public Disposable enqueue(Runnable run, long execTime) {
         EmptyDisposable empty = EmptyDisposable.INSTANCE;
         if (this.disposed) {
            return empty;
         }

         ImmediateScheduler.TimedRunnable timedRunnable = new ImmediateScheduler.TimedRunnable(run, execTime,
                 this.counter.incrementAndGet());
         this.queue.add(timedRunnable);
         // A non-zero previous value means another call is already draining, so this one only
         // returns a handle that can remove its own entry.
         if (this.wip.getAndIncrement() != 0) {
            ImmediateScheduler.TrampolineWorker.QueueRemover remover = new ImmediateScheduler.TrampolineWorker.QueueRemover(timedRunnable);
            return new DisposeAction(remover);
         } else {
            // missed tracks how many wip increments this drainer has settled. Example: a task
            // enqueues another while running, so wip goes from 1 to 2; the first empty poll
            // subtracts 1 and leaves 1, the loop runs again, and the next empty poll brings it to
            // 0 and returns.
            int missed = 1;

            for (; ; ) {
               if (this.disposed) {
                  // Disposal seen mid-drain discards everything still queued instead of running
                  // it.
                  this.queue.clear();
                  return empty;
               }

               ImmediateScheduler.TimedRunnable polled = this.queue.poll();
               if (polled == null) {
                  missed = this.wip.addAndGet(-missed);
                  if (missed == 0) {
                     return empty;
                  }
               } else if (!polled.disposed) {
                  polled.runnable.run();
               }
            }
         }
      }

      @Override
      public void dispose() {
         // Sets only the flag; the drainer clears the queue on its next iteration, and later
         // enqueue calls return without queuing.
         this.disposed = true;
      }

      public final class QueueRemover implements Runnable {
         public final ImmediateScheduler.TimedRunnable entry;

         public QueueRemover(ImmediateScheduler.TimedRunnable entry) {
            this.entry = entry;
         }

         @Override
         public void run() {
            // Marks the entry before removing it, so a drainer that has already polled it still
            // sees the flag and skips it.
            this.entry.disposed = true;
            ImmediateScheduler.TrampolineWorker.this.queue.remove(this.entry);
         }
      }
   }
}
