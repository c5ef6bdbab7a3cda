/*
 * Groups the database's element rows by element name, in the order names first appear, and builds
 * one ElementData per name with its rows sorted by time. It then builds one LinkData per link row,
 * joined to its two elements by name. ElementData answers an item's value at any time by binary
 * search; LinkData holds fixed values. init runs once, after the database is filled, and fires
 * progress as it goes.
 */
package Computation;

import DataBase.DataBase_2;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;

/**
 * The time series of each element, in the order the elements first appear in the adapted file,
 * and the links between them. Progress goes from 60 to 90.
 */
public class AllElementData {
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    /**
     * PropertyChangeSupport fires only when the old and new values differ, so setting the same
     * progress again reports nothing.
     */
    private int progress = 60;

    private final ArrayList<ElementData> elements = new ArrayList<ElementData>();
    private final ArrayList<LinkData> links = new ArrayList<LinkData>();

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        support.addPropertyChangeListener(propertyName, listener);
    }

    private void setProgress(int progress) {
        int old = this.progress;
        this.progress = progress;
        support.firePropertyChange("progress", old, progress);
    }

    public void init(AllItems allItems, DataBase_2 db) {
        // Each name gets a list only when one of its rows is met, so each list, and so each
        // ElementData, has at least one row.
        LinkedHashMap<String, ArrayList<double[]>> series = new LinkedHashMap<String, ArrayList<double[]>>();
        for (int i = 0; i < db.rows.size(); i++) {
            String name = db.rowElements.get(i);
            if (!series.containsKey(name)) series.put(name, new ArrayList<double[]>());
            series.get(name).add(db.rows.get(i));
        }
        LinkedHashMap<String, ElementData> byName = new LinkedHashMap<String, ElementData>();
        for (String name : series.keySet()) {
            ElementData element = new ElementData(name, series.get(name).toArray(new double[0][]));
            elements.add(element);
            byName.put(name, element);
            // Integer arithmetic: with three elements the progress goes 68, 76, 85, then 90 once
            // the links are built.
            setProgress(60 + 25 * elements.size() / series.size());
        }
        for (int i = 0; i < db.linkRows.size(); i++) {
            String[] nodes = db.linkNodes.get(i);
            // DataBase_2 rejects a link whose ends are not element names, so both lookups find an
            // element.
            links.add(new LinkData(byName.get(nodes[0]), byName.get(nodes[1]), db.linkRows.get(i)));
        }
        setProgress(90);
    }

    public ArrayList<ElementData> getElements() { return elements; }
    public ArrayList<LinkData> getLinks() { return links; }

    /**
     * One element: its rows sorted by time (the Time item is column 0).
     */
    public static class ElementData {
        private final String name;
        private final double[][] rows;

        public ElementData(String name, double[][] rows) {
            this.name = name;
            this.rows = rows;
            // Sorts the passed array in place; getValue's binary search needs times in increasing
            // order.
            Arrays.sort(rows, new Comparator<double[]>() {
                public int compare(double[] a, double[] b) {
                    return Double.compare(a[0], b[0]);
                }
            });
        }

        public String getName() { return name; }

        /**
         * The value of the row with the largest time not after the given time; before the first
         * row, the first row's value.
         */
        public double getValue(ItemDescr item, double time) {
            int low = 0;
            int high = rows.length - 1;
            while (low < high) {
                // Middle rounds up so that setting low to middle always moves on. Rows at times 0,
                // 5, 10 and time 7: middle 1 keeps low 1, middle 2 sets high 1, row 1 wins; time
                // -3 ends at row 0.
                int middle = (low + high + 1) / 2;
                if (rows[middle][0] <= time) low = middle; else high = middle - 1;
            }
            // The item's index is its column in the row: Time 0, then X and Y when a topology is
            // given.
            return rows[low][item.getIndex()];
        }
    }

    /**
     * One link between two elements, with its values.
     */
    public static class LinkData {
        private final ElementData from;
        private final ElementData to;
        private final double[] values;

        public LinkData(ElementData from, ElementData to, double[] values) {
            this.from = from;
            this.to = to;
            this.values = values;
        }

        public ElementData getFrom() { return from; }
        public ElementData getTo() { return to; }
        public String getName() { return from.getName() + " - " + to.getName(); }
        public double getValue(ItemDescr item) { return values[item.getIndex()]; }
    }
}
