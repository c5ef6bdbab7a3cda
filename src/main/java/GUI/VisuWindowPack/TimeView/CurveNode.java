/*
 * Draws one element's values over time as an unfilled polyline in a colour of its own. Selection
 * swaps in a width-3 stroke in the shared selection colour, and deselection restores width 1 and
 * the element's colour. The path points are set from outside by the time layer.
 */
package GUI.VisuWindowPack.TimeView;

import Computation.AllElementData.ElementData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.VisuWindowPack.MainView.ElementNode;

import edu.umd.cs.piccolo.nodes.PPath;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * The curve of an element in the time view; a selected curve is thick and orange.
 */
public class CurveNode extends PPath implements CategoryViewNode {
    private final ElementData data;
    private final Color color;

    public CurveNode(ElementData data, Color color) {
        this.data = data;
        this.color = color;
        setName(data.getName());
        // No fill, so the open polyline does not show a filled area closing it.
        setPaint(null);
        // Applies the normal width-1 stroke in the element's colour.
        setSelected(false);
    }

    public ElementData getData() {
        return data;
    }

    public void setSelected(boolean selected) {
        setStroke(new BasicStroke(selected ? 3 : 1));
        setStrokePaint(selected ? ElementNode.SELECTION_COLOR : color);
    }

    public void setHidden(boolean hidden) {
        CategoryViewAllNodes.setNodeHidden(this, hidden);
    }

    public boolean isHidden() {
        return !getVisible();
    }
}
