/*
 * Bean that JAXB maps to a load root element, with one child element per property; toXml marshals
 * it to a string.
 */
package eu.calrelin.emarketplace.domain;

import java.io.StringWriter;

import javax.xml.bind.JAXB;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One load sample: its sample number (quarter hours), sample date (milliseconds) and load time (seconds).
 */
@XmlRootElement
public class Load {

	private int sampleNumber;
	private long loadSampleDate;
	/**
	 * Not set by the example or tests; the tests expect sendLoadData to fill it as the sample date
	 * in seconds plus 900 per sample number.
	 */
	private long loadTime;

	public int getSampleNumber() {
		return sampleNumber;
	}

	public void setSampleNumber(int sampleNumber) {
		this.sampleNumber = sampleNumber;
	}

	public long getLoadSampleDate() {
		return loadSampleDate;
	}

	public void setLoadSampleDate(long loadSampleDate) {
		this.loadSampleDate = loadSampleDate;
	}

	public long getLoadTime() {
		return loadTime;
	}

	public void setLoadTime(long loadTime) {
		this.loadTime = loadTime;
	}

	public String toXml() {
		StringWriter writer = new StringWriter();
		JAXB.marshal(this, writer);
		return writer.toString();
	}
}
