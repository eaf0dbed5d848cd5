// Stand-in for the game maker's online-config and CDN server: a small local HTTP server over a folder of
// sample data. GET /params serves params.json, GET /zip zips the files of zip/ on the fly, GET /files/<name>
// serves files/<name>; "{server}" in the text is replaced by the server's own address.
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ConfigServer {

	private final File dataDir;
	private final Map<String, Integer> hits = new HashMap<String, Integer>();
	private HttpServer server;
	private String base;

	public ConfigServer(File dataDir) {
		this.dataDir = dataDir;
	}

	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				synchronized (hits) {
					Integer n = hits.get(path);
					hits.put(path, n == null ? 1 : n + 1);
				}
				byte[] body = null;
				if ("GET".equals(exchange.getRequestMethod())) {
					body = answer(path);
				}
				if (body == null) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				}
				exchange.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("umeng.config.url", base + "/params");
		System.setProperty("stubs.server", base);
		return base;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public int requests(String path) {
		synchronized (hits) {
			Integer n = hits.get(path);
			return n == null ? 0 : n;
		}
	}

	private byte[] answer(String path) throws IOException {
		if (path.equals("/params")) {
			File file = new File(dataDir, "params.json");
			return file.isFile() ? withServer(Files.readAllBytes(file.toPath())) : null;
		}
		if (path.equals("/zip")) {
			return zip(new File(dataDir, "zip"));
		}
		if (path.startsWith("/files/")) {
			File file = new File(new File(dataDir, "files"), path.substring("/files/".length()));
			return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		}
		return null;
	}

	private byte[] zip(File dir) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) {
			return null;
		}
		Arrays.sort(files);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (File file : files) {
			if (!file.isFile()) {
				continue;
			}
			String name = file.getName();
			byte[] data = Files.readAllBytes(file.toPath());
			if (!name.endsWith(".png")) {
				data = withServer(data);
			}
			zip.putNextEntry(new ZipEntry(name));
			zip.write(data);
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}

	private byte[] withServer(byte[] data) throws IOException {
		return new String(data, "UTF-8").replace("{server}", base).getBytes("UTF-8");
	}
}
