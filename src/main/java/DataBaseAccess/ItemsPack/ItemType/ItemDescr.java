package DataBaseAccess.ItemsPack.ItemType;

import ComponentsClasses.Range;

import java.util.ArrayList;

/**
 * One item, that is one column of the category: its name, the column index in the element (or
 * link) values, its distinct values in increasing order and their range.
 */
public abstract class ItemDescr<T> {
    protected final String name;
    protected final int index;
    protected ArrayList<T> values = new ArrayList<T>();
    /**
     * A zero range until a subclass sets the values.
     */
    protected Range range = new Range(0, 0);

    public ItemDescr(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() { return name; }
    public int getIndex() { return index; }
    public Range getRange() { return range; }
    public int getNbOfValues() { return values.size(); }
    /**
     * The index is a position among the sorted distinct values, not the item's column index.
     */
    public T getValue(int index) { return values.get(index); }

    /**
     * Text of the index-th distinct value.
     */
    public String getData_String(int index) {
        // Text of the index-th distinct value, not of a column.
        return String.valueOf(values.get(index));
    }

    /**
     * Text of any value of this item, such as the value under an axis dash.
     */
    public abstract String getData_String(double value);

    public String toString() {
        return name;
    }
}
