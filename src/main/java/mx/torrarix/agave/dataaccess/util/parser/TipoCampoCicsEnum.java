package mx.torrarix.agave.dataaccess.util.parser;

/**
 * Tipos de campo de una trama CICS segun el atributo type del template:
 * X(n) alfanumerico, N(n) y N(i)(d) numericos sin signo, S(n) y S(i)(d)
 * numericos con signo, D(n) fecha.
 */
public enum TipoCampoCicsEnum {

	/** Campo alfanumerico, X(n). */
	CTE_CAMPO_ALFANUMERICO("ALFANUMERICO"),

	/** Numero entero sin signo, N(n). */
	CTE_ENTERO_SIN_SIGNO("ENTERO SIN SIGNO"),

	/** Numero entero con signo, S(n). */
	CTE_ENTERO_CON_SIGNO("ENTERO CON SIGNO"),

	/** Numero decimal sin signo, N(i)(d). */
	CTE_DECIMAL_SIN_SIGNO("DECIMAL SIN SIGNO"),

	/** Numero decimal con signo, S(i)(d). */
	CTE_DECIMAL_CON_SIGNO("DECIMAL CON SIGNO"),

	/** Campo fecha, D(n). */
	CTE_CAMPO_FECHA("FECHA");

	/** Nombre descriptivo del tipo de campo. */
	private final String nombre;

	/**
	 * Constructor del tipo de campo.
	 *
	 * @param nombre nombre descriptivo del tipo
	 */
	TipoCampoCicsEnum(final String nombre) {
		// Only this descriptive text is stored. The X, N, S and D notation of the template type is
		// not held here, so mapping a type string to a constant happens outside this enum.
		this.nombre = nombre;
	}

	/**
	 * Obtiene el nombre descriptivo del tipo de campo, usado en los mensajes de error.
	 *
	 * @return el nombre del tipo
	 */
	public String getNombre() {
		return nombre;
	}

}
