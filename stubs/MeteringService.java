/*
 * Stand-in for the remote metering service, for the tests and the example only. It listens where
 * config.properties points, keeps and prints the path and XML body of each POST to a known resource,
 * and answers 200 with that body; any other path gets 404.
 * Start: java -cp src/main/resources stubs/MeteringService.java
 */
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpServer;

public class MeteringService {

	/** Each request received, as resource path and XML body. */
	public static final List<String[]> received = new CopyOnWriteArrayList<>();

	public static HttpServer start() throws IOException {
		Properties prop = new Properties();
		try (InputStream in = MeteringService.class.getClassLoader().getResourceAsStream("config.properties")) {
			prop.load(in);
		}
		URI base = URI.create(prop.getProperty("application_path"));
		List<String> paths = Arrays.asList("meterRegistration", "meterDataInput", "loadRegistration",
				"meterDetailDataInput", prop.getProperty("loadDataInputPath"));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", base.getPort()), 0);
		server.createContext(base.getPath() + "/", exchange -> {
			String path = exchange.getRequestURI().getPath().substring(base.getPath().length() + 1);
			byte[] body = exchange.getRequestBody().readAllBytes();
			if ("POST".equals(exchange.getRequestMethod()) && paths.contains(path)) {
				String xml = new String(body, "UTF-8");
				received.add(new String[] { path, xml });
				System.out.println("POST " + path + ": " + xml);
				exchange.getResponseHeaders().set("Content-Type", "application/xml");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start();
	}
}
