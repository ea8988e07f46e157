/*
 * Exposes a DOM node to the scripting VM as a JS object. Property reads arrive through getTable,
 * which matches the key against a fixed set of names and dispatches to a private DOM navigation
 * getter. Every getter that yields nodes wraps them through wrapNode, so scripts receive wrappers,
 * strings, or LuaTables of wrappers, never raw DOM objects. The wrapped node is set once in the
 * constructor and read by all getters.
 */
package app.tables;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlNodeWrapper extends KonyJSObject {
	
	private Node node = null;
		/**
		 * Nine lookup strings, each built once at class load by the static block below from
		 * XOR-masked characters.
		 */
		public static final String lookupKeyA;
		public static final String lookupKeyB;
		public static final String lookupKeyC;
		public static final String lookupKeyD;
		public static final String lookupKeyE;
		public static final String lookupKeyF;
		public static final String lookupKeyG;
		public static final String lookupKeyH;
		public static final String lookupKeyI;
static{
    
			lookupKeyA = StringDecoder.decodeThree("", (char)(0xed8cee37 ^ XorKeyB.key()),(char)(0xcfc29d73 ^ XorKeyTableD.key()),(char)(0x15966c66 ^ XorKeyTableC.key()));
			lookupKeyB = StringDecoder.decodeThree("", (char)(0x15966cd2 ^ XorKeyTableC.key()),(char)(0x15966c82 ^ XorKeyTableC.key()),(char)(0xcfc29de7 ^ XorKeyTableD.key()));
			lookupKeyC = StringDecoder.decodeTwo("", (char)(0xcfc29d0a ^ XorKeyTableD.key()),(char)(0xcfc29de3 ^ XorKeyTableD.key()));
			lookupKeyD = StringDecoder.decodeTwo("", (char)(0xed8cee6e ^ XorKeyB.key()),(char)(0x15966c61 ^ XorKeyTableC.key()));
			lookupKeyE = StringDecoder.decodeTwo("", (char)(0x15966c20 ^ XorKeyTableC.key()),(char)(0xcfc29de6 ^ XorKeyTableD.key()));
			lookupKeyF = StringDecoder.decodeThree("", (char)(0x15966cfe ^ XorKeyTableC.key()),(char)(0xed8cee79 ^ XorKeyB.key()),(char)(0x15966c66 ^ XorKeyTableC.key()));
			lookupKeyG = StringDecoder.decodeThree("", (char)(0xed8ceed4 ^ XorKeyB.key()),(char)(0x15966c0f ^ XorKeyTableC.key()),(char)(0xed8cee08 ^ XorKeyB.key()));
			lookupKeyH = StringDecoder.decodeThree("", (char)(0xed8cee92 ^ XorKeyB.key()),(char)(0x3d043a64 ^ XorKeyA.key()),(char)(0x15966c61 ^ XorKeyTableC.key()));
			lookupKeyI = StringDecoder.decodeThree("", (char)(0xed8cee81 ^ XorKeyB.key()),(char)(0xcfc29d1a ^ XorKeyTableD.key()),(char)(0x15966c67 ^ XorKeyTableC.key()));
		}
/**
 * The node argument is cast to Node, so a non-DOM object fails here with ClassCastException; uid
 * is stored as given.
 */
public XmlNodeWrapper(Object node, long uid) {
		ИИ0418ИИИ0418И= uid;
		this.node = (Node) node;
	}

	/**
	 * Creates the wrapper through the VM's createJSObject rather than the constructor, passing the
	 * node as the only argument. A null node is logged with the current stack trace at level 2,
	 * and the method returns null.
	 */
	public static XmlNodeWrapper wrapNode(Object node) {
		if(node != null) {
			return (XmlNodeWrapper) KonyJSVM.createJSObject(StringDecoder.decodeThree("", (char)(0x3d043aca ^ XorKeyA.key()),(char)(0xcfc29d9d ^ XorKeyTableD.key()),(char)(0xed8cee0f ^ XorKeyB.key())), new Object[] {node});
		}
		else {
			// The exception is thrown and caught at once only so its stack trace can be logged.
			try {
				throw new Exception();
			}
			catch(Exception e) {
				KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeThree("", (char)(0x15966c34 ^ XorKeyTableC.key()),(char)(0x15966cf6 ^ XorKeyTableC.key()),(char)(0x15966c65 ^ XorKeyTableC.key())), Log.getStackTraceString(e));
			}
		}
		return null;
	}

	// Constant helpers; nothing calls them.
	public static int predicateSeed() {
		return 87;
	}

	public static int predicateExpected() {
		return 0;
	}

	public static int predicateOffset() {
		return 1;
	}

	public static int predicateModulus() {
		return 2;
	}

	/**
	 * At the root, where getParentNode gives null, this returns null and logs through wrapNode.
	 */
	private XmlNodeWrapper getParentNode() {
		Node parentNode = null;
		try {
			parentNode = node.getParentNode();
		}
		catch(Exception e) {
			throw e;
		}
		return wrapNode(parentNode);
	}

	/**
	 * For the last child this returns null and logs through wrapNode.
	 */
	private XmlNodeWrapper getNextSibling() {
		Node nextSibling = null;
		try {
			nextSibling = node.getNextSibling();
		}
		catch(Exception e) {
			throw e;
		}
		return wrapNode(nextSibling);
	}

	private XmlNodeWrapper getFirstChild() {
		Node firstChild = node.getFirstChild();
		return wrapNode(firstChild);
	}

	/**
	 * Returns a LuaTable of wrapped children in NodeList order; a node with no children gives an
	 * empty table.
	 */
	private LuaTable getChildNodes() {
		LuaTable childNodeList = new LuaTable();
		NodeList nodeList = node.getChildNodes();
		
		//Trying to get childNodeList if present
		if(nodeList != null) { 
			for(int i = 0, len = nodeList.getLength(); i < len; i++)
			{
				Node subNode = nodeList.item(i);
				XmlNodeWrapper wrappedNode = wrapNode(subNode);
				childNodeList.add(wrappedNode);
			}
		}
		
		return childNodeList;
	}

	/**
	 * Only a Document has a document element; for any other node this returns null without
	 * logging. Exceptions are logged and also give null.
	 */
	private XmlNodeWrapper getDocumentElement() {
		XmlNodeWrapper documentElement = null;
		try {
			if(node instanceof Document) {
				documentElement = wrapNode(((Document) node).getDocumentElement());
			}
		}
		catch(Exception e) {
			KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeThree("", (char)(0xcfc29d8b ^ XorKeyTableD.key()),(char)(0xcfc29d32 ^ XorKeyTableD.key()),(char)(0x15966c66 ^ XorKeyTableC.key())), Log.getStackTraceString(e));
		}
		return documentElement;
	}

	private String getNodeName() {
		String nodeName = null;
		try {
			nodeName = node.getNodeName();
		}
		catch(Exception e) {
			throw e;
		}
		return nodeName;
	}

	/**
	 * Per the DOM standard, getTextContent returns null for a Document node, so reading this
	 * property on the document yields null.
	 */
	private String getTextContent() {
		String textContent = node.getTextContent();
		return textContent;
	}

	/**
	 * Public so scripts can call it with an argument. The search covers descendants in document
	 * order, and the DOM "*" wildcard matches every element. Nodes that are neither Document nor
	 * Element give an empty table.
	 */
	public LuaTable getElementsByTagName(String tagName) {
		NodeList nodeList = null;
		try {
			if(node instanceof Document) {
				nodeList = ((Document) node).getElementsByTagName(tagName);
			}
			else if(node instanceof Element) {
				nodeList = ((Element) node).getElementsByTagName(tagName);
			}
		}
		catch(Exception e) {
			throw e;
		}
		LuaTable returnedTable = new LuaTable();
		try{
			if(nodeList != null) {
				for(int i = 0, len = nodeList.getLength(); i < len; i++) {
					Node subNode = nodeList.item(i);
					XmlNodeWrapper wrappedNode = wrapNode(subNode);
					returnedTable.add(wrappedNode);
				}
			}
		}
		catch(Exception e) {
			throw e;
		}
		return returnedTable;
	}

	/**
	 * Builds a name-to-value LuaTable from the node's attributes. Nodes other than Document and
	 * Element give an empty table.
	 */
	private LuaTable getAttributes() {
		LuaTable attributesLuaTable = null;
		try {
			attributesLuaTable = new LuaTable();
		}
		catch(Exception e) {
			throw e;
		}
		NamedNodeMap attributes = null;
		try {
			if(node instanceof Document) {
				// For a Document the attributes come from its root element, so a Document with no
				// root element throws NullPointerException here.
				attributes = ((Document) node).getDocumentElement().getAttributes();
			}
			else if(node instanceof Element) {
				attributes = node.getAttributes();
			}

		}
		catch(Exception e) {
			throw e;
		}
		try {
			if(attributes != null) {
				for(int i = 0, len = attributes.getLength(); i < len; i++) {
					// Each item in a NamedNodeMap from getAttributes is an Attr, so this cast
					// holds.
					Attr attribute = (Attr) attributes.item(i);
					String key = attribute.getName();
					String value = attribute.getValue();
					attributesLuaTable.setTable(key, value);
				}
			}

		}
		catch(Exception e) {
			throw e;
		}
		return attributesLuaTable;
	}

	@Override
	public Object getTable(Object key) {
		Object value = null;
		String skey = ((String)key).intern();
		if(skey == StringDecoder.decodeThree("", (char)(0x3d043a2d ^ XorKeyA.key()),(char)(0x15966cf8 ^ XorKeyTableC.key()),(char)(0x15966c60 ^ XorKeyTableC.key()))) {
			// This branch returns at once, while the others set value and fall through to the
			// single return.
			return getNodeName();
		}
		if(skey == StringDecoder.decodeThree("", (char)(0x15966c3c ^ XorKeyTableC.key()),(char)(0x3d043a27 ^ XorKeyA.key()),(char)(0x15966c61 ^ XorKeyTableC.key()))) {
			value = getDocumentElement();
		}
		else if(skey == StringDecoder.decodeTwo("", (char)(0x3d043a35 ^ XorKeyA.key()),(char)(0xcfc29de4 ^ XorKeyTableD.key()))) {
			value = getTextContent();
		}
		else if(skey == StringDecoder.decodeTwo("", (char)(0x3d043a1a ^ XorKeyA.key()),(char)(0xed8cee09 ^ XorKeyB.key()))) {
			value = getFirstChild();
		}
		else if(skey == StringDecoder.decodeTwo("", (char)(0x15966c76 ^ XorKeyTableC.key()),(char)(0xcfc29de2 ^ XorKeyTableD.key()))) {
			value = getNextSibling();
		}
		else if(skey == StringDecoder.decodeThree("", (char)(0xed8cee21 ^ XorKeyB.key()),(char)(0xed8cee05 ^ XorKeyB.key()),(char)(0xcfc29de2 ^ XorKeyTableD.key()))) {
			value = getParentNode();
		}
		else if(skey == StringDecoder.decodeTwo("", (char)(0x3d043a0a ^ XorKeyA.key()),(char)(0xed8cee0f ^ XorKeyB.key()))) {
			value = getChildNodes();
		}
		else if(skey == StringDecoder.decodeTwo("", (char)(0xed8ceec2 ^ XorKeyB.key()),(char)(0xcfc29de1 ^ XorKeyTableD.key()))) {
			value = getAttributes();
		}
		return value;
	}
	
}
