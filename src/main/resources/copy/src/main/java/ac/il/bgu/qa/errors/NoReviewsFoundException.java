package ac.il.bgu.qa.errors;

/**
 * Thrown when a book has no reviews to send.
 */
public class NoReviewsFoundException extends RuntimeException {
    /**
     * Thrown for both a null review list and an empty one.
     */
    public NoReviewsFoundException(String message) {
        super(message);
    }
}
