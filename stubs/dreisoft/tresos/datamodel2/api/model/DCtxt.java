// Plain stand-in for the host's API, not the host's code: a node of a project's ECU configuration. xpath
// evaluates a path on it with the JDK's XPath, where as:modconf('X') is the module configuration named X;
// any reads and writes the node's importer name.
package dreisoft.tresos.datamodel2.api.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DCtxt {

    private static final String AS_NAMESPACE = "urn:stand-in:as";

    public final XPathAccess xpath = new XPathAccess();
    public final Any any;
    private final Node node;

    public DCtxt(Node node) {
        this.node = node;
        this.any = node instanceof Element ? new Any((Element) node) : null;
    }

    /** The names of the nodes from below the ECU configuration's root down to this one, "/" for the root. */
    public String getPath() {
        StringBuilder path = new StringBuilder();
        for (Node n = node; n instanceof Element && !"ecuconfig".equals(n.getNodeName()); n = n.getParentNode()) {
            Element element = (Element) n;
            path.insert(0, "/" + (element.hasAttribute("name") ? element.getAttribute("name") : element.getTagName()));
        }
        return path.length() == 0 ? "/" : path.toString();
    }

    public class XPathAccess {

        public List<DCtxt> getAll(String path) {
            XPath xPath = XPathFactory.newInstance().newXPath();
            xPath.setNamespaceContext(new NamespaceContext() {
                public String getNamespaceURI(String prefix) {
                    return "as".equals(prefix) ? AS_NAMESPACE : XMLConstants.NULL_NS_URI;
                }

                public String getPrefix(String namespaceURI) {
                    return null;
                }

                public Iterator<String> getPrefixes(String namespaceURI) {
                    return null;
                }
            });
            xPath.setXPathFunctionResolver((name, arity) -> AS_NAMESPACE.equals(name.getNamespaceURI())
                    && "modconf".equals(name.getLocalPart()) ? args -> moduleConfigurations(String.valueOf(args.get(0))) : null);
            try {
                NodeList nodes = (NodeList) xPath.evaluate(path, node, XPathConstants.NODESET);
                List<DCtxt> result = new ArrayList<>();
                for (int i = 0; i < nodes.getLength(); i++) {
                    result.add(new DCtxt(nodes.item(i)));
                }
                return result;
            } catch (XPathExpressionException e) {
                throw new IllegalArgumentException("Invalid path " + path, e);
            }
        }

        private NodeList moduleConfigurations(String moduleName) {
            List<Node> found = new ArrayList<>();
            Node document = node.getOwnerDocument() == null ? node : node.getOwnerDocument();
            NodeList modules = ((Document) document).getElementsByTagName("modconf");
            for (int i = 0; i < modules.getLength(); i++) {
                if (moduleName.equals(((Element) modules.item(i)).getAttribute("name"))) {
                    found.add(modules.item(i));
                }
            }
            return new NodeList() {
                public Node item(int index) {
                    return index < found.size() ? found.get(index) : null;
                }

                public int getLength() {
                    return found.size();
                }
            };
        }
    }

    /** The data of an element: its importer name. */
    public static class Any {
        private final Element element;

        Any(Element element) {
            this.element = element;
        }

        /** The importer name, or null when the node has none. */
        public String getImporterName() {
            return element.hasAttribute("importer") ? element.getAttribute("importer") : null;
        }

        public void setImporterName(String importerName) {
            element.setAttribute("importer", importerName);
        }
    }
}
