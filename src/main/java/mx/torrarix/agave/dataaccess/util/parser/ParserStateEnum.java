package mx.torrarix.agave.dataaccess.util.parser;

/**
 * Estados por los que pasa ParserXML al leer un archivo.
 */
public enum ParserStateEnum {

	/** El parser aun no ha empezado a leer. */
	CTE_NO_INICIALIZADO(0),

	/** El parser empezo a leer el archivo. */
	CTE_INICIALIZADO(1),

	/** La lectura del archivo termino sin errores. */
	CTE_PARSE_OK(2);

	/** Codigo numerico del estado. */
	private final Integer codigo;

	/**
	 * Constructor del estado.
	 *
	 * @param codigo codigo numerico del estado
	 */
	ParserStateEnum(final Integer codigo) {
		// Codes run 0, 1, 2 in declaration order. UtilsBusqueda.getConstanteFromInteger maps a
		// code back to its constant by this value.
		this.codigo = codigo;
	}

	/**
	 * Obtiene el codigo numerico del estado.
	 *
	 * @return el codigo del estado
	 */
	public Integer getCodigo() {
		return codigo;
	}

}
