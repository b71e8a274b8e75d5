package mx.torrarix.agave.dataaccess.factories.jdbc;

import java.sql.Connection;
import java.util.HashMap;

import mx.torrarix.agave.commons.exception.ExceptionFactoryJDBC;
import mx.torrarix.agave.dataaccess.Factory;

/**
 * Implementacion de la fabrica JDBC. The Class FactoryJDBC.
 */
public class FactoryJDBC extends Factory {

	/**
	 * Parametro que contiene la instancia de ServiceLocatorJDBC.
	 */
	private final ServiceLocatorJDBC serviceLocatorJDBC;

	/**
	 * Instancia una nueva factory JDBC. Constructor que recibe como parametro un mapa de tipo String y configura su fabrica implementando su
	 * ConfigFactoryJDBC.
	 *
	 * @param phsmConfig El objeto: phsm config
	 */
	public FactoryJDBC(final HashMap<String, String> phsmConfig){
		// The configuration must be set before the locator is built, since the locator reads every
		// value once in its constructor; later changes to the map are not seen.
		super();
		trace("Creando FactoryJDBC ...");
		setConfigFactory(new ConfigFactoryJDBC(phsmConfig));
		// The identifier comes from the raw map, not the configuration object, and is null when
		// the key is absent.
		id = phsmConfig.get("ID_CONFIGURATION_FACTORY");
		this.serviceLocatorJDBC = new ServiceLocatorJDBC(getConfigFactory());
	}

	/**
	 * Metodo que obtiene la conexion a la base de datos.
	 * 
	 * @return La conexion a la base de datos.
	 * @throws ExceptionFactoryJDBC La excepci&oacute;n factory JDBC
	 */
	public Connection getConnection() throws ExceptionFactoryJDBC{
		// The current logging bean is pushed on every call because the locator is created before
		// any bean is assigned.
		serviceLocatorJDBC.setLoggingBean(getLoggingBean());
		return serviceLocatorJDBC.getConnection();
	}

}
