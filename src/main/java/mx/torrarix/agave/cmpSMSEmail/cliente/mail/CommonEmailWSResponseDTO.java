package mx.torrarix.agave.cmpSMSEmail.cliente.mail;

/**
 * Objeto que contiene la informacion recuperada del servicio Web.
 * 
 *
 */
public class CommonEmailWSResponseDTO  {

	/**codigoError Código de error*/
	private String codigoError;
	
	/**idMensaje Identificador del mensaje*/
	private String idMensaje;
	
	/**msgError Mensaje de error*/
	private String msgError;

	/**
	 * @return el codigoError
	 */
	public String getCodigoError() {
		// Fields stay null when the response omits them; there are no defaults.
		return codigoError;
	}

	/**
	 * @param codigoError el codigoError a establecer
	 */
	public void setCodigoError(String codigoError) {
		this.codigoError = codigoError;
	}

	/**
	 * @return el idMensaje
	 */
	public String getIdMensaje() {
		return idMensaje;
	}

	/**
	 * @param idMensaje el idMensaje a establecer
	 */
	public void setIdMensaje(String idMensaje) {
		this.idMensaje = idMensaje;
	}

	/**
	 * @return el msgError
	 */
	public String getMsgError() {
		return msgError;
	}

	/**
	 * @param msgError el msgError a establecer
	 */
	public void setMsgError(String msgError) {
		this.msgError = msgError;
	}
}
