/*
 * Delivers a MessageBean in one of two ways: by loading and running, in the calling thread, the
 * DAO class the message names, or by serializing the message to JSON and handing it to a
 * data-access channel as a send operation. enviaMensaje checks that the component is active and
 * initialized and validates the message. It then loops over attempts, reading the mode from
 * configuration on each pass and sleeping after each failure. Retry count, pause, mode, channel id
 * and the synchronous fallback flag all come from the shared MensajeriaConfigs singleton. The
 * Architech logging bean is swapped as the call moves from validation into the message's own
 * context.
 */
package mx.torrarix.agave.mensajeria;

import mx.torrarix.agave.commons.architech.Architech;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.beans.MessageBean;
import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.commons.exception.MensajeClientException;
import mx.torrarix.agave.commons.exception.MensajeServerException;
import mx.torrarix.agave.commons.interfaces.EjecutorDAO;
import mx.torrarix.agave.commons.interfaces.EjecutorObjeto;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.dataaccess.ConfigFactory;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.ResponseMessageDTO;
import mx.torrarix.agave.dataaccess.channels.genericmq.dto.RequestMessageGenericMQDTO;
import mx.torrarix.agave.dataaccess.factories.jmsgeneric.ConfigFactoryJMSGeneric;
import mx.torrarix.agave.logging.Level;

import net.sf.json.JSONObject;

/**
 * MensajeClient: Cliente para el envio de mensajes en modo sincrono
 * o asincrono mediante el componente de MENSAJERIA.
 *
 */
public class MensajeClient extends Architech {
	
	/**
	 * Constante del tipo serialVersionUID
	 */
	private static final long serialVersionUID =  -8533274508514695163L;
	
	/**
	 * Objecto del tipo MensajeriaConfigs
	 */
	private final MensajeriaConfigs configs;
	
	/**
     * Constante del tipo String CMP_NAME
     */
    private static final String CMP_NAME = MensajeriaConfigs.CMP_NAME;
	
	/**
	 * Constructor de la clase
	 * @param loggingBean el valor de loggingBean
	 */
	public MensajeClient(LoggingBean loggingBean) {
		super();
		setLoggingBean(loggingBean);
		setNameComponent(CMP_NAME);
		configs = MensajeriaConfigs.getInstance();
		// The caller's bean is cleared once setup ends, so the instance carries no logging context
		// until enviaMensaje installs one for each call.
		setLoggingBean(null);
	}
	
