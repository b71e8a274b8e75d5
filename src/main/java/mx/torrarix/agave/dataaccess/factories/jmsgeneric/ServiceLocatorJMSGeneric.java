package mx.torrarix.agave.dataaccess.factories.jmsgeneric;

import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import mx.torrarix.agave.commons.exception.ExceptionFactoryJMS;
import mx.torrarix.agave.dataaccess.ConfigFactory;
import mx.torrarix.agave.dataaccess.ErrorDataAccess;
import mx.torrarix.agave.dataaccess.ServiceLocator;

/**
 * 
 * <p>Descripcion: Clase ServiceLocatorJMSGeneric : Clase de servicios para recuros internos de JMS.</p>
 * <p>Clase ServiceLocatorJMSGeneric </p>
 *
 */
public class ServiceLocatorJMSGeneric extends ServiceLocator {

	/**
	 * Campo connectionFactory : {@link ConnectionFactory} Campo connectionFactory.<br>
	 */
	private ConnectionFactory connectionFactory;
	
	/**
	 * Campo destinationRequest : {@link Destination} Campo destinationRequest.<br>
	 */
	private Destination destinationRequest;
	
	/**
	 * Campo destinationResponse : {@link Destination} Campo destinationResponse.<br>
	 */
	private Destination destinationResponse;
	
	/**
	 * Campo jndiConnectionFactory : {@link String} Campo jndiConnectionFactory.<br>
	 */
	private String jndiConnectionFactory;
	
	/**
	 * Campo jndiDestinationRequest : {@link String} Campo jndiDestinationRequest.<br>
	 */
	private String jndiDestinationRequest;
	
	/**
	 * Campo jndiDestinationResponse : {@link String} Campo jndiDestinationResponse.<br>
	 */
	private String jndiDestinationResponse;
	
	/**
	 * Campo initialContext : {@link InitialContext} Campo initialContext.<br>
	 */
	private InitialContext initialContext;

	/**
	 * Constructor de la clase.
	 *
	 * @param configFactory the config factory
	 * {@link ServiceLocatorJMSGeneric#ServiceLocatorJMSGeneric(ConfigFactory)}
	 */
	public ServiceLocatorJMSGeneric( ConfigFactory configFactory) {
		super();
		trace("Creando ServiceLocatorJMSGeneric....");
		init(configFactory);
	}
	
	/**
	 * Metodo para Configurar los atributos de JMS.
	 *
	 * @param configFactory the config factory {@link ServiceLocatorJMSGeneric#init(ConfigFactory)}
	 */
	@Override
	public void init(ConfigFactory configFactory) {
		
	
		try {
			// A failure to create the context is only logged, so initialContext stays null and
			// every later lookup fails instead of the constructor.
			initialContext = new InitialContext();
		} catch (NamingException e) {
			error(e.getMessage(),e);
		} catch (Exception e) {			
			error(e.getMessage(),e);
		} 
		// The three JNDI names are read once here; later changes to the configuration are not seen
		// by this locator. A missing key leaves its name null, and the lookup for it then fails.
		jndiConnectionFactory=configFactory.getValueConfig(ConfigFactoryJMSGeneric.KEY_JNDI_CONNECTION_FACTORY);
		jndiDestinationRequest=configFactory.getValueConfig(ConfigFactoryJMSGeneric.KEY_JNDI_DESTINATION_REQUEST);
		jndiDestinationResponse=configFactory.getValueConfig(ConfigFactoryJMSGeneric.KEY_JNDI_DESTINATION_RESPONSE);
		
				
		
	}
	
