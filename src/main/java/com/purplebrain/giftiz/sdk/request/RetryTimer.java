/*
 * Runs on its own thread: it waits delayMs, then hands the request back to the shared executor
 * through enqueue, which also counts the attempt.
 */
package com.purplebrain.giftiz.sdk.request;

class RetryTimer implements Runnable
{
    final RetryableRequest request;
    final int delayMs;

    RetryTimer(RetryableRequest request, int delayMs)
    {
        super();

        this.request = request;
        this.delayMs = delayMs;
    }

    @Override
    public void run()
    {
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException ignored) {
            // Schedule the request even if sleep has been interrupted
        }

        request.enqueue();
    }
}
