package ac.il.bgu.qa.services;

import ac.il.bgu.qa.Book;
import ac.il.bgu.qa.User;

/**
 * Stores the library's books and users.
 */
public interface DatabaseService {
    /**
     * @return the book with this ISBN, or null when there is none.
     */
    Book getBookByISBN(String ISBN);

    /**
     * Library calls this and registerUser only after a lookup returned null, so neither is asked
     * to overwrite an entry.
     */
    void addBook(String ISBN, Book book);

    /**
     * Records that the user with this id borrowed the book.
     */
    void borrowBook(String ISBN, String userId);

    /**
     * Records that the book was returned.
     */
    void returnBook(String ISBN);

    /**
     * @return the user with this id, or null when there is none.
     */
    User getUserById(String userId);

    void registerUser(String userId, User user);
}
