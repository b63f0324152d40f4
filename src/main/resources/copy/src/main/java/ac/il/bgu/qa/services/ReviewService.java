package ac.il.bgu.qa.services;

import ac.il.bgu.qa.errors.ReviewException;

import java.util.List;

/**
 * Holds the reviews readers wrote about books.
 */
public interface ReviewService {
    /**
     * @return the reviews of the book with this ISBN.
     */
    List<String> getReviewsForBook(String ISBN) throws ReviewException;

    /**
     * Closes the connection to the service.
     */
    void close();
}
