package mx.torrarix.agave.horarios;

/**
 * Enum para acceso a configuración del componente de Horarios, se declaran las configuraciones requeridas por el
 * componente
 * 
 *
 */
public enum HorarioConfig {

	/**
	 * Ruta de los archivos de contingencia
	 */
	FILE_CONTINGENCY_PATH ("/arquitecturaAgave/temp/cmpHorarios/"),
	/**
	 * ID de canal a utilizar en la consulta de horarios
	 */
	ID_CANAL ("CANAL_ARQ_BD"),
	
	;
	
	
	/** Valor default de la configuración */
	private String defaultValue;
	
	
	/**
	 * Constructor de enum, se utiliza para almacenar el valor default de cada configuración
	 * @param defaultValue valor default de la configuración
	 */
	HorarioConfig (String defaultValue) {
		this.defaultValue = defaultValue;
	}


	/**
	 * Obtiene el valor default de la configuración
	 * @return valor default de la configuración
	 */
	public String getDefaultValue() {
		return defaultValue;
	}
	

}
