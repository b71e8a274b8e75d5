package mx.torrarix.agave.dataaccess;

import java.util.HashMap;
import java.util.List;

/**
 * Clase de configuracion para una fabrica
 */
public class ConfigFactory {
	/**
	 * Lista de configuracones para la creacion de las fabricas de los canales
	 */
	public static List<HashMap<String, String>> configurations;
	/**
	 * Key del nombre de clase de la fabrica
	 */
	public static final String KEY_FACTORY_CLASS_NAME = "FACTORY_CLASS_NAME";
	/**
	 * Key configuration ID
	 */
	public static final String KEY_ID_CONFIGURATION = "ID_CONFIGURATION";
	/**
	 * Key configuration ID Factory
	 */
	public static final String KEY_ID_CONFIGURATION_FACTORY = "ID_CONFIGURATION_FACTORY";
	/**
	 * Key configuration ID Default Cics
	 */
	public static final String KEY_ID_DEFAULT_CONFIGURATION_CICS = "ID_DEFAULT_CONFIGURATION_CICS";
	/**
	 * Key configuration ID Default generic MQ
	 */
	public static final String KEY_ID_DEFAULT_CONFIGURATION_GENERICMQ = "ID_DEFAULT_CONFIGURATION_GENERICMQ";
	/**
	 * Key configuration ID Default BD
	 */
	public static final String KEY_ID_DEFAULT_CONFIGURATION_DB = "ID_DEFAULT_CONFIGURATION_DB";
	/**
	 * Key configuration ID Tuxedo
	 */
	public static final String KEY_ID_DEFAULT_CONFIGURATION_TUX = "ID_DEFAULT_CONFIGURATION_TUX";
	/**
	 * Key configuration ID Partenon
	 */
	public static final String KEY_ID_DEFAULT_CONFIGURATION_PARTENON = "ID_DEFAULT_CONFIGURATION_PARTENON";
	/**
	 * Flag Profile Mode
	 */
	public static final String KEY_PROFILE_MODE = "PROFILE_MODE";
	/**
	 * Flag Simulation Mode
	 */
	public static final String KEY_SIMUALATION_MODE = "SIMUALATION_MODE";
	/**
	 * Flag Stress Mode
	 */
	public static final String KEY_STRESS_MODE = "STRESS_MODE";
	/**
	 * Key para indicar el path de las configuraciones de factories
	 */
	public static final String KEY_FACTORIES_REFERENCE = "FACTORIES_REFERENCE";
	/**
	 * Key para indicar el path del profiling
	 */
	public static final String KEY_PATH_PROFILE = "PATH_PROFILE";
	/**
	 * Prefix de configuracion general
	 */
	public static final String KEY_CONFIG_GENERAL = "GENERAL.";
	/**
	 * Key para indicar la llave de seguridad
	 */
	public static final String KEY_SECURYTY_KEY = "SECURITY_KEY";
	/**
	 * Key para indicar el tipo de canal cuando se recibe un parametro
	 */
	public static final String KEY_CANAL_DATABASE = "DATABASE";
	/**
	 * Key para indicar el tipo de canal cuando se recibe un parametro
	 */
	public static final String KEY_CANAL_CICS = "CICS";
	/**
	 * Key para indicar el tipo de canal cuando se recibe un parametro
	 */
	public static final String KEY_CANAL_TUXEDO = "TUXEDO";
	/**
	 * Key para indicar el tipo de canal cuando se recibe un parametro
	 */
	public static final String KEY_CANAL_GENERICMQ = "GENERICMQ";
	/**
	 * Code Succesfully
	 */
	public static final String CODE_SUCCESFULLY = "DAE000";
	/**
	 * Code Error
	 */
	public static final String CODE_ERROR = "DAE999";
	/**
	 * Type Config
	 */
    private String TYPE_CONFIG = ConfigFactory.class.getName();
    /**
	 * Parametros de configuracion
	 */
	private HashMap<String,String> paramsConfig;
	/**
	 * @return the configurations
	 */
	public static List<HashMap<String, String>> getConfigurations() {
		// The list is static, so every ConfigFactory instance and caller shares this one
		// reference. It stays null until setConfigurations is called.
		return configurations;
	}
	/**
	 * @param configuraciones the configurations to set
	 */
	public static void setConfigurations(
			List<HashMap<String, String>> configuraciones) {
		// This replaces the shared reference for the whole class; it does not merge with or copy
		// the previous list. Whoever still holds the list passed in sees later changes made
		// through getConfigurations, and the reverse is also true.
		configurations = configuraciones;
	}

	/**
	 * @param type_config the TYPE_CONFIG to set
	 */
	public void setTYPE_CONFIG(final String type_config) {
		// This overwrites the default, which is the fully qualified name of ConfigFactory itself.
		// A null argument is accepted and is later returned as null.
		TYPE_CONFIG = type_config;
	}
	/**
	 * @return the TYPE_CONFIG
	 */
	public String getTYPE_CONFIG() {
		return TYPE_CONFIG;
	}
    /**
	 * Consulta de valor de configuracion
	 * @param key llave de consulta
	 * @return El Valor de configuracion
	 */
	public String getValueConfig(final String key){
		// init must run before this method, or paramsConfig is null and the lookup throws
		// NullPointerException. A key that is not in the map returns null, not an empty string.
		// For example, getValueConfig(KEY_PROFILE_MODE) gives null when the map lacks
		// "PROFILE_MODE". Keys with the KEY_CONFIG_GENERAL prefix must be passed in full, for
		// example "GENERAL.SECURITY_KEY", because no prefix is added here.
		return paramsConfig.get(key);
	}
    /**
     * Inicializar el objeto de configuracion
     * @param phmpConfig parametros de configuracion
     */
    public void init(final HashMap<String, String> phmpConfig){
    	// The caller's map is kept by reference, not copied, so later puts on that map change what
    	// getValueConfig and getConfig return. Calling init again replaces the whole map.
    	this.paramsConfig = phmpConfig;
    }
    /**
     * @return the paramsConfig
     */
    public HashMap<String, String> getConfig() {
        // This returns the same map object that init stored, so changes made through it affect
        // this instance. It is null before init.
        return paramsConfig;
    }
}
