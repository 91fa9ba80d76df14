package webserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's web server and its store page, which can't be had here. On this
 * machine only, it serves:
 * - GET /NAME.zip: a zip of everything under the data folder, made as it is asked for, with
 *   entry names relative to that folder (so they unpack to the app's dataDir/...);
 * - GET /store: the store page, whose softwareVersion div holds the version given at start;
 * - POST to any other path: appends the form's suggestionsHttpData value to the reports file
 *   and answers 200.
 * Run: java stubs/server/webserver/StandInServer.java PORT VERSION DATA_FOLDER REPORTS_FILE
 */
public class StandInServer {

	private final HttpServer server;

	public StandInServer(int port, final String version, final File dataFolder, final File reports)
			throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				byte[] body;
				if (exchange.getRequestMethod().equals("POST")) {
					String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
					synchronized (reports) {
						try (OutputStream out = new FileOutputStream(reports, true)) {
							for (String pair : form.split("&")) {
								if (pair.startsWith("suggestionsHttpData=")) {
									out.write(URLDecoder.decode(pair.substring(20), "UTF-8").getBytes(StandardCharsets.UTF_8));
								}
							}
						}
					}
					body = new byte[0];
				} else if (path.endsWith(".zip")) {
					ByteArrayOutputStream zip = new ByteArrayOutputStream();
					try (ZipOutputStream out = new ZipOutputStream(zip)) {
						addToZip(out, dataFolder, "");
					}
					body = zip.toByteArray();
				} else if (path.equals("/store")) {
					body = ("<html><body><div itemprop=\"softwareVersion\">" + version + "</div></body></html>")
							.getBytes(StandardCharsets.UTF_8);
				} else {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
	}

	private static void addToZip(ZipOutputStream out, File folder, String prefix) throws IOException {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				addToZip(out, file, prefix + file.getName() + "/");
			} else {
				out.putNextEntry(new ZipEntry(prefix + file.getName()));
				out.write(Files.readAllBytes(file.toPath()));
				out.closeEntry();
			}
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(Integer.parseInt(args[0]), args[1], new File(args[2]), new File(args[3]));
		System.out.println("stand-in server on http://localhost:" + server.port() + "/");
	}
}
