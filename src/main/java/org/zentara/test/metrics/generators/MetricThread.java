/*
 * Worker thread that repeatedly starts a percentile timer tagged with its thread id, sleeps a
 * random pause, stops the timer and prints a per-second count. It reads the shared registry, pause
 * bound and done flag from its parent, and loops until the parent sets done.
 */
package org.zentara.test.metrics.generators;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.zentara.metrics.MetricRegistry;
import org.zentara.metrics.Timer;

class MetricThread extends Thread
{
    final PercentileTimerMultiThreaded parent;
    MetricRegistry mr;

    private static AtomicInteger threadCount = new AtomicInteger();
    int threadId;

    public MetricThread(PercentileTimerMultiThreaded parent)
    {
        this.parent = parent;
        mr = parent.mr;
    }

    @Override
    public void run()
    {
        Random r = new Random();
        int metricCount = 0;
        long lastTimeCheck = System.currentTimeMillis();
        // Ids come from a static counter shared by every MetricThread, so each gets a distinct id
        // starting at 0, assigned when run starts rather than at construction.
        threadId = threadCount.getAndIncrement();
        Thread.currentThread().setName("Thread-"+threadId);
        do
        {
            Timer pt = mr.percentileTimer("foo.bar", new String[]{"thread",threadId+""});
            try
            {
                // Math.max keeps the bound at least 1 because nextInt throws on zero or less; with
                // delay 2 each pause is 0 or 1 ms.
                Thread.sleep(r.nextInt(Math.max(1, parent.maxThreadPause)));
                pt.stop();
                metricCount++;
                // The count resets once more than a second has passed, so the printed figure
                // approximates timers stopped per second.
                if (System.currentTimeMillis() - lastTimeCheck > 1000)
                {
                    System.out.println(threadId+" - TPS "+metricCount);
                    metricCount = 0;
                    lastTimeCheck = System.currentTimeMillis();                            
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        while(!parent.done);
        System.out.println(threadId+" exiting..");
    }
}
