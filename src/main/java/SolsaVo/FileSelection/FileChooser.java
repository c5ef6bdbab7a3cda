package SolsaVo.FileSelection;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Modal chooser of a file in a K. Mills main directory; the XML filter shows the configuration
 * files, and any other file of the directory may be chosen as well.
 */
public class FileChooser extends JDialog {
    private final JFileChooser chooser = new JFileChooser();
    private boolean approved;

    public FileChooser(Frame parent) {
        super(parent, "Choose a file of the K. Mills main directory", true);
        chooser.addChoosableFileFilter(new FileNameExtensionFilter("XML files", "xml"));
        chooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The chooser fires an action on cancel as well; only APPROVE_SELECTION counts.
                approved = JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand());
                // Hiding the modal dialog makes setVisible(true) return to the caller.
                setVisible(false);
            }
        });
        getContentPane().add(chooser, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(parent);
    }

    public void setVisible(boolean visible) {
        // Reset on every showing, so closing the window from its frame reads as not approved.
        if (visible) approved = false;
        super.setVisible(visible);
    }

    public boolean isApproveOption() { return approved; }
    public File getSelectedFile() { return chooser.getSelectedFile(); }

    public boolean isXMLSelected() {
        // Case-insensitive: "Data.XML" counts. A file must be selected.
        return getSelectedFile().getName().toLowerCase().endsWith(".xml");
    }

}
