/*
 * Loads a category's CSV files into parallel tables. The data file gives one row per line, tagged
 * with the element name from its first cell, and a topology file, when given, inserts that
 * element's X and Y after the time. A connection file gives one row of values per link plus the
 * names of its two ends. init must run before getColumn, which reads one item's values across the
 * rows. readLines and split also serve AllItems for the headers; a malformed line stops loading
 * with an exception naming the file and line.
 */
package DataBase;

import Computation.AllItems;

import DataBaseAccess.CategoriesPack.VisuCategory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data of one category, held in memory tables: one row per element and time (Time, then the
 * topology's X and Y when given, then the data items, in the order of AllItems), and one row per
 * link. Progress goes from 5 to 40 while the adapted file is read.
 */
public class DataBase_2 {
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private int progress = 5;

    /**
     * Parallel to rows: the element name of each row, repeated once for each time of that element.
     */
    public final ArrayList<String> rowElements = new ArrayList<String>();
    public final ArrayList<double[]> rows = new ArrayList<double[]>();
    public final ArrayList<String[]> linkNodes = new ArrayList<String[]>();
    public final ArrayList<double[]> linkRows = new ArrayList<double[]>();

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        support.addPropertyChangeListener(propertyName, listener);
    }

    private void setProgress(int progress) {
        int old = this.progress;
        this.progress = progress;
        support.firePropertyChange("progress", old, progress);
    }

    public void init(VisuCategory category, AllItems allItems) throws Exception {
        // A later topology line for the same name replaces the earlier X and Y.
        HashMap<String, double[]> coords = new HashMap<String, double[]>();
        File topology = category.getTopologyFile();
        if (topology != null) {
            List<String> lines = readLines(topology);
            for (int i = 1; i < lines.size(); i++) {
                String[] cells = split(lines.get(i));
                // A topology line must hold exactly three cells: the name, X and Y.
                coords.put(cells[0], parse(topology, i, cells, 1, 3));
            }
        }

        File data = category.getDataFile();
        List<String> lines = readLines(data);
        // The header's cell count fixes the width every data line must have.
        int width = split(lines.get(0)).length;
        for (int i = 1; i < lines.size(); i++) {
            String[] cells = split(lines.get(i));
            // Drops the name cell, so values[0] is the time.
            double[] values = parse(data, i, cells, 1, width);
            if (topology != null) {
                double[] xy = coords.get(cells[0]);
                if (xy == null) {
                    throw new Exception(topology.getName() + " gives no X and Y for " + cells[0] + ".");
                }
                double[] row = new double[values.length + 2];
                row[0] = values[0];
                row[1] = xy[0];
                row[2] = xy[1];
                // Values t, a, b with X x and Y y become t, x, y, a, b, the column order in which
                // AllItems numbers its items.
                System.arraycopy(values, 1, row, 3, values.length - 1);
                values = row;
            }
            rowElements.add(cells[0]);
            rows.add(values);
            // With 100 data lines after the header, the last one gives 5 + 3500 / 101 = 39 in
            // integer arithmetic; 40 follows after the links.
            setProgress(5 + 35 * i / lines.size());
        }

        File connections = category.getConnectionFile();
        if (connections != null) {
            lines = readLines(connections);
            width = split(lines.get(0)).length;
            for (int i = 1; i < lines.size(); i++) {
                String[] cells = split(lines.get(i));
                for (int j = 0; j < 2; j++) {
                    // Both ends must name an element of the data file, so that AllElementData
                    // finds each end.
                    if (!rowElements.contains(cells[j])) {
                        throw new Exception(connections.getName() + " line " + (i + 1) + ": " + cells[j] + " is not a node of " + data.getName() + ".");
                    }
                }
                linkNodes.add(new String[]{cells[0], cells[1]});
                linkRows.add(parse(connections, i, cells, 2, width));
            }
        }
        setProgress(40);
    }

    /**
     * Values of one element item (or link item) over all rows.
     */
    public double[] getColumn(int index, boolean link) {
        ArrayList<double[]> table = link ? linkRows : rows;
        double[] column = new double[table.size()];
        for (int i = 0; i < column.length; i++) column[i] = table.get(i)[index];
        return column;
    }

    /**
     * Lines of a CSV file, blank ones left out.
     */
    public static List<String> readLines(File file) throws Exception {
        List<String> lines = new ArrayList<String>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) lines.add(line);
        }
        if (lines.isEmpty()) {
            // Callers read get(0) as the header, so an all-blank file is rejected here.
            throw new Exception(file.getPath() + " is empty.");
        }
        return lines;
    }

    public static String[] split(String line) {
        // String.split drops trailing empty cells, so a line ending in a comma yields one cell
        // fewer and fails parse's count check.
        String[] cells = line.split(",");
        for (int i = 0; i < cells.length; i++) cells[i] = cells[i].trim();
        return cells;
    }

    private static double[] parse(File file, int line, String[] cells, int from, int to) throws Exception {
        if (cells.length != to) {
            throw new Exception(file.getName() + " line " + (line + 1) + ": " + to + " values expected, " + cells.length + " found.");
        }
        double[] values = new double[to - from];
        for (int i = from; i < to; i++) {
            try {
                values[i - from] = Double.parseDouble(cells[i]);
            } catch (NumberFormatException e) {
                throw new Exception(file.getName() + " line " + (line + 1) + ": \"" + cells[i] + "\" is not a number.");
            }
        }
        return values;
    }
}
