package example.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the SDK's own backend and the connectivity probe, on this machine only:
 * https://backend.example/time answers the server clock (epoch ms), https://backend.example/ (the
 * signature check) answers false, as a licence server does here, and
 * https://connectivitycheck.gstatic.com/generate_204 answers 204. One HTTPS server on 127.0.0.1:443;
 * the JVM setting -Djdk.net.hosts.file=stubs/hosts resolves those names to 127.0.0.1.
 *
 * start() runs it in a child JVM (with the JDK's own security providers: Robolectric puts
 * Conscrypt first in the test JVM, where the JDK's TLS server fails) and points this JVM's default
 * trust store (javax.net.ssl.trustStore) at its certificate, which keytool makes once. The running
 * child is kept in the system properties, so every class loader (Robolectric's sandbox too) finds
 * and stops the same one; it also ends when this JVM does.
 */
public final class BackendServer {
	private static final String RUNNING = "example.backend.server";
	private static final String PASSWORD = "stand-in";
	private static final File DIR = new File(System.getProperty("java.io.tmpdir"), "plankton-backend-stand-in");

	private BackendServer() {
	}

	public static synchronized void start() throws Exception {
		if (System.getProperties().get(RUNNING) != null) {
			return;
		}
		java.security.CodeSource code = BackendServer.class.getProtectionDomain().getCodeSource();
		String classPath = code != null && code.getLocation() != null
				? new File(code.getLocation().toURI()).getPath() : System.getProperty("java.class.path");
		Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", classPath, BackendServer.class.getName()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		if (!"ready".equals(line)) {
			server.destroy();
			throw new IOException("backend stand-in did not start: " + line);
		}
		System.setProperty("javax.net.ssl.trustStore", new File(DIR, "trust.p12").getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		System.getProperties().put(RUNNING, (AutoCloseable) () -> {
			server.destroy();
			server.waitFor();
		});
	}

	public static synchronized void stop() throws Exception {
		Object running = System.getProperties().remove(RUNNING);
		if (running != null) {
			((AutoCloseable) running).close();
		}
	}

	/** The child JVM: serves until its parent closes its input. */
	public static void main(String[] args) throws Exception {
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(keyStore(), PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", BackendServer::answer);
		server.start();
		System.out.println("ready");
		System.out.flush();
		System.in.readAllBytes();
		System.exit(0);
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).split(":")[0];
		String body = null;
		int status = 404;
		if (host.equals("connectivitycheck.gstatic.com") && path.equals("/generate_204")) {
			status = 204;
		} else if (host.equals("backend.example") && path.equals("/time")) {
			status = 200;
			body = Long.toString(System.currentTimeMillis());
		} else if (host.equals("backend.example") && path.equals("/")) {
			status = 200;
			body = "false";
		}
		byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		if (body != null) {
			exchange.getResponseHeaders().set("Content-Type", "application/json");
		}
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The server's key, made by keytool on first use, and a trust store holding its certificate. */
	private static KeyStore keyStore() throws Exception {
		File keyFile = new File(DIR, "server.p12");
		File trustFile = new File(DIR, "trust.p12");
		if (!keyFile.exists() || !trustFile.exists()) {
			DIR.mkdirs();
			File tmp = File.createTempFile("server", ".p12", DIR);
			tmp.delete();
			Process keytool = new ProcessBuilder(
					new File(System.getProperty("java.home"), "bin/keytool").getPath(),
					"-genkeypair", "-alias", "backend", "-keyalg", "EC", "-groupname", "secp256r1",
					"-dname", "CN=backend.example", "-validity", "3650",
					"-ext", "SAN=dns:backend.example,dns:connectivitycheck.gstatic.com,dns:sdk.vendor.example",
					"-storetype", "PKCS12", "-keystore", tmp.getPath(),
					"-storepass", PASSWORD, "-keypass", PASSWORD)
					.redirectErrorStream(true).start();
			keytool.getInputStream().readAllBytes();
			if (keytool.waitFor() != 0) {
				throw new IllegalStateException("keytool failed");
			}
			KeyStore trust = KeyStore.getInstance("PKCS12");
			trust.load(null, null);
			trust.setCertificateEntry("backend", load(tmp).getCertificate("backend"));
			File trustTmp = File.createTempFile("trust", ".p12", DIR);
			try (OutputStream out = new FileOutputStream(trustTmp)) {
				trust.store(out, PASSWORD.toCharArray());
			}
			trustTmp.renameTo(trustFile);
			tmp.renameTo(keyFile);
		}
		return load(keyFile);
	}

	private static KeyStore load(File file) throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			store.load(in, PASSWORD.toCharArray());
		}
		return store;
	}
}
