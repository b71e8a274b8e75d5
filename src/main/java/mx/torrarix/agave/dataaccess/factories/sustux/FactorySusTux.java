package mx.torrarix.agave.dataaccess.factories.sustux;

import java.util.HashMap;

import javax.jms.ConnectionFactory;
import javax.jms.Destination;

import mx.torrarix.agave.commons.exception.ExceptionFactoryJMS;
import mx.torrarix.agave.dataaccess.factories.jmsgeneric.FactoryJMSGeneric;

/**
 *  Clase FactorySusTux
 *	Esta clase es la encargada de obtener
 *	los componentes de la arquitectura para
 *	acceder a SusTux
 *
 **/
public class FactorySusTux extends FactoryJMSGeneric{


	/** serviceLocatorSusTux */
	private final ServiceLocatorSusTux serviceLocatorSusTux;


	/**
	 *	El constructor
	 *	@param paramsConfig map de configuración
	 */
	public FactorySusTux(HashMap<String, String> paramsConfig){
		// The parent constructor receives the same map, and SusTux's own config object replaces
		// the parent's one just below.
		super(paramsConfig);
		trace("Creando FactorySusTux ...");
		// This has to come before the locator is built, because the locator reads the endpoint
		// from getConfigFactory() once, in its constructor.
		super.setConfigFactory(new ConfigFactorySusTux(paramsConfig));
		super.id = paramsConfig.get("ID_CONFIGURATION_FACTORY");
		// The endpoint is read here only once, so changes to the properties after this point do
		// not reach getEndPointWSSusTux().
		serviceLocatorSusTux = new ServiceLocatorSusTux(getConfigFactory());
	}


	/**
	 *	El método encargado de obtener el endpoint
	 *	de webserviceSusTux
	 *	@return String endPointWSSusTux
	 */
	public String getEndPointWSSusTux() {
		// The current logging bean is handed over on every call, so the locator logs under the
		// caller's current context.
		serviceLocatorSusTux.setLoggingBean(super.getLoggingBean());
		return serviceLocatorSusTux.getEndPointWSSusTux();
	}


	/**
	 *	El método encargado de obtener el ConnectionFactorySusTux
	 *	@return ConnectionFactory connectionFactory
	 *	@throws ExceptionFactoryJMS ex
	 */
	@Override
	public ConnectionFactory getConnectionFactory() throws ExceptionFactoryJMS{
		// The JMS lookups go through the generic locator from the parent class, not the SusTux
		// locator, which holds only the endpoint.
		serviceLocatorJMSGeneric.setLoggingBean(super.getLoggingBean());
		return serviceLocatorJMSGeneric.getConnectionFactory();
	}

	/**
	 *	El método encargado de obtener el DestinationRequest
	 *	para SusTux
	 *	@return Destination destinationRequest
	 *	@throws ExceptionFactoryJMS ex
	 */
	@Override
	public Destination getDestinationRequest() throws ExceptionFactoryJMS{
		serviceLocatorJMSGeneric.setLoggingBean(super.getLoggingBean());
		return serviceLocatorJMSGeneric.getDestinationRequest();
	}

	/**
	 *	El método encargado de obtener el DestinationResponse
	 *	para SusTux
	 *	@return Destination destinationResponse
	 *	@throws ExceptionFactoryJMS ex
	 */
	@Override
	public Destination getDestinationResponse() throws ExceptionFactoryJMS{
		serviceLocatorJMSGeneric.setLoggingBean(super.getLoggingBean());
		return serviceLocatorJMSGeneric.getDestinationResponse();
	}


}
