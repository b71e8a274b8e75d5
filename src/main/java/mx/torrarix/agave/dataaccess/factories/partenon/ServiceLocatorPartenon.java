package mx.torrarix.agave.dataaccess.factories.partenon;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.cci.ConnectionFactory;

import mx.torrarix.agave.commons.exception.ExceptionFactoryPartenon;
import mx.torrarix.agave.dataaccess.ConfigFactory;
import mx.torrarix.agave.dataaccess.ErrorDataAccess;
import mx.torrarix.agave.dataaccess.ServiceLocator;

/**
 * <p>Descripcion: Clase para obtener por JNDI el ConnectionFactory de Partenon.</p>
 * <p>Clase ServiceLocatorPartenon </p>
 *
 */
public class ServiceLocatorPartenon  extends ServiceLocator{
	
	/**
	 * Campo jndiFactory : {@link String} Campo jndiFactory.<br>
	 */
	private String jndiFactory;
	
	/**
	 * Campo initialContext : {@link InitialContext} Campo initialContext.<br>
	 */
	private InitialContext initialContext;

	/**
	 * Constructor de la clase.
	 *
	 * @param configFactory the config factory {@link ServiceLocatorPartenon#ServiceLocatorPartenon(ConfigFactory)}
	 */
	public ServiceLocatorPartenon(ConfigFactory configFactory) {
		super();
		trace("Creando ServiceLocatorPartenon....");
		init(configFactory);
	}
	
	/**
	 * Metodo para configurar la conexion a Partenon.
	 *
	 * @param configFactory the config factory {@link ServiceLocatorPartenon#init(ConfigFactory)}
	 */
	@Override
	public void init(ConfigFactory configFactory) {
		// If context creation fails it is only logged, and getConnection later throws
		// ExceptionFactoryPartenon.
		try {
			initialContext = new InitialContext();
		} catch (NamingException e) {
			error(e.getMessage(),e);
		} catch (Exception e) {			
			error(e.getMessage(),e);
		} 
		jndiFactory = configFactory.getValueConfig(ConfigFactoryPartenon.JNDI_CONNECTION_FACTORY);
		debug("jndiFactory :" + jndiFactory);		
	}


	/**
	 * Obtener connection.
	 *
	 * @return instancia de la clase ConnectionFactory
	 * @throws ExceptionFactoryPartenon  {@link ServiceLocatorPartenon#getConnection()}
	 */
	public ConnectionFactory getConnection() throws ExceptionFactoryPartenon{
		// Unlike the JMS locator, nothing is cached, so every call performs a fresh JNDI lookup.
		ConnectionFactory connection=null;
		if (initialContext == null) {
			throw new ExceptionFactoryPartenon(ServiceLocatorPartenon.class.getName(),
											ErrorDataAccess.PARTENON_ERROR_GET_CONNECTION.getCodigo(),
											ErrorDataAccess.PARTENON_ERROR_GET_CONNECTION.getDescripcion(), null);
		}
		try {
			trace("Estableciendo conexion a Partenon");
			connection = (ConnectionFactory) initialContext.lookup(jndiFactory);
		}catch (NamingException e) {
			
			// The code comes from PARTENON_ERROR_GET_CONNECTION but the text comes from
			// DB_ERROR_START_CONEXION, with the naming message appended after " : ". Only
			// NamingException is wrapped; a failed cast propagates unchecked.
			throw new ExceptionFactoryPartenon(ServiceLocatorPartenon.class.getName(),
											ErrorDataAccess.PARTENON_ERROR_GET_CONNECTION.getCodigo(),
											String.format("%s : %s",ErrorDataAccess.DB_ERROR_START_CONEXION.getDescripcion(),e.getMessage()), 
											e);
		
		}		
		  return connection;
	}


}
