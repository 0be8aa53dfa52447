/*
 * Builds a meter, a meter detail and a list of two loads, then calls each of the six MeteringProxy
 * methods once in turn and prints each response's status and body.
 */
package example;

import java.util.ArrayList;
import java.util.Arrays;

import javax.ws.rs.core.Response;

import eu.calrelin.emarketplace.client.MeteringProxy;
import eu.calrelin.emarketplace.client.MeteringProxyImpl;
import eu.calrelin.emarketplace.domain.Load;
import eu.calrelin.emarketplace.domain.LoadList;
import eu.calrelin.emarketplace.domain.Meter;
import eu.calrelin.emarketplace.domain.MeterDetail;

/**
 * Calls each method of the proxy once against the service of config.properties.
 */
public class Example {

	public static void main(String[] args) {
		MeteringProxy proxy = new MeteringProxyImpl();
		Meter meter = new Meter();
		meter.setMeterId("M1");
		MeterDetail detail = new MeterDetail();
		detail.setMeterId("M1");
		LoadList list = new LoadList();
		list.setLoadList(new ArrayList<Load>(Arrays.asList(load(1), load(2))));

		print("registerMeter", proxy.registerMeter(meter));
		print("sendMeterData", proxy.sendMeterData(meter));
		print("registerLoad", proxy.registerLoad(load(4)));
		// load(4) builds a fresh Load for each call, so registerLoad and sendLoadData never share
		// one object.
		print("sendLoadData", proxy.sendLoadData(load(4)));
		print("sendLoadDataList", proxy.sendLoadDataList(list));
		print("sendMeterDetailData", proxy.sendMeterDetailData(detail));
	}

	private static Load load(int sampleNumber) {
		Load load = new Load();
		load.setSampleNumber(sampleNumber);
		// Fixed sample date in milliseconds; loadTime is left at zero.
		load.setLoadSampleDate(1700000000000L);
		return load;
	}

	private static void print(String call, Response response) {
		// readEntity consumes the response body, so each response is read only once here.
		System.out.println(call + ": " + response.getStatus() + " " + response.readEntity(String.class));
	}
}
