package mx.torrarix.agave.dataaccess.channels.cics.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import mx.torrarix.agave.dataaccess.ResponseMessageDTO;

import net.sf.json.JSONObject;

/**
 * The Class ResponseMessageCicsDTO. Mensaje de respuesta a CICS
 */
public class ResponseMessageCicsDTO extends ResponseMessageDTO implements Serializable{

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 1L;
	/**The string response message.*/
	private String responseMessage;
	/** The parsed json response message. */
	private JSONObject parsedJSONResponseMessage;
	
	/** The transaction. */
	private String transaction;
	// response messages
	/** The param out. */
	private List<Map<String, String>> paramOut;
	/** The extras. */
	private String extras;
	/** The out mas pag. */
	private String outMasPag;
	/** The avisos. */
	private List<String> avisos;
	/** The errores. */
	private List<String> errores;
	
	/**
	 * Gets the response message.
	 *
	 * @return the response message
	 */
	public String getResponseMessage() {
		return responseMessage;
	}

	/**
	 * Sets the response message.
	 *
	 * @param responseMessage the new response message
	 */
	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	/**
     * Affiche les resultats sous forme de json. .
     *
     * @return String
     */
    public String getResultToJSONString() {
        // Returns null, not an empty JSON object, when there is no raw response message.
        JSONObject jsonO = null;
        if( responseMessage != null ) {
            jsonO = new JSONObject();
            jsonO.put("responseMessage", responseMessage);
            return jsonO.toString();
        }
        return null;
    }
    
    /**
     * Affiche les messages parsed a json.
     *
     * @return the string
     */
    public String getParsedJSONStringResponseMessage() {
        // When parsedJSONResponseMessage is set, this returns "{}". The field itself is never
        // serialized.
        JSONObject jsonO = new JSONObject();
        if( parsedJSONResponseMessage == null ) {
        	// Null fields are still put. Whether json-lib keeps or drops null values depends on
        	// its put semantics, so keys may be absent.
        	jsonO.put("paramOut", paramOut);
        	jsonO.put("extras", extras);
        	jsonO.put("outMasPag", outMasPag);
        	// resultCode and resultMsg come from the ResponseMessageDTO error fields.
        	jsonO.put("resultCode", getCodeError());
        	jsonO.put("resultMsg", getMessageError());
        	jsonO.put("avisos", avisos);
        	jsonO.put("errores", errores);
        }
        return jsonO.toString();
    }
    
    /**
     * Gets the parsed JSON response message.
     *
     * @return the parsed JSON response message
     */
    public JSONObject getParsedJSONResponseMessage() {
        // A new object is built on every call, so changes to the returned JSONObject are not kept
        // in this DTO.
        JSONObject jsonO = new JSONObject();
        // This shares its logic with getParsedJSONStringResponseMessage, so the two must be kept
        // in step.
        if( parsedJSONResponseMessage == null ) {
        	jsonO.put("paramOut", paramOut);
        	jsonO.put("extras", extras);
        	jsonO.put("outMasPag", outMasPag);
        	jsonO.put("resultCode", getCodeError());
        	jsonO.put("resultMsg", getMessageError());
        	jsonO.put("avisos", avisos);
        	jsonO.put("errores", errores);
        }
        return jsonO;
    }

	/**
	 * Gets the transaction.
	 *
	 * @return the transaction
	 */
	public String getTransaction() {
		return transaction;
	}

	/**
	 * Sets the transaction.
	 *
	 * @param transaction the new transaction
	 */
	public void setTransaction(String transaction) {
		this.transaction = transaction;
	}

	/**
	 * Gets the param out.
	 *
	 * @return the param out
	 */
	public List<Map<String, String>> getParamOut() {
		return paramOut;
	}

	/**
	 * Sets the param out.
	 *
	 * @param paramOut the new param out
	 */
	public void setParamOut(List<Map<String, String>> paramOut) {
		this.paramOut = paramOut;
	}

	/**
	 * Gets the extras.
	 *
	 * @return the extras
	 */
	public String getExtras() {
		return extras;
	}

	/**
	 * Sets the extras.
	 *
	 * @param extras the new extras
	 */
	public void setExtras(String extras) {
		this.extras = extras;
	}

	/**
	 * Gets the out mas pag.
	 *
	 * @return the out mas pag
	 */
	public String getOutMasPag() {
		return outMasPag;
	}

	/**
	 * Sets the out mas pag.
	 *
	 * @param outMasPag the new out mas pag
	 */
	public void setOutMasPag(String outMasPag) {
		this.outMasPag = outMasPag;
	}

	/**
	 * Gets the avisos.
	 *
	 * @return the avisos
	 */
	public List<String> getAvisos() {
		return avisos;
	}

	/**
	 * Sets the avisos.
	 *
	 * @param avisos the new avisos
	 */
	public void setAvisos(List<String> avisos) {
		this.avisos = avisos;
	}

	/**
	 * Gets the errores.
	 *
	 * @return the errores
	 */
	public List<String> getErrores() {
		return errores;
	}

	/**
	 * Sets the errores.
	 *
	 * @param errores the new errores
	 */
	public void setErrores(List<String> errores) {
		this.errores = errores;
	}

	
}
