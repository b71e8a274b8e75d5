package mx.torrarix.agave.dataaccess.factories.sustux;

import mx.torrarix.agave.dataaccess.ConfigFactory;
import mx.torrarix.agave.dataaccess.ServiceLocator;

/**
 *  Clase ServiceLocatorSusTux
 *	Esta clase se encarga de obtener
 *	los servicios de SusTux
 *
 **/
public class ServiceLocatorSusTux extends ServiceLocator {

	/** El endpoint del webservice */ 
	private String endPointWSSusTux;
	

	/**
	 * El constructor.
	 *
	 * @param configFactory argumento de configuracion
	 */
	public ServiceLocatorSusTux(ConfigFactory configFactory) {
		// The constructor calls init, so the endpoint is already loaded before the object is
		// returned.
		trace("Creando ServiceLocatorSusTux....");
		init(configFactory);
	}

	

	/**
	 * Inicializa los atributos del factory sustux
	 *	@param configFactory objeto de configuracion
	 */
	@Override
	public void init(ConfigFactory configFactory) {
		// A key missing from the properties leaves the endpoint as whatever getValueConfig returns
		// for it.
		endPointWSSusTux = configFactory.getValueConfig(ConfigFactorySusTux.KEY_ENDPOINT_WS_SUSTUX);
	}


	/**
	 * Obtiene el endpoint del webservice
	 *	@return endPoint endPointWSSusTux
	 */
	public String getEndPointWSSusTux() {
		return endPointWSSusTux;
	}

}
