package mx.torrarix.agave.dataaccess.channels.tuxedo.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mx.torrarix.agave.dataaccess.RequestMessageDTO;
import mx.torrarix.agave.dataaccess.channels.tuxedo.DataAccessTuxedo;

import net.sf.json.JSONObject;

/**
 * <p>
 * Transaction object for information about request
 * </p>.
 */
public class RequestMessageTuxedoDTO extends RequestMessageDTO implements Serializable {

	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Defined token as default
	 */
	private String token = "00569538";

	/**
	 * Defined sequence as default
	 */
	private String consecutivo = "05136000009";

	/**
	 * Name of the service to call
	 */
	private String service;

	/**
	 * Defined data type for buffer in data
	 */
	private TypeBuffer typeInBuffer;

	/**
	 * Defined data type for buffer out data
	 */
	private TypeBuffer typeOutBuffer;

	/**
	 * Defined data carray for default
	 */
	private String tramaCarray;

	/**
	 * Defined message as input
	 */
	private  Map<String, List<String>> inFldsFML;

	/**
	 * Defined message as output message
	 */
	private Map<String, String> outFldsFML;
	
	/** This property contains mesage for JMS consume service */
	private String message = "";

	/**
	 * <p>
	 * Default builder for RequestMessageTuxedoDTO
	 * </p>
	 */
	public RequestMessageTuxedoDTO() {
		// Ties this DTO to the Tuxedo channel through the inherited CLASS_CHANNEL field.
		CLASS_CHANNEL = DataAccessTuxedo.class.getName();
		// Starts empty rather than null, so a CARRAY request built without setTramaCarray appends
		// nothing instead of "null".
		tramaCarray = "";
		// The maps are created here so addInFldFML, addOutFldFML and both format methods never see
		// a null map.
		inFldsFML = new HashMap<String, List<String>>();
		outFldsFML = new HashMap<String, String>();
	}

	/**
	 * Find a service object
	 * @return String  Service to use  
	 *
	 */
	public String getService() {
		return service;
	}

	/**
	 * Set the service
	 * 
	 * @param service value of service
	 * 
	 *
	 */
	public void setService(String service) {
		this.service = service;
	}

	/**
	 * Find a type in buffer object
	 * @return TypeBuffer type for data in buffer  
	 *
	 */
	public TypeBuffer getTypeInBuffer() {
		return typeInBuffer;
	}

	/**
	 * Set the type buffer in data
	 * 
	 * @param typeInBuffer value for type buffer in data
	 * 
	 *
	 */
	public void setTypeInBuffer(TypeBuffer typeInBuffer) {
		this.typeInBuffer = typeInBuffer;
	}

	/**
	 * Find a type out buffer object
	 * @return TypeBuffer type for data out buffer  
	 *
	 */
	public TypeBuffer getTypeOutBuffer() {
		return typeOutBuffer;
	}

	/**
	 * Set the type buffer out data
	 * 
	 * @param typeOutBuffer value for type buffer out data
	 * 
	 *
	 */
	public void setTypeOutBuffer(TypeBuffer typeOutBuffer) {
		this.typeOutBuffer = typeOutBuffer;
	}

	/**
	 * Find a string carray objec as input
	 * @return String carray value  
	 *
	 */
	public String getTramaCarray() {
		return tramaCarray;
	}

	/**
	 * Set the carray data
	 * 
	 * @param tramaCarray value for carray data
	 * 
	 *
	 */
	public void setTramaCarray(String tramaCarray) {
		this.tramaCarray = tramaCarray;
	}

	/**
	 * Adding to the structure given information to buffer FML message request
	 * 
	 * @param idFld field id
	 * @param valueFld value for fld id
	 * 
	 *
	 */
	public void addInFldFML(String idFld, String valueFld) {
		// Validate structure and exists value
		if (inFldsFML.containsKey(idFld)) {
			// Get the array for put data of child
			ArrayList<String> valueFlds = (ArrayList<String>) inFldsFML.get(idFld);
			// Adding child value
			valueFlds.add(valueFld);
		} else {
			// Create instance out data
			ArrayList<String> valueFlds = new ArrayList<String>();
			// Adding vchild value
			valueFlds.add(valueFld);
			// Create new instance at map
			inFldsFML.put(idFld, valueFlds);
		}
	}

