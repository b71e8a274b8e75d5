package mx.torrarix.agave.logging;

/**
 * Parametros de configuracion del componente de logging, con su valor por omision.
 */
public enum LoggingConfig {

	/** "TRUE" (en cualquier combinacion de mayusculas) activa la escritura del log en la BD */
	DB_LOGGING("FALSE"),

	/** canal de base de datos (DATABASE.&lt;canal&gt;.JNDI_NAME) donde se escribe el log */
	ID_CANAL("ID_CANAL_LOGGING"),

	/** campo por el que se filtra el log a BD (nombre de un {@link CampoFiltro}); vacio = sin filtro */
	CAMPO_FILTRO(""),

	/** valor que debe tener el campo de filtro para que la linea se escriba en la BD */
	FILTRO("");

	/** valor por omision en caso de no existir configuracion. */
	private String defaultValue;

	/**
	 * Constructor privado.
	 *
	 * @param defaultValue valor por omision.
	 */
	private LoggingConfig(String defaultValue) {
		// Each default is fixed per constant. LoggingConfigs writes it back to the configuration
		// when the parameter is missing.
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
