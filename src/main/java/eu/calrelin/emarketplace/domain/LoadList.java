/*
 * Wraps a list of Load beans as a JAXB root element, so a whole batch is marshalled as one XML
 * document.
 */
package eu.calrelin.emarketplace.domain;

import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.bind.JAXB;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A list of loads, posted in one request.
 */
@XmlRootElement
public class LoadList {

	/**
	 * Null until set; toXml then writes no entries.
	 */
	private ArrayList<Load> loadList;

	public ArrayList<Load> getLoadList() {
		return loadList;
	}

	public void setLoadList(ArrayList<Load> loadList) {
		this.loadList = loadList;
	}

	public String toXml() {
		StringWriter writer = new StringWriter();
		JAXB.marshal(this, writer);
		return writer.toString();
	}
}
