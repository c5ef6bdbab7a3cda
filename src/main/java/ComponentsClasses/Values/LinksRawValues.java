package ComponentsClasses.Values;

/**
 * The item names of a link and their values, for the legend.
 */
public class LinksRawValues {
    public final String link;
    public final String[] items;
    /**
     * values[i] is the text of items[i]; both arrays have the same length.
     */
    public final String[] values;

    public LinksRawValues(String link, String[] items, String[] values) {
        this.link = link;
        this.items = items;
        this.values = values;
    }
}
