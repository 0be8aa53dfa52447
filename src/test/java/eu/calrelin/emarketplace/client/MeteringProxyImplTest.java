/*
 * Starts the local MeteringService once for the class, then each test calls one proxy method and
 * passes the response to posted. posted checks the status, the path the server logged last, and
 * that the echoed body matches the logged one. The returned XML is then searched for the element
 * the call should carry. All tests share the static server and its received list, so posted looks
 * only at the newest entry.
 */
package eu.calrelin.emarketplace.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.ws.rs.core.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import eu.calrelin.emarketplace.domain.Load;
import eu.calrelin.emarketplace.domain.LoadList;
import eu.calrelin.emarketplace.domain.Meter;
import eu.calrelin.emarketplace.domain.MeterDetail;
import stubs.MeteringService;

public class MeteringProxyImplTest {

	private static HttpServer server;
	private final MeteringProxy proxy = new MeteringProxyImpl();

	@BeforeClass
	public static void startService() throws IOException {
		server = MeteringService.start();
	}

	@AfterClass
	public static void stopService() {
		// Stops at once, with no delay for exchanges still open.
		server.stop(0);
	}

	@Test
	public void registerMeter() {
		assertTrue(posted("meterRegistration", proxy.registerMeter(meter("M1"))).contains("<meterId>M1</meterId>"));
	}

	@Test
	public void sendMeterData() {
		assertTrue(posted("meterDataInput", proxy.sendMeterData(meter("M2"))).contains("<meterId>M2</meterId>"));
	}

	@Test
	public void registerLoad() {
		assertTrue(posted("loadRegistration", proxy.registerLoad(load(3))).contains("<sampleNumber>3</sampleNumber>"));
	}

	@Test
	public void sendLoadDataSetsLoadTimeFromSampleDateAndNumber() {
		Load load = load(4);
		// 1700000000000 ms is 1700000000 s; sample 4 adds 4 × 900 s, giving 1700003600.
		assertTrue(posted("loadDataInput", proxy.sendLoadData(load)).contains("<loadTime>1700003600</loadTime>"));
		// Also checks that the proxy wrote loadTime back into the caller's Load.
		assertEquals(1700003600L, load.getLoadTime());
	}

	@Test
	public void sendLoadDataListShiftsEachLoadInOneRequest() {
		LoadList list = new LoadList();
		list.setLoadList(new ArrayList<Load>(Arrays.asList(load(1), load(2))));
		// Counting first lets the next check prove both loads went in one POST, not one per load.
		int before = MeteringService.received.size();
		String body = posted("loadDataInput", proxy.sendLoadDataList(list));
		assertEquals(before + 1, MeteringService.received.size());
		// Sample 1 adds 900 s and sample 2 adds 1800 s to the same base.
		assertTrue(body.contains("<loadTime>1700000900</loadTime>"));
		assertTrue(body.contains("<loadTime>1700001800</loadTime>"));
	}

	@Test
	public void sendMeterDetailData() {
		MeterDetail detail = new MeterDetail();
		detail.setMeterId("D1");
		assertTrue(posted("meterDetailDataInput", proxy.sendMeterDetailData(detail)).contains("<meterId>D1</meterId>"));
	}

	/** Checks that the last request reached the path and returns the XML body sent. */
	private String posted(String path, Response response) {
		assertEquals(200, response.getStatus());
		String[] last = MeteringService.received.get(MeteringService.received.size() - 1);
		assertEquals(path, last[0]);
		assertEquals(last[1], response.readEntity(String.class));
		return last[1];
	}

	private static Meter meter(String meterId) {
		Meter meter = new Meter();
		meter.setMeterId(meterId);
		return meter;
	}

	private static Load load(int sampleNumber) {
		Load load = new Load();
		load.setSampleNumber(sampleNumber);
		load.setLoadSampleDate(1700000000000L);
		return load;
	}
}
