package Computation;

import DataBase.DataBase_2;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.ItemsPack.ItemType.ItemDescr;
import DataBaseAccess.ItemsPack.ItemType.TimeItem;
import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The items of a category, from the files' header lines: the element items (Time, the topology's X
 * and Y when given, then the data items) and the link items of the connection file.
 */
public class AllItems {
    private final ArrayList<ItemDescr> elementItems = new ArrayList<ItemDescr>();
    private final ArrayList<ItemDescr> linkItems = new ArrayList<ItemDescr>();
    private final boolean topology;

    public AllItems(VisuCategory category) throws Exception {
        String[] header = readHeader(category.getDataFile());
        // Column 0 of the data file holds the element name. Column 1 is Time, which DataBase_2
        // stores at index 0 of each row.
        elementItems.add(new TimeItem(header[1], 0));
        topology = category.getTopologyFile() != null;
        if (topology) {
            String[] coords = readHeader(category.getTopologyFile());
            // X and Y take row indices 1 and 2, where DataBase_2 inserts them after Time.
            elementItems.add(new NumericItem(coords[1], 1));
            elementItems.add(new NumericItem(coords[2], 2));
        }
        for (int i = 2; i < header.length; i++) {
            // Data columns take the next free index. For a header of name, t, a, b, item a gets 1
            // without topology and 3 with it.
            elementItems.add(new NumericItem(header[i], elementItems.size()));
        }
        if (category.getConnectionFile() != null) {
            String[] links = readHeader(category.getConnectionFile());
            for (int i = 2; i < links.length; i++) {
                // Columns 0 and 1 of the connection file name the two nodes, so link values start
                // at index 0 from column 2.
                linkItems.add(new NumericItem(links[i], i - 2));
            }
        }
    }

    private static String[] readHeader(File file) throws Exception {
        // readLines throws on a file with no non-blank line, so get(0) always has a header to
        // read.
        return DataBase_2.split(DataBase_2.readLines(file).get(0));
    }

    /**
     * Sets each item's distinct values and range from the database.
     */
    public void setItemsRange(DataBase_2 db) {
        // The cast holds because every item built here is a NumericItem; TimeItem extends it.
        for (ItemDescr item : elementItems) ((NumericItem) item).setValues(db.getColumn(item.getIndex(), false));
        for (ItemDescr item : linkItems) ((NumericItem) item).setValues(db.getColumn(item.getIndex(), true));
    }

    public ArrayList<ItemDescr> getElementItems() { return elementItems; }
    public ArrayList<ItemDescr> getLinkItems() { return linkItems; }
    public TimeItem getTimeItem() { return (TimeItem) elementItems.get(0); }
    public boolean hasTopology() { return topology; }
}
