package welvelix.Utility;

/**
 * The exception that BugReporter posts to Bugly; its message is the reported tag.
 */
public class BugException extends Exception {
    public BugException(String tag) {
        super(tag);
    }
}
