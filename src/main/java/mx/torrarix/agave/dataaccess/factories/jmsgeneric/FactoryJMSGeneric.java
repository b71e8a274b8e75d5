package mx.torrarix.agave.dataaccess.factories.jmsgeneric;

import java.util.HashMap;

import javax.jms.ConnectionFactory;
import javax.jms.Destination;

import mx.torrarix.agave.commons.exception.ExceptionFactoryJMS;
import mx.torrarix.agave.dataaccess.Factory;

/**
 * 
 * <p>Descripcion: Clase FactoryJMSGeneric : Clase que contiene los ConntectionFactory a las colas JMS.</p>
 * <p>Clase FactoryJMSGeneric </p>
 *
 */
public class FactoryJMSGeneric extends Factory{
	
	/**
	 * Campo serviceLocatorJMSGeneric : {@link ServiceLocatorJMSGeneric}.
	 */
	protected ServiceLocatorJMSGeneric serviceLocatorJMSGeneric;

	/**
	 * <p>Constructor FactoryJMSGeneric : Constructor de la clase.</p>
	 *
	 * @param paramsConfig : {@link HashMap} Mapa que contiene la información de configuración.
	 */
	public FactoryJMSGeneric(HashMap<String,String> paramsConfig){
		trace("Creando FactoryJMSGeneric...");
		// The config factory must be set before the locator is built, because the locator reads
		// its JNDI names from getConfigFactory() inside its own constructor.
		setConfigFactory(new ConfigFactoryJMSGeneric(paramsConfig));
		// A map without "ID_CONFIGURATION_FACTORY" leaves id null; a null map fails here, after
		// the config factory has already been created.
		id=paramsConfig.get("ID_CONFIGURATION_FACTORY");
		serviceLocatorJMSGeneric= new ServiceLocatorJMSGeneric( this.getConfigFactory());
	}
	
	
	/**
	 * Obtener connection factory.
	 *
	 * @return el connection factory
	 * @throws ExceptionFactoryJMS : excepcion jms
	 */
	public ConnectionFactory getConnectionFactory() throws ExceptionFactoryJMS{
		
		// The current logging bean is pushed to the locator on every call, so the lookup logs
		// through whatever bean this factory holds at that moment.
		serviceLocatorJMSGeneric.setLoggingBean(getLoggingBean());
		
		return serviceLocatorJMSGeneric.getConnectionFactory();
		
		
	}
	
	/**
	 * Obtener destination request.
	 *
	 * @return el destination request
	 * @throws ExceptionFactoryJMS : excepcion jms
	 */
	public Destination getDestinationRequest() throws ExceptionFactoryJMS{
		
		serviceLocatorJMSGeneric.setLoggingBean(getLoggingBean());
		
		return serviceLocatorJMSGeneric.getDestinationRequest();
		
		
	}
	
	/**
	 * Obtener destination response.
	 *
	 * @return el destination response
	 * @throws ExceptionFactoryJMS : excepcion jms
	 */
	public Destination getDestinationResponse() throws ExceptionFactoryJMS{
		
	    serviceLocatorJMSGeneric.setLoggingBean(getLoggingBean());
		
		return serviceLocatorJMSGeneric.getDestinationResponse();
		
		
	}



	

}
