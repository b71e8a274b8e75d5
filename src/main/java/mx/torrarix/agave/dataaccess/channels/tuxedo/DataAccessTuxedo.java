package mx.torrarix.agave.dataaccess.channels.tuxedo;

import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.commons.exception.ExceptionFactoryJMS;
import mx.torrarix.agave.commons.exception.ExceptionFactorySusTux;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.DataAccessServiceImp;
import mx.torrarix.agave.dataaccess.ErrorDataAccess;
import mx.torrarix.agave.dataaccess.Factory;
import mx.torrarix.agave.dataaccess.RequestMessageDTO;
import mx.torrarix.agave.dataaccess.ResponseMessageDTO;
import mx.torrarix.agave.dataaccess.channels.genericmq.dto.RequestMessageGenericMQDTO;
import mx.torrarix.agave.dataaccess.channels.genericmq.services.DataAccessServiceGenericMQ;
import mx.torrarix.agave.dataaccess.channels.genericmq.services.impl.DataAccessServiceGenericMQImp;
import mx.torrarix.agave.dataaccess.channels.tuxedo.dto.RequestMessageTuxedoDTO;
import mx.torrarix.agave.dataaccess.channels.tuxedo.services.DataAccessServiceTuxedo;
import mx.torrarix.agave.dataaccess.channels.tuxedo.services.imp.DataAccessServiceTuxedoImp;

/**
 * Clase de DataAccess para operaciones Tuxedo
 */
public class DataAccessTuxedo extends DataAccess {

	/**
	 * Objeto con parametros de peticion DTO 
	 */
	private RequestMessageTuxedoDTO requestMessageDTO;

	@Override
	public ResponseMessageDTO execute(String idFactory) throws ExceptionDataAccess {

		// ------------------------------------------------------
		// Inicia validaciones
		// ------------------------------------------------------

		if(!isInitDone()) {

			throw new ExceptionDataAccess(
					DataAccessTuxedo.class.getName(),
					ErrorDataAccess.GEN_ERROR_INIT.getCodigo(),
					ErrorDataAccess.GEN_ERROR_INIT.getDescripcion()
					);

		}

		// The field is typed RequestMessageTuxedoDTO, so this check fails only when no request has
		// been set (null).
		if(!(requestMessageDTO instanceof RequestMessageTuxedoDTO)) {

			throw new ExceptionDataAccess(
					DataAccessTuxedo.class.getName(),
					ErrorDataAccess.TUX_DTO_INCOMPATIBLE.getCodigo(),
					ErrorDataAccess.TUX_DTO_INCOMPATIBLE.getDescripcion()
					);

		}

		// ------------------------------------------------------
		// Termina validaciones
		// ------------------------------------------------------

		Long timeIni = info(
				String.format(
					"Inicia ejecucion de la operacion [CodOper: %s - TypeOper: %d - TimeOut: %d] MjsIn= %s",
					requestMessageDTO.getCodeOperation(),requestMessageDTO.getTypeOperation(),
					requestMessageDTO.getTimeout(),requestMessageDTO.getMessage()),
				0L);

		ResponseMessageDTO responseMessageDTO = null;
		// Falls back to the default Tuxedo factory when the id is null, blank, or not mapped to a
		// Factory instance. For example, " " or an unknown key both end up using
		// idFactoryTuxedoDafault.
		if(idFactory == null || idFactory.trim().isEmpty() || !(getFactories().get(idFactory) instanceof Factory)) {

			idFactory = idFactoryTuxedoDafault;

		}

		// ------------------------------------------------------
		// Inicia simulacion de mensajes
		// ------------------------------------------------------

		if(isActiveSimulationMode()) {

			// Returns null when no serialized response exists for this factory and operation code.
			// A null here lets the normal path below run, so simulation only replaces calls it has
			// a recording for.
			responseMessageDTO = executeSimulationMode(idFactory);

		}

		// ------------------------------------------------------
		// Termina simulacion de mensajes
		// ------------------------------------------------------

		// ------------------------------------------------------
		// Inicia procedimiento normal
		// ------------------------------------------------------

		if(responseMessageDTO == null) {

			// Runs on a null response whether simulation mode is off or simulation found nothing
			// to replay.
			responseMessageDTO = executeNormalMode(idFactory, responseMessageDTO);

		}

		// ------------------------------------------------------
		// Termina procedimiento normal
		// ------------------------------------------------------

		info(
				String.format(
						"Resultado de la operacion [CodOper: %s - TypeOper: %d - TimeOut: %d] Resp= %s",
						requestMessageDTO.getCodeOperation(),requestMessageDTO.getTypeOperation(),
						requestMessageDTO.getTimeout(),responseMessageDTO.toString()));


		// ------------------------------------------------------
		// Inicia perfilamiento
		// ------------------------------------------------------

		if(isActiveProfileMode()) {

			// Stores the response under the same factory id and operation code that
			// executeSimulationMode reads, so a profiled run can later be replayed in simulation
			// mode.
			serializeClass(idFactory, requestMessageDTO.getCodeOperation(), responseMessageDTO);

		}

		// ------------------------------------------------------
		// Termina perfilamiento
		// ------------------------------------------------------

		info(
				String.format(
						"Termina ejecucion de la operacion [CodOper: %s - TypeOper: %d - TimeOut: %d]",
						requestMessageDTO.getCodeOperation(),requestMessageDTO.getTypeOperation(),
						requestMessageDTO.getTimeout()),
				timeIni);

		// Never null on a normal return: the result log above already calls toString() on it.
		return responseMessageDTO;
	}

