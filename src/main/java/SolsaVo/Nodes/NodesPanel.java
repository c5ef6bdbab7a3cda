package SolsaVo.Nodes;

import SolsaVo.SelectionPanel;

import java.io.File;

/**
 * Compares the nodes of the checked run: one element per node file; items are the parameters.
 */
public class NodesPanel extends SelectionPanel {

    public File getAdaptedFile(File[] algorithms, File[] simulations, File[] runs) throws Exception {
        // Only the first checked run is used.
        File[] files = nodeFiles(runs[0]);
        String[] names = new String[files.length];
        File[][] nodes = new File[files.length][];
        for (int i = 0; i < files.length; i++) {
            names[i] = nodeName(files[i]);
            // Each node is an element with its single file, so items need no node prefix.
            nodes[i] = new File[]{files[i]};
        }
        return write("Node", names, nodes, false);
    }
}
