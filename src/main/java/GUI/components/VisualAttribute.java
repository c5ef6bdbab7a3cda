package GUI.components;

import ComponentsClasses.Range;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import java.awt.Color;

/**
 * An item bound to a visual dimension: values of the displayed range map linearly onto the
 * scale's output range.
 */
public class VisualAttribute {
    private final ItemDescr item;
    private final Range range;
    private final Scale scale;

    public VisualAttribute(ItemDescr item, Scale scale) {
        this.item = item;
        this.range = new Range(item.getRange());
        this.scale = scale;
    }

    public ItemDescr getItem() { return item; }
    public Range getRange() { return range; }
    public Scale getScale() { return scale; }

    /**
     * Where a value lies in the displayed range, 0 at its minimum and 1 at its maximum; a range
     * of one value puts it in the middle.
     */
    public double getRatio(double value) {
        // A range of 2 to 10 gives 0.25 for 4. Values outside the range give ratios below 0 or
        // above 1.
        return range.getExtent() == 0 ? 0.5 : (value - range.getMin()) / range.getExtent();
    }

    public double getOutputValue(double value) {
        return scale.getOutput(getRatio(value));
    }

    /**
     * Output of the index-th distinct value of the item.
     */
    public double getScaledValue(int index) {
        // The item's values must be Numbers, or the cast throws ClassCastException.
        return getOutputValue(((Number) item.getValue(index)).doubleValue());
    }

    /**
     * The value whose output is the given one.
     */
    public double getRealValue(double output) {
        // The inverse of getOutputValue; a range of one value always gives its minimum.
        return range.getMin() + scale.getRatio(output) * range.getExtent();
    }

    /**
     * Colour from blue at the displayed minimum to red at the maximum; values outside the range
     * take the colour of its nearest end.
     */
    public Color getColorValue(double value) {
        // Color(float, float, float) throws for components outside 0 to 1, hence the clamp.
        float ratio = (float) Math.max(0, Math.min(1, getRatio(value)));
        return new Color(ratio, 0.2f, 1 - ratio);
    }
}
