package mx.torrarix.agave.dataaccess.util.parser;

/**
 * Esquemas XSD con los que XMLValidator valida los templates. El nombre es el
 * del archivo del esquema, que se carga del classpath en
 * /mx/torrarix/agave/dataaccess/util/parser/config/.
 */
public enum TipoEsquemaXSDEnum {

	/** Esquema de los templates CICS, version 01. */
	CTE_ESQUEMA_VALIDATOR_TEMPLATE_CICS_V01("templateCicsV01.xsd");

	/** Nombre del archivo del esquema. */
	private final String nombre;

	/**
	 * Constructor del esquema.
	 *
	 * @param nombre nombre del archivo del esquema
	 */
	TipoEsquemaXSDEnum(final String nombre) {
		// Only the file name is kept, not a path. The directory it is resolved against is fixed
		// where the schema is loaded.
		this.nombre = nombre;
	}

	/**
	 * Obtiene el nombre del archivo del esquema.
	 *
	 * @return el nombre del archivo XSD
	 */
	public String getNombre() {
		return nombre;
	}

}
