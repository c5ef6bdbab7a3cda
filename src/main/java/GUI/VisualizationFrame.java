/*
 * Builds the main window, with a CategoryWindow in the centre and a progress bar below it that
 * follows the window's "progress" property. Each progress event is passed to the event thread
 * through invokeLater, and only there is the bar updated. The bar is created once, and
 * getProgressBar hands out that same instance.
 */
package GUI;

import GUI.VisuWindowPack.CategoryWindow;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * The main window: a CategoryWindow above a progress bar that follows its "progress" property.
 */
public class VisualizationFrame extends JFrame {
    private final JProgressBar progressBar = new JProgressBar(0, 100);

    public VisualizationFrame(CategoryWindow categoryWindow) {
        super("K. Mills Visualization");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        progressBar.setStringPainted(true);
        categoryWindow.addPropertyChangeListener("progress", new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent evt) {
                // The window is loaded off the event thread, which fires this.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // The cast expects each progress value to be an Integer; the bar's model
                        // keeps values within its 0 to 100 range.
                        progressBar.setValue((Integer) evt.getNewValue());
                    }
                });
            }
        });
        getContentPane().add(categoryWindow, BorderLayout.CENTER);
        getContentPane().add(progressBar, BorderLayout.SOUTH);
        // Packing first gives the frame its preferred size, so centring on the screen uses the
        // final dimensions.
        pack();
        setLocationRelativeTo(null);
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }
}
