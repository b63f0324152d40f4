package ac.il.bgu.qa.errors;

/**
 * Thrown when a book that is not borrowed is returned.
 */
public class BookNotBorrowedException extends RuntimeException {
    /**
     * Unchecked, like every error here, so Library methods need not declare it.
     */
    public BookNotBorrowedException(String message) {
        super(message);
    }
}
