/*
 * Formats the raw values of one element or link as an HTML label: the name in bold, then one "item
 * = value" line per item.
 */
package GUI.VisuWindowPack.MainView.components;

import ComponentsClasses.Values.ItemsRawValues;
import ComponentsClasses.Values.LinksRawValues;

import javax.swing.JLabel;

/**
 * The values of the selected element or link; null clears them.
 */
public class LegendComponent extends JLabel {

    public void setValues(ItemsRawValues values) {
        setText(values == null ? "" : toText(values.element, values.items, values.values));
    }

    public void setValues(LinksRawValues values) {
        setText(values == null ? "" : toText(values.link, values.items, values.values));
    }

    private static String toText(String name, String[] items, String[] values) {
        StringBuilder text = new StringBuilder("<html><b>" + name + "</b>");
        // items and values are read in pairs by index, so values must be at least as long as
        // items.
        for (int i = 0; i < items.length; i++) text.append("<br>").append(items[i]).append(" = ").append(values[i]);
        return text.append("</html>").toString();
    }
}
