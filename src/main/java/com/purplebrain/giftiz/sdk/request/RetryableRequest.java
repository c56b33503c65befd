/*
 * Base for network requests that run on a shared pool of three threads and retry with growing
 * delays. enqueue counts an attempt and submits the request. run calls the subclass's
 * performRequest, and any exception starts a RetryTimer thread that sleeps and then enqueues
 * again. Subclasses supply performRequest and a Context for logging, and they open connections
 * through openConnection.
 */
package com.purplebrain.giftiz.sdk.request;

import android.content.Context;

import com.purplebrain.giftiz.sdk.util.GdkLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public abstract class RetryableRequest implements Runnable
{
    /**
     * The pool is static, so all request instances share these three threads.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Counts enqueues so far: the first enqueue makes it 1. It picks the next delay and caps the
     * retries.
     */
    private int retryCount = 0;

    protected abstract void performRequest() throws RequestException, IOException, JSONException;
    protected abstract Context getContext();

    private int getRetryDelay()
    {
        int delay;

        // At retryCount 1 the wait is 1 s before the second try. Counts of 9 and above, and 0 if
        // run was called without enqueue, fall to the one-hour default.
        switch (retryCount)
        {
            case 1 :
                delay = 1000; // 1 s
                break;

            case 2 :
                delay = 3000; // 3 s
                break;

            case 3 :
                delay = 8000; // 8 s
                break;

            case 4 :
                delay = 21000; // 21 s
                break;

            case 5 :
                delay = 1000 * 60; // 1 min
                break;

            case 6 :
                delay = 1000 * 60 * 3; // 3 mins
                break;

            case 7 :
                delay = 1000 * 60 * 8; // 8 mins
                break;

            case 8 :
                delay = 1000 * 60 * 21; // 21 mins
                break;

            default :
                delay = 1000 * 60 * 60; // 1 hour
                break;
        }

        return delay;
    }

    private void scheduleRetry()
    {
        // Retries are scheduled only while retryCount is below 10, so a request started through
        // enqueue runs at most 10 times. After the tenth failure it is dropped.
        if (retryCount < 10)
        {
            int delay = getRetryDelay();

            GdkLog.log(getContext(), "Request sleeps "
                    + delay + "ms before #"
                    + (retryCount+1) + " try : " + this.getClass().getSimpleName());

            Thread timer = new Thread(new RetryTimer(this, delay));
            timer.start();
        }
    }

    protected HttpURLConnection openConnection(URL requestUrl) throws IOException
    {
        return openConnection(requestUrl, "GET");
    }

    protected HttpURLConnection openConnection(URL requestUrl, String method) throws IOException
    {
    	HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();

        // Connect and read timeouts default to 30 s; subclasses may change these or the method
        // afterwards.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        connection.setUseCaches(false);
        connection.setAllowUserInteraction(false);
        connection.setRequestProperty("Accept-Encoding", "gzip");
        connection.setDoInput(true);
        connection.setRequestMethod(method);

        return connection;
    }

    public void enqueue()
    {
        retryCount++;
        executor.execute(this);
    }

    @Override
    public void run()
    {
        try
        {
            GdkLog.log(getContext(), "LaunchRequest : " + this.getClass().getSimpleName() + " - " + this);
            performRequest();
            GdkLog.log(getContext(), "Request Ok : " + this.getClass().getSimpleName());
        }
        catch (Exception e)
        {
            // The catch takes every Exception, including RequestException for 5xx, IOException and
            // JSONException, and each leads to the same retry path.
            GdkLog.log(getContext(), "Exception in Request : " + this.getClass().getSimpleName());
            scheduleRetry();
        }
    }
}
