/*
 * Stand-in for the user web service (SOAP 1.2, contract InterfaceInformacionUsuarios), which can't
 * be had here. It keeps users in memory and reads its machines from maquinas.json. It is not part
 * of the app: run it with `mvn -B test-compile exec:java` (port 8089, as in app.properties).
 */
package org.tempuri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class InformacionUsuarios implements HttpHandler {

	private static final String ENV = "http://www.w3.org/2003/05/soap-envelope";
	private static final String NAMESPACE = "http://tempuri.org/";

	private final Gson gson = new Gson();
	private final List<JsonObject> usuarios = new ArrayList<JsonObject>();
	private final JsonArray maquinas;
	private HttpServer server;

	public InformacionUsuarios(Path maquinas) throws IOException {
		this.maquinas = JsonParser.parseString(Files.readString(maquinas)).getAsJsonArray();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		new InformacionUsuarios(Paths.get(args.length > 1 ? args[1] : "stubs/server/maquinas.json")).iniciar(port);
		System.out.println("InformacionUsuarios listening on http://127.0.0.1:" + port + "/");
	}

	public void iniciar(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public void detener() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
			Element method = firstChild((Element) envelope.getElementsByTagNameNS(ENV, "Body").item(0));
			Map<String, String> parameters = new HashMap<String, String>();
			for (Element p = firstChild(method); p != null; p = next(p)) {
				parameters.put(p.getLocalName(), p.getTextContent());
			}
			String name = method.getLocalName();
			body = "<" + name + "Response xmlns=\"" + NAMESPACE + "\"><" + name + "Result>"
					+ escape(responder(name, parameters)) + "</" + name + "Result></" + name + "Response>";
		} catch (Exception e) {
			status = 500;
			body = "<s:Fault><s:Code><s:Value>s:Receiver</s:Value></s:Code><s:Reason><s:Text xml:lang=\"es\">"
					+ escape(String.valueOf(e.getMessage())) + "</s:Text></s:Reason></s:Fault>";
		}
		byte[] answer = ("<s:Envelope xmlns:s=\"" + ENV + "\"><s:Body>" + body + "</s:Body></s:Envelope>")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	public synchronized String responder(String method, Map<String, String> p) {
		switch (method) {
		case "ComprobarUsuario":
			JsonObject usuario = buscarUsuario(p.get("Usuario"));
			return usuario != null && usuario.get("PASSWORD").getAsString().equals(p.get("Contrasena"))
					? gson.toJson(usuario) : "error";
		case "RegistrarUsuario":
			JsonObject nuevo = JsonParser.parseString(p.get("Usuario")).getAsJsonObject();
			if (buscarUsuario(nuevo.get("EMAIL").getAsString()) != null) {
				return "error";
			}
			nuevo.addProperty("ID", usuarios.size() + 1);
			usuarios.add(nuevo);
			return gson.toJson(nuevo);
		case "DevolverMaquina":
			JsonObject maquina = buscar(maquinas, "NOMBRE", p.get("maquina"));
			return maquina == null ? "error" : gson.toJson(maquina);
		case "FinalizarRegistro":
			JsonObject titular = buscarUsuario(p.get("email"));
			if (titular == null || buscar(maquinas, "IDENTIFICADOR", p.get("identificador")) == null) {
				return "";
			}
			String identificador = String.format("%08d", 20000000 + titular.get("ID").getAsInt());
			titular.addProperty("IDENTIFICADOR", identificador);
			titular.addProperty("UUID", p.get("uuid"));
			return identificador;
		default:
			throw new IllegalArgumentException("Unknown method " + method);
		}
	}

	/** A user is found by email, or by user name where it has one. */
	private JsonObject buscarUsuario(String login) {
		for (JsonObject usuario : usuarios) {
			for (String campo : new String[] { "EMAIL", "USUARIO" }) {
				JsonElement valor = usuario.get(campo);
				if (login != null && !login.isEmpty() && valor != null && login.equalsIgnoreCase(valor.getAsString())) {
					return usuario;
				}
			}
		}
		return null;
	}

	private static JsonObject buscar(JsonArray lista, String campo, String valor) {
		for (JsonElement elemento : lista) {
			if (elemento.getAsJsonObject().get(campo).getAsString().equals(valor)) {
				return elemento.getAsJsonObject();
			}
		}
		return null;
	}

	private static Element firstChild(Element parent) {
		return element(parent.getFirstChild());
	}

	private static Element next(Element element) {
		return element(element.getNextSibling());
	}

	private static Element element(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
