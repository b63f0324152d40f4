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

/**
 * Lends books to registered users and sends them the reviews of a book. Books and users are kept by
 * the DatabaseService; reviews come from the ReviewService and messages go through the
 * NotificationService.
 */
public class Library {
    private final DatabaseService databaseService;
    private final ReviewService reviewService;
    private final NotificationService notificationService;

    public Library(DatabaseService databaseService, ReviewService reviewService, NotificationService notificationService) {
        this.databaseService = databaseService;
        this.reviewService = reviewService;
        this.notificationService = notificationService;
    }

    /**
     * Adds a new book that is not borrowed, with a valid ISBN, a title and a valid author.
     *
     * @throws IllegalArgumentException when the book is invalid or its ISBN is already taken.
     */
    public void addBook(Book book) {
        if (book == null) {
            throw new IllegalArgumentException("Invalid book.");
        }
        if (!isISBNValid(book.getISBN())) {
            throw new IllegalArgumentException("Invalid ISBN.");
        }
        if (book.getTitle() == null || book.getTitle().isEmpty()) {
            throw new IllegalArgumentException("Invalid title.");
        }
        if (!isAuthorValid(book.getAuthor())) {
            throw new IllegalArgumentException("Invalid author.");
        }
        // Books must enter unborrowed because borrowBook and returnBook trust this flag.
        if (book.isBorrowed()) {
            throw new IllegalArgumentException("Book with invalid borrowed state.");
        }
        // A duplicate ISBN is found by lookup and rejected. The book is then stored under its own
        // ISBN.
        if (databaseService.getBookByISBN(book.getISBN()) != null) {
            throw new IllegalArgumentException("Book already exists.");
        }
        databaseService.addBook(book.getISBN(), book);
    }

    /**
     * Registers a new user with a twelve-digit id and a name.
     *
     * @throws IllegalArgumentException when the user is invalid or the id is already taken.
     */
    public void registerUser(User user) {
        if (user == null) {
            throw new IllegalArgumentException("Invalid user.");
        }
        if (!isUserIdValid(user.getId())) {
            throw new IllegalArgumentException("Invalid user Id.");
        }
        if (user.getName() == null || user.getName().equals("")) {
            throw new IllegalArgumentException("Invalid user name.");
        }
        // A second user with the same id is rejected even if the name differs.
        if (databaseService.getUserById(user.getId()) != null) {
            throw new IllegalArgumentException("User already exists.");
        }
        databaseService.registerUser(user.getId(), user);
    }

    /**
     * Lends the book with this ISBN to the registered user with this id.
     *
     * @throws IllegalArgumentException when the ISBN or the id is invalid.
     * @throws BookNotFoundException when no book has this ISBN.
     * @throws UserNotRegisteredException when no user has this id.
     * @throws BookAlreadyBorrowedException when the book is already borrowed.
     */
    public void borrowBook(String ISBN, String userId) {
        if (!isISBNValid(ISBN)) {
            throw new IllegalArgumentException("Invalid ISBN.");
        }
        // The book is looked up before the user id is checked. So an unknown ISBN with a malformed
        // id throws BookNotFoundException, not IllegalArgumentException.
        Book book = databaseService.getBookByISBN(ISBN);
        if (book == null) {
            throw new BookNotFoundException("Book not found!");
        }
        if (!isUserIdValid(userId)) {
            throw new IllegalArgumentException("Invalid user Id.");
        }
        if (databaseService.getUserById(userId) == null) {
            throw new UserNotRegisteredException("User not found!");
        }
        if (book.isBorrowed()) {
            throw new BookAlreadyBorrowedException("Book is already borrowed!");
        }
        // The book object is marked before the loan is recorded. If the database call throws, the
        // mark stays.
        book.borrow();
        databaseService.borrowBook(ISBN, userId);
    }

    /**
     * Takes back the borrowed book with this ISBN.
     *
     * @throws IllegalArgumentException when the ISBN is invalid.
     * @throws BookNotFoundException when no book has this ISBN.
     * @throws BookNotBorrowedException when the book is not borrowed.
     */
    public void returnBook(String ISBN) {
        if (!isISBNValid(ISBN)) {
            throw new IllegalArgumentException("Invalid ISBN.");
        }
        Book book = databaseService.getBookByISBN(ISBN);
        if (book == null) {
            throw new BookNotFoundException("Book not found!");
        }
        if (!book.isBorrowed()) {
            throw new BookNotBorrowedException("Book wasn't borrowed!");
        }
        // Same order as borrowBook: the flag is cleared before the database records the return.
        book.returnBook();
        databaseService.returnBook(ISBN);
    }

