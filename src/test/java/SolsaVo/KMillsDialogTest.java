/*
 * Tests KMillsDialog on generated directory trees. It checks the transformed file written from the
 * node and algorithm tabs, how many values each tab leaves checked in its lists, the messages for
 * empty selections and for directories missing a level, the run-directory name rule, and the
 * checked set kept by JCheckBoxList. Each dialog test starts with open, which builds the dialog on
 * the event thread and answers its FileChooser. The lists are read from private jCheckBoxList
 * fields by reflection.
 */
package SolsaVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import GUI.VisualizationFrame;
import GUI.VisuWindowPack.CategoryWindow;

import SolsaVo.Algorithm.AlgorithmsPanel;
import SolsaVo.FileSelection.FileChooser;
import SolsaVo.Runs.JCheckBoxList;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

import org.junit.After;
import org.junit.Test;

import testsupport.KMillsTree;
import testsupport.Swing;

public class KMillsDialogTest {
    /**
     * Assigned inside a Runnable on the event thread by open, then read by the test thread.
     */
    private KMillsDialog dialog;

    @After
    public void close() throws Exception {
        Swing.closeAll();
    }

    /**
     * Builds the dialog as the start does, choosing the given file in its chooser.
     */
    private void open(final File chosen) throws Exception {
        // Frame and dialog are built on the event thread, while the test thread waits for the
        // chooser outside this block.
        Swing.later(new Runnable() {
            public void run() {
                VisualizationFrame frame = new VisualizationFrame(new CategoryWindow());
                dialog = new KMillsDialog(frame);
                dialog.setVisible(true);
            }
        });
        FileChooser chooser = Swing.waitForWindow(FileChooser.class);
        final JFileChooser fileChooser = Swing.find(chooser, JFileChooser.class, null);
        Swing.later(new Runnable() {
            public void run() {
                fileChooser.setSelectedFile(chosen);
                fileChooser.approveSelection();
            }
        });
        // Choosing nodeCoords.csv can bring a message first, so that caller waits for the dialog
        // itself after answering it.
        if (!chosen.getName().equals("nodeCoords.csv")) Swing.waitForWindow(KMillsDialog.class);
    }

    /**
     * Reads the private field named jCheckBoxList followed by the index; throws if no such field
     * exists.
     */
    private static JCheckBoxList list(KMillsDialog dialog, int index) throws Exception {
        java.lang.reflect.Field field = KMillsDialog.class.getDeclaredField("jCheckBoxList" + index);
        field.setAccessible(true);
        return (JCheckBoxList) field.get(dialog);
    }

