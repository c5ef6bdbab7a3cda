package GUI.components;

import Computation.AllItems;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import edu.umd.cs.piccolo.util.PDimension;

import java.util.ArrayList;

/**
 * Which item drives each visual dimension. X, Y and the time view's outputs follow the sizes of
 * the views' element layers; the size of the elements has one scale for X and Y, which the user
 * can enlarge.
 */
public class Associations {
    /**
     * X, Y and time keep 0 to 400 until the panels report their sizes through setMainPanelSize and
     * setTimePanelSize.
     */
    private final Scale xScale = new Scale(0, 400);
    private final Scale yScale = new Scale(0, 400);
    private final Scale timeScale = new Scale(0, 400);
    private final Scale yTimeScale = new Scale(0, 400);
    /**
     * Colour and shape use ratioScale, so their output is the ratio itself times the user factor.
     */
    private final Scale sizeScale = new Scale(10, 40);
    private final Scale strokeSizeScale = new Scale(1, 6);
    private final Scale linkSizeScale = new Scale(1, 8);
    private final Scale ratioScale = new Scale(0, 1);

    private VisualAttribute xAxis, yAxisMainPanel, yAxisTimePanel, time;
    private VisualAttribute sizeX, sizeY, color, strokeSize, strokeColor, shape, linkSize, linkColor;
    private boolean strokeEnabled;
    private double separateShapeValue;

    /**
     * Default associations: X and Y the first two items after Time, the other element dimensions
     * the first data item, the link dimensions the first link item, and no stroke.
     */
    public void init(AllItems allItems) {
        ArrayList<ItemDescr> items = allItems.getElementItems();
        int last = items.size() - 1;
        // With topology, items 1 and 2 are X and Y, so the data items start at 3; otherwise they
        // start at 1. Math.min falls back on the last item when the list is shorter: with two
        // items, data is item 1.
        ItemDescr data = items.get(Math.min(allItems.hasTopology() ? 3 : 1, last));
        // Time has no setter; it is always bound to timeScale here.
        time = new VisualAttribute(allItems.getTimeItem(), timeScale);
        setXAxis(items.get(Math.min(1, last)));
        setYAxisMainPanel(items.get(Math.min(2, last)));
        setYAxisTimePanel(data);
        setSizeX(data);
        setSizeY(data);
        setColor(data);
        setStrokeSize(data);
        setStrokeColor(data);
        setShape(data);
        strokeEnabled = false;
        // Without link items, linkSize and linkColor keep their earlier values, which are null on
        // the first init.
        if (!allItems.getLinkItems().isEmpty()) {
            setLinkSize(allItems.getLinkItems().get(0));
            setLinkColor(allItems.getLinkItems().get(0));
        }
    }

    public void setMainPanelSize(PDimension size) {
        // An 800 pixel wide panel makes the maximum of the X range land at 800.
        xScale.setOutput(0, size.getWidth());
        yScale.setOutput(0, size.getHeight());
    }

    public void setTimePanelSize(PDimension size) {
        timeScale.setOutput(0, size.getWidth());
        yTimeScale.setOutput(0, size.getHeight());
    }

    /**
     * Each setter replaces the attribute with a new range taken from the item; the shared scale
     * and its user factor are kept.
     */
    public void setXAxis(ItemDescr item) { xAxis = new VisualAttribute(item, xScale); }
    public void setYAxisMainPanel(ItemDescr item) { yAxisMainPanel = new VisualAttribute(item, yScale); }
    public void setYAxisTimePanel(ItemDescr item) { yAxisTimePanel = new VisualAttribute(item, yTimeScale); }
    public void setSizeX(ItemDescr item) { sizeX = new VisualAttribute(item, sizeScale); }
    public void setSizeY(ItemDescr item) { sizeY = new VisualAttribute(item, sizeScale); }
    public void setColor(ItemDescr item) { color = new VisualAttribute(item, ratioScale); }
    public void setStrokeEnabled(boolean strokeEnabled) { this.strokeEnabled = strokeEnabled; }
    public void setStrokeSize(ItemDescr item) { strokeSize = new VisualAttribute(item, strokeSizeScale); }
    public void setStrokeColor(ItemDescr item) { strokeColor = new VisualAttribute(item, ratioScale); }
    public void setLinkSize(ItemDescr item) { linkSize = new VisualAttribute(item, linkSizeScale); }
    public void setLinkColor(ItemDescr item) { linkColor = new VisualAttribute(item, ratioScale); }

    /**
     * A new shape item separates its shapes at the middle of its range.
     */
    public void setShape(ItemDescr item) {
        shape = new VisualAttribute(item, ratioScale);
        // Overrides any value given to setSeparateShapeValue. A range of 2 to 10 gives 6.
        separateShapeValue = shape.getRange().getMin() + shape.getRange().getExtent() / 2;
    }

    public void setSeparateShapeValue(double separateShapeValue) { this.separateShapeValue = separateShapeValue; }

    /**
     * Values of the shape item below the separate-shape value take the first shape.
     */
    public boolean isFirstShape(double shapeValue) {
        // A value equal to the separate value takes the second shape.
        return shapeValue < separateShapeValue;
    }

    public VisualAttribute getXAxis() { return xAxis; }
    public VisualAttribute getYAxisMainPanel() { return yAxisMainPanel; }
    public VisualAttribute getYAxisTimePanel() { return yAxisTimePanel; }
    public VisualAttribute getTime() { return time; }
    /**
     * The element size follows sizeX.
     */
    public VisualAttribute getSize() { return sizeX; }
    public VisualAttribute getSizeY() { return sizeY; }
    public VisualAttribute getColor() { return color; }
    public boolean isStrokeEnabled() { return strokeEnabled; }
    public VisualAttribute getStrokeSize() { return strokeSize; }
    public VisualAttribute getStrokeColor() { return strokeColor; }
    public VisualAttribute getShape() { return shape; }
    public double getSeparateShapeValue() { return separateShapeValue; }
    public VisualAttribute getLinkSize() { return linkSize; }
    public VisualAttribute getLinkColor() { return linkColor; }
}
