package SolsaVo.Runs;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/**
 * A list of check boxes. The checked entries are kept apart from the list's selection: in
 * SINGLE_SELECTION mode one entry is checked at a time, in MULTIPLE_INTERVAL_SELECTION any number.
 * A click checks the entry under the mouse (in the multiple mode it toggles it); clicks and the
 * setChecked methods tell the ListCheckedListeners.
 */
public class JCheckBoxList extends JList<Object> {

    public interface ListCheckedListener extends EventListener {
        /**
         * The checks are reported as ListSelectionEvents, apart from the list's own selection
         * events.
         */
        void valueChanged(ListSelectionEvent e);
    }

    /**
     * A TreeSet keeps the indices sorted, so the first checked entry is the lowest and
     * getCheckedValues follows list order.
     */
    private final TreeSet<Integer> checked = new TreeSet<Integer>();
    private int checkedMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

    public JCheckBoxList() {
        setCellRenderer(new ListCellRenderer<Object>() {
            // One box is reused to paint every cell.
            private final JCheckBox box = new JCheckBox();

            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                box.setText(String.valueOf(value));
                // The box shows the checked state, not the selection; selection only changes the
                // background.
                box.setSelected(checked.contains(index));
                box.setBackground(isSelected ? getSelectionBackground() : getBackground());
                return box;
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int index = locationToIndex(e.getPoint());
                // locationToIndex gives the nearest cell even for clicks below the last one; the
                // bounds test ignores those.
                if (index < 0 || !getCellBounds(index, index).contains(e.getPoint())) return;
                // In multiple mode a click on a checked entry unchecks it. In single mode a click
                // on the checked entry checks it again and fires again.
                if (checkedMode == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION && checked.remove(index)) {
                    fireChecked(index);
                } else {
                    setCheckedIndex(index);
                }
            }
        });
    }

    /**
     * Replaces the entries and clears the checks without telling the listeners.
     */
    public void setModel(ListModel<Object> model) {
        // Cleared first so checks on old indices do not carry over to the new entries.
        checked.clear();
        super.setModel(model);
    }

    public void setCheckedMode(int checkedMode) { this.checkedMode = checkedMode; }

    public void addListCheckedListener(ListCheckedListener listener) {
        listenerList.add(ListCheckedListener.class, listener);
    }

    public void removeListCheckedListeners() {
        // getListeners returns an array, so removing while looping over it is fine.
        for (ListCheckedListener listener : listenerList.getListeners(ListCheckedListener.class)) {
            listenerList.remove(ListCheckedListener.class, listener);
        }
    }

    private void fireChecked(int index) {
        repaint();
        // The event only names the changed entry; listeners must read the checked state from the
        // list.
        ListSelectionEvent event = new ListSelectionEvent(this, index, index, false);
        for (ListCheckedListener listener : listenerList.getListeners(ListCheckedListener.class)) {
            listener.valueChanged(event);
        }
    }

    /**
     * Checks the entry alone in the single mode and adds it to the checked ones in the multiple mode.
     */
    public void setCheckedIndex(int index) {
        // Indices outside the model are ignored without an event.
        if (index < 0 || index >= getModel().getSize()) return;
        if (checkedMode == ListSelectionModel.SINGLE_SELECTION) checked.clear();
        checked.add(index);
        fireChecked(index);
    }

    public void setCheckedAll() {
        if (getModel().getSize() == 0) return;
        for (int i = 0; i < getModel().getSize(); i++) checked.add(i);
        // One event for all entries, carrying index 0.
        fireChecked(0);
    }

    public boolean isCheckedEmpty() { return checked.isEmpty(); }

    public int getCheckedIndex() {
        return checked.isEmpty() ? -1 : checked.first();
    }

    public Object getCheckedValue() {
        return checked.isEmpty() ? null : getModel().getElementAt(checked.first());
    }

    public Object[] getCheckedValues() {
        ArrayList<Object> values = new ArrayList<Object>();
        for (int index : checked) values.add(getModel().getElementAt(index));
        return values.toArray();
    }
}
