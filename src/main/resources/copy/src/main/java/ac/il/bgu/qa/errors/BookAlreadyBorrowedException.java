package ac.il.bgu.qa.errors;

/**
 * Thrown when a book that is already borrowed is borrowed again.
 */
public class BookAlreadyBorrowedException extends RuntimeException {
    /**
     * Also thrown by Library.getBookByISBN when the book is borrowed.
     */
    public BookAlreadyBorrowedException(String message) {
        super(message);
    }
}
