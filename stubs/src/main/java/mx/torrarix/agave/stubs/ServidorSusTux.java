/*
 * Sustituto del servicio web SusTux (el puente HTTP hacia los servicios Tuxedo): un servidor HTTP
 * en 127.0.0.1 que atiende la operacion tpCall y contesta en formato TSP, calculando la respuesta
 * a partir de la peticion.
 */
package mx.torrarix.agave.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Servidor SusTux de prueba. Recibe el sobre SOAP {@code <tpCall><arg0>trama</arg0></tpCall>} y
 * contesta {@code <tpCallResponse><return>trama</return></tpCallResponse>}.
 * <p>
 * Trama de peticion (separador U+FFFD): token, consecutivo, servicio, tipo de buffer de
 * entrada (C|F), tipo de buffer de salida (C|F) y los datos: el CARRAY, o pares id, valor de FML.
 * Trama de respuesta: token, consecutivo, codigo de retorno, codigo de error, tipo de buffer de
 * salida y los datos de salida, cada elemento seguido del separador:
 * <ul>
 * <li>salida C: el CARRAY de entrada (o los valores FML de entrada concatenados) en
 * mayusculas;</li>
 * <li>salida F: los mismos pares id, valor FML de la entrada (ninguno si la entrada es
 * CARRAY);</li>
 * <li>servicio {@value #SERVICIO_ERROR}: codigo de error 1 sin datos;</li>
 * <li>servicio {@value #SERVICIO_LENTO}: espera {@value #ESPERA_LENTO_MS} ms antes de contestar
 * como los demas.</li>
 * </ul>
 * Una peticion sin arg0 o con menos de cinco elementos recibe un SOAP Fault (HTTP 500).
 */
public class ServidorSusTux {

	/** Separador de los elementos de la trama TSP */
	public static final String SEPARADOR = "\ufffd";

	/** Servicio que contesta con codigo de error distinto de cero */
	public static final String SERVICIO_ERROR = "ERROR";

	/** Servicio que tarda en contestar, para probar el tiempo de espera */
	public static final String SERVICIO_LENTO = "LENTO";

	/** Espera en ms del servicio LENTO */
	public static final long ESPERA_LENTO_MS = 5000L;

	/** Ruta del puerto ServiceLocatorCallPort */
	private static final String RUTA = "/SusTux/ServiceLocatorCall";

	/** Servidor HTTP; null mientras no se inicia */
	private HttpServer servidor;

	/** Hilos que atienden las peticiones */
	private ExecutorService hilos;

	/**
	 * Inicia el servidor en 127.0.0.1 en un puerto libre.
	 *
	 * @return URL del puerto, para la configuracion del canal (endpoint de SusTux)
	 * @throws IOException si no se puede abrir el puerto
	 */
	public synchronized String start() throws IOException {
		servidor = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		servidor.createContext(RUTA, this::atiende);
		hilos = Executors.newCachedThreadPool(tarea -> {
			Thread hilo = new Thread(tarea, "ServidorSusTux");
			hilo.setDaemon(true);
			return hilo;
		});
		servidor.setExecutor(hilos);
		servidor.start();
		return "http://127.0.0.1:" + servidor.getAddress().getPort() + RUTA;
	}

	/**
	 * Detiene el servidor.
	 */
	public synchronized void stop() {
		if (servidor != null) {
			servidor.stop(0);
			hilos.shutdownNow();
			servidor = null;
		}
	}

	/**
	 * Atiende una llamada tpCall.
	 *
	 * @param intercambio peticion y respuesta HTTP
	 * @throws IOException si falla la escritura de la respuesta
	 */
	private void atiende(HttpExchange intercambio) throws IOException {
		try {
			String peticion = texto(lee(intercambio.getRequestBody()), "arg0");
			String[] trama = peticion == null ? new String[0] : peticion.split(SEPARADOR, -1);
			if (trama.length < 5) {
				responde(intercambio, 500, "<soapenv:Fault><faultcode>soapenv:Client</faultcode>"
						+ "<faultstring>Peticion tpCall sin trama TSP valida</faultstring></soapenv:Fault>");
				return;
			}
			if (SERVICIO_LENTO.equals(trama[2])) {
				Thread.sleep(ESPERA_LENTO_MS);
			}
			responde(intercambio, 200, "<tpCallResponse><return>" + escapaXml(respuesta(trama)) + "</return></tpCallResponse>");
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (IOException e) {
			// El cliente ya cerro la conexion (p. ej. por tiempo de espera agotado).
		} finally {
			intercambio.close();
		}
	}

	/**
	 * Calcula la trama TSP de respuesta.
	 *
	 * @param trama elementos de la trama de peticion
	 * @return trama de respuesta
	 */
	private static String respuesta(String[] trama) {
		String tipoEntrada = trama[3];
		String tipoSalida = trama[4];
		StringBuilder sb = new StringBuilder();
		sb.append(trama[0]).append(SEPARADOR).append(trama[1]).append(SEPARADOR).append("0").append(SEPARADOR);
		if (SERVICIO_ERROR.equals(trama[2])) {
			return sb.append("1").append(SEPARADOR).append(tipoSalida).append(SEPARADOR).toString();
		}
		sb.append("0").append(SEPARADOR).append(tipoSalida).append(SEPARADOR);
		if ("C".equals(tipoSalida)) {
			StringBuilder carray = new StringBuilder();
			if ("C".equals(tipoEntrada)) {
				carray.append(trama.length > 5 ? trama[5] : "");
			} else {
				for (int i = 6; i < trama.length; i += 2) {
					carray.append(trama[i]);
				}
			}
			sb.append(carray.toString().toUpperCase()).append(SEPARADOR);
		} else if ("F".equals(tipoEntrada)) {
			// El elemento vacio que deja el separador final no forma par y se descarta.
			for (int i = 5; i + 1 < trama.length; i += 2) {
				sb.append(trama[i]).append(SEPARADOR).append(trama[i + 1]).append(SEPARADOR);
			}
		}
		return sb.toString();
	}

	/**
	 * Escribe el sobre SOAP de respuesta.
	 *
	 * @param intercambio peticion y respuesta HTTP
	 * @param estatus estatus HTTP
	 * @param cuerpo contenido del Body
	 * @throws IOException si falla la escritura
	 */
	private static void responde(HttpExchange intercambio, int estatus, String cuerpo) throws IOException {
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ cuerpo + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
		intercambio.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		intercambio.sendResponseHeaders(estatus, bytes.length);
		try (OutputStream salida = intercambio.getResponseBody()) {
			salida.write(bytes);
		}
	}

	/**
	 * Lee todo el flujo como texto UTF-8.
	 *
	 * @param entrada flujo a leer
	 * @return texto leido
	 * @throws IOException si falla la lectura
	 */
	private static String lee(InputStream entrada) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] bloque = new byte[4096];
		int leidos;
		while ((leidos = entrada.read(bloque)) != -1) {
			buffer.write(bloque, 0, leidos);
		}
		return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Regresa el texto (sin escapes XML) del primer elemento con el nombre dado, con o sin prefijo.
	 *
	 * @param xml documento
	 * @param elemento nombre local del elemento
	 * @return texto del elemento, null si no esta
	 */
	private static String texto(String xml, String elemento) {
		Matcher m = Pattern.compile("<(?:\\w+:)?" + elemento + "(?:\\s[^>]*)?>(.*?)</(?:\\w+:)?" + elemento + ">",
				Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&") : null;
	}

	/**
	 * Escapa el texto para ponerlo dentro de un elemento XML.
	 *
	 * @param texto texto a escapar
	 * @return texto escapado
	 */
	private static String escapaXml(String texto) {
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