	/**
	 * Metodo para enviar un mensaje mediante el componente de arquitectura
	 * @param message Objeto del tipo MessageBean
	 * @throws MensajeClientException Excepcion customizada.
	 */
	public void enviaMensaje(MessageBean message) throws MensajeClientException{
		// An inactive component makes the call a no-op: it only traces and returns, without an
		// exception.
		if (!configs.isComponenteActivo()) {
			trace(String.format("El componente %s se encuentra inactivo, fue imposible ejecutar la operacion solicitada [enviaMensaje].", CMP_NAME), 0L);
			return;
		}
		// Initialization is required only when an initializer class is configured and
		// configuration does not mark it to be executed; in that case AdmonContextoCmpMensajeria's
		// context must already be up. For example, a class name set, the flag false and the
		// context not started gives GEN_ERROR_INIT.
		if (!configs.getClassInitComponente().isEmpty() && !configs.isEjecInicializadorComponente() && !AdmonContextoCmpMensajeria.getInstance().isContextoInit()) {
			throw new MensajeClientException(MensajeriaError.GEN_ERROR_INIT.getCodigo(),
					MensajeriaError.GEN_ERROR_INIT.getDescripcion(),
					this.getClass().getName());
		}
		// A component-level bean is used during validation because the message, and so its own
		// bean, may still be null; the message's bean replaces it only after the checks pass.
		setLoggingBean(LogUtil.getLoggingBean("", MensajeriaConfigs.CMP_NAME, this.getClass()));
		verificaDatosEntrada(message);
		setLoggingBean(message.getLogginBean());
		Long time = debug("°°Inicia proceso para enviar mensaje", 0L);
		MensajeClientException mensajeClientException = null;
		boolean isMensajeEnviado = false;
		// Attempts run from 1 up to MAX_NUM_REINTENTOS (default "3") and stop once a send
		// succeeds. The limit is reparsed on each pass, so a non-numeric value throws
		// NumberFormatException. With a limit of 0, no attempt runs and the method returns
		// normally.
		for(int intentoActual = 1; intentoActual <= Integer.parseInt(configs.getConfig(MensajeriaConfig.MAX_NUM_REINTENTOS)) && !isMensajeEnviado; intentoActual++){
			// ModoEnvio.valueOf is case-sensitive and throws IllegalArgumentException for any
			// value other than SINCRONO or ASINCRONO; the mode is read anew on every attempt.
			switch (ModoEnvio.valueOf(configs.getConfig(MensajeriaConfig.MODO_ENVIO))) {
			case SINCRONO:				
				try {
					mensajeSincrono(message);
					isMensajeEnviado = true;
				} catch (MensajeClientException e) {
					// Only the latest failure is kept; it is the one rethrown if every attempt
					// fails.
					mensajeClientException = e;
					warn("No se pudo entregar el mensaje al DAO Ejecutor, se intentara entregar el mensaje nuevamente en "
							+ configs.getConfig(MensajeriaConfig.TIEMPO_ENTRE_REINTENTOS) + " ms", e);
					// The sleep also follows the final failed attempt, so a fully failed send
					// waits one more interval before throwing.
					sleepThread();
				}
				break;
			case ASINCRONO:
				try {
					mensajeAsincrono(message);
					isMensajeEnviado = true;
				} catch (MensajeClientException e) {
					mensajeClientException = e;
					warn("No se pudo entregar el mensaje al BUS de la arquitectura, se intentara entregar el mensaje nuevamente en "
							+ configs.getConfig(MensajeriaConfig.TIEMPO_ENTRE_REINTENTOS) + " ms", e);
					sleepThread();
				}
				// En el ultimo intento fallido y con contingencia activa se ejecuta en modo sincrono
				if(intentoActual == Integer.parseInt(configs.getConfig(MensajeriaConfig.MAX_NUM_REINTENTOS)) && !isMensajeEnviado 
						&& configs.getConfig(MensajeriaConfig.MODO_CONTINGENCIA_ACTIVA).equalsIgnoreCase(Boolean.TRUE.toString())){
					warn("Cambiando modo de ejecucion a: SINCRONO.");
					mensajeSincrono(message);
					isMensajeEnviado = true;
				}
				break;
			default:
				break;
			}
		}
		// Reached only after all attempts failed; the stored exception is logged at DEBUG and
		// rethrown unchanged.
		if(!isMensajeEnviado && mensajeClientException != null){
			showException(mensajeClientException, Level.DEBUG);
			throw mensajeClientException;
		}
		debug("°°Termina el proceso para enviar mensaje", time);
	}
	
	/**
	 * Metodo que verifica los datos ingresados para el correcto envio de mensaje
	 * @param pMessage objeto del tipo MessageBean
	 * @throws MensajeClientException Excepcion customizada.
	 */
	private void verificaDatosEntrada(MessageBean pMessage) throws MensajeClientException{
		// Checks run in order and the first failure wins: null message, null or empty DAO class
		// name, null executor object, then null logging bean.
		debug("Validando datos de entrada para el envio del mensaje...");
		if(pMessage == null){
			throw new MensajeClientException(MensajeriaError.ERROR_OBJ_MESSAGE_BEAN.getCodigo(),
					MensajeriaError.ERROR_OBJ_MESSAGE_BEAN.getDescripcion(),
					this.getClass().getName());
		}
		if (pMessage.getDaoEjecutor() == null || pMessage.getDaoEjecutor().isEmpty()) {
			throw new MensajeClientException(MensajeriaError.ERROR_DAO_EJECUTOR_INVALIDO.getCodigo(),
					MensajeriaError.ERROR_DAO_EJECUTOR_INVALIDO.getDescripcion(),
					this.getClass().getName());
		}
		if(pMessage.getObjetoEjecutor() == null){
			throw new MensajeClientException(MensajeriaError.ERROR_OBJ_EJECUTOR_INVALIDO.getCodigo(),
					MensajeriaError.ERROR_OBJ_EJECUTOR_INVALIDO.getDescripcion(),
					this.getClass().getName());
		}
		if(pMessage.getLogginBean() == null){
			throw new MensajeClientException(MensajeriaError.ERROR_LOGGING_BEAN_INVALIDO.getCodigo(),
					MensajeriaError.ERROR_LOGGING_BEAN_INVALIDO.getDescripcion(),
					this.getClass().getName());
		}
	}
	
