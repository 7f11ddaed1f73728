// Stand-in for the engine's XmlParser: parses an XML stream into a DOM document for the game's readers.
package com.belletra.f3d.resource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class XmlParser {
	private final Document document;

	/** Reads and closes in; malformed XML throws a RuntimeException. */
	public XmlParser(InputStream in) {
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new RuntimeException("cannot parse XML", e);
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
				// nothing to do
			}
		}
	}

	public Document getDocument() {
		return document;
	}

	public Element getRoot() {
		return document.getDocumentElement();
	}
}
