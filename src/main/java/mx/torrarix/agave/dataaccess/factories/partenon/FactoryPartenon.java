package mx.torrarix.agave.dataaccess.factories.partenon;

import java.util.Map;

import javax.resource.cci.ConnectionFactory;

import mx.torrarix.agave.commons.exception.ExceptionFactoryPartenon;
import mx.torrarix.agave.dataaccess.Factory;

/**
 * <p>Descripcion: Clase FactoryPartenon : Clase para obtener el ConnectionFactory de Partenon.</p>
 * <p>Clase FactoryPartenon </p>
 *
 */
public class FactoryPartenon extends Factory{

	/**
	 * Campo serviceLocatorPartenon {@link ServiceLocatorPartenon}.
	 */
	private final ServiceLocatorPartenon serviceLocatorPartenon;
	
	/**
	 * Constructor de clase.
	 *
	 * @param phsmConfig the phsm config {@link FactoryPartenon#FactoryPartenon(Map)}
	 */
	public FactoryPartenon(Map<String,String> phsmConfig){
		// The config factory is built from the same map before the locator, which reads its JNDI
		// name from it during construction.
		trace("Creando FactoryPartenon ...");
		setConfigFactory(new ConfigFactoryPartenon(phsmConfig));
		// The id is null when the map has no "ID_CONFIGURATION_FACTORY" entry.
		id=phsmConfig.get("ID_CONFIGURATION_FACTORY");	
		serviceLocatorPartenon= new ServiceLocatorPartenon(this.getConfigFactory());
	}
	
	/**
	 * Obtener connection.
	 *
	 * @return instancia de la clase ConnectionFactory
	 * @throws ExceptionFactoryPartenon the exception factory partenon {@link FactoryPartenon#getConnection()}
	 */
	public ConnectionFactory getConnection() throws ExceptionFactoryPartenon{
		// The logging bean is refreshed on each call so the locator traces with the factory's
		// current bean.
		serviceLocatorPartenon.setLoggingBean(getLoggingBean());
		return serviceLocatorPartenon.getConnection();
		 
	}
}
