/*
 * Holds a book's ISBN, title and author, fixed at construction, and a borrowed flag that starts
 * false.
 */
package ac.il.bgu.qa;

/**
 * A book of the library, identified by its ISBN.
 */
public class Book {
    private final String ISBN;
    private final String title;
    private final String author;
    /**
     * Library checks and flips this flag through borrow and returnBook, and addBook rejects a book
     * whose flag is already true.
     */
    private boolean isBorrowed;

    public Book(String ISBN, String title, String author) {
        this.ISBN = ISBN;
        this.title = title;
        this.author = author;
        this.isBorrowed = false;
    }

    public String getISBN() {
        return ISBN;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public boolean isBorrowed() {
        return isBorrowed;
    }

    public void borrow() {
        isBorrowed = true;
    }

    public void returnBook() {
        isBorrowed = false;
    }
}
