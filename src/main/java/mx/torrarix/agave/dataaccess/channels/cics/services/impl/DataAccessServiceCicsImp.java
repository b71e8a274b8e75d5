package mx.torrarix.agave.dataaccess.channels.cics.services.impl;

import mx.torrarix.agave.commons.exception.ExceptionFactoryJMS;
import mx.torrarix.agave.dataaccess.DataAccessServiceImp;
import mx.torrarix.agave.dataaccess.ErrorDataAccess;
import mx.torrarix.agave.dataaccess.channels.cics.dao.DataAccessCicsDAO;
import mx.torrarix.agave.dataaccess.channels.cics.dto.RequestMessageCicsDTO;
import mx.torrarix.agave.dataaccess.channels.cics.dto.ResponseMessageCicsDTO;
import mx.torrarix.agave.dataaccess.channels.cics.services.DataAccessServiceCics;
import mx.torrarix.agave.dataaccess.factories.jms.FactoryJMS;

/**
 * <p>Title: DataAccessServiceCicsImp</p>
 * <p>Description: Clase para enviar mensajes a CICS y recibir su respuesta.</p>
 */

public class DataAccessServiceCicsImp   extends DataAccessServiceImp implements DataAccessServiceCics{

	/** Atributo Cic Data Access DAO. */
	private final DataAccessCicsDAO dataAccessCicsDAO;

	/**
	 * Crea el DAO de acceso a CICS con la fabrica indicada.
	 *
	 * @param factory  the factory
	 */
	public DataAccessServiceCicsImp(FactoryJMS factory) {
		dataAccessCicsDAO = new DataAccessCicsDAO(factory);
	}
	
	/**
	 * Metodo para consumir peticiones.
	 *
	 * @param requestMessageCicsDTO  the request message cics dto
	 * @return la respuesta del servicio CICS
	 * @throws ExceptionFactoryJMS the utils exception
	 */
	@Override
	public ResponseMessageCicsDTO sendMessage(RequestMessageCicsDTO requestMessageCicsDTO) throws ExceptionFactoryJMS{
		ResponseMessageCicsDTO responseMessageCicsDTO = new ResponseMessageCicsDTO();
		String response = null;
		
		// The logging bean is copied onto the shared DAO before every call, so each send logs with
		// the bean this service currently holds.
		dataAccessCicsDAO.setLoggingBean(getLoggingBean());
		response = dataAccessCicsDAO.sendAndReceiveMessage(requestMessageCicsDTO);
		
		// A null reply is treated as an error and reported as an incompatible message type, so the
		// code below can assume response is set.
		if (null == response) {
			throw new ExceptionFactoryJMS(DataAccessServiceCicsImp.class.getName(), 
			ErrorDataAccess.JMS_TIPO_MSJ_RECI_INCOMPATIBLE_TXTMSJ.getCodigo(),
			ErrorDataAccess.JMS_TIPO_MSJ_RECI_INCOMPATIBLE_TXTMSJ.getDescripcion());
		}		
		
		// The literal "TIMEOUT" is a marker returned in place of a reply. It yields code DAE999
		// and leaves the response message unset.
		if(response.equals("TIMEOUT")){
			responseMessageCicsDTO.setCodeError("DAE999");
			responseMessageCicsDTO.setMessageError(ErrorDataAccess.JMS_TIMEOUT_RECIBIR_MSJ.getDescripcion());
		}else{
			responseMessageCicsDTO.setCodeError("DAE000");
			responseMessageCicsDTO.setMessageError("EJECUCION EXITOSA");
			responseMessageCicsDTO.setResponseMessage(response);
			// The transaction is filled in only when the request carries both a request DTO and a
			// transaction header. Otherwise it stays unset, even on success.
			if(requestMessageCicsDTO.getReqDTO() != null && requestMessageCicsDTO.getReqDTO().getReqTrxHeader() != null){
				String idTransactionToParse = requestMessageCicsDTO.getReqDTO().getReqTrxHeader().getTrxName();
				// If the header gives no name, the name is read from the raw message. That message
				// must be at least 16 characters long, or substring throws.
				if(idTransactionToParse == null || idTransactionToParse.isEmpty()){
					// La transaccion ocupa las posiciones 12 a 16 del header PS7
					idTransactionToParse = requestMessageCicsDTO.getMessage().substring(12,16);
				}
				responseMessageCicsDTO.setTransaction(idTransactionToParse);
			}
		}
		
		return responseMessageCicsDTO;
	}
	
	
}
