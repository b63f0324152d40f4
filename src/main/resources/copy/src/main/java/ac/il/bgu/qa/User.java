package ac.il.bgu.qa;

/**
 * A reader of the library, identified by a twelve-digit id.
 */
public class User {
    private final String name;
    private final String id;

    /**
     * Nothing is checked here. Library.registerUser validates the name and the id.
     */
    public User(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
