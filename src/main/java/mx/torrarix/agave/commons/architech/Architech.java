package mx.torrarix.agave.commons.architech;

import java.io.Serializable;

import mx.torrarix.agave.configuracion.ConfiguracionConfigs;

/**
 * Base de los componentes de arquitectura (DAOs, clientes de mensajeria, horarios, sesiones):
 * traza por {@link ArchitechLocalLoggingDB}, de modo que el log tambien llega a la BD cuando
 * DB_LOGGING esta activo, y da acceso a los parametros de la configuracion general.
 */
public class Architech extends ArchitechLocalLoggingDB implements Serializable {

	/** Constante del serial version */
	private static final long serialVersionUID = 5081731297004383462L;

	/**
	 * Constructor por default.
	 */
	public Architech() {
		super();
	}

	/**
	 * Obtiene un parametro de la configuracion general, por ejemplo
	 * <code>ConfiguracionConfig.REF_ID_APP.name()</code>.
	 *
	 * @param name nombre del parametro.
	 * @return valor del parametro, o null si no existe.
	 */
	public String getConfigParam(String name) {
		// Delegates to the ConfiguracionConfigs singleton on every call; nothing is cached in this
		// object.
		return ConfiguracionConfigs.getInstance().getConfig(name);
	}
}
