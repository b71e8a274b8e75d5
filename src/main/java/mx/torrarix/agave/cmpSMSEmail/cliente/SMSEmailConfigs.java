package mx.torrarix.agave.cmpSMSEmail.cliente;

import java.util.ArrayList;
import java.util.List;

import mx.torrarix.agave.commons.exception.ConfiguracionException;
import mx.torrarix.agave.configuracion.Configuracion;
import mx.torrarix.agave.configuracion.ConfiguracionUtil;

/**
 * Clase encargada de recuperar las configuraciones definidas para el
 * componente.
 *
 */
public class SMSEmailConfigs {

	/**
	 * Instance utilizado como Singleton
	 */
	private static volatile SMSEmailConfigs instance;
	
	/**
	 * Instance utilizado en los mensajes de log
	 */
	private static final Class clazz = SMSEmailConfigs.class;

	/**
	 * Id cmpUnknow
	 */
	public static final String CMP_UNKNOW = "cmpUnknow";
	
	/**
	 * Id del componente SMSEMail
	 */
	public static final String CMP_NAME = "cmpSMSEmail";
	
	/**
	 * Configuracion de la que se obtienen las propiedades del componente
	 */
	private static Configuracion config;

	/**
	 * Id del aplicativo para cargar las propiedades del componente cmpSMSEmail
	 */
	private static String idCmpSMSEmail = "idCmpSMSEmailDefault";

	/**
	 * Constructor privado por default
	 */
	private SMSEmailConfigs() {
		// If the component has no id, idCmpSMSEmail keeps "idCmpSMSEmailDefault";
		// Configuracion.getInstance() neither fails nor returns null, so config is always set.
		try {
			config = Configuracion.getInstance();
			idCmpSMSEmail = config.getId(CMP_NAME);
		} catch (ConfiguracionException e) {
			System.out.println(ConfiguracionUtil.getTramaLog(
				String.format("No fue posible recuperar el valor de la configuración %s, se obtendra el valor por default %s : %s", CMP_NAME, idCmpSMSEmail, e.getMessage()) ,
				clazz));
			e.printStackTrace();
		}
	}

	/**
     * Obtiene la instance del componente
     * @return instancia
     */
    public static SMSEmailConfigs getInstance() {
        // Double-checked lazy init; the field is volatile, so no thread sees a reference before
        // construction has finished.
        if (instance == null) {
            synchronized(SMSEmailConfigs.class) {
                if (instance == null) {
                    instance = new SMSEmailConfigs();
                }
            }
        }
        return instance;
    }

	/**
	 * Obtiene la configuración de un aplicativo definido por configName;
	 * si no existe se registra y se devuelve el valor por defecto.
	 * @param configName el id de la configuración dentro del catalogo de properties.
	 * @return el valor de la configuración.
	 */
	public String getConfig(SMSEmailConfig configName) {

		String configValue;
		// Looks the key up by the constant's name(), e.g. "TIME_OUT_MAIL".
		configValue = getConfig(configName.name());
		// A missing key is written back with its default so that later lookups find it; a failure
		// to write is only printed and the default is still returned.
		if (configValue == null) {
			configValue = configName.getDefaultValue();
			try {
				config.setParemetro(idCmpSMSEmail, configName.name(), configValue);
			} catch (ConfiguracionException e) {
				e.printStackTrace();
			}
		}
		return configValue;
	}

	/**
	 * Obtiene la configuración de un aplicativo definido por configName
	 * @param configName el id de la configuración dentro del catalogo de properties.
	 * @return el valor de la configuración.
	 */
	public String getConfig(String configName) {

		String configValue = null;
		try {
			// Returns null when the lookup throws, which the enum overload treats as "missing" and
			// replaces with the default.
			configValue = config.getParametro(idCmpSMSEmail, configName);
		} catch (ConfiguracionException e) {
			System.out.println(ConfiguracionUtil.getTramaLog(
				String.format(
					"No fue posible recuperar el valor de la configuración %s, se obtendra el valor por default : %s",
					configName, e.getMessage()), clazz));
			e.printStackTrace();
		}

		return configValue;
	}

	/**
	 * Obtiene la lista de IDs de las aplicaciones configuradas
	 * @return idsApps - lista con los ids
	 */
	public List<String> getIdsAplicaciones() {

		// Always returns a new list, empty when no applications are configured, never null.
		List<String> idsApps = new ArrayList<String>(0);

		if (config.getIdsAplicaciones() != null && !config.getIdsAplicaciones().isEmpty()) {
			// Only the map keys (application ids) are copied; the list does not track later
			// configuration changes.
			idsApps.addAll(config.getIdsAplicaciones().keySet());
		}
		return idsApps;
	}
	
}
