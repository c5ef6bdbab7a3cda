/*
 * Builds the frame and the K. Mills dialog on the Swing event thread, then, when the dialog
 * reports a successful load, reads the category's files on a separate thread so the interface
 * keeps responding. An error at either stage ends in an error dialog shown on the event thread.
 */
package GUI;

import ComponentsClasses.ExceptionSending;

import DataBaseAccess.CategoriesPack.VisuCategory;

import GUI.VisuWindowPack.CategoryWindow;

import SolsaVo.KMillsDialog;

import javax.swing.SwingUtilities;

/**
 * The program's start: shows the window in a frame, asks for the K. Mills files, and loads the
 * adapted file into the window off the event thread.
 */
public class MainTest {
    /**
     * The value of KMillsDialog.hasStopped() after a successful load.
     */
    private static final int LOADED = 0;

    public static void run(final CategoryWindow categoryWindow) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                VisualizationFrame frame = new VisualizationFrame(categoryWindow);
                frame.setVisible(true);
                KMillsDialog dialog = new KMillsDialog(frame);
                dialog.setVisible(true);
                // The outcome is read once setVisible returns; any other value leaves the window
                // empty.
                if (dialog.hasStopped() == LOADED) {
                    try {
                        load(categoryWindow, new VisuCategory(dialog.getTransformedFile(), dialog.getConnectionFile(), dialog.getTopologyFile()));
                    } catch (Exception ex) {
                        ExceptionSending.display(ex);
                    }
                }
            }
        });
    }

    private static void load(final CategoryWindow categoryWindow, final VisuCategory category) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Reading and computing run on this worker thread; progress reaches 100 only
                    // if init returns.
                    categoryWindow.init(category);
                    categoryWindow.setProgress(100);
                } catch (final Exception ex) {
                    // Swing dialogs belong on the event thread, so the error is posted back there.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            ExceptionSending.display(ex, "The files could not be loaded.");
                        }
                    });
                }
            }
        }).start();
    }
}
