package mx.torrarix.agave.dataaccess.util.parser;

/**
 * Constantes de texto usadas por las utilerias del parser de templates CICS.
 */
public enum ConstantesEnum {

	/** Separador de lineas para los textos de log (el separador del sistema). */
	SALTO_LINEA_LOG(System.lineSeparator()),

	/** Punto que separa el nombre de un archivo de su extension. */
	CTE_PUNTO(".");

	/** Valor de la constante. */
	private final String nombre;

	/**
	 * Constructor de la constante.
	 *
	 * @param nombre valor de la constante
	 */
	ConstantesEnum(final String nombre) {
		// The value is set once here and never changes.
		this.nombre = nombre;
	}

	/**
	 * Obtiene el valor de la constante.
	 *
	 * @return el valor de la constante
	 */
	public String getNombre() {
		// The value of SALTO_LINEA_LOG depends on the platform, for example "\n" or "\r\n".
		return nombre;
	}

}
