package DataBaseAccess.ItemsPack.ItemType;

import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;

import java.util.ArrayList;

/**
 * The Time column of the category.
 */
public class TimeItem extends NumericItem {

    public TimeItem(String name, int index) {
        super(name, index);
    }

    /**
     * All the distinct times, in increasing order.
     */
    public ArrayList<Double> getAllData() {
        // Returns the list itself. setValues replaces it with a new list, so a reference kept from
        // earlier keeps the old times.
        return values;
    }
}