	/**
	 * Funcion para interactura con la clase en modo simulacion
	 * 
	 * @param idFactory		Identificador de la fabrica de conexion 
	 * @return				Objeto de respuesta dto
	 */
	private ResponseMessageDTO executeSimulationMode(String idFactory) {

		// Null means "no recorded response". The caller relies on that to fall through to the real
		// call.
		ResponseMessageDTO responseMessageDTO = null;
		trace("Ejecutando operacion en modo simulacion.");

		responseMessageDTO = deserializeClass(idFactory, requestMessageDTO.getCodeOperation());
		if(responseMessageDTO != null) {

			info(String.format("Recuperando respuesta de archivo serializado de la operacion [CodOper: %s - TypeOper: %d - TimeOut: %d]",
					requestMessageDTO.getCodeOperation(),requestMessageDTO.getTypeOperation(),
					requestMessageDTO.getTimeout()));

		}

		return responseMessageDTO;
	}

	/**
	 * Operacion para seguir el flujo normal de la clase
	 * 
	 * @param idFactory				Identificador de fabrica de conexion
	 * @param responseMessageDTO	Objeto de salida dto
	 * @return						Objeto de salida dto
	 * @throws ExceptionDataAccess	Exception en componente
	 */
	private ResponseMessageDTO executeNormalMode(String idFactory,
			ResponseMessageDTO responseMessageDTO) throws ExceptionDataAccess {

		trace("Atendiendo peticion con IdFactory: "+idFactory);

		Factory factory = null;
		// The factory argument passed in is ignored; only the returned value counts.
		factory = getFactory(idFactory, factory);

		String lstrSusActivo = factory.getConfigFactory().getValueConfig("SUSTUX_ACTIVATE");

		debug("°°Estatus Sustitucion Tuxedo: "+lstrSusActivo);

		// Only the exact, case-sensitive value "ON" selects the web-service path. Any other value,
		// such as "on", goes through the dispatcher.
		if(lstrSusActivo.equals("ON")) {

			responseMessageDTO = ejecutarOperacionConWS(responseMessageDTO, factory);

		} else {

			responseMessageDTO = ejecutarOperacionConDispatcher(responseMessageDTO,factory);

		}
		return responseMessageDTO;
	}

	/**
	 * Operacion para ejecutar el servicio en GenericMQ
	 * 
	 * @param responseMessageDTO	Objeto de salida dto
	 * @param factory				Factoria FactoryTuxedo
	 * @return						Objeto de salida dto
	 */
	private ResponseMessageDTO ejecutarOperacionConDispatcher(ResponseMessageDTO responseMessageDTO,Factory factory) throws ExceptionDataAccess {
		debug("°°Ejecutando por Dispatcher...");
		DataAccessServiceGenericMQ dataAccessServiceGenericMQ = null;
		
		// The logging bean must be set before sending so the service logs through this request's
		// bean.
		dataAccessServiceGenericMQ = new DataAccessServiceGenericMQImp(factory);
		((DataAccessServiceImp)dataAccessServiceGenericMQ).setLoggingBean(getLoggingBean());
		
		try {
			// Only code, message, timeout and type are copied. Service and buffer types are not
			// carried over, which is why validateRequestMessageDTO runs only on the web-service
			// path.
			RequestMessageGenericMQDTO requestTemp = new RequestMessageGenericMQDTO();
			requestTemp.setCodeOperation(requestMessageDTO.getCodeOperation());
			requestTemp.setMessage(requestMessageDTO.getMessage());
			requestTemp.setTimeout(requestMessageDTO.getTimeout());
			requestTemp.setTypeOperation(requestMessageDTO.getTypeOperation());
			return dataAccessServiceGenericMQ.sendMessage(requestTemp);
		} catch (ExceptionFactoryJMS e) {
			debug(String.format("%s : %s", e.getCode(), e.getMessage()));
			// Keeps the JMS error code and message and wraps the cause, so callers see a single
			// exception type.
			throw new ExceptionDataAccess(DataAccessTuxedo.class.getName(), e.getCode(), e.getMessage(), e);
		}
	}

