package mx.torrarix.agave.dataaccess.channels.genericmq;

import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.commons.exception.ExceptionFactoryJMS;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.DataAccessServiceImp;
import mx.torrarix.agave.dataaccess.ErrorDataAccess;
import mx.torrarix.agave.dataaccess.Factory;
import mx.torrarix.agave.dataaccess.RequestMessageDTO;
import mx.torrarix.agave.dataaccess.ResponseMessageDTO;
import mx.torrarix.agave.dataaccess.channels.genericmq.dto.RequestMessageGenericMQDTO;
import mx.torrarix.agave.dataaccess.channels.genericmq.services.DataAccessServiceGenericMQ;
import mx.torrarix.agave.dataaccess.channels.genericmq.services.impl.DataAccessServiceGenericMQImp;
import mx.torrarix.agave.dataaccess.factories.jmsgeneric.FactoryJMSGeneric;

/**
 * Clase de DataAccess para enviar mensajes a traves del canal GENERICMQ (JMS).
 */
public class DataAccessGenericMQ extends DataAccess {

	/** Objeto de request. */
	private RequestMessageGenericMQDTO requestMessageDTO;

	/**
	 * Metodo para enviar el mensaje por el canal GENERICMQ.
	 *
	 * @param idFactory nombre de la fabrica GENERICMQ; si es nulo, vacio o no es
	 *            una fabrica JMS generica se usa GENERAL.ID_DEFAULT_CONFIGURATION_GENERICMQ
	 * @return ResponseMessageDTO respuesta (ResponseMessageGenericMQDTO)
	 * @throws ExceptionDataAccess con el codigo IDAE/GEMQ/JMSE del error
	 */
	@Override
	public ResponseMessageDTO execute(String idFactory) throws ExceptionDataAccess {
		// Fails with GEN_ERROR_INIT before the request is examined.
		if (!isInitDone()) {
			throw new ExceptionDataAccess(DataAccessGenericMQ.class.getName(), ErrorDataAccess.GEN_ERROR_INIT.getCodigo(), ErrorDataAccess.GEN_ERROR_INIT.getDescripcion());
		}
		// Null covers both an unset request and a request of another DTO type; both are reported
		// as GENMQ_DTO_INCOMPATIBLE.
		if (!(requestMessageDTO instanceof RequestMessageGenericMQDTO)) {
			throw new ExceptionDataAccess(DataAccessGenericMQ.class.getName(), ErrorDataAccess.GENMQ_DTO_INCOMPATIBLE.getCodigo(), ErrorDataAccess.GENMQ_DTO_INCOMPATIBLE.getDescripcion());
		}
		// The full outgoing message text is written to the info log.
		Long timeIni = info(String.format("Inicia ejecucion de la operacion [CodOper: %s - TypeOper: %d - TimeOut: %d] MjsIn= %s",
				requestMessageDTO.getCodeOperation(), requestMessageDTO.getTypeOperation(), requestMessageDTO.getTimeout(), requestMessageDTO.getMessage()), 0L);
		// A null, blank or non-JMS-generic id falls back to the default id, which is only
		// validated in executeNormalMode.
		if (idFactory == null || idFactory.trim().isEmpty() || !(getFactories().get(idFactory) instanceof FactoryJMSGeneric)) {
			idFactory = idFactoryGenericMQDefault;
		}
		ResponseMessageDTO responseMessageDTO = null;
		// Simulation mode replays a response stored by profile mode; with none stored, the message
		// is sent for real.
		if (isActiveSimulationMode()) {
			trace("Ejecutando operacion en modo simulacion.");
			responseMessageDTO = deserializeClass(idFactory, requestMessageDTO.getCodeOperation());
		}
		if (responseMessageDTO == null) {
			responseMessageDTO = executeNormalMode(idFactory);
		}
		info(String.format("Resultado de la operacion [CodOper: %s - TypeOper: %d - TimeOut: %d] Resp= %s",
				requestMessageDTO.getCodeOperation(), requestMessageDTO.getTypeOperation(), requestMessageDTO.getTimeout(), responseMessageDTO.toString()));
		// This is only reached on success. The service returns a DAE999 timeout response instead
		// of throwing, so that response is stored as well.
		if (isActiveProfileMode()) {
			trace("Ejecutando operacion en modo profile.");
			serializeClass(idFactory, requestMessageDTO.getCodeOperation(), responseMessageDTO);
		}
		info(String.format("Termina ejecucion de la operacion [CodOper: %s - TypeOper: %d - TimeOut: %d]",
				requestMessageDTO.getCodeOperation(), requestMessageDTO.getTypeOperation(), requestMessageDTO.getTimeout()), timeIni);
		return responseMessageDTO;
	}

	/**
	 * Envia el mensaje con el servicio GenericMQ.
	 *
	 * @param idFactory nombre de la fabrica
	 * @return la respuesta del servicio
	 * @throws ExceptionDataAccess IDAE012 si no existe la fabrica; el codigo del error JMS
	 */
	private ResponseMessageDTO executeNormalMode(String idFactory) throws ExceptionDataAccess {
		trace("Atendiendo peticion con IdFactory: " + idFactory);
		Factory factory = getFactories().get(idFactory);
		if (!(factory instanceof FactoryJMSGeneric)) {
			throw new ExceptionDataAccess(DataAccessGenericMQ.class.getName(), ErrorDataAccess.GEN_ERROR_FACTORY_NO_EXISTE.getCodigo(), ErrorDataAccess.GEN_ERROR_FACTORY_NO_EXISTE.getDescripcion() + idFactory);
		}
		// A new service is built for each call around the chosen factory. The cast below works
		// because DataAccessServiceGenericMQImp extends DataAccessServiceImp.
		DataAccessServiceGenericMQ dataAccessServiceGenericMQ = new DataAccessServiceGenericMQImp(factory);
		((DataAccessServiceImp) dataAccessServiceGenericMQ).setLoggingBean(getLoggingBean());
		try {
			return dataAccessServiceGenericMQ.sendMessage(requestMessageDTO);
		} catch (ExceptionFactoryJMS e) {
			// The JMS error code is kept as the data-access error code, so callers see JMSE or
			// GEMQ codes unchanged.
			debug(String.format("%s : %s", e.getCode(), e.getMessage()), e);
			throw new ExceptionDataAccess(DataAccessGenericMQ.class.getName(), e.getCode(), e.getMessage(), e);
		}
	}

	/**
	 * Metodo setter de request. Un request de otro tipo deja el request en
	 * nulo y execute responde GEMQ001.
	 *
	 * @param request RequestMessageDTO
	 */
	@Override
	public void setRequestMessage(RequestMessageDTO request) {
		this.requestMessageDTO = request instanceof RequestMessageGenericMQDTO ? (RequestMessageGenericMQDTO) request : null;
	}

}
