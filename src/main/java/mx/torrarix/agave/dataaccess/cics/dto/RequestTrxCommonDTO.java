package mx.torrarix.agave.dataaccess.cics.dto;

import java.io.Serializable;
import java.util.Map;

import javax.validation.constraints.NotNull;

/**
 * Clase que contiene los datos de una peticion CICS por template:
 * codigo de operacion, template a usar, valores de entrada y header.
 * DataAccessCics la valida con Bean Validation antes de armar la trama.
 */
public class RequestTrxCommonDTO implements Serializable {

	/**
	 * Serial
	 */
	private static final long serialVersionUID = 4410862775143150321L;

	/** Codigo de operacion; DataAccessCics lo copia al codeOperation del request. */
	@NotNull
	private String codOper;

	/** Identificador del template: nombre del archivo sin "_template.xml", p. ej. "ABCD-01". */
	private String idTemplate;

	/** Valores de entrada por nombre de campo fieldIn. */
	private Map<String, String> paramIn;

	/** Valores del header PS7/PS8 que reemplazan a los del template. */
	private RequestTrxHeaderDTO reqTrxHeader;

	/**
	 * Obtiene el codigo de operacion.
	 *
	 * @return the codOper
	 */
	public String getCodOper() {
		// @NotNull is enforced only when a validator runs, so this can still return null on an
		// unvalidated object.
		return codOper;
	}

	/**
	 * Asigna el codigo de operacion.
	 *
	 * @param codOper the codOper to set
	 */
	public void setCodOper(String codOper) {
		this.codOper = codOper;
	}

	/**
	 * Obtiene el identificador del template.
	 *
	 * @return the idTemplate
	 */
	public String getIdTemplate() {
		return idTemplate;
	}

	/**
	 * Asigna el identificador del template.
	 *
	 * @param idTemplate the idTemplate to set
	 */
	public void setIdTemplate(String idTemplate) {
		this.idTemplate = idTemplate;
	}

	/**
	 * Obtiene los valores de entrada.
	 *
	 * @return the paramIn
	 */
	public Map<String, String> getParamIn() {
		// Returns the stored map itself, so changes made by the caller are seen here. It is null
		// if never set.
		return paramIn;
	}

	/**
	 * Asigna los valores de entrada.
	 *
	 * @param paramIn the paramIn to set
	 */
	public void setParamIn(Map<String, String> paramIn) {
		this.paramIn = paramIn;
	}

	/**
	 * Obtiene el header de la peticion.
	 *
	 * @return the reqTrxHeader
	 */
	public RequestTrxHeaderDTO getReqTrxHeader() {
		// The header's own constraints are checked only if validation cascades into it, and this
		// field carries no @Valid.
		return reqTrxHeader;
	}

	/**
	 * Asigna el header de la peticion.
	 *
	 * @param reqTrxHeader the reqTrxHeader to set
	 */
	public void setReqTrxHeader(RequestTrxHeaderDTO reqTrxHeader) {
		this.reqTrxHeader = reqTrxHeader;
	}

}
