/*
 * Posts metering domain objects as XML to a REST service and returns each reply as an unread
 * JAX-RS Response. The constructor loads config.properties from the classpath and takes the base
 * address from it. Every call then joins that address with a per-operation resource path on one
 * shared client. The two load-data methods also look up their resource path in the stored
 * properties, and first rewrite each load's time in seconds from its sample date and sample
 * number, changing the caller's objects. If loading the file throws IOException, the error is
 * logged and the base address stays empty.
 */
package eu.calrelin.emarketplace.client;

import eu.calrelin.emarketplace.domain.Load;
import eu.calrelin.emarketplace.domain.LoadList;
import eu.calrelin.emarketplace.domain.Meter;
import eu.calrelin.emarketplace.domain.MeterDetail;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.SslConfigurator;

/**
 * La Class Proxy.
 * 
 */
public class MeteringProxyImpl implements MeteringProxy {
    /** Variable Logger. */
    private static final Log logger = LogFactory
	    .getLog(MeteringProxyImpl.class);

    /** lo nome del file di configurazione. */
    private static String propertyPath = "config.properties";
    /** Variabile che contiene il path dell'applicazione. */
    private String APPLICATION_PATH = "";
    /**
     * Property key whose value becomes APPLICATION_PATH.
     */
    private static String APP_PATH = "application_path";
    /** Costanti per il path dei metodi del rest */
    private static final String METER_REGISTRATION_PATH = "meterRegistration";
    private static final String METER_DATA_INPUT_PATH = "meterDataInput";
    private static final String LOAD_REGISTRATION_PATH = "loadRegistration";
    private static final String METER_DETAIL_DATA_INPUT_PATH = "meterDetailDataInput";
    /**
     * Set from the loadDataInputPath property at the start of each load-data call, so it stays
     * empty until one of those methods runs.
     */
    private String LOAD_DATA_INPUT_PATH = "";
    
    /**
     * Kept after construction because the load-data methods read loadDataInputPath from it later.
     */
    Properties prop = new Properties();
    /** The client shared by every call of this proxy. */
    private final Client client = ClientBuilder.newClient();

    public MeteringProxyImpl() {
	// The stream is found through the class loader and closed by try-with-resources whether or not
	// loading succeeds.
	try (InputStream in = this.getClass().getClassLoader()
		.getResourceAsStream(propertyPath)) {
	    prop.load(in);
	    APPLICATION_PATH = prop.getProperty(APP_PATH);
	    logger.info("APPLICATION PATH: " + APPLICATION_PATH);

	} catch (IOException e) {
	    logger.error("Error during getProperty ", e);
	}

    }

    /**
     * Each method uses the shared client and posts to APPLICATION_PATH plus a fixed resource path,
     * asking for XML in reply.
     */
    @Override
    public Response registerMeter(Meter m) {

	WebTarget webTarget = client.target(APPLICATION_PATH);
	WebTarget resourceWebTarget = webTarget
		.path(METER_REGISTRATION_PATH);
	// The Response is returned unread; closing it is left to the caller.
	Response responseEntity = resourceWebTarget.request(
		MediaType.APPLICATION_XML_TYPE).post(Entity.xml(m));

	return responseEntity;
    }

    @Override
    public Response sendMeterData(Meter m) {

	WebTarget webTarget = client.target(APPLICATION_PATH);
	WebTarget resourceWebTarget = webTarget.path(METER_DATA_INPUT_PATH);
	Response responseEntity = resourceWebTarget.request(
		MediaType.APPLICATION_XML_TYPE).post(Entity.xml(m));

	return responseEntity;
    }

    @Override
    public Response registerLoad(Load l) {

	WebTarget webTarget = client.target(APPLICATION_PATH);
	WebTarget resourceWebTarget = webTarget
		.path(LOAD_REGISTRATION_PATH);
	Response responseEntity = resourceWebTarget.request(
		MediaType.APPLICATION_XML_TYPE).post(Entity.xml(l));

	return responseEntity;
    }

    @Override
    public Response sendLoadData(Load l) {
	LOAD_DATA_INPUT_PATH = prop.getProperty("loadDataInputPath");
	// each sample covers 15 minutes, expressed in seconds
	// Sample numbers count quarter hours: sample 4 adds 4*15*60 = 3600 seconds.
	long minHourTosum = l.getSampleNumber()*15*60;
	// The sample date is divided by 1000, so a date of 1,700,000,000,000 with sample 4 gives
	// 1,700,000,000 + 3600 = 1,700,003,600 seconds; the load is changed in place before it is
	// posted.
	long loadTimeManipulate = (l.getLoadSampleDate()/1000)+(minHourTosum);
	l.setLoadTime(loadTimeManipulate);

	WebTarget webTarget = client.target(APPLICATION_PATH);
	WebTarget resourceWebTarget = webTarget.path(LOAD_DATA_INPUT_PATH);
	l.toXml();
	Response responseEntity = resourceWebTarget.request(
		MediaType.APPLICATION_XML_TYPE).post(Entity.xml(l));

	return responseEntity;
    }

    @Override
    public Response sendLoadDataList(LoadList ll) {
	LOAD_DATA_INPUT_PATH = prop.getProperty("loadDataInputPath");
	
	ll.toXml();
	ArrayList<Load> list = ll.getLoadList();
	ArrayList<Load> listaLoadManipulate = new ArrayList<Load>();
	
	// Each load gets the same time rewrite as in sendLoadData and is collected, in order, into a
	// new list that then replaces the one held by ll.
	for (Load load : list) {
	    long minHourTosum = load.getSampleNumber()*15*60;
	    long loadTimeManipulate = (load.getLoadSampleDate()/1000)+(minHourTosum);
	    load.setLoadTime(loadTimeManipulate);
		listaLoadManipulate.add(load);
	}
	ll.setLoadList(listaLoadManipulate);

	WebTarget webTarget = client.target(APPLICATION_PATH);
	WebTarget resourceWebTarget = webTarget.path(LOAD_DATA_INPUT_PATH);
	Response response = resourceWebTarget.request(
		MediaType.APPLICATION_XML_TYPE).post(Entity.xml(ll));

	return response;
    }

    @Override
    public Response sendMeterDetailData(MeterDetail m) {

	WebTarget webTarget = client.target(APPLICATION_PATH);
	WebTarget resourceWebTarget = webTarget
		.path(METER_DETAIL_DATA_INPUT_PATH);
	Response responseEntity = resourceWebTarget.request(
		MediaType.APPLICATION_XML_TYPE).post(Entity.xml(m));

	return responseEntity;
    }

    /**
     * Builds a client whose SSLContext is created by Jersey's SslConfigurator set to the SSL
     * protocol; the shared client field is built without it.
     */
    private Client buildClientWithEncryption() {

	SslConfigurator sslConfig = SslConfigurator
		.newInstance()
		.securityProtocol(
			"SSL");
	SSLContext sslContext = sslConfig.createSSLContext();

	return ClientBuilder.newBuilder().sslContext(sslContext).build();
    }
}
