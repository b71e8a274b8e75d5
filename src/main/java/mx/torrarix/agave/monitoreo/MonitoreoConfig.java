package mx.torrarix.agave.monitoreo;

/**
 * Parametros de configuracion del componente de monitoreo, con su valor por omision.
 */
public enum MonitoreoConfig {

	/** canal de base de datos donde se registra el monitoreo */
	ID_CANAL("ID_CANAL_MONITOREO"),

	/** correo del emisor de las notificaciones de monitoreo */
	EMISOR_NOTIFICACION("EMISOR_NOTIFICACION");

	/** valor por omision en caso de no existir configuracion. */
	private String defaultValue;

	/**
	 * Constructor privado.
	 *
	 * @param defaultValue valor por omision.
	 */
	private MonitoreoConfig(String defaultValue) {
		// MonitoreoConfigs returns this default when the parameter reads as null, and also stores
		// it back into the configuration.
		this.defaultValue = defaultValue;
	}

	/**
	 * Retorna el valor por omision.
	 *
	 * @return valor por omision
	 */
	public String getDefaultValue() {
		return defaultValue;
	}
}