	/**
	 * Metodo que sirve para dormir los hilos
	 */
	private void sleepThread(){
		try {
			// The pause is TIEMPO_ENTRE_REINTENTOS milliseconds (default "5000"); a non-numeric
			// value is only logged, so the retry goes ahead with no pause.
			Thread.sleep(Long.parseLong(configs.getConfig(MensajeriaConfig.TIEMPO_ENTRE_REINTENTOS)));
		} catch (NumberFormatException e1) {
			showException(e1, Level.DEBUG);
		} catch (InterruptedException e1) {
			showException(e1, Level.DEBUG);
			// Restoring the interrupt flag lets code further up see the interruption; the retry
			// loop itself keeps going.
			Thread.currentThread().interrupt();
		}
	}
	
	/**
	 * Metodo que lleva a cabo el envio asincrono del mensaje.
	 * @param pMessage objeto del tipo MessageBean
	 * @throws MensajeClientException Excepcion customizada.
	 */
	private void mensajeAsincrono(MessageBean pMessage) throws MensajeClientException {
		try {
			info("°°°Inicia envio de mensaje asincrono");
			info("Solicitando ejecucion de proceso asincrono con la informacion: " + pMessage.toString());
			Long time = System.currentTimeMillis();
			debug("Serializando mensaje a JSON");
			// json-lib serializes the whole MessageBean through bean introspection, including its
			// executor object, so that object's properties must be convertible to JSON.
			JSONObject mensajeEnJSON = JSONObject.fromObject(pMessage);
			RequestMessageGenericMQDTO requestMessageGenericMQDTO = new RequestMessageGenericMQDTO();
			requestMessageGenericMQDTO.setMessage(mensajeEnJSON.toString());
			requestMessageGenericMQDTO.setTypeOperation(ConfigFactoryJMSGeneric.OPERATION_TYPE_SEND_MESSAGE);
			DataAccess dataAccess = DataAccess.getInstance(requestMessageGenericMQDTO, this);
			@SuppressWarnings("rawtypes")
			ResponseMessageDTO responseMessageDTO  = dataAccess.execute(configs.getConfig(MensajeriaConfig.ID_CANAL));
			// Any response code other than CODE_SUCCESFULLY becomes ERROR_ENVIO_MQ_POR_IDA, which
			// the caller treats as a failed attempt and retries.
			if(!responseMessageDTO.getCodeError().equals(ConfigFactory.CODE_SUCCESFULLY)){
				throw new MensajeClientException(MensajeriaError.ERROR_ENVIO_MQ_POR_IDA.getCodigo(),
						MensajeriaError.ERROR_ENVIO_MQ_POR_IDA.getDescripcion(),
						this.getClass().getName());
			}
			info("El mensaje asincrono fue enviado exitosamene - Resp: " + responseMessageDTO.toString());
			info("°°°Termina envio de mensaje asincrono", time);	
		}catch(ExceptionDataAccess e){			
			throw  new MensajeClientException(e.getCode(), e.getMessage(), e.getClassName(), e);
		} catch (MensajeClientException e) {
			throw e;
		} catch (Exception e) {
			throw  new MensajeClientException(MensajeriaError.GEN_UNKNOW.getCodigo(), 
					String.format("%s - %s", MensajeriaError.GEN_UNKNOW.getDescripcion(), e.getMessage()),
					this.getClass().getName(), e);
		}
	}
	
