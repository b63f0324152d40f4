package ac.il.bgu.qa.errors;

/**
 * Thrown when no book has the given ISBN.
 */
public class BookNotFoundException extends RuntimeException {
    /**
     * Library throws it before writing anything to the database.
     */
    public BookNotFoundException(String message) {
        super(message);
    }
}
