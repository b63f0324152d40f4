package bgu.ac.il.qa.mutations.errors;

/**
 * Raised when Library.java cannot be parsed, mutated or restored.
 */
public class MutationException extends Exception {
    /**
     * There is no cause-only constructor, so every mutation failure carries a message.
     */
    public MutationException(String message) {
        super(message);
    }

    public MutationException(String message, Throwable cause) {
        super(message, cause);
    }
}
