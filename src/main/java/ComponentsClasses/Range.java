package ComponentsClasses;

/**
 * A closed interval of values; the displayed ranges are settable copies of the items' ranges.
 */
public class Range {
    private double min;
    private double max;

    public Range(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /**
     * The copy is separate: setting its min or max leaves the given range as it was.
     */
    public Range(Range range) {
        this(range.min, range.max);
    }

    public double getMin() { return min; }
    public double getMax() { return max; }
    /**
     * Range 2 to 5 gives an extent of 3.
     */
    public double getExtent() { return max - min; }
    public void setMin(double min) { this.min = min; }
    public void setMax(double max) { this.max = max; }
}
