/*
 * Sustituto del cliente del servicio web SusTux (clase generada del cliente, que no se puede
 * obtener): solo los miembros que llama DataAccessTuxedoDAO. Envia la llamada tpCall como un
 * sobre SOAP pequeno por HTTP con java.net.HttpURLConnection.
 */
package com.santander.susttux.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stub del puerto ServiceLocatorCallPort. Cada tpCall hace un POST a la direccion del puerto con
 * el sobre {@code <soapenv:Envelope><soapenv:Body><tpCall><arg0>trama</arg0></tpCall>
 * </soapenv:Body></soapenv:Envelope>} y regresa el texto del elemento {@code <return>} de la
 * respuesta.
 */
public class ServiceLocatorCallPortBindingStub implements ServiceLocatorCall_PortType {

	/** Direccion del puerto */
	private final URL direccion;

	/** Tiempo de espera de conexion y de lectura en ms; 0 espera sin limite */
	private int timeout;

	/**
	 * Crea el stub para la direccion dada.
	 *
	 * @param direccion URL http del puerto
	 */
	public ServiceLocatorCallPortBindingStub(URL direccion) {
		this.direccion = direccion;
	}

	/**
	 * Asigna el tiempo de espera de conexion y de lectura.
	 *
	 * @param timeout tiempo de espera en ms; 0 espera sin limite
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String tpCall(String arg0) throws RemoteException {
		// A null arg0 throws NullPointerException here, where an Axis stub would send a nil
		// element.
		String sobre = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soapenv:Body><tpCall><arg0>" + escapaXml(arg0) + "</arg0></tpCall></soapenv:Body>"
				+ "</soapenv:Envelope>";
		HttpURLConnection conexion = null;
		try {
			conexion = (HttpURLConnection) direccion.openConnection();
			conexion.setConnectTimeout(timeout);
			conexion.setReadTimeout(timeout);
			conexion.setRequestMethod("POST");
			conexion.setDoOutput(true);
			conexion.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			conexion.setRequestProperty("SOAPAction", "\"\"");
			try (OutputStream salida = conexion.getOutputStream()) {
				salida.write(sobre.getBytes(StandardCharsets.UTF_8));
			}
			int estatus = conexion.getResponseCode();
			String respuesta = lee(estatus < 400 ? conexion.getInputStream() : conexion.getErrorStream());
			if (estatus != HttpURLConnection.HTTP_OK) {
				// Here a SOAP fault becomes a plain RemoteException carrying only the faultstring;
				// Axis throws AxisFault, a RemoteException subclass that keeps code and detail.
				throw new RemoteException("El servicio tpCall respondio HTTP " + estatus + ": " + texto(respuesta, "faultstring"));
			}
			String retorno = texto(respuesta, "return");
			if (retorno == null) {
				throw new RemoteException("La respuesta de tpCall no tiene el elemento return");
			}
			return retorno;
		} catch (RemoteException e) {
			// RemoteException es una IOException: la respuesta invalida sale tal cual.
			throw e;
		} catch (IOException e) {
			// RemoteException agrega al mensaje la excepcion anidada, p. ej.
			// "...; nested exception is: java.net.SocketTimeoutException: Read timed out".
			throw new RemoteException("Fallo la llamada tpCall a " + direccion, e);
		} finally {
			if (conexion != null) {
				conexion.disconnect();
			}
		}
	}

	/**
	 * Lee todo el flujo como texto UTF-8.
	 *
	 * @param entrada flujo a leer; null se toma como vacio
	 * @return texto leido
	 * @throws IOException si falla la lectura
	 */
	private static String lee(InputStream entrada) throws IOException {
		if (entrada == null) {
			return "";
		}
		try (InputStream in = entrada) {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] bloque = new byte[4096];
			int leidos;
			while ((leidos = in.read(bloque)) != -1) {
				buffer.write(bloque, 0, leidos);
			}
			return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
		}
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
		return m.find() ? desescapaXml(m.group(1)) : null;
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

	/**
	 * Quita los escapes XML del texto de un elemento.
	 *
	 * @param texto texto escapado
	 * @return texto original
	 */
	private static String desescapaXml(String texto) {
		return texto.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
				.replace("&amp;", "&");
	}
}
