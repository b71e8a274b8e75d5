package mx.torrarix.agave.dataaccess;

import mx.torrarix.agave.commons.architech.ArchitechLocalLogging;
import mx.torrarix.agave.commons.utils.LogUtil;

/**
* Patrón de identificación de Servicios.<br>
* Todos los Acceso a Datos, basados en Servicios,<br>
* deben proveer una implementación<br>
* concreta de este Service Locator.<br>
*
*/
public abstract class ServiceLocator extends ArchitechLocalLogging {

	/**
	 * Constructor con variables, se define el nombre estandard del componente
	 */
	public ServiceLocator() {
		// The component name is set before the logging bean is built, so every locator logs under
		// IsbanDataAccessConfigs.CMP_NAME.
		super();
		super.setNameComponent(IsbanDataAccessConfigs.CMP_NAME);
		this.setLoggingBean(LogUtil.getLoggingBean("", IsbanDataAccessConfigs.CMP_NAME, ServiceLocator.class));
	}

	/**
	 * Prepara las variables necesarias para crear los cliente necesarios en la
	 * implementación del canal.
	 * 
	 * @param configFactory
	 *            Información de configuración para el canal de acceso a datos a
	 *            utilizar como EJBs, o simulación de respuesta a datos.
	 */
	public abstract void init(final ConfigFactory configFactory);

}
