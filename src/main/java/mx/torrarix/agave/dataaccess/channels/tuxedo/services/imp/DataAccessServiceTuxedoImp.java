package mx.torrarix.agave.dataaccess.channels.tuxedo.services.imp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mx.torrarix.agave.commons.exception.ExceptionFactorySusTux;
import mx.torrarix.agave.dataaccess.DataAccessServiceImp;
import mx.torrarix.agave.dataaccess.Factory;
import mx.torrarix.agave.dataaccess.channels.tuxedo.dao.DataAccessTuxedoDAO;
import mx.torrarix.agave.dataaccess.channels.tuxedo.dto.RequestMessageTuxedoDTO;
import mx.torrarix.agave.dataaccess.channels.tuxedo.dto.ResponseMessageTuxedoDTO;
import mx.torrarix.agave.dataaccess.channels.tuxedo.dto.TypeBuffer;
import mx.torrarix.agave.dataaccess.channels.tuxedo.services.DataAccessServiceTuxedo;
import mx.torrarix.agave.dataaccess.factories.jms.FactoryJMS;

import org.apache.commons.lang.StringUtils;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

/**
 * <p>
 * Transaction object for implement method about service Agave JMS
 * </p>
 * .
 */
public class DataAccessServiceTuxedoImp extends DataAccessServiceImp implements DataAccessServiceTuxedo {

	/**
	 * Defined dao for data
	 */
	private DataAccessTuxedoDAO dataAccessTuxedoDAO;
	
	/** Whether calls go out through JMS */
	private boolean isViaJMS;