    /**
     * Sends the reviews of the book with this ISBN to the registered user with this id.
     *
     * @throws IllegalArgumentException when the ISBN or the id is invalid.
     * @throws BookNotFoundException when no book has this ISBN.
     * @throws UserNotRegisteredException when no user has this id.
     * @throws ReviewServiceUnavailableException when the review service fails.
     * @throws NoReviewsFoundException when the book has no reviews.
     */
    public void notifyUserWithBookReviews(String ISBN, String userId) {
        if (!isISBNValid(ISBN)) {
            throw new IllegalArgumentException("Invalid ISBN.");
        }
        // Here both ids are checked before any lookup, unlike borrowBook.
        if (!isUserIdValid(userId)) {
            throw new IllegalArgumentException("Invalid user Id.");
        }
        Book book = databaseService.getBookByISBN(ISBN);
        if (book == null) {
            throw new BookNotFoundException("Book not found!");
        }
        User user = databaseService.getUserById(userId);
        if (user == null) {
            throw new UserNotRegisteredException("User not found!");
        }
        List<String> reviews;
        try {
            reviews = reviewService.getReviewsForBook(ISBN);
        } catch (ReviewException e) {
            throw new ReviewServiceUnavailableException("Review service unavailable!");
        } finally {
            // Runs whether the fetch returns or throws, so each call that reaches the fetch closes
            // the service once.
            reviewService.close();
        }
        // A null list and an empty list both count as no reviews, and nothing is sent.
        if (reviews == null || reviews.isEmpty()) {
            throw new NoReviewsFoundException("No reviews found!");
        }
        // Reviews go one per line under a header. For example, ["Good", "Fine"] for "Title" gives
        // "Reviews for 'Title':\nGood\nFine".
        notificationService.notifyUser(user.getId(), "Reviews for '" + book.getTitle() + "':\n" + String.join("\n", reviews));
    }

    /**
     * Finds a book that is free to borrow.
     *
     * @throws IllegalArgumentException when the ISBN is invalid.
     * @throws BookNotFoundException when no book has this ISBN.
     * @throws BookAlreadyBorrowedException when the book is borrowed.
     */
    public Book getBookByISBN(String ISBN) {
        if (!isISBNValid(ISBN)) {
            throw new IllegalArgumentException("Invalid ISBN.");
        }
        Book book = databaseService.getBookByISBN(ISBN);
        if (book == null) {
            throw new BookNotFoundException("Book not found!");
        }
        // Unlike borrowBook's lookup, this one refuses a borrowed book.
        if (book.isBorrowed()) {
            throw new BookAlreadyBorrowedException("Book was already borrowed!");
        }
        return book;
    }

    /**
     * An ISBN-13, hyphens allowed, whose last digit is its check digit: the first twelve digits,
     * weighted 1 and 3 in turn, and the check digit add up to a multiple of 10.
     */
    private boolean isISBNValid(String ISBN) {
        if (ISBN == null) {
            return false;
        }
        // Hyphens anywhere are dropped, so "978-0-306-40615-7" becomes 9780306406157. Spaces or
        // other separators then fail the digit check.
        String digits = ISBN.replace("-", "");
        if (digits.length() != 13 || !digits.matches("[0-9]+")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            int digit = digits.charAt(i) - '0';
            // Even positions weigh 1 and odd positions weigh 3. For 978030640615 the sum is 93.
            sum += (i % 2 == 0) ? digit : digit * 3;
        }
        // Adds the check digit's value. For example, 93 + 7 = 100 is valid, while a last digit of
        // 8 gives 101, which is invalid.
        return (sum + digits.charAt(12) - '0') % 10 == 0;
    }

    /**
     * A name that starts and ends with a letter and otherwise holds letters, spaces, dots,
     * apostrophes and hyphens, with no such mark twice in a row.
     */
    private boolean isAuthorValid(String name) {
        // The first and last characters are checked here, so the loop can start at 1 and compare
        // each character with the previous one.
        if (name == null || name.isEmpty() || !Character.isLetter(name.charAt(0)) || !Character.isLetter(name.charAt(name.length() - 1))) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            // Only the same mark repeated is rejected. A dot followed by a space, as in "J. R.
            // Tolkien", passes. Character.isLetter also accepts non-ASCII letters.
            if ((c == name.charAt(i - 1) && !Character.isLetter(c)) || (!Character.isLetter(c) && " .'-".indexOf(c) < 0)) {
                return false;
            }
        }
        return true;
    }

    private boolean isUserIdValid(String userId) {
        // matches must cover the whole string: exactly twelve ASCII digits, with no hyphens.
        return userId != null && userId.matches("[0-9]{12}");
    }
}
