package mx.torrarix.agave.sesiones;

/**
 * Configuraci&oacute;n Sesiones
 */
public enum SesionesConfig {
	

	/** Identifica el Canal de Conexin a la BD */
	ID_CANAL("CANAL_DB_DATASOURCE"),
	/** Identifica el valor default del Time Out de la aplicacion */
	TIME_OUT_APLICACION("300");
	
	
	/** variable con el valor por default de la configuracion */
	private String defaultValue;
	
	/**
	 * Constructor con parametros
	 * @param defaultValue = valor por default de la configuracion
	 */
	private SesionesConfig(String defaultValue) {
		// Used by SesionesConfigs when the parameter is missing from configuration;
		// TIME_OUT_APLICACION is in seconds as a string.
		this.defaultValue = defaultValue;
	}
	
	/**
	 * Retorna el valor default de la configuraci&oacute;n.
	 * @return String con el valor por default
	 */
	public String getDefaultValue(){
		return defaultValue;
	}


	
}
