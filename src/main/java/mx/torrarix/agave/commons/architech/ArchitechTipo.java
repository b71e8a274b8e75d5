package mx.torrarix.agave.commons.architech;

/**
 * Tipos de las operaciones monitoreadas. El id de cada constante es el ID_TIPO de su registro
 * en la tabla EBE_TIPO.
 */
public enum ArchitechTipo {

	/** Tipo PROCESO (EBE_TIPO.ID_TIPO = 1) */
	PROCESO(1);

	/** Id del tipo en EBE_TIPO */
	private final int id;

	/**
	 * Constructor privado.
	 *
	 * @param id id del tipo en EBE_TIPO.
	 */
	private ArchitechTipo(int id) {
		// The id is fixed per constant because it must equal the ID_TIPO of an existing EBE_TIPO
		// row.
		this.id = id;
	}

	/**
	 * Obtiene el id del tipo.
	 *
	 * @return EBE_TIPO.ID_TIPO
	 */
	public int getId() {
		// Use this rather than ordinal(), since PROCESO has ordinal 0 but id 1.
		return id;
	}
}
