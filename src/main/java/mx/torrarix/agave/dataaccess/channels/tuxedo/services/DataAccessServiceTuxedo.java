package mx.torrarix.agave.dataaccess.channels.tuxedo.services;

import mx.torrarix.agave.commons.exception.ExceptionFactorySusTux;
import mx.torrarix.agave.dataaccess.channels.tuxedo.dto.RequestMessageTuxedoDTO;
import mx.torrarix.agave.dataaccess.channels.tuxedo.dto.ResponseMessageTuxedoDTO;

/**
 * <p>
 * Transaction object for implement method about service Agave
 * </p>
 * .
 */
public interface DataAccessServiceTuxedo {

	/**
	 * <p>
	 * Method for implement for call services from out JMS
	 * </p>
	 * 
	 * @param requestMessageTuxedoDTO
	 *            object bean to transport data for request and response from
	 *            service Agave to JMS
	 * @return ResponseMessageTuxedoDTO response of the service
	 * @throws ExceptionFactorySusTux
	 *             Exception throw for errors
	 * 
	 */
	ResponseMessageTuxedoDTO callService(RequestMessageTuxedoDTO requestMessageTuxedoDTO)
			throws ExceptionFactorySusTux;
}
