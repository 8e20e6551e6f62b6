package cn.com.zalrivik.venvy.tracking;

/**
 * A WebRequest that could not be made.
 */
public class RequestException extends RuntimeException {

    /**
     * Unchecked, and wraps the IOException thrown in execute.
     */
    public RequestException(Throwable cause) {
        super(cause);
    }
}
