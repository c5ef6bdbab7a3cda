/*
 * Draws one element as a Piccolo path whose position, size, fill colour, stroke and
 * ellipse-or-rectangle shape come from the element's values at a time step, each passed through an
 * association's output mapping. update stores the associations and time, rebuilds the path only
 * when the shape choice changes, refreshes the stroke, then replaces any running animations with
 * new bounds and colour animations. setSelected reuses the stored associations and time, so a
 * deselected node gets back the stroke the last update asked for.
 */
package GUI.VisuWindowPack.MainView;

import Computation.AllElementData.ElementData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.components.Associations;

import edu.umd.cs.piccolo.activities.PActivity;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.util.PBounds;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * An element of the main view: placed by X and Y at its centre, sized, filled, stroked and shaped
 * by the associations. A selected element has a thick orange stroke.
 */
public class ElementNode extends PPath implements CategoryViewNode {
    /**
     * Shared with links and time-view curves, so a selected node in either view uses the same
     * stroke colour.
     */
    public static final Color SELECTION_COLOR = Color.ORANGE;

    private final ElementData data;
    private Associations associations;
    private double time;
    private boolean selected;
    /**
     * Records which path the node holds. It starts true because the constructor builds an ellipse,
     * so the first update rebuilds the path only when the rectangle is chosen.
     */
    private boolean firstShape = true;
    /**
     * Slot 0 holds the bounds animation and slot 1 the colour animation, so the next update can
     * end both.
     */
    private final PActivity[] animations = new PActivity[2];

    public ElementNode(ElementData data) {
        this.data = data;
        setName(data.getName());
        // A unit ellipse as a placeholder; the bounds animation in update later scales it to the
        // mapped size.
        setPathToEllipse(0, 0, 1, 1);
    }

    public ElementData getData() {
        return data;
    }

    public void update(Associations associations, double time, int transitionDuration) {
        this.associations = associations;
        this.time = time;
        // x and y are the centre, and the bounds below subtract half the width and height.
        double x = associations.getXAxis().getOutputValue(data.getValue(associations.getXAxis().getItem(), time));
        double y = associations.getYAxisMainPanel().getOutputValue(data.getValue(associations.getYAxisMainPanel().getItem(), time));
        double width = associations.getSize().getOutputValue(data.getValue(associations.getSize().getItem(), time));
        double height = associations.getSizeY().getOutputValue(data.getValue(associations.getSizeY().getItem(), time));
        // The new path is built on the current bounds so the shape swap does not jump; the bounds
        // animation below then moves it.
        boolean first = associations.isFirstShape(data.getValue(associations.getShape().getItem(), time));
        if (first != firstShape) {
            firstShape = first;
            PBounds bounds = getBounds();
            if (first) {
                setPathToEllipse((float) bounds.x, (float) bounds.y, (float) bounds.width, (float) bounds.height);
            } else {
                setPathToRectangle((float) bounds.x, (float) bounds.y, (float) bounds.width, (float) bounds.height);
            }
        }
        // The stroke is set first, as the bounds are fitted to it.
        updateStroke();
        // A running animation would carry on towards its old target, so it stops where it is.
        for (PActivity animation : animations) {
            if (animation != null) animation.terminate(PActivity.TERMINATE_WITHOUT_FINISHING);
        }
        // For example, x 100, y 50, width 20 and height 10 animate to bounds at (90, 45) of size
        // 20 by 10.
        animations[0] = animateToBounds(x - width / 2, y - height / 2, width, height, transitionDuration);
        animations[1] = animateToColor(associations.getColor().getColorValue(data.getValue(associations.getColor().getItem(), time)), transitionDuration);
    }

    /**
     * Selection takes precedence over the association stroke. With the stroke off, or before the
     * first update while associations is null, the stroke paint is removed and no outline is
     * drawn.
     */
    private void updateStroke() {
        if (selected) {
            setStroke(new BasicStroke(4));
            setStrokePaint(SELECTION_COLOR);
        } else if (associations != null && associations.isStrokeEnabled()) {
            // The width is the stroke-size association's output for the element's value at the
            // stored time.
            setStroke(new BasicStroke((float) associations.getStrokeSize().getOutputValue(data.getValue(associations.getStrokeSize().getItem(), time))));
            setStrokePaint(associations.getStrokeColor().getColorValue(data.getValue(associations.getStrokeColor().getItem(), time)));
        } else {
            setStrokePaint(null);
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        updateStroke();
    }

    public void setHidden(boolean hidden) {
        CategoryViewAllNodes.setNodeHidden(this, hidden);
    }

    public boolean isHidden() {
        return !getVisible();
    }
}
