/*
 * Sustituto del servicio web de correo (puerto CommonEmailServiceImplPort, document/literal): un
 * servidor HTTP en 127.0.0.1 que registra en una carpeta cada correo que recibe y contesta
 * exito, calculando la respuesta a partir de la peticion.
 */
package mx.torrarix.agave.stubs;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Servidor de correo de prueba. Atiende sendHTMLMessage (y sendHTMLMessageExt) y contesta
 * {@code <{operacion}Response><return><codigoError/><idMensaje/><msgError/></return>}, en el
 * espacio de nombres de la peticion.
 * <p>
 * Cada correo con destinatarios queda en {carpeta}/correo_NNNNNN.txt (UTF-8), una linea por
 * campo: {@code de=}, {@code para=} (destinatarios separados por coma, como llegan),
 * {@code cc=} (solo si viene), {@code asunto=}, {@code template=}, {@code appId=} y al final
 * {@code cuerpo=}. La respuesta lleva codigoError {@value #EXITO} e idMensaje el nombre del
 * archivo sin extension. Sin destinatarios no se registra nada y la respuesta lleva codigoError
 * {@value #ERROR_SIN_DESTINATARIOS}.
 */
public class ServidorCorreo extends ServidorSoap {

	/** Codigo de exito */
	public static final String EXITO = "0000";

	/** Codigo de error cuando el correo no tiene destinatarios */
	public static final String ERROR_SIN_DESTINATARIOS = "0001";

	/** Ruta del puerto */
	private static final String RUTA = "/Common-Email-WS/CommonEmailWSImpl";

	/**
	 * Crea el servidor sin iniciarlo.
	 *
	 * @param carpeta carpeta donde se registran los correos; se crea si no existe
	 */
	public ServidorCorreo(Path carpeta) {
		super(carpeta, RUTA);
	}

	/**
	 * Registra el correo y arma la respuesta.
	 *
	 * @param operacion elemento de la operacion
	 * @param parametros parametros de la operacion por nombre
	 * @param cuerpo Body de la respuesta
	 * @throws IOException si no se puede registrar el correo
	 */
	@Override
	protected void opera(Element operacion, Map<String, String> parametros, Element cuerpo) throws IOException {
		String para = parametros.getOrDefault("to", "");
		String codigo;
		String idMensaje = "";
		String msgError = "";
		if (para.trim().isEmpty()) {
			codigo = ERROR_SIN_DESTINATARIOS;
			msgError = "El correo no tiene destinatarios";
		} else {
			List<String> lineas = new ArrayList<String>();
			lineas.add("de=" + parametros.getOrDefault("from", ""));
			lineas.add("para=" + para);
			if (parametros.containsKey("cc")) {
				lineas.add("cc=" + parametros.get("cc"));
			}
			lineas.add("asunto=" + parametros.getOrDefault("subject", ""));
			lineas.add("template=" + parametros.getOrDefault("template", ""));
			lineas.add("appId=" + parametros.getOrDefault("appId", ""));
			lineas.add("cuerpo=" + parametros.getOrDefault("msgBody", ""));
			idMensaje = registra("correo", lineas);
			codigo = EXITO;
		}
		String espacio = operacion.getNamespaceURI() == null ? "" : operacion.getNamespaceURI();
		String nombre = operacion.getLocalName() + "Response";
		Element respuesta = agrega(cuerpo, espacio, espacio.isEmpty() ? nombre : "ns:" + nombre, null);
		Element resultado = agrega(respuesta, "", "return", null);
		agrega(resultado, "", "codigoError", codigo);
		agrega(resultado, "", "idMensaje", idMensaje);
		agrega(resultado, "", "msgError", msgError);
	}
}
