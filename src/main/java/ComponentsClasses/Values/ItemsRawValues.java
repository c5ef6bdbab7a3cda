package ComponentsClasses.Values;

/**
 * The item names of an element and their values at the current time, for the legend.
 */
public class ItemsRawValues {
    public final String element;
    public final String[] items;
    /**
     * values[i] is the text of items[i]; CategoryMainView builds both arrays with the same length.
     */
    public final String[] values;

    public ItemsRawValues(String element, String[] items, String[] values) {
        this.element = element;
        this.items = items;
        this.values = values;
    }
}
