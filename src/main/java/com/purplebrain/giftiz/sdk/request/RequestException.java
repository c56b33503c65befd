/*
 * Checked exception thrown for 5xx replies so that RetryableRequest retries the request.
 */
package com.purplebrain.giftiz.sdk.request;

public class RequestException extends Exception
{
    public RequestException(String string) {
        super(string);
    }
}
