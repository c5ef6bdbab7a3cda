package GUI.components;

import SolsaVo.SelectionPanel;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.SwingWorker;

/**
 * Runs doTask off the event thread, with the wait cursor on the parent and the panel meanwhile.
 */
public abstract class InfiniteTask extends SwingWorker<Boolean, Void> {
    private final Component parent;
    private final SelectionPanel panel;

    public InfiniteTask(Component parent, SelectionPanel panel) {
        this.parent = parent;
        this.panel = panel;
        // The wait cursors go on as soon as the task is built, before execute().
        parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    protected abstract boolean doTask() throws Exception;

    protected Boolean doInBackground() throws Exception {
        return doTask();
    }

    protected void done() {
        // done() runs on the event thread even when doTask throws, so both cursors are reset; null
        // makes them inherit their parents' cursor again.
        parent.setCursor(null);
        panel.setCursor(null);
    }
}
