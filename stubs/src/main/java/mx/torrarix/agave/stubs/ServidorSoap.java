/*
 * Base de los sustitutos de los servicios SOAP de correo, de SMS y de SusTux (ServidorCorreo,
 * ServidorSms, ServidorSusTux): un servidor HTTP en 127.0.0.1 que lee cada sobre SOAP con DOM,
 * registra en una carpeta el mensaje que el servicio entregaria (correo y SMS) y contesta
 * calculando la respuesta a partir de la peticion.
 */
package mx.torrarix.agave.stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Servidor SOAP 1.1 de prueba. Cada peticion se lee como sobre SOAP: el primer elemento del Body
 * es la operacion y sus elementos hijos, los parametros (por nombre local, con su texto). La
 * subclase registra el mensaje y llena la respuesta; una peticion que no es un sobre SOAP con
 * operacion recibe un SOAP Fault (HTTP 500).
 */
public abstract class ServidorSoap {

	/** Espacio de nombres del sobre SOAP 1.1 */
	protected static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** Carpeta donde se registran los mensajes */
	private final Path carpeta;

	/** Ruta del puerto en el servidor */
	private final String ruta;

	/**
	 * Crea el servidor sin iniciarlo.
	 *
	 * @param carpeta carpeta donde se registran los mensajes; se crea si no existe
	 * @param ruta ruta del puerto en el servidor
	 */
	protected ServidorSoap(Path carpeta, String ruta) {
		this.carpeta = carpeta;
		this.ruta = ruta;
	}

	/**
	 * Inicia el servidor en 127.0.0.1 en un puerto libre.
	 *
	 * @return URL del puerto, para la configuracion (URL_SERVICIO_MAIL o URL_SERVICIO_SMS)
	 * @throws IOException si no se puede abrir el puerto
	 */
	public synchronized String start() throws IOException {
		HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		servidor.createContext(ruta, this::atiende);
		ExecutorService hilos = Executors.newCachedThreadPool(tarea -> {
			Thread hilo = new Thread(tarea, getClass().getSimpleName());
			hilo.setDaemon(true);
			return hilo;
		});
		servidor.setExecutor(hilos);
		servidor.start();
		return "http://127.0.0.1:" + servidor.getAddress().getPort() + ruta;
	}

	/**
	 * Atiende la operacion de una peticion: registra el mensaje y agrega la respuesta al Body.
	 *
	 * @param operacion elemento de la operacion (primer hijo del Body)
	 * @param parametros texto de cada parametro, por nombre local, en el orden de la peticion
	 * @param cuerpo Body del sobre de respuesta, vacio
	 * @throws IOException si no se puede registrar el mensaje
	 * @throws IllegalArgumentException si la peticion no es valida (SOAP Fault soapenv:Client)
	 */
	protected abstract void opera(Element operacion, Map<String, String> parametros, Element cuerpo)
			throws IOException;