	/**
	 * Operacion para ejecutar el servicio por SusTux
	 * 
	 * @param responseMessageDTO	Objeto de salida dto
	 * @param factory				Factoria FactoryTuxedo
	 * @return						Objeto de salida dto
	 * 
	 */
	private ResponseMessageDTO ejecutarOperacionConWS(
			ResponseMessageDTO responseMessageDTO, Factory factory) throws ExceptionDataAccess {
		debug("°°Ejecutando por SusTux...");
		DataAccessServiceTuxedo dataAccessServiceTuxedo = null;
		
		dataAccessServiceTuxedo = new DataAccessServiceTuxedoImp(factory);
		((DataAccessServiceImp)dataAccessServiceTuxedo).setLoggingBean(getLoggingBean());
		
		// ------------------------------------------------------
		// Inicia validacion del DTO
		// ------------------------------------------------------

		validateRequestMessageDTO(requestMessageDTO);

		// ------------------------------------------------------
		// Termina validacion del DTO
		// ------------------------------------------------------
		
		try {
			responseMessageDTO = dataAccessServiceTuxedo.callService(requestMessageDTO);
		} catch (ExceptionFactorySusTux e) {
			debug(String.format("%s : %s", e.getCode(), e.getMessage()));
			// Keeps the SusTux error code and message and wraps the cause.
			throw new ExceptionDataAccess(DataAccessTuxedo.class.getName(), e.getCode(), e.getMessage(), e);
		}
		
		return responseMessageDTO;
	}

	/**
	 * Funcion para obtener la fabrica de conexiones
	 *  
	 * @param idFactory				Identificador de la fabrica de conexion
	 * @param factory				Fabrica de conexion
	 * @return						Fabrica de conexion
	 * @throws ExceptionDataAccess  Exception en componente
	 */
	private Factory getFactory(String idFactory, Factory factory) throws ExceptionDataAccess {

		try {

			// Any failure while looking up the factory is reported as
			// GEN_ERROR_FACTORY_NO_EXISTE with the requested id appended.
			factory = getFactories().get(idFactory);

		} catch (Exception e) {

			showException(e);
			throw new ExceptionDataAccess(
					DataAccessTuxedo.class.getName(),
					ErrorDataAccess.GEN_ERROR_FACTORY_NO_EXISTE.getCodigo(),
					ErrorDataAccess.GEN_ERROR_FACTORY_NO_EXISTE.getDescripcion()+ idFactory,
					e);

		}
		return factory;
	}

	/**
	 * Funcion para validar los datos de requestMessageDT
	 * 
	 * @param requestMessageDTO		Objeto con parametros de peticion DTO
	 * @throws ExceptionDataAccess	Exception en componente
	 */
	private void validateRequestMessageDTO(RequestMessageDTO requestMessageDTO)
			throws ExceptionDataAccess {
		boolean isValid = true;
		// The cast holds for the field passed in, because setRequestMessage already forced its
		// type.
		RequestMessageTuxedoDTO requestMessageTuxedoDTO = (RequestMessageTuxedoDTO)requestMessageDTO;

		// The checks stop at the first missing item, but every case raises the same
		// TUX_DATOS_INCOMPLETOS error. A null or empty service fails, as does a null input or
		// output buffer type.
		if(requestMessageTuxedoDTO.getService() == null || requestMessageTuxedoDTO.getService().isEmpty()) {

			isValid = false;

		}

		if(isValid && requestMessageTuxedoDTO.getTypeInBuffer() == null) {

			isValid =  false;

		}

		if(isValid && requestMessageTuxedoDTO.getTypeOutBuffer() == null) {

			isValid =  false;

		}

		if(!isValid) {

			throw new ExceptionDataAccess(
					DataAccessTuxedo.class.getName(),
					ErrorDataAccess.TUX_DATOS_INCOMPLETOS.getCodigo(),
					ErrorDataAccess.TUX_DATOS_INCOMPLETOS.getDescripcion()
					);

		}
	}

	@Override
	public void setRequestMessage(RequestMessageDTO request) {

		// A request of any other DTO type fails here with ClassCastException. A null request is
		// accepted and then rejected by execute.
		requestMessageDTO = (RequestMessageTuxedoDTO) request;

	}

}
