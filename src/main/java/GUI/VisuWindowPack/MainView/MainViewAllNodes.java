/*
 * Builds and refreshes the main view's node layer from the category's element and link data. init
 * creates one element node per element, keyed by its data so each link can find its two ends. It
 * adds the links first and the elements after, so elements paint over links, then runs the base
 * class's instant update. update moves the elements with the given transition, then restyles the
 * links.
 */
package GUI.VisuWindowPack.MainView;

import Computation.AllElementData;
import Computation.AllElementData.ElementData;
import Computation.AllElementData.LinkData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;

import edu.umd.cs.piccolo.util.PAffineTransform;

import java.util.HashMap;

/**
 * The nodes of the main view: the links below, the elements above.
 */
public class MainViewAllNodes extends CategoryViewAllNodes {

    public MainViewAllNodes(CategoryView view) {
        super(view);
    }

    public void init(AllElementData allEltData) throws Exception {
        // Clearing the children and the transform lets init run again for a new category without
        // leftover nodes or zoom.
        removeAllChildren();
        setTransform(new PAffineTransform());
        HashMap<ElementData, ElementNode> elements = new HashMap<ElementData, ElementNode>();
        for (ElementData element : allEltData.getElements()) elements.put(element, new ElementNode(element));
        for (LinkData link : allEltData.getLinks()) addChild(new LinkNode(link, elements.get(link.getFrom()), elements.get(link.getTo())));
        for (ElementData element : allEltData.getElements()) addChild(elements.get(element));
        updateInstant();
    }

    public void update(int transitionDuration) throws Exception {
        updateElements(transitionDuration);
        // Links read the element bounds for their endpoints when styled; after that their
        // positions keep up through the bounds listeners.
        updateLinks();
    }

    public void updateElements(int transitionDuration) {
        double time = view.getCurrentTimeStep();
        for (CategoryViewNode node : getViewNodes()) {
            if (node instanceof ElementNode) ((ElementNode) node).update(view.getAssociations(), time, transitionDuration);
        }
    }

    public void updateLinks() {
        for (CategoryViewNode node : getViewNodes()) {
            if (node instanceof LinkNode) ((LinkNode) node).update(view.getAssociations());
        }
    }

    /**
     * Searches all nodes by name and returns the first element node that matches, or null when
     * none does.
     */
    public ElementNode getElementNode(String name) {
        for (CategoryViewNode node : getViewNodes()) {
            if (node instanceof ElementNode && node.getName().equals(name)) return (ElementNode) node;
        }
        return null;
    }
}
