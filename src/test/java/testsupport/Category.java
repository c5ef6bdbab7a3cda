/*
 * Builds a small three-node category test fixture and shows it in the program's visualization
 * frame. `write` puts the node data, fixed coordinates and the given links into a new temporary
 * directory and wraps them in a `VisuCategory`. `show` builds the frame on the Swing event thread.
 * `load` shows an empty `CategoryWindow` first and only then initializes it with the fixture.
 * `flush` waits so that work queued by these steps has run before a test inspects the window.
 */
package testsupport;

import DataBaseAccess.CategoriesPack.VisuCategory;

import GUI.VisualizationFrame;
import GUI.VisuWindowPack.CategoryWindow;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

/**
 * A category of three nodes A, B, C over times 0, 1, 2 (B has no line at time 1), with their
 * coordinates and two links, loaded into a window shown in the program's frame.
 */
public class Category {
    /**
     * In this table C's loss stays 5 at every time while its flows vary, and B's values jump
     * straight from time 0 to time 2.
     */
    public static final String DATA = "Node,Time,loss,flows\nA,0,1,10\nA,1,2,20\nA,2,3,30\nB,0,4,40\nB,2,6,60\nC,0,5,50\nC,1,5,55\nC,2,5,50\n";

    /**
     * Each call makes a new temporary directory, so fixtures never share files; only the data and
     * connections texts vary, while coordinates always cover A, B and C.
     */
    public static VisuCategory write(String data, String connections) throws Exception {
        File dir = Files.createTempDirectory("category").toFile();
        Swing.write(new File(dir, "adapted.csv"), data);
        Swing.write(new File(dir, "nodeCoords.csv"), "Node,X,Y\nA,0,0\nB,10,5\nC,4,10\n");
        Swing.write(new File(dir, "connections.csv"), connections);
        return new VisuCategory(new File(dir, "adapted.csv"), new File(dir, "connections.csv"), new File(dir, "nodeCoords.csv"));
    }

    /**
     * `invokeAndWait` makes the frame exist and be visible before this returns; the flush then
     * lets events raised by showing it run.
     */
    public static CategoryWindow show(final CategoryWindow window) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                VisualizationFrame frame = new VisualizationFrame(window);
                frame.setSize(1200, 700);
                frame.setVisible(true);
            }
        });
        flush();
        return window;
    }

    public static CategoryWindow load() throws Exception {
        // The window is shown before `init`, so initialization runs against a displayed frame.
        CategoryWindow window = show(new CategoryWindow());
        window.init(write(DATA, "From,To,capacity\nA,B,10\nB,C,40\n"));
        flush();
        return window;
    }

    /**
     * Each empty `invokeAndWait` returns only after everything queued before it has run; three
     * rounds also drain events queued by those events.
     */
    public static void flush() throws Exception {
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
        }
    }
}
