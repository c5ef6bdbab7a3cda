/*
 * Checks the main view of a loaded CategoryWindow. It covers where elements and links are placed
 * from their associations, how visual attributes map values to outputs and back, shape switching
 * at the separate value, popup actions shared with the time view, and a second window that draws
 * the same bounds from the first window's data. Each test starts from Category.load. The private
 * helpers reach into the Piccolo node tree and the Swing components to find nodes and labels, read
 * shapes or click popup items.
 */
package GUI.VisuWindowPack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import GUI.VisualizationFrame;
import GUI.VisuWindowPack.CommonComponents.components.NodePopup;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.VisuWindowPack.MainView.ElementNode;
import GUI.VisuWindowPack.MainView.LinkNode;
import GUI.VisuWindowPack.MainView.MainViewAllNodes;
import GUI.VisuWindowPack.TimeView.CurveNode;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolo.util.PDimension;

import java.awt.geom.PathIterator;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import testsupport.Category;
import testsupport.Swing;

public class MainViewTest {

    @After
    public void close() throws Exception {
        Swing.closeAll();
    }

    /**
     * Casts the view's element layer to MainViewAllNodes to look up an element node by name; the
     * cast throws if the layer is of another type.
     */
    private static ElementNode element(CategoryWindow window, String name) {
        return ((MainViewAllNodes) window.getCategoryMainView().getAllEltsNode()).getElementNode(name);
    }

    /**
     * Scans only the direct children of the layer and returns the first CategoryViewNode with that
     * name, or null when none matches; links share this layer with elements, so a link name such
     * as "A - B" is found too.
     */
    private static CategoryViewNode node(PNode layer, String name) {
        for (Object child : layer.getChildrenReference()) {
            if (child instanceof CategoryViewNode && ((CategoryViewNode) child).getName().equals(name)) return (CategoryViewNode) child;
        }
        return null;
    }

    @Test
    public void elementsAndLinksArePlacedByTheirAssociations() throws Exception {
        CategoryWindow window = Category.load();
        PDimension layer = window.getCategoryMainView().getElementsLayerSize();
        // B at time 0: X = 10 (max of X), Y = 5 (middle of Y), loss 4 of [1 ; 6]
        PBounds b = element(window, "B").getBounds();
        assertEquals(layer.getWidth(), b.getCenterX(), 0.5);
        assertEquals(layer.getHeight() / 2, b.getCenterY(), 0.5);
        // Width is 10 plus 30 times B's place in the loss range: (4 − 1) / (6 − 1) = 3/5, so 10 +
        // 18 = 28.
        assertEquals(10 + 30 * 3 / 5.0, b.getWidth(), 0.5);
        LinkNode link = (LinkNode) node(window.getCategoryMainView().getAllEltsNode(), "A - B");
        // The link's path ends at B's centre, so its right-most x equals that centre.
        assertEquals(b.getCenterX(), link.getPathReference().getBounds2D().getMaxX(), 0.5);
        assertEquals("X: X [0 ; 10]", labelText(window, "X: "));
        assertEquals("Link colour: capacity [10 ; 40]", labelText(window, "Link colour: "));
    }

    /**
     * Assumes the view's first component holds containers whose children are all JLabels, since
     * any other child makes the cast throw; returns the first label text with the prefix, or null.
     */
    private static String labelText(CategoryWindow window, String start) {
        for (java.awt.Component c : ((java.awt.Container) window.getCategoryMainView().getComponent(0)).getComponents()) {
            for (java.awt.Component label : ((java.awt.Container) c).getComponents()) {
                String text = ((javax.swing.JLabel) label).getText();
                if (text.startsWith(start)) return text;
            }
        }
        return null;
    }

