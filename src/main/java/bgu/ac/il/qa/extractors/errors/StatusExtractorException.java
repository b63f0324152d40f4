/*
 * Error raised when a run's output file can't be read or lacks either test-count summary; each
 * constructor delegates to ExtractorException.
 */
package bgu.ac.il.qa.extractors.errors;

public class StatusExtractorException extends ExtractorException {
    public StatusExtractorException() {
        super();
    }

    public StatusExtractorException(String message) {
        super(message);
    }

    public StatusExtractorException(String message, Throwable cause) {
        super(message, cause);
    }

    public StatusExtractorException(Throwable cause) {
        super(cause);
    }
}
