/*
 * Declares the metering client operations; each sends a meter, load, load list or meter detail
 * object and hands back the raw JAX-RS Response.
 */
package eu.calrelin.emarketplace.client;

import eu.calrelin.emarketplace.domain.Load;
import eu.calrelin.emarketplace.domain.LoadList;
import eu.calrelin.emarketplace.domain.Meter;
import eu.calrelin.emarketplace.domain.MeterDetail;

import javax.ws.rs.core.Response;

public interface MeteringProxy {

	public Response registerMeter(Meter m);

	public Response sendMeterData(Meter m);

	public Response registerLoad(Load l);

	public Response sendLoadDataList(LoadList ll);

	public Response sendLoadData(Load l);

	public Response sendMeterDetailData(MeterDetail m);

}
