package mx.torrarix.agave.dataaccess.channels.tuxedo.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.torrarix.agave.dataaccess.ResponseMessageDTO;

import net.sf.json.JSONObject;

/**
 * <p>
 * Transaction object for information about response tuxedo
 * </p>.
 */
public class ResponseMessageTuxedoDTO extends ResponseMessageDTO implements
		Serializable {

	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Defined map data for string values
	 */
	private Map<String, List<String>> outFldsFML;

	/**
	 * Defined carray properti
	 */
	private String tramaCarray;
	
	/** Defined response message for EAI JMS consume service */
	private String responseMessage;

	/**
	 * <p>
	 * Default builder for ResponseMessageTuxedoDTO
	 * </p>
	 */
	public ResponseMessageTuxedoDTO() {
		// Created here and never reassigned, so the map is never null; with no setter, callers
		// fill it through getOutFldsFML.
		outFldsFML = new HashMap<String, List<String>>();
	}

	/**
	 * Find a object response
	 * @return String  Object to use  
	 *
	 */
	public String getResultToJSONString() {
		// Create instance for json from map class
		JSONObject resultToJSON = null;
		// Validate out response if defined
		if (outFldsFML.size() > 0) {
			// A non-empty map wins even when a carray or response message is also set; each key
			// becomes a JSON array of its strings.
			resultToJSON = JSONObject.fromObject(outFldsFML);
		}
		// Validate out carray if exist
		else if (tramaCarray != null) {
			// Reached only when the map is empty, so this output holds just the single key
			// "carray".
			resultToJSON = new JSONObject();
			resultToJSON.put("carray", tramaCarray);
		}
		// Validate for other cases
		else if (responseMessage != null) {
			// Reached only when the map is empty and tramaCarray is null; if responseMessage is
			// null too, null is returned.
			resultToJSON = new JSONObject();
			resultToJSON.put("responseMessage", responseMessage);
		}
		// Validate objet response
		return resultToJSON != null ? resultToJSON.toString() : null;
	}

	/**
	 * Find a out data
	 * @return Map data for out data 
	 *
	 */
	public Map<String, List<String>> getOutFldsFML() {
		// Returns the live map, so caller changes show in the JSON result.
		return outFldsFML;
	}

	/**
	 * Setting the trama carray value
	 * @param tramaCarray Carray value for setter
	 *
	 */
	public void setTramaCarray(String tramaCarray) {
		this.tramaCarray = tramaCarray;
	}

	/**
	 * Find a carray value
	 * @return String value for carray 
	 *
	 */
	public String getTramaCarray() {
		return tramaCarray;
	}
	
	/**
	 * Find a response message reponse
	 * @return String value for response message 
	 *
	 */
	public String getResponseMessage() {
		return responseMessage;
	}

	/**
	 * Setting the response message value
	 * @param responseMessage value for setter
	 *
	 */
	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

}
