/*
 * Fetches a URL with an HTTP GET and returns the response body as text, optionally parsed as JSON.
 * connect builds a fresh client for each call, reads the entity through convertStreamToString, and
 * yields null on I/O failure or a missing entity. jsonConnect and xmlConnect sit on top of
 * connect, and main prints the raw body for the first argument.
 */
package us.ixtaro.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.client5.http.impl.classic.HttpClientBuilder;
import org.apache.hc.core5.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RestClient {

	public static void main(String[] args) {
		System.out.println(connect(args[0], true));
	}

	private static String convertStreamToString(InputStream inputStream) {
		BufferedReader bReader = new BufferedReader(new InputStreamReader(
				inputStream));
		String line = null;
		StringBuilder sBuilder = new StringBuilder();
		try {
			while ((line = bReader.readLine()) != null) {
				// Lines are rejoined with a newline after each, so a non-empty body always ends in
				// one and CRLF endings become plain newlines.
				sBuilder.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sBuilder.toString();
	}

	public static JSONObject jsonConnect(String url) {
		return jsonConnect(url, true);
	}

	public static String xmlConnect(String url, boolean debug) {
		return connect(url, debug);
	}
	
	private static String connect(String url, boolean debug) {
		try (CloseableHttpClient httpClient = HttpClientBuilder.create()
				.build()) {
			String result = null;
			HttpGet get = new HttpGet(url);
			CloseableHttpResponse response = httpClient.execute(get);

			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream instream = entity.getContent();
				result = convertStreamToString(instream);
				instream.close();
				return result;
			}
		} catch (IOException ioex) {
			// I/O errors are reported to standard output and fall through to the null return.
			System.out.println("DEBUG RSS " + ioex.getMessage());
		}
		return null;
	}
	
	public static JSONObject jsonConnect(String url, boolean debug) {
		String result = connect(url, debug);
		// No body, or a failed request, gives null like a body that does not parse.
		if (result == null) {
			return null;
		}
		// Only a body starting with an opening brace is parsed; a JSON array or leading whitespace
		// makes this throw rather than return null.
		if (!result.startsWith("{")) {
			System.out.println("Non-JSON result: " + result);
			throw new IllegalStateException("Non-JSON result");
		}
		try {
			return (new JSONObject(result));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
