/*
 * GET and POST both go through open, which sets the timeouts, and read, which accepts only status
 * 200, gathers the whole body as bytes and always disconnects. get and post turn those bytes into
 * UTF-8 text, while getBytes returns them raw, as AsyncLoader decodes them. Failures of any kind
 * come back as IOException.
 */
package cdv.cq.mobilestation.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * HTTP requests to the station's servers: GET or form POST, the answer's body back as text.
 */
public class NetworkHelper {

	/**
	 * Milliseconds, so 15 s for connecting and again for each read.
	 */
	private static final int TIMEOUT = 15000;

	public String get(String url) throws IOException {
		return new String(getBytes(url), "UTF-8");
	}

	public byte[] getBytes(String url) throws IOException {
		HttpURLConnection connection = open(url);
		return read(connection);
	}

	/** Posts keys[i]=values[i] as a form; a null value is sent empty. */
	public String post(String url, String[] keys, String[] values) throws IOException {
		StringBuilder form = new StringBuilder();
		// values must be at least as long as keys; keys {"a","b"} with values {"1", null} give
		// a=1&b=.
		for (int i = 0; i < keys.length; i++) {
			if (i > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(keys[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(values[i] == null ? "" : values[i], "UTF-8"));
		}
		HttpURLConnection connection = open(url);
		connection.setDoOutput(true);
		// Method and output must be set before getOutputStream opens the request.
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		// The whole form is sent before the answer is read.
		out.close();
		return new String(read(connection), "UTF-8");
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return connection;
	}

	private byte[] read(HttpURLConnection connection) throws IOException {
		try {
			int code = connection.getResponseCode();
			// Any other code, 204 or 404 alike, becomes an IOException naming the code, before the
			// body is touched.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toByteArray();
		} finally {
			// Runs on success and on failure alike, so the connection is always released.
			connection.disconnect();
		}
	}
}