	/**
	 * Metodo que ejecuta el DAO definido en el MessageBean de forma sincrona.
	 * @param pMessage objeto del tipo MessageBean
	 * @throws MensajeClientException Excepcion customizada.
	 */
	private void mensajeSincrono(MessageBean pMessage) throws MensajeClientException {
		try {			
			debug("Cargando DAO ejecutor con la clase: " + pMessage.getDaoEjecutor(), 0L);
			// The DAO class is loaded by name and built through its no-arg constructor on every
			// attempt, so each try uses a fresh instance.
			Class<?> claseDAOEjecutor = Class.forName(pMessage.getDaoEjecutor());
			Object objDAOEjecutor = claseDAOEjecutor.newInstance();
			EjecutorDAO dao;
			debug("Validando si el objeto ejecutor implementa la interfaz: " + EjecutorObjeto.class.getName());
			// The executor object is checked after the DAO is instantiated, so a DAO that cannot
			// be loaded or built is reported first.
			if(!(pMessage.getObjetoEjecutor() instanceof EjecutorObjeto)){
				throw new MensajeClientException(MensajeriaError.ERROR_OBJETO_EJEC_TIPO_DESCONOCIDO.getCodigo(), 
						MensajeriaError.ERROR_OBJETO_EJEC_TIPO_DESCONOCIDO.getDescripcion(),
						this.getClass().getName());
			}
			debug("Validando si el dao ejecutor implementa la interfaz: " + EjecutorDAO.class.getName());
			if(!(objDAOEjecutor instanceof EjecutorDAO)){
				throw new MensajeClientException(MensajeriaError.ERROR_DAO_EJEC_TIPO_DESCONOCIDO.getCodigo(),
						MensajeriaError.ERROR_DAO_EJEC_TIPO_DESCONOCIDO.getDescripcion(),
						this.getClass().getName());
			}
			dao = (EjecutorDAO) objDAOEjecutor;
			Long timeEje = info(String.format("°°°°Inicia ejecucion del DAO [%s] en modo sincrono", pMessage.getDaoEjecutor()), 0L);
			info("Ejecutando proceso sincrono con la informacion: " + pMessage.toString());
			try {
				dao.ejecuta(pMessage);
			} catch (MensajeServerException e) {
				throw  new MensajeClientException(e.getCode(), e.getMessage(), e.getClassName(), e);
			} catch (Exception e) {
				// Exceptions without a message, such as a bare NullPointerException, fall back to
				// toString so the exception type still reaches the error text.
				String messageError = e.getMessage() == null ? e.toString() : e.getMessage();
				throw  new MensajeClientException(MensajeriaError.ERROR_EJECUCION_DAO.getCodigo(), 
						String.format("%s [%s] - %s", MensajeriaError.ERROR_EJECUCION_DAO.getDescripcion(), dao.getClass().getName(), messageError),
						this.getClass().getName(), e);
			}
			info(String.format("°°°°Termina ejecucion del DAO [%s] en modo sincrono correctamente.", pMessage.getDaoEjecutor()), timeEje);
		} catch (ClassNotFoundException e) {
			throw  new MensajeClientException(MensajeriaError.ERROR_CLASE_NO_EXISTE.getCodigo(),
					String.format(MensajeriaError.ERROR_CLASE_NO_EXISTE.getDescripcion(), pMessage.getDaoEjecutor()),
					this.getClass().getName(), e);
		} catch (IllegalAccessException e) {
			throw  new MensajeClientException(MensajeriaError.ERROR_CLASE_CONSTRUCTOR_NO_VALIDO.getCodigo(),
					String.format(MensajeriaError.ERROR_CLASE_CONSTRUCTOR_NO_VALIDO.getDescripcion(), pMessage.getDaoEjecutor()),
					this.getClass().getName(), e);
		} catch (InstantiationException e) {
			throw  new MensajeClientException(MensajeriaError.ERROR_MPOSIBLE_CREAR_INSTANCIA.getCodigo(),
					String.format(MensajeriaError.ERROR_MPOSIBLE_CREAR_INSTANCIA.getDescripcion(), pMessage.getDaoEjecutor()),
					this.getClass().getName(), e);
		}
	}
}
