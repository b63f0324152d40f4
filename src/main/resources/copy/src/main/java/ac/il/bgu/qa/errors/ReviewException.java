package ac.il.bgu.qa.errors;

/**
 * Thrown when the review service fails to fetch reviews.
 */
public class ReviewException extends RuntimeException {
    /**
     * Library catches this and throws ReviewServiceUnavailableException in its place.
     */
    public ReviewException(String message) {
        super(message);
    }
}
