/*
 * A popup menu whose four entries act on the node last passed to setNode, forwarding to the
 * CategoryWindow. Select and Unselect go to the link methods for a LinkNode and to the element
 * methods otherwise, while Hide and Display all take the same call for both kinds. Any exception
 * from the window is shown in an error dialog.
 */
package GUI.VisuWindowPack.CommonComponents.components;

import ComponentsClasses.ExceptionSending;

import GUI.VisuWindowPack.CategoryWindow;
import GUI.VisuWindowPack.CommonComponents.componentsInterface.PopupInterface;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.VisuWindowPack.MainView.LinkNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Select, Unselect, Hide and Display all, on an element or a link, through the window.
 */
public class NodePopup extends JPopupMenu implements PopupInterface {
    private final CategoryWindow window;
    private CategoryViewNode node;

    public NodePopup(CategoryWindow categoryWindow) {
        this.window = categoryWindow;
        addItem("Select", 0);
        addItem("Unselect", 1);
        addItem("Hide", 2);
        addItem("Display all", 3);
    }

    /**
     * action is the code doAction switches on, given in the order the items are added.
     */
    private void addItem(String text, final int action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    doAction(action);
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });
        add(item);
    }

    /**
     * Codes 0 to 2 pick Select, Unselect and Hide; 3, and any other code, displays all.
     */
    private void doAction(int action) throws Exception {
        boolean link = node instanceof LinkNode;
        switch (action) {
            case 0:
                if (link) window.selectLink((LinkNode) node); else window.selectElement(node);
                break;
            case 1:
                if (link) window.unselectLink((LinkNode) node); else window.unselectElement(node);
                break;
            case 2:
                window.setHideElement(true, node);
                break;
            default:
                window.displayAllElements();
        }
    }

    public void setNode(CategoryViewNode node) {
        this.node = node;
    }
}
