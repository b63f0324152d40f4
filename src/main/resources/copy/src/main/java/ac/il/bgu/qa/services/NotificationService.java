/*
 * Declares how Library sends a message to a user by id.
 */
package ac.il.bgu.qa.services;

import ac.il.bgu.qa.errors.NotificationException;

/**
 * Sends messages to users.
 */
public interface NotificationService {
    void notifyUser(String userId, String message) throws NotificationException;
}
