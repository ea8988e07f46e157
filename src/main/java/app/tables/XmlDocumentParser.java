package app.tables;

import com.solvavo.js.api.KonyJSObject;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** The XML parser object of ObjectLibrary: parses a document into the node object (XmlNodeWrapper). */
public class XmlDocumentParser extends KonyJSObject {
    public XmlDocumentParser(long id) {
        ИИ0418ИИИ0418И = id;
    }

    /** xml: the document's text; systemId: where it comes from, for relative references. */
    public XmlNodeWrapper parseXml(String xml, String systemId) {
        try {
            InputSource source = new InputSource(new StringReader(xml));
            source.setSystemId(systemId);
            return XmlNodeWrapper.wrapNode(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new RuntimeException(e);
        }
    }
}
