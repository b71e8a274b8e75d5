package mx.torrarix.agave.commons.beans;

import java.util.HashMap;

/**
 * Contenedor unico en memoria de los mensajes de correo y SMS de cada aplicacion, cargados por
 * SMSEmail.
 */
public final class BeanMensajesAplicaciones {

	/** Instancia unica */
	private static final BeanMensajesAplicaciones INSTANCE = new BeanMensajesAplicaciones();

	/** Mensajes por identificador de aplicacion; cada valor va por identificador de mensaje */
	private final HashMap<String, HashMap<String, BeanEmailSMS>> mensajesPorAplicacion =
			new HashMap<String, HashMap<String, BeanEmailSMS>>();

	/**
	 * Constructor privado del singleton.
	 */
	private BeanMensajesAplicaciones() {
		super();
	}

	/**
	 * Regresa la instancia unica.
	 *
	 * @return instancia de BeanMensajesAplicaciones
	 */
	public static BeanMensajesAplicaciones getInstance() {
		return INSTANCE;
	}

	/**
	 * Reemplaza los mensajes de una aplicacion.
	 *
	 * @param mensajes mensajes por identificador de mensaje
	 * @param aplicacion identificador de la aplicacion
	 */
	public synchronized void setMensajes(HashMap<String, BeanEmailSMS> mensajes, String aplicacion) {
		// The caller's map is kept by reference and replaces any earlier one for the same
		// application. A null application is a valid HashMap key.
		mensajesPorAplicacion.put(aplicacion, mensajes);
	}

	/**
	 * Regresa los mensajes de una aplicacion.
	 *
	 * @param aplicacion identificador de la aplicacion
	 * @return mensajes por identificador de mensaje, null cuando no se ha cargado ninguno
	 */
	public synchronized HashMap<String, BeanEmailSMS> getMensajes(String aplicacion) {
		// The lock covers only this lookup. The returned inner map is shared and unsynchronized.
		return mensajesPorAplicacion.get(aplicacion);
	}
}
