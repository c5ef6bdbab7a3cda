/*
 * Helps tests drive the Swing user interface from the test thread by polling open windows,
 * searching component trees and posting clicks to the event thread. `waitForWindow` and
 * `answerMessage` poll every 50 ms for up to 200 rounds, about ten seconds, then fail with an
 * `AssertionError`. `answerMessage` uses `find` to spot option panes. `click` and `later` only
 * queue work, so the test thread stays free to answer any modal dialog a click opens.
 */
package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.PrintWriter;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Finds the program's windows and answers its modal dialogs from the test thread.
 */
public class Swing {

    /**
     * Returns the first showing window of that type in `Window.getWindows()` order.
     */
    public static <T extends Window> T waitForWindow(Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) return type.cast(window);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * The search is depth-first and checks a child before its descendants. A null text matches any
     * instance of the type, while a non-null text only matches an `AbstractButton` whose text is
     * equal. The method gives null if nothing matches.
     */
    public static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && (text == null || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Results come in depth-first pre-order and include matches nested inside other matches.
     */
    public static <T extends Component> java.util.List<T> findAll(Container container, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<T>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(findAll((Container) child, type));
        }
        return found;
    }

    /**
     * Waits for a message dialog, closes it and gives its message.
     */
    public static String answerMessage() throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                final JOptionPane pane = window.isShowing() && window instanceof Container ? find((Container) window, JOptionPane.class, null) : null;
                if (pane != null) {
                    // Setting the value on the event thread closes a dialog made by
                    // `JOptionPane`'s show methods, which listen for that change.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            pane.setValue(JOptionPane.OK_OPTION);
                        }
                    });
                    while (window.isShowing()) Thread.sleep(20);
                    // A null message becomes the text "null".
                    return String.valueOf(pane.getMessage());
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message shown");
    }

    public static void later(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }

    /**
     * `invokeLater` returns at once; if the click opens a modal dialog, an `invokeAndWait` here
     * would block until someone answered it.
     */
    public static void click(final AbstractButton button) {
        later(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    public static void write(File file, String text) throws Exception {
        // This creates any missing parent directories and overwrites an existing file.
        file.getParentFile().mkdirs();
        PrintWriter writer = new PrintWriter(file, "UTF-8");
        writer.print(text);
        writer.close();
    }

    public static void closeAll() throws Exception {
        // Disposing runs on the event thread, and the call returns only once every window is
        // disposed.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window window : Window.getWindows()) window.dispose();
            }
        });
    }
}
