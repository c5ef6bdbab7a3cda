package ComponentsClasses;

import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;

/**
 * Reports errors to the user in a modal dialog, and raises errors from a plain message.
 */
public class ExceptionSending {

    public static void display(Exception e) {
        display(e, null);
    }

    /**
     * The text, when given, is shown above the message of the exception. A background task's
     * ExecutionException shows the message of the exception that stopped the task.
     */
    public static void display(Exception e, String text) {
        e.printStackTrace();
        // A task's failure comes wrapped in an ExecutionException, so the message shown is the
        // cause's message rather than the wrapper's.
        Throwable cause = (e instanceof ExecutionException && e.getCause() != null) ? e.getCause() : e;
        // An exception without a message is shown by its toString(), which is then just the class
        // name.
        String message = cause.getMessage() != null ? cause.getMessage() : cause.toString();
        JOptionPane.showMessageDialog(null, text == null ? message : text + "\n" + message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Always throws; it never returns normally, so callers can use it as the last step of a failed
     * check.
     */
    public static void send(String message) throws Exception {
        throw new Exception(message);
    }
}
