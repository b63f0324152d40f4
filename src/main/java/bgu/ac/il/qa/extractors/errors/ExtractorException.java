package bgu.ac.il.qa.extractors.errors;

/**
 * Base of the extraction errors, raised when a run's results cannot be read.
 */
public class ExtractorException extends Exception {
    /**
     * Checked; every constructor only forwards to Exception, and this one leaves message and cause
     * null.
     */
    public ExtractorException() {
        super();
    }

    public ExtractorException(String message) {
        super(message);
    }

    public ExtractorException(String message, Throwable cause) {
        super(message, cause);
    }

    public ExtractorException(Throwable cause) {
        super(cause);
    }
}
