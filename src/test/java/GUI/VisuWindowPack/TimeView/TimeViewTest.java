/*
 * Tests the time view built from loaded data. It checks the curve points of each element, the
 * position of the playing line, the sample times over a range, and the computed curves that
 * combine only the visible elements. Expected positions go through the same output mapping of the
 * associations, so the checks do not depend on the view's pixel size.
 */
package GUI.VisuWindowPack.TimeView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ComponentsClasses.Range;

import GUI.VisuWindowPack.CategoryWindow;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.nodes.PPath;

import java.awt.geom.PathIterator;
import java.util.ArrayList;

import javax.swing.JCheckBox;

import org.junit.After;
import org.junit.Test;

import testsupport.Category;
import testsupport.Swing;

public class TimeViewTest {

    @After
    public void close() throws Exception {
        Swing.closeAll();
    }

    /**
     * Copies each path segment's coordinates into a new six-slot array; for move and line
     * segments, slots 0 and 1 hold the end point's x and y.
     */
    private static ArrayList<double[]> points(PPath path) {
        ArrayList<double[]> points = new ArrayList<double[]>();
        for (PathIterator it = path.getPathReference().getPathIterator(null); !it.isDone(); it.next()) {
            double[] point = new double[6];
            it.currentSegment(point);
            points.add(point);
        }
        return points;
    }

    @Test
    public void curvesFollowTheTimeViewItemAndThePlayingLineTheTime() throws Exception {
        CategoryWindow window = Category.load();
        TimeViewAllNodes nodes = (TimeViewAllNodes) window.getCategoryTimeDimensionView().getAllEltsNode();
        VisualAttribute time = window.associations.getTime();
        VisualAttribute loss = window.associations.getYAxisTimePanel();
        assertEquals(3, nodes.getViewNodes().size());
        // 3 times give 3 steps of 2/3 over [0 ; 2]; B has no line at time 1, so it keeps 4 until 2
        ArrayList<double[]> b = points((CurveNode) nodes.getViewNodes().get(1));
        // Four points, at times 0, 2/3 and 4/3 and the range end 2.
        assertEquals(4, b.size());
        assertEquals(time.getOutputValue(4 / 3.0), b.get(2)[0], 1e-3);
        assertEquals(loss.getOutputValue(4), b.get(2)[1], 1e-3);
        // The last point holds loss 6.
        assertEquals(loss.getOutputValue(6), b.get(3)[1], 1e-3);

        window.updateViews(1.5, 0);
        // The playing line is the last child of the node layer.
        PPath line = (PPath) nodes.getChild(nodes.getChildrenCount() - 1);
        // With a duration of 0, updateViews moves the line straight to the output position of time
        // 1.5.
        assertEquals(time.getOutputValue(1.5), line.getXOffset(), 1e-3);
    }

    @Test
    public void samplesEndOnTheRangeMaximum() {
        // Steps of 0.3 from 1 stop at 1.9, and the maximum 2 is added as a last sample; with 0.5
        // the steps land on 2 exactly, and 2 appears once.
        assertArrayEquals(new double[]{1, 1.3, 1.6, 1.9, 2}, TimeViewAllNodes.getSampleTimes(new Range(1, 2), 0.3), 1e-9);
        assertArrayEquals(new double[]{1, 1.5, 2}, TimeViewAllNodes.getSampleTimes(new Range(1, 2), 0.5), 1e-9);
    }

    @Test
    public void computedCurvesCountOnlyTheVisibleElements() throws Exception {
        CategoryWindow window = Category.load();
        TimeViewAllNodes nodes = (TimeViewAllNodes) window.getCategoryTimeDimensionView().getAllEltsNode();
        VisualAttribute loss = window.associations.getYAxisTimePanel();
        PPath[] computed = nodes.getComputedCurves();
        // The curves are indexed 0 mean, 1 minimum and 2 maximum, as the values below show; after
        // the clicks only the minimum is hidden.
        for (JCheckBox box : new JCheckBox[]{Swing.find(window, JCheckBox.class, "Mean"), Swing.find(window, JCheckBox.class, "Max")}) box.doClick();
        assertTrue(computed[0].getVisible() && !computed[1].getVisible() && computed[2].getVisible());
        // at time 0: A 1, B 4, C 5
        assertEquals(loss.getOutputValue(10 / 3.0), points(computed[0]).get(0)[1], 1e-3);
        // Hiding C leaves A 1 and B 4, giving a mean of 2.5, a minimum of 1 and a maximum of 4.
        window.setHideElement(true, nodes.getViewNodes().get(2));
        assertEquals(loss.getOutputValue(2.5), points(computed[0]).get(0)[1], 1e-3);
        assertEquals(loss.getOutputValue(1), points(computed[1]).get(0)[1], 1e-3);
        assertEquals(loss.getOutputValue(4), points(computed[2]).get(0)[1], 1e-3);
    }
}