    @Test
    public void outputsMapBackToTheirValues() throws Exception {
        CategoryWindow window = Category.load();
        VisualAttribute size = window.associations.getSize();
        size.getRange().setMin(2);
        size.getScale().setUserScaleFactor(2);
        // With the range minimum raised to 2, value 2 maps to the smallest size 10 and value 6 to
        // the largest 40, each doubled by the user scale factor 2.
        assertEquals(2 * 10, size.getOutputValue(2), 1e-9);
        assertEquals(2 * 40, size.getOutputValue(6), 1e-9);
        // getRealValue inverts getOutputValue, so the round trip returns 5.
        assertEquals(5, size.getRealValue(size.getOutputValue(5)), 1e-9);
        // Dash labels follow a zoom of the X axis
        final GUI.components.AxeNode axes = window.getCategoryMainView().getAxes();
        // Arrays carry results out of the anonymous Runnable, which can capture only final locals.
        final String[] labels = new String[2];
        final double[] angles = new double[2];
        // Piccolo reads rotations through shared scratch arrays, so they are read on the event thread
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                labels[0] = axes.axeX.getDash(4).getChildrenReference().toString();
                // The label's rotation before any change is the baseline that later angles are
                // measured from.
                double flat = ((PNode) axes.axeX.getDash(4).getChild(0)).getRotation();
                axes.axeX.zoomIn();
                labels[1] = axes.axeX.getDash(4).getChildrenReference().toString();
                axes.setRotationText45Degrees();
                PNode text = (PNode) axes.axeX.getDash(4).getChild(0);
                // IEEEremainder folds the difference into [−π ; π], so whole turns drop out and a
                // 45-degree turn in either direction gives ±π/4, hence the abs below.
                angles[0] = Math.IEEEremainder(text.getRotation() - flat, 2 * Math.PI);
                axes.setRotationTextNoAngle();
                angles[1] = Math.IEEEremainder(text.getRotation() - flat, 2 * Math.PI);
            }
        });
        // Zooming the X axis must change the labels under dash 4.
        assertFalse(labels[0].equals(labels[1]));
        assertEquals(Math.PI / 4, Math.abs(angles[0]), 1e-9);
        assertEquals(0, angles[1], 1e-9);
    }

    /**
     * Any cubic segment in the outline counts as an ellipse; outlines made only of straight
     * segments give false.
     */
    private static boolean isEllipse(ElementNode node) {
        for (PathIterator it = node.getPathReference().getPathIterator(null); !it.isDone(); it.next()) {
            if (it.currentSegment(new double[6]) == PathIterator.SEG_CUBICTO) return true;
        }
        return false;
    }

    @Test
    public void shapeChangesAtTheSeparateShapeValue() throws Exception {
        CategoryWindow window = Category.load();
        // loss at time 0: A 1, B 4, C 5; the default separate value is the middle, 3.5
        assertTrue(isEllipse(element(window, "A")));
        assertFalse(isEllipse(element(window, "B")));
        // At a separate value of 4, B with loss 4 keeps the non-ellipse shape, so the boundary
        // value stays on that side; 4.01 moves B over, while C at 5 stays.
        window.updateShapeSliderChange(4);
        assertFalse(isEllipse(element(window, "B")));
        window.updateShapeSliderChange(4.01);
        assertTrue(isEllipse(element(window, "B")));
        assertFalse(isEllipse(element(window, "C")));
    }

    /**
     * Builds a fresh NodePopup, binds the node and clicks each item whose text matches, doing
     * nothing when none matches; every popup component must be a JMenuItem, or the cast throws.
     */
    private static void popup(CategoryWindow window, CategoryViewNode node, String action) {
        NodePopup popup = new NodePopup(window);
        popup.setNode(node);
        for (java.awt.Component item : popup.getComponents()) {
            if (((JMenuItem) item).getText().equals(action)) ((JMenuItem) item).doClick();
        }
    }

    @Test
    public void popupSelectsAndHidesInBothViews() throws Exception {
        CategoryWindow window = Category.load();
        CurveNode curve = (CurveNode) node(window.getCategoryTimeDimensionView().getAllEltsNode(), "B");
        ElementNode b = element(window, "B");
        // Selecting through the time-view curve must mark B in both views and write B's values
        // into the legend.
        popup(window, curve, "Select");
        assertEquals(ElementNode.SELECTION_COLOR, b.getStrokePaint());
        assertEquals(ElementNode.SELECTION_COLOR, curve.getStrokePaint());
        assertTrue(window.getLegendComponent().getText().contains("<b>B</b><br>Time = 0<br>X = 10"));
        // Unselecting through the main-view node clears the curve's selection colour and empties
        // the legend.
        popup(window, b, "Unselect");
        assertFalse(ElementNode.SELECTION_COLOR.equals(curve.getStrokePaint()));
        assertEquals("", window.getLegendComponent().getText());

        // Hiding from one view hides the matching node in the other, and Display all, opened on a
        // different node, shows both again.
        popup(window, b, "Hide");
        assertTrue(b.isHidden() && curve.isHidden());
        popup(window, element(window, "C"), "Display all");
        assertFalse(b.isHidden() || curve.isHidden());

        // A link can be selected as well, and its legend shows its capacity.
        popup(window, node(window.getCategoryMainView().getAllEltsNode(), "B - C"), "Select");
        assertTrue(window.getLegendComponent().getText().contains("<b>B - C</b><br>capacity = 40"));
    }

    @Test
    public void secondWindowShowsTheSamePictureFromLoadedData() throws Exception {
        final CategoryWindow first = Category.load();
        final CategoryWindow second = Category.show(new CategoryWindow());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Gives the container four levels above the second window the first window's size
                // and lays it out again, so both element layers are the same size; the equal
                // bounds below depend on this.
                second.getParent().getParent().getParent().getParent().setSize(first.getTopLevelAncestor().getSize());
                ((VisualizationFrame) second.getTopLevelAncestor()).validate();
            }
        });
        // Passes the first window's data objects to the second instead of reading the files again.
        second.load(first.allEltData, first.allItems, first.associations);
        Category.flush();
        assertEquals(element(first, "C").getBounds(), element(second, "C").getBounds());
    }
}
