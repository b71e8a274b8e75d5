package mx.torrarix.agave.commons.beans;

/**
 * Mensaje de correo o de SMS de una aplicacion, tal como lo carga SMSEmail de archivos o de la
 * tabla EBE_MENSAJE.
 */
public class BeanEmailSMS {

	/** Tipo de mensaje: "Email" o "SMS" */
	private String tipo;

	/** Identificador del mensaje */
	private String identificadorMsj;

	/** Identificador de la aplicacion duena del mensaje */
	private String idAp;

	/** Asunto del correo */
	private String asunto;

	/** Texto del mensaje, con parametros {nombre} */
	private String mensaje;

	/** Template del correo */
	private String template;

	/** Identificador de la aplicacion en el servicio de correo */
	private String idAppEmail;

	/**
	 * Regresa el tipo de mensaje.
	 *
	 * @return tipo de mensaje
	 */
	public String getTipo() {
		// Unlike the other beans in this package, this class is not Serializable.
		return tipo;
	}

	/**
	 * Asigna el tipo de mensaje.
	 *
	 * @param tipo tipo de mensaje
	 */
	public void setTipo(String tipo) {
		// Any string is accepted; nothing here restricts tipo to "Email" or "SMS".
		this.tipo = tipo;
	}

	/**
	 * Regresa el identificador del mensaje.
	 *
	 * @return identificador del mensaje
	 */
	public String getIdentificadorMsj() {
		return identificadorMsj;
	}

	/**
	 * Asigna el identificador del mensaje.
	 *
	 * @param identificadorMsj identificador del mensaje
	 */
	public void setIdentificadorMsj(String identificadorMsj) {
		// The identifier is stored as given, and nothing here checks it for uniqueness within an
		// aplicacion.
		this.identificadorMsj = identificadorMsj;
	}

	/**
	 * Regresa el identificador de la aplicacion.
	 *
	 * @return identificador de la aplicacion
	 */
	public String getIdAp() {
		return idAp;
	}

	/**
	 * Asigna el identificador de la aplicacion.
	 *
	 * @param idAp identificador de la aplicacion
	 */
	public void setIdAp(String idAp) {
		this.idAp = idAp;
	}

	/**
	 * Regresa el asunto del correo.
	 *
	 * @return asunto del correo
	 */
	public String getAsunto() {
		return asunto;
	}

	/**
	 * Asigna el asunto del correo.
	 *
	 * @param asunto asunto del correo
	 */
	public void setAsunto(String asunto) {
		this.asunto = asunto;
	}

	/**
	 * Regresa el texto del mensaje.
	 *
	 * @return texto del mensaje
	 */
	public String getMensaje() {
		return mensaje;
	}

	/**
	 * Asigna el texto del mensaje.
	 *
	 * @param mensaje texto del mensaje
	 */
	public void setMensaje(String mensaje) {
		// Parameters in {nombre} form are kept as literal text; nothing in this class replaces
		// them.
		this.mensaje = mensaje;
	}

	/**
	 * Regresa el template del correo.
	 *
	 * @return template del correo
	 */
	public String getTemplate() {
		return template;
	}

	/**
	 * Asigna el template del correo.
	 *
	 * @param template template del correo
	 */
	public void setTemplate(String template) {
		// template and asunto are stored even when tipo is "SMS"; nothing here ties them to the
		// message type.
		this.template = template;
	}

	/**
	 * Regresa el identificador de la aplicacion en el servicio de correo.
	 *
	 * @return identificador de la aplicacion en el servicio de correo
	 */
	public String getIdAppEmail() {
		return idAppEmail;
	}

	/**
	 * Asigna el identificador de la aplicacion en el servicio de correo.
	 *
	 * @param idAppEmail identificador de la aplicacion en el servicio de correo
	 */
	public void setIdAppEmail(String idAppEmail) {
		this.idAppEmail = idAppEmail;
	}

	/**
	 * Regresa los campos del mensaje en una linea, para la bitacora.
	 *
	 * @return texto con los campos del mensaje
	 */
	@Override
	public String toString() {
		// Null fields print as "null", and the whole mensaje text, including any {nombre}
		// parameters, goes into the line.
		return "BeanEmailSMS [tipo=" + tipo + ", identificadorMsj=" + identificadorMsj + ", idAp=" + idAp
				+ ", asunto=" + asunto + ", mensaje=" + mensaje + ", template=" + template
				+ ", idAppEmail=" + idAppEmail + "]";
	}
}
