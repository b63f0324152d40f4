/*
 * Error raised when the status of a mutation's run, or of the unmutated run, can't be read; it
 * wraps the StatusExtractorException as its cause.
 */
package bgu.ac.il.qa.extractors.errors;

public class MutationExtractorException extends ExtractorException{
    public MutationExtractorException() {
        super();
    }

    public MutationExtractorException(String message) {
        super(message);
    }

    public MutationExtractorException(String message, Throwable cause) {
        super(message, cause);
    }

    public MutationExtractorException(Throwable cause) {
        super(cause);
    }
}