	/**
	 * Obtener connection factory.
	 *
	 * @return el connection factory
	 * @throws ExceptionFactoryJMS {@link ServiceLocatorJMSGeneric#getConnectionFactory()}
	 */
	public ConnectionFactory getConnectionFactory() throws ExceptionFactoryJMS{
		// Lookup is lazy and cached: after one successful lookup the same object is returned
		// without touching JNDI again. A failed lookup caches nothing, so the next call retries.
		if(connectionFactory==null){
			// The null check is not repeated inside the lock, so two threads that both see null
			// may each perform a lookup; the last assignment wins. The field is also not volatile.
			synchronized (this) {
				try {
					// obtengo la fabrica de conexiones
					trace("Realizando lookup ConnectionFactory...");
					connectionFactory = (ConnectionFactory) initialContext.lookup(jndiConnectionFactory);
					
				}catch (NamingException e) {
					// A JNDI error includes the unresolved name in its description, while any
					// other failure, such as a ClassCastException or a null context, uses a
					// separate code with no name.
					debug(e.getMessage());
					throw new ExceptionFactoryJMS(ServiceLocatorJMSGeneric.class.getName(),
													ErrorDataAccess.GEN_ERROR_RESOLVER_RECURSO_JDNI.getCodigo(), 
													ErrorDataAccess.GEN_ERROR_RESOLVER_RECURSO_JDNI.getDescripcion()+jndiConnectionFactory, 
													e);
				} catch (Exception e) {
					debug(e.getMessage());
					throw new ExceptionFactoryJMS(ServiceLocatorJMSGeneric.class.getName(),
												ErrorDataAccess.GENMQ_ERROR_LOOKUP_QUEUE_CON_FAC.getCodigo(),
												ErrorDataAccess.GENMQ_ERROR_LOOKUP_QUEUE_CON_FAC.getDescripcion(),
												e);
				} 
			}
		}
		return connectionFactory;
		 
	}
	
	/**
	 * Obtener destination request.
	 *
	 * @return el destination request
	 * @throws ExceptionFactoryJMS {@link ServiceLocatorJMSGeneric#getDestinationRequest()}
	 */
	public Destination getDestinationRequest() throws ExceptionFactoryJMS{
		// This follows the same lazy, cached, retry-on-failure pattern as getConnectionFactory,
		// and locks on the same monitor.
		if(destinationRequest==null){
			synchronized (this) {
				try {
					// obtengo el destino de peticion
					trace("Realizando lookup Destination Request...");
					destinationRequest = (Destination) initialContext.lookup(jndiDestinationRequest);
					
				}catch (NamingException e) {
					debug(e.getMessage());
					throw new ExceptionFactoryJMS(ServiceLocatorJMSGeneric.class.getName(),
													ErrorDataAccess.GEN_ERROR_RESOLVER_RECURSO_JDNI.getCodigo(), 
													ErrorDataAccess.GEN_ERROR_RESOLVER_RECURSO_JDNI.getDescripcion()+jndiDestinationRequest,
													e);
				} catch (Exception e) {
					debug(e.getMessage());
					throw new ExceptionFactoryJMS(ServiceLocatorJMSGeneric.class.getName(),
												ErrorDataAccess.GENMQ_ERROR_LOOKUP_QUEUE_REQ.getCodigo(),
												ErrorDataAccess.GENMQ_ERROR_LOOKUP_QUEUE_REQ.getDescripcion(),
												e);
				}
		
		
			}}return destinationRequest;
		 
	}
	
	/**
	 * Obtener destination response.
	 *
	 * @return el destination response
	 * @throws ExceptionFactoryJMS {@link ServiceLocatorJMSGeneric#getDestinationResponse()}
	 */
	public Destination getDestinationResponse() throws ExceptionFactoryJMS{
		// This also uses the same lock as the other two lookups, so lookups for different
		// resources run one at a time.
		if(destinationResponse==null){
			synchronized (this) {
				try {
					// obtengo el destino de respuesta
					trace("Realizando lookup Destination Response...");
					destinationResponse = (Destination) initialContext.lookup(jndiDestinationResponse);
					
				}catch (NamingException e) {
					debug(e.getMessage());
					throw new ExceptionFactoryJMS(ServiceLocatorJMSGeneric.class.getName(),
													ErrorDataAccess.GEN_ERROR_RESOLVER_RECURSO_JDNI.getCodigo(), 
													ErrorDataAccess.GEN_ERROR_RESOLVER_RECURSO_JDNI.getDescripcion()+jndiDestinationResponse,
													e);
				} catch (Exception e) {
					debug(e.getMessage());
					throw new ExceptionFactoryJMS(ServiceLocatorJMSGeneric.class.getName(),
												ErrorDataAccess.GENMQ_ERROR_LOOKUP_QUEUE_RES.getCodigo(),
												ErrorDataAccess.GENMQ_ERROR_LOOKUP_QUEUE_RES.getDescripcion(),
												e);
				} 
			}}return destinationResponse;
		 
	}

	

	

}
