package DataBaseAccess.CategoriesPack;

import java.io.File;

/**
 * A category to display: the adapted file, plus the connection and topology files when given.
 * A connection or topology file that does not exist counts as not given.
 */
public class VisuCategory {
    private final File dataFile;
    private final File connectionFile;
    private final File topologyFile;

    public VisuCategory(File dataFile, File connectionFile, File topologyFile) {
        this.dataFile = dataFile;
        // isFile is false for a missing file or a directory, so such a file is stored as null and
        // is never read.
        this.connectionFile = (connectionFile != null && connectionFile.isFile()) ? connectionFile : null;
        this.topologyFile = (topologyFile != null && topologyFile.isFile()) ? topologyFile : null;
    }

    public File getDataFile() { return dataFile; }
    public File getConnectionFile() { return connectionFile; }
    public File getTopologyFile() { return topologyFile; }
}
