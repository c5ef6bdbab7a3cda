package GUI;

import static org.junit.Assert.assertTrue;

import GUI.VisuWindowPack.CategoryWindow;

import SolsaVo.KMillsDialog;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Test;

import testsupport.Swing;

public class MainTestTest {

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
        assertTrue(chooser.getOwner() == frame);
        Swing.click(Swing.find(chooser, JButton.class, "Cancel"));
        KMillsDialog dialog = Swing.waitForWindow(KMillsDialog.class);
        Swing.click(Swing.find(dialog, JButton.class, "Cancel"));
        for (int i = 0; i < 100 && dialog.isShowing(); i++) Thread.sleep(50);
        assertTrue(!dialog.isShowing() && frame.isShowing());
    }
}
