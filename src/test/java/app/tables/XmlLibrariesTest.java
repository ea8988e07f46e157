/*
 * Checks XML parsing in ObjectLibrary and the node object XmlNodeWrapper. node() parses a string
 * with the JDK DOM parser and wraps its root element through KonyJSVM.createJSObject under the
 * node class name, so node properties can be tested apart from the parser. Parsing, and any
 * property or call that yields further nodes, ends in IllegalStateException, which the tests
 * assert as the point where they stop.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/** ObjectLibrary (the parser), LoggerLibrary (the node class) and the node object, XmlNodeWrapper. */
@RunWith(RobolectricTestRunner.class)
public class XmlLibrariesTest {
    /**
     * Class, method and property names built at run time by StringDecoder and used as lookup keys
     * by the tests below.
     */
    private static final String NODE_CLASS = StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8ceec9), (char)(XorKeyB.key() ^ 0xed8cee39), (char)(XorKeyTableD.key() ^ 0xcfc29de6));
    private static final String BY_TAG_NAME = StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8ceece), (char)(XorKeyB.key() ^ 0xed8cee86), (char)(XorKeyB.key() ^ 0xed8cee09));
    private static final String PARSE = StringDecoder.decodePair("", (char)(XorKeyTableD.key() ^ 0xcfc29de7), (char)(XorKeyB.key() ^ 0xed8cee0d));
    private static final String NODE_NAME = StringDecoder.decodeThree("", (char)(0x3d043a2d ^ XorKeyA.key()),(char)(0x15966cf8 ^ XorKeyTableC.key()),(char)(0x15966c60 ^ XorKeyTableC.key()));
    private static final String TEXT_CONTENT = StringDecoder.decodeTwo("", (char)(0x3d043a35 ^ XorKeyA.key()),(char)(0xcfc29de4 ^ XorKeyTableD.key()));
    private static final String FIRST_CHILD = StringDecoder.decodeTwo("", (char)(0x3d043a1a ^ XorKeyA.key()),(char)(0xed8cee09 ^ XorKeyB.key()));
    private static final String ATTRIBUTES = StringDecoder.decodeTwo("", (char)(0xed8ceec2 ^ XorKeyB.key()),(char)(0xcfc29de1 ^ XorKeyTableD.key()));

    /**
     * Uses a default DocumentBuilderFactory, so the result depends on neither ObjectLibrary nor
     * the node class's parser.
     */
    private static XmlNodeWrapper node(String xml) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        return (XmlNodeWrapper) KonyJSVM.createJSObject(NODE_CLASS, new Object[]{root});
    }

    @Test
    public void parsingStopsWhereTheDocumentIsWrappedUnderTheHiddenNodeClassName() {
        ObjectLibrary library = new ObjectLibrary();
        Object parser = library.createInstance(new Object[0], 1);
        IllegalStateException stop = assertThrows(IllegalStateException.class,
                () -> library.execute(PARSE, new Object[]{parser, "<list><item/></list>", LuaNil.nil}));
        assertTrue(stop.getMessage().startsWith("no JavaScript class"));
        // The system id may be left out
        assertThrows(IllegalStateException.class, () -> library.execute(PARSE, new Object[]{parser, "<list/>"}));
        // With nil in place of a parser object, the parse call returns null instead of failing.
        assertNull(library.execute(PARSE, new Object[]{LuaNil.nil, "<list/>", null}));
    }

    @Test
    public void aNodeGivesItsNameTextAndAttributes() throws Exception {
        XmlNodeWrapper item = node("<item id=\"7\" kind=\"a\">text</item>");
        assertEquals("item", item.getTable(NODE_NAME));
        assertEquals("text", item.getTable(TEXT_CONTENT));
        // Attributes come back as a LuaTable keyed by attribute name, with string values.
        LuaTable attributes = (LuaTable) item.getTable(ATTRIBUTES);
        assertEquals("7", attributes.getTable("id"));
        assertEquals("a", attributes.getTable("kind"));
        // Related nodes are made through the node class's hidden name: they stop there.
        assertThrows(IllegalStateException.class, () -> item.getTable(FIRST_CHILD));
    }

    @Test
    public void elementsByTagName() throws Exception {
        XmlNodeWrapper list = node("<list><item/></list>");
        // An empty tag name returns null, a name with no match returns an empty table, and a
        // matching name throws because it must wrap the matched nodes.
        assertNull(KonyJSVM.call(NODE_CLASS, BY_TAG_NAME, list, ""));
        assertEquals(0, ((LuaTable) KonyJSVM.call(NODE_CLASS, BY_TAG_NAME, list, "none")[0]).list.size());
        assertThrows(IllegalStateException.class, () -> KonyJSVM.call(NODE_CLASS, BY_TAG_NAME, list, "item"));
    }
}
