package ac.il.bgu.qa.errors;

/**
 * Thrown when no user has the given id.
 */
public class UserNotRegisteredException extends RuntimeException {
    /**
     * Library throws it only after the ISBN and user id have passed validation.
     */
    public UserNotRegisteredException(String message) {
        super(message);
    }
}