	/**
	 * Find a map string for out data structure
	 * @return Map data for out structure  
	 *
	 */
	public Map<String, String> getOutFldsFML() {
		// Returns the field itself, so changes a caller makes are seen by getJSONFormat.
		return outFldsFML;
	}

	/**
	 * Adding object to structure
	 * 
	 * @param idFld value at data
	 * 
	 *
	 */
	public void addOutFldFML(String idFld) {
		// Output fields carry only their ids. Each gets an empty placeholder value, and adding the
		// same id twice still leaves one entry.
		outFldsFML.put(idFld, "");
	}

	/**
	 * Find a string value for JSONObject buffer format
	 * @return  String value at json format string
	 *
	 */
	public String getJSONFormat() {
		// Example: service "S", input field "A" added with "1" then "2", and output field "B" give
		// {"msgRec":{"fldsRec":{"B":""}},"msgEnv":{"svc":"S","fldsEnv":{"A":["1","2"]}}}. Field
		// order follows HashMap iteration and is not fixed.
		JSONObject object = new JSONObject();
		JSONObject msgRec = new JSONObject();
		JSONObject msgEnv = new JSONObject();
		JSONObject fldsEnv = new JSONObject();
		msgRec.put("fldsRec", outFldsFML);
		object.put("msgRec", msgRec);
		msgEnv.put("svc", service);
		// Get the iterator
		Iterator<String> idFlds = inFldsFML.keySet().iterator();
		// Start the iterator
		while (idFlds.hasNext()) {
			// Get the key word
			String idFld = idFlds.next();
			// Get the structure values
			List<String> valueFlds = inFldsFML.get(idFld);
			// Start the iterator for this object
			for (String valueFld : valueFlds) {
				// Adding key and value to JSON Object; a repeated key keeps all its values in an array
				fldsEnv.accumulate(idFld, valueFld);
			}
		}
		// A request with no input fields still sends "fldsEnv" as an empty object.
		msgEnv.put("fldsEnv", fldsEnv);
		object.put("msgEnv", msgEnv);
		return object.toString();
	}

	/**
	 * Find a string value for TSPCD buffer format
	 * @return  String value at TSPCD format string
	 *
	 */
	public String getTSPFormat() {
		// Define object
		StringBuilder sb = new StringBuilder(token);
		// Adding structure
		sb.append("\ufffd");
		// Adding structure
		sb.append(consecutivo);
		// Adding structure
		sb.append("\ufffd");
		// Adding structure
		sb.append(service);
		// Adding structure
		sb.append("\ufffd");
		// Adding structure
		sb.append(typeInBuffer.getShortName());
		// Adding structure
		sb.append("\ufffd");
		// Adding structure
		sb.append(typeOutBuffer.getShortName());
		// Adding structure
		sb.append("\ufffd");
		// If type for in buffer data if for carray value
		if (typeInBuffer == TypeBuffer.CARRAY) {
			// Adding structure data
			sb.append(tramaCarray);
			// Adding structure
			sb.append("\ufffd");
		} else { // Case is data as FML buffer data
			// Get the iterator for in data
			Iterator<String> idFlds = inFldsFML.keySet().iterator();
			// Start the iterator from all elements
			while (idFlds.hasNext()) {
				// Get the key word for structure
				String idFld = idFlds.next();
				// Get the value at data
				List<String> valueFlds = inFldsFML.get(idFld);
				// Start the iterator for the element in data 
				for (String valueFld : valueFlds) {
					// Adding structure values
					sb.append(idFld);
					// Adding structure
					sb.append("\ufffd");
					// Adding structure
					sb.append(valueFld);
					// Adding structure
					sb.append("\ufffd");
				}
			}
		}
		// Return the value at string constructor
		return sb.toString();
	}
	
	/**
	 * Find a struct string for message JMS received
	 * @return String struct for message
	 */
	public String getMessage() {
		// Defaults to an empty string, so a request whose message was never set sends "" rather
		// than null.
		return message;
	}

	/**
	 * Set the struct stirng for message
	 * @param message the value for message
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	
}
