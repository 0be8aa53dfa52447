/*
 * JAXB root element holding only a meter id, the body that registerMeter and sendMeterData carry.
 */
package eu.calrelin.emarketplace.domain;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Meter {

	private String meterId;

	public String getMeterId() {
		return meterId;
	}

	public void setMeterId(String meterId) {
		this.meterId = meterId;
	}
}
