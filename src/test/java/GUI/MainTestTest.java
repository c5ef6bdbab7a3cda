/*
 * Drives the application's start-up through Swing. One test calls CategoryWindow.main and leaves
 * the chooser and then the dialog through their Cancel buttons, checking that the frame stays
 * open. The other hands a fresh CategoryWindow to MainTest.run, picks a generated connections file
 * and loads from the tab at index 2. Both tests wait for windows by class, act on the event thread
 * and poll with short sleeps, so their steps follow the order in which the windows appear.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import GUI.VisuWindowPack.CategoryWindow;

import SolsaVo.KMillsDialog;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Test;

import testsupport.Swing;

public class MainTestTest {

    /**
     * JUnit runs this after every test, pass or fail, passing cleanup to Swing.closeAll.
     */
    @After
    public void close() throws Exception {
        Swing.closeAll();
    }

    @Test
    public void startShowsTheFrameWithTheChooserOverIt() throws Exception {
        CategoryWindow.main(new String[0]);
        SolsaVo.FileSelection.FileChooser chooser = Swing.waitForWindow(SolsaVo.FileSelection.FileChooser.class);
        VisualizationFrame frame = Swing.waitForWindow(VisualizationFrame.class);
        assertTrue(frame.isShowing());
        // A reference comparison, so the chooser must be owned by this very frame and not by an
        // equal one.
        assertTrue(chooser.getOwner() == frame);
        Swing.click(Swing.find(chooser, JButton.class, "Cancel"));
        KMillsDialog dialog = Swing.waitForWindow(KMillsDialog.class);
        Swing.click(Swing.find(dialog, JButton.class, "Cancel"));
        // Polls at most 100 times 50 ms, about five seconds, because the dialog closes after the
        // click is handled; the assertion below turns a timeout into a failure.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) Thread.sleep(50);
        assertTrue(!dialog.isShowing() && frame.isShowing());
    }

    @Test
    public void loadFilesOnTheNodesTabFillsTheWindowAndEndsTheProgress() throws Exception {
        CategoryWindow window = new CategoryWindow();
        MainTest.run(window);
        SolsaVo.FileSelection.FileChooser chooser = Swing.waitForWindow(SolsaVo.FileSelection.FileChooser.class);
        final javax.swing.JFileChooser fileChooser = Swing.find(chooser, javax.swing.JFileChooser.class, null);
        final java.io.File main = testsupport.KMillsTree.create();
        // The selection and its approval are queued on the event thread, as Swing components
        // require, and the dialog is awaited only after them.
        Swing.later(new Runnable() {
            public void run() {
                fileChooser.setSelectedFile(new java.io.File(main, "connections.csv"));
                fileChooser.approveSelection();
            }
        });
        final KMillsDialog dialog = Swing.waitForWindow(KMillsDialog.class);
        Swing.later(new Runnable() {
            public void run() {
                Swing.find(dialog, javax.swing.JTabbedPane.class, null).setSelectedIndex(2);
            }
        });
        Swing.click(Swing.find(dialog, JButton.class, "Load Files"));
        VisualizationFrame frame = Swing.waitForWindow(VisualizationFrame.class);
        // A progress value of 100 marks the end of loading; the loop caps the wait near five
        // seconds.
        for (int i = 0; i < 100 && frame.getProgressBar().getValue() < 100; i++) Thread.sleep(50);
        assertEquals(100, frame.getProgressBar().getValue());
        testsupport.Category.flush();
        // Only items 1 and 2 of the element items are checked; index 0 is left out.
        assertEquals("[X, Y]", window.allItems.getElementItems().subList(1, 3).toString());
        // the link A - B, then the elements A and B
        assertEquals(3, window.getCategoryMainView().getAllEltsNode().getChildrenCount());
    }
}