	/**
	 * Registra un mensaje en un archivo nuevo de la carpeta, {prefijo}_NNNNNN.txt (UTF-8, una linea
	 * por campo).
	 *
	 * @param prefijo prefijo del nombre del archivo
	 * @param lineas lineas del archivo
	 * @return nombre del archivo, sin la extension
	 * @throws IOException si no se puede escribir
	 */
	protected String registra(String prefijo, List<String> lineas) throws IOException {
		Files.createDirectories(carpeta);
		for (int n = 1;; n++) {
			String nombre = String.format("%s_%06d", prefijo, n);
			try {
				Files.write(carpeta.resolve(nombre + ".txt"), lineas, StandardCharsets.UTF_8,
						StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
				return nombre;
			} catch (FileAlreadyExistsException e) {
				// Nombre ocupado: se prueba el siguiente.
			}
		}
	}

	/**
	 * Agrega un elemento con texto.
	 *
	 * @param padre elemento padre
	 * @param espacio espacio de nombres del elemento ("" para ninguno)
	 * @param nombre nombre (con prefijo si tiene espacio de nombres)
	 * @param texto texto del elemento
	 * @return el elemento agregado
	 */
	protected static Element agrega(Element padre, String espacio, String nombre, String texto) {
		Element elemento = padre.getOwnerDocument().createElementNS(espacio.isEmpty() ? null : espacio, nombre);
		if (texto != null) {
			elemento.setTextContent(texto);
		}
		padre.appendChild(elemento);
		return elemento;
	}

	/**
	 * Atiende una peticion HTTP.
	 *
	 * @param intercambio peticion y respuesta HTTP
	 * @throws IOException si falla la escritura de la respuesta
	 */
	private void atiende(HttpExchange intercambio) throws IOException {
		try {
			Document respuesta = sobreVacio();
			Element cuerpo = (Element) respuesta.getDocumentElement().getFirstChild();
			int estado = 200;
			Element operacion = operacion(lee(intercambio.getRequestBody()));
			if (operacion == null) {
				falla(cuerpo, "soapenv:Client", "La peticion no es un sobre SOAP con una operacion");
				estado = 500;
			} else {
				Map<String, String> parametros = new LinkedHashMap<String, String>();
				for (Node hijo = operacion.getFirstChild(); hijo != null; hijo = hijo.getNextSibling()) {
					if (hijo instanceof Element) {
						parametros.put(hijo.getLocalName(), hijo.getTextContent());
					}
				}
				try {
					opera(operacion, parametros, cuerpo);
				} catch (IOException e) {
					falla(cuerpo, "soapenv:Server", "No se pudo registrar el mensaje: " + e.getMessage());
					estado = 500;
				} catch (IllegalArgumentException e) {
					falla(cuerpo, "soapenv:Client", e.getMessage());
					estado = 500;
				}
			}
			responde(intercambio, estado, respuesta);
		} catch (Exception e) {
			// No se pudo leer la peticion o escribir la respuesta: el cliente ya cerro la conexion.
		} finally {
			intercambio.close();
		}
	}

	/**
	 * Agrega un SOAP Fault al Body de la respuesta.
	 *
	 * @param cuerpo Body del sobre de respuesta, vacio
	 * @param codigo codigo de la falla (soapenv:Client o soapenv:Server)
	 * @param texto descripcion de la falla
	 */
	private static void falla(Element cuerpo, String codigo, String texto) {
		Element falla = agrega(cuerpo, SOAP_ENV, "soapenv:Fault", null);
		agrega(falla, "", "faultcode", codigo);
		agrega(falla, "", "faultstring", texto);
	}

	/**
	 * Regresa la operacion de un sobre SOAP: el primer elemento de su Body.
	 *
	 * @param peticion bytes de la peticion
	 * @return elemento de la operacion, null si la peticion no es un sobre SOAP con operacion
	 */
	private static Element operacion(byte[] peticion) {
		try {
			DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
			fabrica.setNamespaceAware(true);
			fabrica.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element sobre = fabrica.newDocumentBuilder().parse(new ByteArrayInputStream(peticion))
					.getDocumentElement();
			if (!SOAP_ENV.equals(sobre.getNamespaceURI()) || !"Envelope".equals(sobre.getLocalName())) {
				return null;
			}
			Element cuerpo = primerElemento(sobre, "Body");
			return cuerpo == null ? null : primerElemento(cuerpo, null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Regresa el primer elemento hijo (con el nombre local dado, si no es null).
	 *
	 * @param padre elemento padre
	 * @param nombre nombre local buscado, o null para cualquiera
	 * @return el elemento, null si no hay
	 */
	private static Element primerElemento(Element padre, String nombre) {
		for (Node hijo = padre.getFirstChild(); hijo != null; hijo = hijo.getNextSibling()) {
			if (hijo instanceof Element && (nombre == null || nombre.equals(hijo.getLocalName()))) {
				return (Element) hijo;
			}
		}
		return null;
	}

	/**
	 * Crea un sobre SOAP de respuesta con el Body vacio.
	 *
	 * @return documento del sobre
	 * @throws Exception si no se puede crear el documento
	 */
	private static Document sobreVacio() throws Exception {
		DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
		fabrica.setNamespaceAware(true);
		Document documento = fabrica.newDocumentBuilder().newDocument();
		Element sobre = documento.createElementNS(SOAP_ENV, "soapenv:Envelope");
		documento.appendChild(sobre);
		agrega(sobre, SOAP_ENV, "soapenv:Body", null);
		return documento;
	}

	/**
	 * Lee el cuerpo completo de la peticion.
	 *
	 * @param entrada cuerpo de la peticion
	 * @return bytes leidos
	 * @throws IOException si falla la lectura
	 */
	private static byte[] lee(InputStream entrada) throws IOException {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		entrada.transferTo(salida);
		return salida.toByteArray();
	}

	/**
	 * Escribe un sobre SOAP como respuesta HTTP (text/xml, UTF-8).
	 *
	 * @param intercambio peticion y respuesta HTTP
	 * @param estado estado HTTP
	 * @param sobre documento del sobre
	 * @throws Exception si falla la escritura
	 */
	private static void responde(HttpExchange intercambio, int estado, Document sobre) throws Exception {
		ByteArrayOutputStream texto = new ByteArrayOutputStream();
		javax.xml.transform.Transformer transformador = TransformerFactory.newInstance().newTransformer();
		transformador.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformador.transform(new DOMSource(sobre), new StreamResult(texto));
		byte[] bytes = texto.toByteArray();
		intercambio.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		intercambio.sendResponseHeaders(estado, bytes.length);
		try (OutputStream salida = intercambio.getResponseBody()) {
			salida.write(bytes);
		}
	}
}
