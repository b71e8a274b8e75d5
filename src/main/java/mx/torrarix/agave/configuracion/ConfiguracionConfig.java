package mx.torrarix.agave.configuracion;

/**
 * Parametros propios del componente de configuracion, con su valor por omision.
 */
public enum ConfiguracionConfig {

	/** Identificador de la aplicacion (EBE_APLIC.IDENTIFICADOR) */
	REF_ID_APP("REF_ID_APP"),

	/** Id de la aplicacion con el que se versionan los componentes */
	ID_CONFIG_APP("ID_CONFIG_APP"),

	/** Prefijo de las tablas de log (&lt;prefijo&gt;_LOGGING, &lt;prefijo&gt;_LOGGING_SEQ) */
	PREFIJO_TABLAS("EBE");

	/** valor por omision en caso de no existir configuracion. */
	private String defaultValue;

	/**
	 * Constructor privado.
	 *
	 * @param defaultValue valor por omision.
	 */
	private ConfiguracionConfig(String defaultValue) {
		// The two id parameters default to their own constant name; only PREFIJO_TABLAS has a
		// distinct default.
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
