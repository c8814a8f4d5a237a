/*
 * Wraps a Runnable so it can wait in a priority queue and then be handed to one of two submitters.
 * b counts rejections and c_4 records creation time, and compareTo puts lower b first, then newer
 * tasks. run submits the command through d.a() while b is at most 6 and through d.b() otherwise,
 * keeping the returned Future in e so that cancel can reach it. A rejected submit raises b and
 * reschedules the wrapper through c.a.
 */
package anet.channel.a;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class a implements Comparable, Runnable, Future {
    Runnable a = null;
    int b = 0;
    long c_4 = System.currentTimeMillis();
    volatile boolean d_2 = false;
    volatile Future<?> e = null;

    public a(Runnable command, int retryCount) {
        a = command;
        // Negative counts are clamped to 0.
        this.b = retryCount < 0 ? 0 : retryCount;
        c_4 = System.currentTimeMillis();
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        d_2 = true;
        if (e != null) {
            return e.cancel(mayInterruptIfRunning);
        }
        return true;
    }

    @Override
    public final int compareTo(Object another) {
        a anotherTask = (a) another;
        if (this.b != anotherTask.b)
            return this.b - anotherTask.b;
        // For equal b, the larger c_4 (the newer task) sorts first.
        return (int) (anotherTask.c_4 - this.c_4);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        throw new RuntimeException("NOT SUPPORT!");
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        throw new RuntimeException("NOT SUPPORT!");
    }

    @Override
    public final boolean isCancelled() {
        return d_2;
    }

    @Override
    public final boolean isDone() {
        return false;
    }

    @Override
    public final void run() {
        try {
            if (d_2) {
                return;
            }
            if (b <= 6) {
                e = d.a().submit(a);
            } else {
                e = d.b().submit(a);
            }
        } catch (RejectedExecutionException e) {
            // rejected: raise the level and reschedule with a longer delay
            ++b;
            // The delay grows with b: a first rejection at b=0 gives b=1 and a 1000 ms wait.
            c.a(this, (b + 1) * 500, TimeUnit.MILLISECONDS);
        }
    }
}
