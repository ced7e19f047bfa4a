/*
 * Load generator whose constructor does all the work. It reads url, host, thread count and delay
 * from args and builds a registry that reports through a KairosDB listener. It then starts the
 * worker threads and blocks about 1000 seconds before setting done, so workers finish their
 * current iteration and exit. The constructor returns only after that wait.
 */
package org.zentara.test.metrics.generators;

import org.zentara.metrics.MetricRegistry;
import org.zentara.metrics.listeners.KairosDBListenerFactory;

/**
 * Create metrics on timed channels with percentiles tracking
 * 
 */
public class PercentileTimerMultiThreaded 
{
    String url;
    /**
     * Volatile so worker threads see the stop flag written by the constructing thread.
     */
    volatile boolean done = false;

    MetricRegistry mr;
    String[] args;
    int numThreads;
    int maxThreadPause;
    int tpsPerThread = 200; 
    
    public PercentileTimerMultiThreaded(String[] args)
    {
        this.args = args;
        url = UtilArg.getArg(args, "url", "http://localhost:8080");
        String host = UtilArg.getArg(args, "host", "testHost1");
        numThreads=UtilArg.getIntArg(args, "threads", 1);
        maxThreadPause = UtilArg.getIntArg(args,"delay",2);

        System.out.println("url:"+url);
        System.out.println("hostIdent"+host);
        System.out.println("numThreads"+numThreads);
        System.out.println("maxThreadPause"+maxThreadPause);

        System.out.println("MetricName:zentara.metrics.test");

        // The registry must exist before threads are created, since each MetricThread copies mr in
        // its constructor.
        mr = new MetricRegistry.Builder("zentara", "metrics", "test", host, "testDatacenter").build();
        mr.addEventListener(KairosDBListenerFactory.buildListener(url, mr));

        // Start all the threads
        Thread[] threads = new Thread[numThreads];
        for (int i = 0; i < numThreads; i++)
        {
            threads[i] = new MetricThread(this);
            threads[i].start();
        }
        
        try
        {
            // 1,000,000 ms is roughly 16.7 minutes of run time; any exception here, such as an
            // interrupt, sets done early.
            Thread.sleep(1000000);
        }
        catch (Exception e)
        {
            done = true;
        }
        done = true;
    }
    
    public static void main(String[] args)
    {
        new PercentileTimerMultiThreaded(args);
    }
}
