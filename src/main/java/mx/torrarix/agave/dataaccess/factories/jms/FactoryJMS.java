package mx.torrarix.agave.dataaccess.factories.jms;

import java.util.HashMap;

import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;

import mx.torrarix.agave.commons.exception.ExceptionFactoryJMS;
import mx.torrarix.agave.dataaccess.Factory;

/**
 * Implementacion de los metodos de la fabrica JMS. The Class FactoryJMS.
 */
public class FactoryJMS extends Factory {

	/** Atributo serviceLocatorJMS. */
	protected ServiceLocatorJMS serviceLocatorJMS;

	/**
	 * Instancia una nuevo factory JMS.
	 * Constructor que recibe como parametro un mapa tipo String con la configuracion de la fabrica, y utiliza el localizador
	 * ServiceLocatorJMS para localizar sus recursos.
	 *
	 * @param paramsConfig El objeto: params config
	 */
	public FactoryJMS(final HashMap<String, String> paramsConfig) {
		// The configuration is set first because the locator reads the JNDI names from it in its
		// own constructor.
		super();
		trace("Creando FactoryJMS...");
		setConfigFactory(new ConfigFactoryJMS(paramsConfig));
		// The identifier is taken from the raw map and is null when the key is absent.
		id = paramsConfig.get("ID_CONFIGURATION_FACTORY");
		this.serviceLocatorJMS = new ServiceLocatorJMS(getConfigFactory());
	}


	/**
	 * Ejecuta el lookup de la fabrica de conexiones de la cola
	 * 
	 * @return QueueConnectionFactory un objeto de tipo QueueConnectionFactory
	 * @throws ExceptionFactoryJMS El tipo de Excepcion cuando algun proceso de esta clase al ejecutarse falla
	 */
	public QueueConnectionFactory getQueueConnectionFactory() throws ExceptionFactoryJMS {
		// The logging bean is refreshed before each lookup, since the locator was built before any
		// bean existed.
		serviceLocatorJMS.setLoggingBean(getLoggingBean());
		return serviceLocatorJMS.getQueueConnectionFactory();
	}

	/**
	 * Ejecuta el lookup a definidos para la Queue de salida
	 * @return Queue un objeto de tipo Queue
	 * @throws ExceptionFactoryJMS El tipo de Excepcion cuando algun proceso de esta clase al ejecutarse falla
	 */
	public Queue getQueueRequest() throws ExceptionFactoryJMS{
		// The request queue is cached by the locator after the first successful lookup.
		serviceLocatorJMS.setLoggingBean(getLoggingBean());
		return serviceLocatorJMS.getQueueRequest();
	}

	/**
	 * Ejecuta el lookup a definido para la Queue de entrada
	 * @return Queue un objeto de tipo Queue
	 * @throws ExceptionFactoryJMS El tipo de Excepcion cuando algun proceso de esta clase al ejecutarse falla
	 */
	public Queue getQueueResponse() throws ExceptionFactoryJMS {
		// The response queue is likewise cached after its first successful lookup.
		serviceLocatorJMS.setLoggingBean(getLoggingBean());
		return serviceLocatorJMS.getQueueResponse();
	}

}
