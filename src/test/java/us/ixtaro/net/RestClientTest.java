/*
 * Tests RestClient against a local HttpServer that serves fixed bodies. The server is started once
 * for the class and stopped after all tests. The tests cover main's printed output, JSON and XML
 * parsing, rejection of a JSON array, and a null result when nothing listens on the port.
 */
package us.ixtaro.net;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class RestClientTest {

	static HttpServer server;
	static String base;

	@BeforeAll
	static void serve() throws Exception {
		// Port 0 lets the system pick a free loopback port; base is built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		body("/object", "{\"name\":\"weka\",\"count\":3}");
		body("/array", "[1,2]");
		body("/xml", "<rss><item>a</item></rss>");
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	static void body(String context, String text) {
		server.createContext(context, exchange -> {
			byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
			// The exact byte length is sent as the content length, and close ends the exchange
			// after the body is written.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	@Test
	void mainPrintsTheBody() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			RestClient.main(new String[] {base + "/xml"});
		} finally {
			System.setOut(out);
		}
		// The printed output must be the body followed by two line breaks. xmlConnect alone
		// returns the body with a single trailing line break.
		assertEquals("<rss><item>a</item></rss>\n\n", buf.toString());
	}

	@Test
	void jsonAndXmlConnect() {
		JSONObject json = RestClient.jsonConnect(base + "/object");
		assertEquals("weka", json.getString("name"));
		assertEquals(3, json.getInt("count"));
		IllegalStateException e = assertThrows(IllegalStateException.class,
				() -> RestClient.jsonConnect(base + "/array"));
		assertEquals("Non-JSON result", e.getMessage());
		assertEquals("<rss><item>a</item></rss>\n", RestClient.xmlConnect(base + "/xml", false));
	}

	@Test
	void jsonConnectGivesNullWhenTheRequestFails() throws Exception {
		int port;
		// Binding and closing a ServerSocket yields a port that nothing listens on. The connection
		// is then refused, and jsonConnect must return null rather than throw.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		assertNull(RestClient.jsonConnect("http://127.0.0.1:" + port + "/object"));
	}
}
