/*
 * Runs PercentileTimerMultiThreaded against a local HTTP server that records bodies posted to the
 * KairosDB datapoints path, then checks that a p99 metric was posted with the expected name and
 * tags.
 */
package org.zentara.test.metrics.generators;

import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class PercentileTimerMultiThreadedTest
{
    @Test
    public void pushesPercentilesToKairosDB() throws Exception
    {
        // StringBuffer is synchronized, because the server's handler thread appends while the test
        // thread later reads.
        StringBuffer posts = new StringBuffer();
        // Port 0 lets the system pick a free port, which is read back for the url argument.
        HttpServer kairosDB = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        kairosDB.createContext("/api/v1/datapoints", exchange ->
        {
            posts.append(new String(exchange.getRequestBody().readAllBytes()));
            // Length -1 means the 204 response has no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        kairosDB.start();
        String url = "url=http://localhost:" + kairosDB.getAddress().getPort();
        Thread generator = new Thread(() -> PercentileTimerMultiThreaded.main(new String[]{url, "threads=2"}));
        generator.start();
        // The expected post must arrive within this 2.5-second wait.
        Thread.sleep(2500);
        generator.interrupt();
        generator.join();
        kairosDB.stop(0);
        assertTrue(posts.toString(), posts.indexOf("{\"name\":\"zentara.metrics.test.foo.bar.p99\",\"tags\":"
                + "{\"host\":\"testHost1\",\"datacenter\":\"testDatacenter\",\"thread\":\"") >= 0);
    }
}
