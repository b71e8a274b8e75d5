package mx.torrarix.agave.dataaccess;

import java.io.Serializable;

import mx.torrarix.agave.dataaccess.cics.dto.RequestTrxCommonDTO;

/**
 * Clase que contiene los datos de configuracion de mensajeria para
 * distintos tecnologias
 * 
 */
public class RequestMessageDTO implements Serializable {

	/**
	 * Tipo de canal (CICS, MQ, TUXEDO) para los logs
	 */
	public String CLASS_CHANNEL = "";

	/**
	 * Serial Version ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Tipo de operacion
	 */
	private int typeOperation;

	/**
	 * Codigo de operacion
	 */
	private String codeOperation;

	/**
	 * Tiemout de la peticion
	 */
	private long timeout;

	/**
	 * DTO de request
	 */
	private RequestTrxCommonDTO reqDTO;

	/**
	 * Setter del campo typeOperation
	 * 
	 * @param pintVal
	 *            Tipo de operacion
	 */
	public void setTypeOperation(int pintVal) {
		// This is a plain int with no range check, and it defaults to 0 when never set.
		this.typeOperation = pintVal;
	}

	/**
	 * Getter del campo typeOperation
	 * 
	 * @return typeOperation Tipo de operacion
	 */
	public int getTypeOperation() {
		return this.typeOperation;
	}

	/**
	 * Setter del campo codeOperation
	 * 
	 * @param pstrVal
	 *            Codigo de operacion
	 */
	public void setCodeOperation(String pstrVal) {
		this.codeOperation = pstrVal;
	}

	/**
	 * Getter del campo codeOperation
	 * 
	 * @return codeOperation Codigo de operacion
	 */
	public String getCodeOperation() {
		return this.codeOperation;
	}

	/**
	 * @return the timeout
	 */
	public long getTimeout() {
		return timeout;
	}

	/**
	 * @param timeout
	 *            the timeout to set
	 */
	public void setTimeout(long timeout) {
		// The timeout defaults to 0 when never set, and callers must decide what 0 means.
		this.timeout = timeout;
	}

	/**
	 * @return the reqDTO
	 */
	public RequestTrxCommonDTO getReqDTO() {
		return reqDTO;
	}

	/**
	 * @param reqDTO
	 *            the reqDTO to set
	 */
	public void setReqDTO(RequestTrxCommonDTO reqDTO) {
		// This stores the reference as given, so later changes to reqDTO are visible through this
		// object.
		this.reqDTO = reqDTO;
	}

}
