package bgu.ac.il.qa.executors;

/**
 * Raised when an executor step, such as starting a process or removing a folder, fails.
 */
public class ExecutionException extends Exception {
    /**
     * Checked exception, so callers of an executor step must catch or declare it.
     */
    public ExecutionException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Keeps the cause's message as this exception's message.
     */
    public ExecutionException(Throwable cause) {
        super(cause);
    }
}
