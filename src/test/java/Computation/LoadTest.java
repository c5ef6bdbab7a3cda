/*
 * Exercises the loading of a CategoryWindow from a written data file and connections file. One
 * test checks the loaded items, elements and links and the progress reported during init. One
 * checks that an element's value at a given time comes from its line with the largest time not
 * after that time. One checks the error messages for bad files. After each test, every Swing
 * window is closed.
 */
package Computation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Computation.AllElementData.ElementData;
import Computation.AllElementData.LinkData;

import GUI.VisuWindowPack.CategoryWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import testsupport.Category;
import testsupport.Swing;

public class LoadTest {

    @After
    public void close() throws Exception {
        Swing.closeAll();
    }

    @Test
    public void initLoadsItemsElementsAndLinksWithClimbingProgress() throws Exception {
        CategoryWindow window = Category.show(new CategoryWindow());
        final List<Integer> progress = new ArrayList<Integer>();
        window.addPropertyChangeListener("progress", new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                progress.add((Integer) evt.getNewValue());
            }
        });
        window.init(Category.write(Category.DATA, "From,To,capacity\nA,B,10\nB,C,40\n"));
        // Progress must rise strictly with each event, and the last value reported is 90 rather
        // than 100.
        for (int i = 1; i < progress.size(); i++) assertTrue(progress.toString(), progress.get(i) > progress.get(i - 1));
        assertEquals(90, (int) progress.get(progress.size() - 1));

        // Time comes first among the element items, so index 1 is X and index 3 is loss, whose
        // range runs from 1 to 6.
        assertEquals("[Time, X, Y, loss, flows]", window.allItems.getElementItems().toString());
        assertEquals("[capacity]", window.allItems.getLinkItems().toString());
        assertEquals("[0.0, 1.0, 2.0]", window.allItems.getTimeItem().getAllData().toString());
        assertEquals(1, window.allItems.getElementItems().get(3).getRange().getMin(), 0);
        assertEquals(6, window.allItems.getElementItems().get(3).getRange().getMax(), 0);
        assertEquals(40, window.allItems.getLinkItems().get(0).getRange().getMax(), 0);

        ElementData b = window.allEltData.getElements().get(1);
        assertEquals("B", b.getName());
        assertEquals(10, b.getValue(window.allItems.getElementItems().get(1), 1), 0);
        // The connections text has two lines, so link 1 is B to C and carries capacity 40, which
        // is also the top of the capacity range.
        LinkData link = window.allEltData.getLinks().get(1);
        assertEquals("B - C", link.getName());
        assertEquals(40, link.getValue(window.allItems.getLinkItems().get(0)), 0);
    }

    @Test
    public void valueAtATimeIsTheLineWithTheLargestTimeNotAfterIt() {
        // Rows are given out of time order as time and loss pairs: 2→6, 0→4 and 5→9. Tracing the
        // lookups: 1.9 falls back to time 0 and gives 4, both 2 and 4.99 give 6, and 50 gives 9.
        ElementData element = new ElementData("B", new double[][]{{2, 6}, {0, 4}, {5, 9}});
        DataBaseAccess.ItemsPack.ItemType.subType.NumericItem loss = new DataBaseAccess.ItemsPack.ItemType.subType.NumericItem("loss", 1);
        // A time before every line takes the earliest line's value.
        assertEquals(4, element.getValue(loss, -1), 0);
        assertEquals(4, element.getValue(loss, 1.9), 0);
        assertEquals(6, element.getValue(loss, 2), 0);
        assertEquals(6, element.getValue(loss, 4.99), 0);
        assertEquals(9, element.getValue(loss, 50), 0);
    }

    @Test
    public void badFilesEndInAnErrorBeforeAnythingIsDrawn() throws Exception {
        CategoryWindow window = Category.show(new CategoryWindow());
        try {
            window.init(Category.write(Category.DATA.replace("A,1,2,20", "A,1,two,20"), "From,To\nA,B\n"));
            throw new AssertionError("loaded");
        } catch (Exception e) {
            assertEquals("adapted.csv line 3: \"two\" is not a number.", e.getMessage());
        }
        try {
            window.init(Category.write(Category.DATA, "From,To\nA,D\n"));
            throw new AssertionError("loaded");
        } catch (Exception e) {
            assertEquals("connections.csv line 2: D is not a node of adapted.csv.", e.getMessage());
        }
        // The event queue is flushed so that any pending drawing happens before the check that no
        // element node was added by either failed load.
        Category.flush();
        assertEquals(0, window.getCategoryMainView().getAllEltsNode().getChildrenCount());
    }
}
