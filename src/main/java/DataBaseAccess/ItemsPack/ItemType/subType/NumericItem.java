package DataBaseAccess.ItemsPack.ItemType.subType;

import ComponentsClasses.Range;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * An item whose values are numbers.
 */
public class NumericItem extends ItemDescr<Double> {
    /**
     * At most three decimals and no trailing zeros: 2.50 gives "2.5" and 1.23456 gives "1.235".
     * The separator follows the default locale.
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("0.###");

    public NumericItem(String name, int index) {
        super(name, index);
    }

    /**
     * Keeps the distinct values in increasing order; the range goes from the first to the last.
     */
    public void setValues(double[] column) {
        TreeSet<Double> set = new TreeSet<Double>();
        // The TreeSet drops duplicate values and keeps the rest in increasing order.
        for (double v : column) set.add(v);
        values = new ArrayList<Double>(set);
        // An empty column gives a zero range instead of failing on first().
        range = set.isEmpty() ? new Range(0, 0) : new Range(set.first(), set.last());
    }

    public String getData_String(int index) {
        return getData_String(values.get(index).doubleValue());
    }

    public String getData_String(double value) {
        return FORMAT.format(value);
    }
}
