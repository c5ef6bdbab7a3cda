/*
 * Collects the name attribute of every parameter element in an XML file, in document order. If
 * parsing fails, the error is shown through ExceptionSending.display and the list stays empty.
 */
package SolsaVo.XML;

import ComponentsClasses.ExceptionSending;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the parameters listed in a K. Mills XML file: <parameter name="..."/>.
 */
public class XMLReader {
    private final ArrayList<String> parameters = new ArrayList<String>();

    public XMLReader(File file) {
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("parameter");
            for (int i = 0; i < nodes.getLength(); i++) {
                parameters.add(((Element) nodes.item(i)).getAttribute("name"));
            }
        } catch (Exception e) {
            ExceptionSending.display(e, "The XML file " + file.getName() + " could not be read.");
        }
    }

    /**
     * Returns the field itself, so changes a caller makes are seen by every later caller.
     */
    public ArrayList<String> getParameters() {
        return parameters;
    }
}
