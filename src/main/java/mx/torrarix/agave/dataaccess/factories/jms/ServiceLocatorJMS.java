package mx.torrarix.agave.dataaccess.factories.jms;

import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import mx.torrarix.agave.commons.exception.ExceptionFactoryJMS;
import mx.torrarix.agave.dataaccess.ConfigFactory;
import mx.torrarix.agave.dataaccess.ErrorDataAccess;
import mx.torrarix.agave.dataaccess.ServiceLocator;

/**
 * Objeto que proporciona los recursos definidos por el objeto de config. The Class ServiceLocatorJMS.
 */
public class ServiceLocatorJMS extends ServiceLocator {

	/**
	 * Objeto JMS para la fabrica
	 * */
	private QueueConnectionFactory queueConnectionFactory;
	/**
	 * Objeto JMS para la cola de salida
	 * */
	private Queue queueRequest;

	/**
	 * Objeto JMS para la cola de entrada
	 * */
	private Queue queueResponse;

	/**
	 * Objeto con el JNDI de la fabrica
	 * */
	private String jndiQueueConnectionFactory;

	/**
	 * Objeto con el JNDI de la cola de salida
	 * */
	private String jndiQueueRequest;

	/**
	 * Objeto con el JNDI de la cola de entrada
	 * */
	private String jndiQueueResponse;

	/** Parametro para obtener los recursos JNDI. */
	private InitialContext initialContext;

	/**
	 * Instancia un nuevo service locator JMS.
	 * Constructor que obtiene la configuración con la que se generar&aacute; el locator.
	 *
	 * @param configFactory El objeto: config factory
	 */
	public ServiceLocatorJMS(final ConfigFactory configFactory) {
		super();
		trace("Creando ServiceLocatorJMS....");
		init(configFactory);
	}

	/* (non-Javadoc)
	 * @see mx.torrarix.agave.dataaccess.ServiceLocator#init(mx.torrarix.agave.dataaccess.ConfigFactory)
	 */
	@Override
	public void init(final ConfigFactory configFactory){
		// A failure creating the context is only logged, so initialContext stays null and every
		// later lookup fails and surfaces as ExceptionFactoryJMS with the matching lookup error
		// code.
		try {
			initialContext = new InitialContext();
		} catch (NamingException e) {
			error(e.getMessage(), e);
		} catch (Exception e) {
			error(e.getMessage(), e);
		}
		jndiQueueConnectionFactory = configFactory.getValueConfig(ConfigFactoryJMS.KEY_JNDI_QUEUE_CONNECTION_FACTORY);
		jndiQueueRequest = configFactory.getValueConfig(ConfigFactoryJMS.KEY_JNDI_QUEUE_REQUEST);
		jndiQueueResponse = configFactory.getValueConfig(ConfigFactoryJMS.KEY_JNDI_QUEUE_RESPONSE);
	}

	/**
	 * Metodo que obtiene las fabricas de la cola por el nombre JNDI.
	 * @return QueueConnectionFactory
	 * @throws ExceptionFactoryJMS Tipo excepcion de FactoryJMS
	 */
	public QueueConnectionFactory getQueueConnectionFactory() throws ExceptionFactoryJMS {
		// Unlike the queue getters, there is no second null check inside the lock, so two threads
		// that both see null each perform the lookup and the later one overwrites the field.
		if(queueConnectionFactory == null){
			synchronized (this) {
				try {
					trace("Realizando lookup QueueConnectionFactory...");
					// Resolved objects are kept for the locator's life; a failed lookup leaves the
					// field null so a later call retries.
					queueConnectionFactory = (QueueConnectionFactory)initialContext.lookup(jndiQueueConnectionFactory);
				} catch (NamingException e) {
					debug(e.getMessage(), e);
					throw new ExceptionFactoryJMS(ServiceLocatorJMS.class.getName(), ErrorDataAccess.GEN_ERROR_RESOLVER_RECURSO_JDNI.getCodigo(),ErrorDataAccess.GEN_ERROR_RESOLVER_RECURSO_JDNI.getDescripcion()+ jndiQueueConnectionFactory,e);
				} catch (Exception e) {
					debug(e.getMessage());
					throw new ExceptionFactoryJMS(ServiceLocatorJMS.class.getName(), ErrorDataAccess.CICS_ERROR_LOOKUP_QUEUE_CON_FAC.getCodigo(),ErrorDataAccess.CICS_ERROR_LOOKUP_QUEUE_CON_FAC.getDescripcion(),e);
				}
			}
		}
		return queueConnectionFactory;
	}

	/**
	 * Metodo que obtiene la cola de salida por su nombre JNDI.
	 * @return Queue
	 * @throws ExceptionFactoryJMS Tipo excepcion de FactoryJMS
	 */
	public Queue getQueueRequest() throws ExceptionFactoryJMS {
		// Double-checked: only the first caller to find the field null performs the lookup. The
		// field is not volatile.
		if(queueRequest == null) {
			synchronized (this) {
				if(queueRequest == null){
					try{
						trace("Realizando lookup QueueRequest...");
						this.queueRequest = (Queue)initialContext.lookup(jndiQueueRequest);
					}
					catch (NamingException e) {
						debug(e.getMessage());
						throw new ExceptionFactoryJMS(ServiceLocatorJMS.class.getName(), ErrorDataAccess.GEN_ERROR_RESOLVER_RECURSO_JDNI.getCodigo(),ErrorDataAccess.GEN_ERROR_RESOLVER_RECURSO_JDNI.getDescripcion()+ jndiQueueRequest,e);
					}
					catch (Exception e) {
						debug(e.getMessage());
						throw new ExceptionFactoryJMS(ServiceLocatorJMS.class.getName(), ErrorDataAccess.CICS_ERROR_LOOKUP_QUEUE_REQ.getCodigo(),ErrorDataAccess.CICS_ERROR_LOOKUP_QUEUE_REQ.getDescripcion(),e);
					}
				}
			}
		}
		return queueRequest;
	}

	/**
	 * Metodo que obtiene la cola de entrada por su nombre JNDI.
	 * @return Queue
	 * @throws ExceptionFactoryJMS Tipo excepcion de FactoryJMS
	 */
	public Queue getQueueResponse() throws ExceptionFactoryJMS {
		// Same double-checked pattern as the request queue, with its own lookup error code.
		if(queueResponse == null){
			synchronized (this) {
				if(queueResponse == null){
					try{
						trace("Realizando lookup QueueResponse...");
						queueResponse = (Queue)initialContext.lookup(jndiQueueResponse);
					}
					catch (NamingException e) {
						debug(e.getMessage());
						throw new ExceptionFactoryJMS(ServiceLocatorJMS.class.getName(), ErrorDataAccess.GEN_ERROR_RESOLVER_RECURSO_JDNI.getCodigo(),ErrorDataAccess.GEN_ERROR_RESOLVER_RECURSO_JDNI.getDescripcion()+ jndiQueueResponse,e);
					}
					catch (Exception e) {
						debug(e.getMessage());
						throw new ExceptionFactoryJMS(ServiceLocatorJMS.class.getName(), ErrorDataAccess.CICS_ERROR_LOOKUP_QUEUE_RES.getCodigo(),ErrorDataAccess.CICS_ERROR_LOOKUP_QUEUE_RES.getDescripcion(),e);
					}
				}
			}
		}
		return queueResponse;
	}



}
