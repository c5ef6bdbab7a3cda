package SolsaVo;

import ComponentsClasses.ExceptionSending;

import DataBase.DataBase_2;

import SolsaVo.Runs.JCheckBoxList;
import SolsaVo.XML.XMLReader;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileFilter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A tab of the K. Mills dialog: a checkable list of the parameters of the node files of a run,
 * and the writing of the adapted file from the checked parameters.
 */
public abstract class SelectionPanel extends JPanel {
    protected final JCheckBoxList parameterList = new JCheckBoxList();
    protected XMLReader xmlr;

    public SelectionPanel() {
        parameterList.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Parameters", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        setLayout(new BorderLayout());
        add(new JScrollPane(parameterList), BorderLayout.CENTER);
    }

    /**
     * With a reader set, only the parameters it lists are offered.
     */
    public void setXmlr(XMLReader xmlr) {
        this.xmlr = xmlr;
    }

    public boolean isCheckedEmpty() {
        return parameterList.isCheckedEmpty();
    }

    /**
     * Offers the parameters of the first node file of the run, all checked.
     */
    public void init(File runDir) throws Exception {
        // Column 0 is the time (lines are keyed by it), so parameters start at column 1.
        String[] header = new NodeTable(nodeFiles(runDir)[0]).header;
        DefaultListModel<Object> model = new DefaultListModel<Object>();
        for (int i = 1; i < header.length; i++) {
            // A reader only filters; the order stays the header's.
            if (xmlr == null || xmlr.getParameters().contains(header[i])) model.addElement(header[i]);
        }
        // setModel clears the checks silently; setCheckedAll then fires a single event.
        parameterList.setModel(model);
        parameterList.setCheckedAll();
    }

    public abstract File getAdaptedFile(File[] algorithms, File[] simulations, File[] runs) throws Exception;

    /**
     * The node files of a run, sorted by name.
     */
    protected static File[] nodeFiles(File runDir) throws Exception {
        File[] files = runDir.listFiles(new FileFilter() {
            public boolean accept(File file) {
                // Only regular files ending in ".csv", case-sensitive.
                return file.isFile() && file.getName().endsWith(".csv");
            }
        });
        if (files == null || files.length == 0) {
            ExceptionSending.send(runDir.getPath() + " contains no node file (<node>.csv).");
        }
        // Sorted by name so the header and the lines list the nodes in the same order.
        Arrays.sort(files);
        return files;
    }

    protected static String nodeName(File nodeFile) {
        // "n3.csv" gives "n3"; every accepted file ends with ".csv".
        return nodeFile.getName().substring(0, nodeFile.getName().length() - ".csv".length());
    }

    /**
     * Writes the adapted file to a temporary file: one element a name, each made of its node
     * files, one line per time of its first node file. With prefixed items, each node gives its
     * own items, named node:parameter.
     */
    protected File write(String kind, String[] names, File[][] nodes, boolean prefixed) throws Exception {
        Object[] parameters = parameterList.getCheckedValues();
        // The caller owns the temporary file; nothing here deletes it.
        File output = File.createTempFile("adapted", ".csv");
        PrintWriter writer = new PrintWriter(output, "UTF-8");
        try {
            // Column names come from the first element's node files; elements with other node
            // counts or orders shift their columns.
            StringBuilder header = new StringBuilder(kind + ",Time");
            for (File node : nodes[0]) {
                // Prefixed, nodes a and b, parameters p and q: "Run,Time,a:p,a:q,b:p,b:q".
                for (Object parameter : parameters) header.append(',').append(prefixed ? nodeName(node) + ":" + parameter : parameter);
            }
            writer.println(header);
            for (int e = 0; e < names.length; e++) {
                NodeTable[] tables = new NodeTable[nodes[e].length];
                for (int n = 0; n < tables.length; n++) tables[n] = new NodeTable(nodes[e][n]);
                // The times come from the element's first node file; its other files give the
                // value at or before each time.
                for (Double time : tables[0].rows.keySet()) {
                    // The time is written as a Double, so 0 becomes "0.0".
                    StringBuilder line = new StringBuilder(names[e] + "," + time);
                    for (NodeTable table : tables) {
                        for (Object parameter : parameters) line.append(',').append(table.getValue(time, parameter));
                    }
                    writer.println(line);
                }
            }
        } finally {
            // Closed even on failure, which leaves a partial file behind.
            writer.close();
        }
        return output;
    }

    /**
     * A node file: its header and its lines by time.
     */
    static class NodeTable {
        final File file;
        final String[] header;
        final TreeMap<Double, String[]> rows = new TreeMap<Double, String[]>();

        NodeTable(File file) throws Exception {
            this.file = file;
            List<String> lines = DataBase_2.readLines(file);
            header = DataBase_2.split(lines.get(0));
            for (String line : lines.subList(1, lines.size())) {
                String[] cells = DataBase_2.split(line);
                // Lines are keyed by their first cell as a double; a repeated time keeps the last
                // line, and a non-numeric one throws NumberFormatException.
                rows.put(Double.valueOf(cells[0]), cells);
            }
        }

        /**
         * The parameter's value on the line with the largest time not after the given one, or on
         * the first line.
         */
        String getValue(double time, Object parameter) throws Exception {
            // The column is found by the parameter's position in this file's header, so node files
            // may order their columns differently.
            int column = Arrays.asList(header).indexOf(parameter);
            if (column < 0) {
                ExceptionSending.send(file.getPath() + " has no parameter " + parameter + ".");
            }
            Map.Entry<Double, String[]> row = rows.floorEntry(time);
            return (row != null ? row : rows.firstEntry()).getValue()[column];
        }
    }
}
