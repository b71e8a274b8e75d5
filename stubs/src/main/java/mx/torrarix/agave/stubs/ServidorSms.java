/*
 * Sustituto del servicio web de SMS (puerto EnviarMensaje, rpc/encoded): un servidor HTTP en
 * 127.0.0.1 que registra en una carpeta cada SMS que recibe y contesta exito, calculando la
 * respuesta a partir de la peticion.
 */
package mx.torrarix.agave.stubs;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Servidor de SMS de prueba. Atiende enviarMensaje y contesta
 * {@code <{operacion}Response><{operacion}Return xsi:type="xsd:string">codigo</...>}, en el
 * espacio de nombres de la peticion y con codificacion SOAP.
 * <p>
 * Cada SMS con numero queda en {carpeta}/sms_NNNNNN.txt (UTF-8), una linea por campo:
 * {@code numero=} (destino), {@code compania=} (claveProveedor), {@code cliente=}
 * (numeroCliente), {@code fecha=} y al final {@code mensaje=}; la respuesta es {@value #EXITO}.
 * Sin numero no se registra nada y la respuesta es {@value #ERROR_SIN_NUMERO}.
 */
public class ServidorSms extends ServidorSoap {

	/** Respuesta de exito */
	public static final String EXITO = "0";

	/** Respuesta cuando el SMS no tiene numero destino */
	public static final String ERROR_SIN_NUMERO = "1";

	/** Ruta del puerto */
	private static final String RUTA = "/envioSMS/services/EnviarMensaje";

	/** Espacio de nombres de la codificacion SOAP 1.1 */
	private static final String SOAP_ENC = "http://schemas.xmlsoap.org/soap/encoding/";

	/** Espacio de nombres de XML Schema */
	private static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** Espacio de nombres de instancias de XML Schema */
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/**
	 * Crea el servidor sin iniciarlo.
	 *
	 * @param carpeta carpeta donde se registran los SMS; se crea si no existe
	 */
	public ServidorSms(Path carpeta) {
		super(carpeta, RUTA);
	}

	/**
	 * Registra el SMS y arma la respuesta.
	 *
	 * @param operacion elemento de la operacion
	 * @param parametros parametros de la operacion por nombre
	 * @param cuerpo Body de la respuesta
	 * @throws IOException si no se puede registrar el SMS
	 */
	@Override
	protected void opera(Element operacion, Map<String, String> parametros, Element cuerpo) throws IOException {
		String numero = parametros.getOrDefault("destino", "");
		String codigo;
		if (numero.trim().isEmpty()) {
			codigo = ERROR_SIN_NUMERO;
		} else {
			List<String> lineas = new ArrayList<String>();
			lineas.add("numero=" + numero);
			lineas.add("compania=" + parametros.getOrDefault("claveProveedor", ""));
			lineas.add("cliente=" + parametros.getOrDefault("numeroCliente", ""));
			lineas.add("fecha=" + parametros.getOrDefault("fecha", ""));
			lineas.add("mensaje=" + parametros.getOrDefault("mensaje", ""));
			registra("sms", lineas);
			codigo = EXITO;
		}
		String espacio = operacion.getNamespaceURI() == null ? "" : operacion.getNamespaceURI();
		String nombre = operacion.getLocalName() + "Response";
		Element respuesta = agrega(cuerpo, espacio, espacio.isEmpty() ? nombre : "ns:" + nombre, null);
		respuesta.setAttributeNS(SOAP_ENV, "soapenv:encodingStyle", SOAP_ENC);
		respuesta.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsd", XSD);
		respuesta.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", XSI);
		Element resultado = agrega(respuesta, "", operacion.getLocalName() + "Return", codigo);
		resultado.setAttributeNS(XSI, "xsi:type", "xsd:string");
	}
}
