package ac.il.bgu.qa.errors;

/**
 * Thrown when the notification service fails to notify a user.
 */
public class NotificationException extends RuntimeException {
    /**
     * Library does not catch it, so it escapes notifyUserWithBookReviews.
     */
    public NotificationException(String message) {
        super(message);
    }
}
