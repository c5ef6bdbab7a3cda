package SolsaVo;

import java.io.File;

/**
 * A file shown by its name alone in the lists.
 */
public class MyFile extends File {

    public MyFile(File file) {
        // Only the path is kept; toString shows the name, for example in a JList.
        super(file.getPath());
    }

    public String toString() {
        return getName();
    }
}
