package ac.il.bgu.qa.errors;

/**
 * Thrown when the review service cannot be reached.
 */
public class ReviewServiceUnavailableException extends RuntimeException {
    /**
     * Raised in place of a ReviewException, with a fixed message.
     */
    public ReviewServiceUnavailableException(String message) {
        super(message);
    }
}