    /**
     * invokeAndWait returns only after the tab change has run, so later checks see its effect.
     */
    private void selectTab(final int tab) throws Exception {
        final JTabbedPane tabs = Swing.find(dialog, JTabbedPane.class, null);
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(tab);
            }
        });
    }

    /**
     * Clicks Load Files and waits up to about five seconds for the dialog to close; a dialog that
     * stays open is left to the caller's checks.
     */
    private void load() throws Exception {
        Swing.click(Swing.find(dialog, JButton.class, "Load Files"));
        for (int i = 0; i < 100 && dialog.isShowing(); i++) Thread.sleep(50);
    }

    @Test
    public void nodesTabWritesOneElementPerNodeWithTheConfigurationFiles() throws Exception {
        File main = KMillsTree.create();
        open(new File(main, "parameters.xml"));
        // After parameters.xml is opened, both Cubic and Reno are checked.
        assertEquals("[Cubic, Reno]", java.util.Arrays.toString(list(dialog, 1).getCheckedValues()));
        selectTab(KMillsDialog.NODE);
        load();
        assertEquals(KMillsDialog.ALGORITHM, dialog.hasStopped());
        List<String> lines = Files.readAllLines(dialog.getTransformedFile().toPath());
        assertEquals("Node,Time,loss,delay", lines.get(0));
        // One header and six data lines.
        assertEquals(7, lines.size());
        // Cubic is checked first and its first run in name order is run 12
        assertEquals("A,0.0,1120,0", lines.get(1));
        // Loading also records the connection and topology files of the chosen main directory.
        assertEquals(new File(main, "connections.csv"), dialog.getConnectionFile());
        assertEquals(new File(main, "nodeCoords.csv"), dialog.getTopologyFile());
    }

    private static void clickRow(final JCheckBoxList list, final int index) {
        Swing.later(new Runnable() {
            public void run() {
                // Clicks 5 pixels inside the row's cell, so that the point falls within that row.
                java.awt.Rectangle cell = list.getCellBounds(index, index);
                list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 5, cell.y + 5, 1, false));
            }
        });
    }

    @Test
    public void algorithmsTabReadsEachAlgorithmFromItsRunWithTheCheckedNumber() throws Exception {
        open(new File(KMillsTree.create(), "parameters.xml"));
        // The sleep gives the queued click time to be handled before the checked value is read.
        clickRow(list(dialog, 3), 1);
        Thread.sleep(300);
        assertEquals("SimRun1TimeStamp2010", String.valueOf(list(dialog, 3).getCheckedValue()));
        load();
        List<String> lines = Files.readAllLines(dialog.getTransformedFile().toPath());
        assertEquals("Algorithm,Time,A:loss,B:loss", lines.get(0));
        assertEquals("Cubic,0.0,1010,1011", lines.get(1));
        assertEquals("Reno,2.0,10,11", lines.get(6));
    }

    @Test
    public void tabsSetTheirCheckingRules() throws Exception {
        open(new File(KMillsTree.create(), "connections.csv"));
        // Checked counts per tab: run tab, one algorithm and two runs; node tab, one of each;
        // algorithm tab, two algorithms and one run.
        selectTab(KMillsDialog.RUN);
        assertEquals(1, list(dialog, 1).getCheckedValues().length);
        assertEquals(2, list(dialog, 3).getCheckedValues().length);
        selectTab(KMillsDialog.NODE);
        assertEquals(1, list(dialog, 1).getCheckedValues().length);
        assertEquals(1, list(dialog, 3).getCheckedValues().length);
        selectTab(KMillsDialog.ALGORITHM);
        assertEquals(2, list(dialog, 1).getCheckedValues().length);
        assertEquals(1, list(dialog, 3).getCheckedValues().length);
    }

    @Test
    public void emptySelectionsWarn() throws Exception {
        open(new File(KMillsTree.create(), "parameters.xml"));
        // Unchecking both algorithms brings a warning, and the list ends with row 0 checked again.
        clickRow(list(dialog, 1), 0);
        clickRow(list(dialog, 1), 1);
        assertTrue(Swing.answerMessage().contains("selection of algorithms is empty"));
        Thread.sleep(200);
        assertEquals(0, list(dialog, 1).getCheckedIndex());

        // parameterList is read straight from the AlgorithmsPanel; after row 0 is clicked, Load
        // Files reports an empty selection and the dialog stays open.
        JCheckBoxList parameters = Swing.find(dialog.getContentPane(), SolsaVo.Algorithm.AlgorithmsPanel.class, null).parameterList;
        clickRow(parameters, 0);
        Swing.click(Swing.find(dialog, JButton.class, "Load Files"));
        assertTrue(Swing.answerMessage().contains("Your selection is empty"));
        assertTrue(dialog.isShowing());

        Swing.click(Swing.find(dialog, JButton.class, "Cancel"));
        for (int i = 0; i < 100 && dialog.isShowing(); i++) Thread.sleep(50);
        // After Cancel, hasStopped returns NODE and no transformed file exists.
        assertEquals(KMillsDialog.NODE, dialog.hasStopped());
        assertNull(dialog.getTransformedFile());
    }

    @Test
    public void directoriesOutsideTheStructureGiveTheirMessage() throws Exception {
        // This main directory holds only nodeCoords.csv, with no algorithm directories.
        File main = Files.createTempDirectory("kmills").toFile();
        Swing.write(new File(main, "nodeCoords.csv"), "Node,X,Y\n");
        open(new File(main, "nodeCoords.csv"));
        assertTrue(Swing.answerMessage().contains("does not contains algorithm directories"));
        Swing.waitForWindow(KMillsDialog.class);

        // Each added level moves the message on to the next missing one: algorithm, then
        // simulation, then run directories.
        new File(main, "Reno").mkdir();
        Swing.later(setMainDirectory(main));
        assertTrue(Swing.answerMessage().contains("does not contains simulation directories"));

        // a third Select shows one message, not one per earlier Select
        new File(main, "Reno/Sim/notARun").mkdirs();
        Swing.later(setMainDirectory(main));
        assertTrue(Swing.answerMessage().contains("does not contains runs directories"));
    }

    /**
     * Wraps setMainDirectory so that its exceptions go to ExceptionSending.display instead of
     * escaping the Runnable.
     */
    private Runnable setMainDirectory(final File main) {
        return new Runnable() {
            public void run() {
                try {
                    dialog.setMainDirectory(main);
                } catch (Exception e) {
                    ComponentsClasses.ExceptionSending.display(e);
                }
            }
        };
    }

    @Test
    public void runDirectoriesAndRunMatchingFollowTheNameRule() throws Exception {
        File simulation = Files.createTempDirectory("sim").toFile();
        // Only directories whose name holds Run, a number and TimeStamp pass; Run3 alone fails,
        // and so does a file with a matching name.
        for (String name : new String[]{"xRun12TimeStamp5", "xRun1TimeStamp5", "Run3", "yRun3TimeStampz"}) new File(simulation, name).mkdir();
        Swing.write(new File(simulation, "zRun4TimeStamp.csv"), "");
        assertTrue(new RunDir(new File(simulation, "yRun3TimeStampz")).isFileCorrect());
        assertFalse(new RunDir(new File(simulation, "Run3")).isFileCorrect());
        assertFalse(new RunDir(new File(simulation, "zRun4TimeStamp.csv")).isFileCorrect());
        // The run number must match exactly, so 1 finds xRun1TimeStamp5 and not xRun12TimeStamp5.
        assertEquals("xRun1TimeStamp5", AlgorithmsPanel.findRun(simulation, 1).getName());
        assertEquals("xRun12TimeStamp5", AlgorithmsPanel.findRun(simulation, 12).getName());
        try {
            AlgorithmsPanel.findRun(simulation, 4);
            // AssertionError is not an Exception, so the catch below lets it through and the test
            // fails.
            throw new AssertionError("run 4 found");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("no run number 4"));
        }
    }

    @Test
    public void checkBoxListKeepsItsOwnCheckedSet() {
        JCheckBoxList list = new JCheckBoxList();
        final int[] events = {0};
        list.addListCheckedListener(new JCheckBoxList.ListCheckedListener() {
            public void valueChanged(ListSelectionEvent e) {
                events[0]++;
            }
        });
        DefaultListModel<Object> model = new DefaultListModel<Object>();
        for (String value : new String[]{"a", "b", "c"}) model.addElement(value);
        list.setModel(model);
        // In single mode, checking index 2 replaces the earlier check of 1.
        list.setCheckedMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCheckedIndex(1);
        list.setCheckedIndex(2);
        assertEquals("[c]", java.util.Arrays.toString(list.getCheckedValues()));
        // In multiple mode checks add to the set, and checking leaves the selection at −1.
        list.setCheckedMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setCheckedIndex(0);
        assertEquals("[a, c]", java.util.Arrays.toString(list.getCheckedValues()));
        assertEquals(-1, list.getSelectedIndex());
        // Indices 3 and −1 lie outside the three rows, and the count stays at 3, one event for
        // each earlier check.
        list.setCheckedIndex(3);
        list.setCheckedIndex(-1);
        assertEquals(3, events[0]);
        // Setting a model, even the same one, clears the checked set without firing an event.
        list.setModel(model);
        assertTrue(list.isCheckedEmpty());
        assertEquals(3, events[0]);
        // Checking all fires one event for the whole change.
        list.setCheckedAll();
        assertEquals(3, list.getCheckedValues().length);
        assertEquals(4, events[0]);
    }
}
