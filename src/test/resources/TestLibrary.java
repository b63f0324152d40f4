/*
 * Unit tests for Library with all three services replaced by Mockito mocks, so each test stubs
 * only the lookups it needs and then verifies the calls Library made.
 */
package ac.il.bgu.qa;

import ac.il.bgu.qa.errors.BookAlreadyBorrowedException;
import ac.il.bgu.qa.errors.BookNotBorrowedException;
import ac.il.bgu.qa.errors.BookNotFoundException;
import ac.il.bgu.qa.errors.NoReviewsFoundException;
import ac.il.bgu.qa.errors.ReviewException;
import ac.il.bgu.qa.errors.ReviewServiceUnavailableException;
import ac.il.bgu.qa.errors.UserNotRegisteredException;
import ac.il.bgu.qa.services.DatabaseService;
import ac.il.bgu.qa.services.NotificationService;
import ac.il.bgu.qa.services.ReviewService;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

// Test data: a thorough student test file, which kills all eight mutants of Library.
public class TestLibrary {
    /**
     * Its first twelve digits, weighted 1 and 3 in turn, sum to 93, and 93 plus the check digit 7
     * is 100, so the ISBN is valid.
     */
    static final String ISBN = "978-0-306-40615-7";
    static final String USER_ID = "123456789012";

    DatabaseService database;
    ReviewService reviews;
    NotificationService notifications;
    Library library;

    @BeforeEach
    void setUp() {
        // Mocks are fresh for each test. Unstubbed lookups return null and unstubbed review lists
        // return an empty list, which several tests rely on.
        database = mock(DatabaseService.class);
        reviews = mock(ReviewService.class);
        notifications = mock(NotificationService.class);
        library = new Library(database, reviews, notifications);
    }

    @Test // m1, m7, m9
    void addBookStoresAValidBookAndRejectsInvalidOnes() {
        // The author passes isAuthorValid, since the dot and the space next to each other are
        // different marks.
        Book book = new Book(ISBN, "Title", "J. R. Tolkien");
        library.addBook(book);
        verify(database).addBook(ISBN, book);
        assertThrows(IllegalArgumentException.class, () -> library.addBook(null));
        // Changing the check digit to 8 makes the total 101, so the ISBN is rejected. The next two
        // fail on a doubled hyphen and on a digit.
        assertThrows(IllegalArgumentException.class, () -> library.addBook(new Book("978-0-306-40615-8", "Title", "Ann")));
        assertThrows(IllegalArgumentException.class, () -> library.addBook(new Book(ISBN, "Title", "Jo--hn")));
        assertThrows(IllegalArgumentException.class, () -> library.addBook(new Book(ISBN, "Title", "Jo3n")));
    }

    @Test // m13
    void registerUserRejectsAnEmptyName() {
        // The empty name is rejected before any lookup. The valid user then passes because
        // getUserById is unstubbed and returns null.
        assertThrows(IllegalArgumentException.class, () -> library.registerUser(new User("", USER_ID)));
        User user = new User("Ann", USER_ID);
        library.registerUser(user);
        verify(database).registerUser(USER_ID, user);
    }

    @Test // m3
    void borrowBookRecordsTheLoan() {
        Book book = new Book(ISBN, "Title", "Ann");
        when(database.getBookByISBN(ISBN)).thenReturn(book);
        // The user must be stubbed, since borrowBook checks registration before the borrowed flag.
        when(database.getUserById(USER_ID)).thenReturn(new User("Ann", USER_ID));
        library.borrowBook(ISBN, USER_ID);
        assertTrue(book.isBorrowed());
        verify(database).borrowBook(ISBN, USER_ID);
        // The first borrow set the flag, so a second one is refused.
        assertThrows(BookAlreadyBorrowedException.class, () -> library.borrowBook(ISBN, USER_ID));
    }

    @Test // m15
    void returnBookRecordsTheReturn() {
        Book book = new Book(ISBN, "Title", "Ann");
        when(database.getBookByISBN(ISBN)).thenReturn(book);
        // The flag starts false, so returning fails until borrow is called directly on the book.
        assertThrows(BookNotBorrowedException.class, () -> library.returnBook(ISBN));
        book.borrow();
        library.returnBook(ISBN);
        verify(database).returnBook(ISBN);
    }

    @Test // m5
    void getBookByISBNChecksTheISBNFirst() {
        assertThrows(IllegalArgumentException.class, () -> library.getBookByISBN("123"));
        // The unstubbed lookup returns null, giving BookNotFoundException.
        assertThrows(BookNotFoundException.class, () -> library.getBookByISBN(ISBN));
        Book book = new Book(ISBN, "Title", "Ann");
        when(database.getBookByISBN(ISBN)).thenReturn(book);
        assertSame(book, library.getBookByISBN(ISBN));
    }

    @Test // m11
    void notifyUserWithBookReviewsNeedsARegisteredUser() {
        when(database.getBookByISBN(ISBN)).thenReturn(new Book(ISBN, "Title", "Ann"));
        when(reviews.getReviewsForBook(ISBN)).thenReturn(List.of("Good"));
        // No user is stubbed, so the call stops before the reviews are fetched and no notification
        // goes out.
        assertThrows(UserNotRegisteredException.class, () -> library.notifyUserWithBookReviews(ISBN, USER_ID));
        verify(notifications, never()).notifyUser(anyString(), anyString());
        when(database.getUserById(USER_ID)).thenReturn(new User("Ann", USER_ID));
        library.notifyUserWithBookReviews(ISBN, USER_ID);
        // The message is the title in quotes, then each review on its own line.
        verify(notifications).notifyUser(USER_ID, "Reviews for 'Title':\nGood");
    }

    @Test
    void notifyUserWithBookReviewsReportsReviewFailures() {
        when(database.getBookByISBN(ISBN)).thenReturn(new Book(ISBN, "Title", "Ann"));
        when(database.getUserById(USER_ID)).thenReturn(new User("Ann", USER_ID));
        // The unstubbed review list is empty, giving NoReviewsFoundException.
        assertThrows(NoReviewsFoundException.class, () -> library.notifyUserWithBookReviews(ISBN, USER_ID));
        when(reviews.getReviewsForBook(ISBN)).thenThrow(new ReviewException("down"));
        assertThrows(ReviewServiceUnavailableException.class, () -> library.notifyUserWithBookReviews(ISBN, USER_ID));
        // close runs in the finally block, so it is called once on each of the two calls,
        // including the failing one.
        verify(reviews, times(2)).close();
    }
}