	/**
	 * <p>
	 * Default builder for its DataAccessServiceTuxedoImp
	 * </p>
	 * 
	 * @param factory
	 *            Factory value for access
	 */
	public DataAccessServiceTuxedoImp(Factory factory) {
		// Callig super
		super();
		// Define implement from dao for data access
		dataAccessTuxedoDAO = new DataAccessTuxedoDAO(factory);
		// Validate for other instance
		if (factory instanceof FactoryJMS) {
			// Setting call out by jms
			isViaJMS = true;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResponseMessageTuxedoDTO callService(RequestMessageTuxedoDTO requestMessageTuxedoDTO) throws ExceptionFactorySusTux {
		// Defined response object
		ResponseMessageTuxedoDTO responseMessageTuxedoDTO = new ResponseMessageTuxedoDTO();
		// Logging
		dataAccessTuxedoDAO.setLoggingBean(getLoggingBean());
		// Defined out data map
		Map<String, List<String>> outFldsFML = responseMessageTuxedoDTO.getOutFldsFML();
		// Defined object for response
		String response = null;
		// Validate call way
		if (isViaJMS) {
			// Get the response
			response = dataAccessTuxedoDAO.callService(requestMessageTuxedoDTO.getJSONFormat(), requestMessageTuxedoDTO.getTimeout());
			// Validate response
			if(response == null){
				// Defined exception
				throw new ExceptionFactorySusTux(DataAccessServiceTuxedoImp.class.getName(), ExceptionFactorySusTux.EXCEPTION_CODE_UKNOWN_MESSAGE_TYPE,  "MENSAJE JMS NO ES DE TIPO TEXTMESSAGE");
			}
			// Validate timeout
			if(!response.equals("TIMEOUT")) {
				// Create the json object for response
				JSONObject jsonObject = JSONObject.fromObject(response);
				// Get the iterator
				Iterator<String> idFlds = requestMessageTuxedoDTO.getOutFldsFML().keySet().iterator();
				// Start the iterator
				while (idFlds.hasNext()) {
					// Get the key word
					String idFld = idFlds.next();
					// Only the keys the request lists in its own outFldsFML are looked up, and
					// each is read as one string from msgRec.fldsRec. If the field, msgRec or
					// fldsRec is absent, the JSONException goes to showException and the loop
					// moves to the next key. The field is then just missing from the result, and
					// the response is still marked DAE000. For example, a request for "A" and "B"
					// against a reply holding only "A" yields {A=[value]} and success. A key that
					// already exists in the response map gets the new value appended to its list.
					// That list is cast to ArrayList, so any other List type there raises
					// ClassCastException. That exception is not caught here and ends the call. A
					// key not yet present gets a new one-element list.
					try {
						// Get the value 
						String valueFld = jsonObject.getJSONObject("msgRec").getJSONObject("fldsRec").getString(idFld);
						// Validate structure 
						if (outFldsFML.containsKey(idFld)) {
							// Get the array data
							ArrayList<String> valueFlds = (ArrayList<String>) outFldsFML.get(idFld);
							// Adding the data to list
							valueFlds.add(valueFld);
						} else {
							// Create the instance
							ArrayList<String> valueFlds = new ArrayList<String>();
							// Add the value
							valueFlds.add(valueFld);
							// Adding to the map
							outFldsFML.put(idFld, valueFlds);
						}
					} catch(JSONException e) {
						// Showing exception
						showException(e);
					}
				}
				// Setting the code for success
				responseMessageTuxedoDTO.setCodeError("DAE000");
				// Setting the message for the success
				responseMessageTuxedoDTO.setMessageError("EJECUCION EXITOSA");
			} else {// Case is out by timeout
				// Setting the code error
				responseMessageTuxedoDTO.setCodeError(ExceptionFactorySusTux.EXCEPTION_CODE_TUX_TIMEOUT);
				// Setting the message error
				responseMessageTuxedoDTO.setMessageError("TIMEOUT");
			}
		} else {
			// Get the response
			response = dataAccessTuxedoDAO.callService(requestMessageTuxedoDTO.getTSPFormat(), requestMessageTuxedoDTO.getTimeout());
			// Validate timeout
			if(!response.equals("TIMEOUT")) {
				// Split response by buffer delimiter; each element ends with one, so the last is removed and empty values are kept
				String[] tramaArray = StringUtils.removeEnd(response, "\ufffd").split("\ufffd", -1);
				// Validate code 0
				if (!tramaArray[2].equals("0")) {
					// Defined the exception
					throw new ExceptionFactorySusTux(DataAccessServiceTuxedoImp.class.getName(),  ExceptionFactorySusTux.EXCEPTION_CODE_CALL_SERVICE_FAIL, "ERROR AL COMUNICARSE CON TUXEDO");
				}
				// Validate the error code
				if (!tramaArray[3].equals("0")) {
					// Defined the exception
					throw new ExceptionFactorySusTux(DataAccessServiceTuxedoImp.class.getName(),  ExceptionFactorySusTux.EXCEPTION_CODE_CALL_SERVICE_FAIL, "ERROR AL COMUNICARSE CON TUXEDO");
				}
				// Validate the buffer type
				if (!requestMessageTuxedoDTO.getTypeOutBuffer().getShortName().equals(tramaArray[4])) {
					// Defined the exception
					throw new ExceptionFactorySusTux(DataAccessServiceTuxedoImp.class.getName(),  ExceptionFactorySusTux.EXCEPTION_CODE_CALL_SERVICE_FAIL, "TIPO DE BUFFER DE SALIDA INCORRECTO");
				}
				// Validate out data
				if (tramaArray.length>5) {
					// Validate case for carray data
					if (requestMessageTuxedoDTO.getTypeOutBuffer() == TypeBuffer.CARRAY) {
						// Set the carray
						responseMessageTuxedoDTO.setTramaCarray(tramaArray[5]);
					} else { //Other case is FML
						// Start for structure
						for (int i = 5; i < tramaArray.length; i+=2) {
							// Validate structure
							if (outFldsFML.containsKey(tramaArray[i])) {
								// Get the array data
								ArrayList<String> valueFlds = (ArrayList<String>) outFldsFML.get(tramaArray[i]);
								// Adding the data to list
								valueFlds.add(tramaArray[i+1]);
							} else { // Other case not desfined
								// Create the instance
								ArrayList<String> valueFlds = new ArrayList<String>();
								// Add the value
								valueFlds.add(tramaArray[i+1]);
								// Adding to the map
								outFldsFML.put(tramaArray[i], valueFlds);
							}
						}
					}
				}
				// Setting the code 
				responseMessageTuxedoDTO.setCodeError("DAE000");
				// Setting the message for success out code
				responseMessageTuxedoDTO.setMessageError("EJECUCION EXITOSA");
			} else { // Other case is timeout
				// Setting the code for timeout
				responseMessageTuxedoDTO.setCodeError(ExceptionFactorySusTux.EXCEPTION_CODE_TUX_TIMEOUT);
				// Setting the message for timeout
				responseMessageTuxedoDTO.setMessageError("TIMEOUT");
			}
		}
		// Return the value for response
		return responseMessageTuxedoDTO;
	}
}
