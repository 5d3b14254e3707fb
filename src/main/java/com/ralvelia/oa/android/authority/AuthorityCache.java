/*
 * Loads the module and permission tree from the authority.xml classpath resource once, during
 * class initialisation, and keeps it for the rest of the process. The constructor parses the
 * document with the standard DOM parser, wraps each moudle element as an AuthorModuleItem, and
 * always closes the stream.
 */
package com.ralvelia.oa.android.authority;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * xml文件解析
 */
public class AuthorityCache {
	private List<AuthorModuleItem> modules;
	/**
	 * Created eagerly during class initialisation, so the XML is parsed on first use of
	 * AuthorityCache.
	 */
	public static AuthorityCache instance = new AuthorityCache();

	private AuthorityCache() {
		InputStream instr = AuthorityCache.class
				.getResourceAsStream("/assets/authority.xml");
		// 得到DocumentBuilderFactory对象
		DocumentBuilderFactory dbf = DocumentBuilderFactory
				.newInstance();
		try {
			// 得到DocumentBuilder对象
			javax.xml.parsers.DocumentBuilder db = dbf.newDocumentBuilder();
			// 得到Document
			Document doc = db.parse(instr);// 指定到xml文件
			// 得到根元素结点
			Element root = doc.getDocumentElement();
			// 得到所有moudle元素
			NodeList list = root.getElementsByTagName("moudle");
			int length = list.getLength();
			modules = new ArrayList<AuthorModuleItem>(length);
			for (int i = 0; i < length; i++) {
				modules.add(new AuthorModuleItem((Element) list.item(i)));
			}
		} catch (ParserConfigurationException e) {
			// Parser, XML and I/O errors are only printed. modules then stays null, so getModules
			// returns null.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (instr != null) {
				try {
					instr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the cached list itself, so every caller shares the same instance.
	 */
	public List<AuthorModuleItem> getModules() {
		return modules;
	}
}
