package mx.torrarix.agave.dataaccess;

import mx.torrarix.agave.commons.exception.ConfiguracionException;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.Configuracion;
import mx.torrarix.agave.logging.Logging;

/**
 * configurar el componente.
 *
 */
public class IsbanDataAccessConfigs {

	/**
	 * Instancia del singleton
	 */
	private static volatile IsbanDataAccessConfigs instance;

	/** Constante CMP_UNKNOW. */
	public static final String CMP_UNKNOW = "cmpUnknow";

	/** Constante CMP_NAME. */
	public static final String CMP_NAME = "IsbanDataAccess";

	/**
	 * configuracion general del componente
	 */
	private static Configuracion config;
	
	/**
	 * id de la configuracion del componente
	 */
	private static String idCmpIsbanDataAccess = "idCmpIsbanDataAccessDefault";
 
	/** Prefijo de las configuraciones generales. */
	public static final String PREFIX_CONFIG_GENERAL = "GENERAL";
 
	/** Separador entre el prefijo y el nombre de la configuracion. */
	public static final String SEPARATOR_CONFIG = "_";

	/**
	 * 
	 * Constructor privado.
	 */
	private IsbanDataAccessConfigs() {
		// If Configuracion fails here, idCmpIsbanDataAccess keeps "idCmpIsbanDataAccessDefault"
		// and the error is only logged, so the instance is still created.
		try {
			config = Configuracion.getInstance();
			idCmpIsbanDataAccess = config.getId(CMP_NAME);
		} catch (ConfiguracionException e) {
			Logging.error(LogUtil.getLoggingBean(String.format("No fue posible recuperar el valor de la configuración %s, se "
					+ "obtendra el valor por default %s : %s", 
					CMP_NAME, idCmpIsbanDataAccess, e.getMessage()), CMP_NAME, IsbanDataAccessConfigs.class), 0L, e);
		}
	}

	/**
	 * 
	 * @return Instancia del singleton.
	 */
	public static IsbanDataAccessConfigs getInstance() {

		// The instance is created once, under the class lock. The unlocked check skips locking on
		// later calls.
		if (instance == null) {
			synchronized (IsbanDataAccessConfigs.class) {
				if (instance == null) {
					instance = new IsbanDataAccessConfigs();
				}
			}
		}

		return instance;
	}

	/**
	 * 
	 * @param configName nombre del parametro de configuracion
	 * @return valor del parametro de configuracion
	 */
	public String getConfigGeneral(IsbanDataAccessConfig configName){
		// A general setting has no channel, so null is passed and getNombreCompleto builds the
		// GENERAL.<name> form.
		return getConfig(configName, null);
	}

	/**
	 * 
	 * @param configName nombre del parametro de configuracion
	 * @param nombreCanal nombre del canal
	 * @return valor del parametro de configuracion
	 */
	public String getConfigCanal(IsbanDataAccessConfig configName, String nombreCanal){
		// A null or empty channel is only logged, and the lookup still runs. With null,
		// StringBuilder.insert writes the text "null", giving keys like
		// "CICS.null.JNDI_QUEUE_REQUEST".
		if( nombreCanal==null || nombreCanal.isEmpty()){
			Logging.error(LogUtil.getLoggingBean(String.format("El nombre del canal no puede ser nulo o vacio para la configuración: %s", configName), CMP_NAME, IsbanDataAccessConfigs.class), 0L);
		}
		return getConfig(configName, nombreCanal);
	}

	/**
	 * Metodo privado base de todos los demas metodos para obtener las configuraciones.
	 * Si la configuracion no existe se registra y regresa el valor por default.
	 * 
	 * @param nombreConfig parametro de configuracion
	 * @param nombreCanal nombre del canal
	 * @return valor del parametro de configuracion
	 */
	private String getConfig(IsbanDataAccessConfig nombreConfig, String nombreCanal){
		// A null from the lookup means "not found or unreadable". In that case the enum default is
		// returned and also written back to the configuration under the full name it is read by.
		String configValue ;
		configValue = getConfig(getNombreCompleto(nombreConfig, nombreCanal));
		if( configValue == null){
			configValue = nombreConfig.getDefaultValue();
			// If the write-back fails, the stack trace is printed and the default is still
			// returned to the caller.
			try {
				config.setParemetro(idCmpIsbanDataAccess, getNombreCompleto(nombreConfig, nombreCanal), configValue);
			} catch (ConfiguracionException e1) {
				e1.printStackTrace();
			}
		}
		return configValue;
	}

	/**
	 * Arma el nombre completo de la configuracion: {@code <TIPO>.<canal>.<nombre>} para
	 * los canales y {@code GENERAL.<nombre>} para las generales.
	 * 
	 * @param nombreConfig parametro de configuracion
	 * @param nombreCanal nombre del canal
	 * @return nombre completo de la configuracion
	 */
	private String getNombreCompleto(IsbanDataAccessConfig nombreConfig, String nombreCanal){
		// The name is split at the first "_". For DATABASE_JNDI_NAME the prefix is "DATABASE" and
		// the rest is "JNDI_NAME", so later underscores stay in the key.
		String prefijoTipoCanal = nombreConfig.name().substring(0,nombreConfig.name().indexOf(SEPARATOR_CONFIG));
		String nomConfig = nombreConfig.name().substring(nombreConfig.name().indexOf(SEPARATOR_CONFIG)+1, nombreConfig.name().length());
		TipoCanal tipoCanal  = TipoCanal.UNKNOW;
		if (!PREFIX_CONFIG_GENERAL.equals(prefijoTipoCanal)){
			tipoCanal = TipoCanal.valueOf(prefijoTipoCanal);
		}
		StringBuilder nomCompleto = new StringBuilder(nomConfig);
		// With channel "canal1", DATABASE_JNDI_NAME becomes "DATABASE.canal1.JNDI_NAME", and
		// GENERAL_LOG_LEVEL becomes "GENERAL.LOG_LEVEL". PARTENON reaches default and keeps the
		// bare name with no prefix.
		switch (tipoCanal) {
		case CICS:
		case DATABASE:
		case GENERICMQ:
		case TUXEDO:
			// The inserts run in reverse order at position 0, so the final text reads prefix, dot,
			// channel, dot, name.
			nomCompleto.insert(0, ".");
			nomCompleto.insert(0, nombreCanal);
			nomCompleto.insert(0, ".");
			nomCompleto.insert(0, prefijoTipoCanal);
			break;
		case UNKNOW:
			nomCompleto.insert(0, ".");
			nomCompleto.insert(0, prefijoTipoCanal);
			break;
		default:
			break;
		}
		return nomCompleto.toString();
	}

	/**
	 * 
	 * @param configName nombre del parametro de configuracion
	 * @return valor del parametro de configuracion
	 */
	public String getConfig(String configName){
		// This returns null both when the key is absent and when reading fails. The private
		// getConfig treats both cases as a reason to use the default.
		String configValue=null;
		try {
			configValue = config.getParametro(idCmpIsbanDataAccess, configName);
		} catch (ConfiguracionException e) {
			Logging.error(LogUtil.getLoggingBean(String.format("No fue posible recuperar el valor de la configuración %s, se obtendra el valor por default. : %s", 
					configName, e.getMessage()), CMP_NAME, IsbanDataAccessConfigs.class), 0L, e);
		}
		return configValue;
	}



}
