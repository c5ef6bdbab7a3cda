/*
 * Builds and refreshes the time view's layer. init adds one curve per element with evenly spread
 * hues, then the three computed curves and the playing line on top. update samples every element's
 * Y value at times spread over the displayed time range and draws each curve. It also adds up the
 * sum, minimum and maximum over the elements that are not hidden, and draws the mean, min and max
 * curves from those. Hiding or showing elements reruns update so the computed curves follow, while
 * the playing line is moved separately at each time step.
 */
package GUI.VisuWindowPack.TimeView;

import ComponentsClasses.ExceptionSending;
import ComponentsClasses.Range;

import Computation.AllElementData;
import Computation.AllElementData.ElementData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;

/**
 * The nodes of the time view: one curve per element over the displayed time range, sampled at the
 * playing panel's step; the curves computed over the visible elements (mean, min, max); and the
 * playing line at the current time.
 */
public class TimeViewAllNodes extends CategoryViewAllNodes {
    /**
     * Index 0 is the mean, 1 the min and 2 the max, matching the flags in setDisplayValues.
     */
    public static final Color[] COMPUTED_COLORS = {Color.BLACK, Color.GREEN.darker(), Color.RED};

    private final PPath[] computedCurves = new PPath[COMPUTED_COLORS.length];
    private final PPath playingLine = new PPath();

    public TimeViewAllNodes(CategoryView view) {
        super(view);
        for (int i = 0; i < computedCurves.length; i++) {
            computedCurves[i] = new PPath();
            computedCurves[i].setPaint(null);
            // Width-2 dashes, 6 on and 4 off, to set the computed curves apart from the element
            // curves.
            computedCurves[i].setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[]{6, 4}, 0));
            computedCurves[i].setStrokePaint(COMPUTED_COLORS[i]);
            // Not pickable, so clicks reach the element curves beneath; hidden until their flag is
            // set.
            computedCurves[i].setPickable(false);
            computedCurves[i].setVisible(false);
        }
        playingLine.setStrokePaint(Color.RED);
        playingLine.setPickable(false);
    }

    public void init(AllElementData allEltData) throws Exception {
        removeAllChildren();
        setTransform(new PAffineTransform());
        int n = allEltData.getElements().size();
        for (int i = 0; i < n; i++) {
            // Hue i / n spreads the colours evenly; with 4 elements the hues are 0, 0.25, 0.5 and
            // 0.75.
            addChild(new CurveNode(allEltData.getElements().get(i), Color.getHSBColor((float) i / n, 0.8f, 0.7f)));
        }
        // Added after the element curves so they paint on top.
        for (PPath curve : computedCurves) addChild(curve);
        addChild(playingLine);
        updateInstant();
    }

    /**
     * The sample times: from the range's minimum at the given step, the last one on its maximum.
     */
    public static double[] getSampleTimes(Range range, double step) {
        // The small epsilon keeps a rounding error from adding a step. With minimum 0, extent 10
        // and step 3, n is 4 and the times are 0, 3, 6, 9, 10. A step of zero or less gives only
        // the minimum.
        int n = step > 0 ? (int) Math.ceil(range.getExtent() / step - 1e-9) : 0;
        double[] times = new double[n + 1];
        // Clamped so the last sample lands on the maximum instead of past it.
        for (int i = 0; i <= n; i++) times[i] = Math.min(range.getMin() + i * step, range.getMax());
        return times;
    }

    public void update(int transitionDuration) throws Exception {
        // Nothing to draw before a category is loaded.
        if (getChildrenCount() == 0) return;
        VisualAttribute time = view.getXAxis();
        VisualAttribute y = view.getYAxis();
        double[] times = getSampleTimes(time.getRange(), view.getCategoryWindow().getMenu().getPlayingMenuPanel().getStepDuration());
        // Row 0 holds sums, row 1 minima and row 2 maxima, one entry per sample index.
        double[][] computed = {new double[times.length], new double[times.length], new double[times.length]};
        int visible = 0;
        for (CategoryViewNode node : getViewNodes()) {
            ElementData element = ((CurveNode) node).getData();
            Point2D[] points = new Point2D[times.length];
            for (int i = 0; i < times.length; i++) {
                double value = element.getValue(y.getItem(), times[i]);
                points[i] = new Point2D.Double(time.getOutputValue(times[i]), y.getOutputValue(value));
                if (!node.isHidden()) {
                    computed[0][i] += value;
                    // visible counts the visible curves finished so far, so the first visible
                    // curve seeds the min and max. Values 3 then 5 give min 3 and max 5.
                    computed[1][i] = visible == 0 ? value : Math.min(computed[1][i], value);
                    computed[2][i] = visible == 0 ? value : Math.max(computed[2][i], value);
                }
            }
            ((CurveNode) node).setPathToPolyline(points);
            // Incremented after the sample loop, so it still reads 0 for every sample of the first
            // visible curve.
            if (!node.isHidden()) visible++;
        }
        for (int c = 0; c < computedCurves.length; c++) {
            // With no visible element the computed curves become empty rather than dividing by
            // zero.
            Point2D[] points = new Point2D[visible == 0 ? 0 : times.length];
            for (int i = 0; i < points.length; i++) {
                // The mean is the sum divided by the visible count, so values 2, 4 and 9 give 5.
                double value = c == 0 ? computed[0][i] / visible : computed[c][i];
                points[i] = new Point2D.Double(time.getOutputValue(times[i]), y.getOutputValue(value));
            }
            computedCurves[c].setPathToPolyline(points);
        }
        // The line spans the layer's height, which only changes when the view is updated.
        playingLine.setPathToPolyline(new Point2D[]{new Point2D.Double(0, 0), new Point2D.Double(0, view.getElementsLayerSize().getHeight())});
        // Puts the playing line at the current time without animation.
        updatePlayingLine(view.getCurrentTimeStep(), 0);
        // Sets the axis dashes for the time and Y attributes.
        view.getAxes().DashesScaleConfiguration(this, time, y);
    }

    public void updatePlayingLine(double currentTime, int transitionDuration) {
        // Only the x translation changes; scale 1 and rotation 0 keep the line's drawn shape.
        playingLine.animateToPositionScaleRotation(view.getXAxis().getOutputValue(currentTime), 0, 1, 0, transitionDuration);
    }

    /**
     * Shows the mean, min and max curves whose flags are set.
     */
    public void setDisplayValues(boolean[] displaySelection) throws Exception {
        // Expects at least three flags, one per computed curve.
        for (int c = 0; c < computedCurves.length; c++) computedCurves[c].setVisible(displaySelection[c]);
    }

    /**
     * The computed curves follow the elements that are visible.
     */
    public void setHideElement(boolean enableHide, CategoryViewNode node) {
        // The base class applies the hiding first, so update sees the new state.
        super.setHideElement(enableHide, node);
        try {
            update(0);
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }

    public void displayAllElements() throws Exception {
        super.displayAllElements();
        // Recomputes so the computed curves include the elements shown again.
        update(0);
    }

    public PPath[] getComputedCurves() {
        return computedCurves;
    }
}
