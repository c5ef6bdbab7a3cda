/*
 * Draws one link as a two-point line from the centre of its source element node to the centre of
 * its target. A bounds listener on each element node redraws the line whenever either one moves,
 * including during their bounds animations, so the line follows without an animation of its own.
 * update sets the stroke width and colour from the link associations, with fixed fallbacks when an
 * association is absent.
 */
package GUI.VisuWindowPack.MainView;

import Computation.AllElementData.LinkData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.components.Associations;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PPath;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A link of the main view: a line between the centres of its two elements, which follows them
 * while they move; sized and coloured by the link associations.
 */
public class LinkNode extends PPath implements CategoryViewNode {
    private final LinkData data;
    private final ElementNode from;
    private final ElementNode to;
    private Associations associations;
    private boolean selected;

    public LinkNode(LinkData data, ElementNode from, ElementNode to) {
        this.data = data;
        this.from = from;
        this.to = to;
        setName(data.getName());
        // No fill, so the two-point path shows only as a stroke.
        setPaint(null);
        PropertyChangeListener follow = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                placeLine();
            }
        };
        // Runs on every bounds change, so the line tracks each animation frame of either end.
        from.addPropertyChangeListener(PNode.PROPERTY_BOUNDS, follow);
        to.addPropertyChangeListener(PNode.PROPERTY_BOUNDS, follow);
    }

    public LinkData getData() {
        return data;
    }

    private void placeLine() {
        setPathToPolyline(new Point2D[]{from.getBounds().getCenter2D(), to.getBounds().getCenter2D()});
    }

    public void update(Associations associations) {
        this.associations = associations;
        placeLine();
        VisualAttribute size = associations.getLinkSize();
        VisualAttribute color = associations.getLinkColor();
        // With no link-size association the width is 1. Selection adds 3, so a width of 2 becomes
        // 5.
        float width = size == null ? 1 : (float) size.getOutputValue(data.getValue(size.getItem()));
        setStroke(new BasicStroke(selected ? width + 3 : width));
        // The selection colour comes first, then grey when no link-colour association is set.
        setStrokePaint(selected ? ElementNode.SELECTION_COLOR : color == null ? Color.GRAY : color.getColorValue(data.getValue(color.getItem())));
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Before the first update there are no associations, so only the flag is stored and the
        // next update applies it.
        if (associations != null) update(associations);
    }

    public void setHidden(boolean hidden) {
        CategoryViewAllNodes.setNodeHidden(this, hidden);
    }

    public boolean isHidden() {
        return !getVisible();
    }
}
