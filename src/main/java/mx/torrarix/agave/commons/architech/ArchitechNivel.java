package mx.torrarix.agave.commons.architech;

/**
 * Niveles de las operaciones monitoreadas. El id de cada constante es el ID_NIVEL de su
 * registro en la tabla EBE_NIVEL.
 */
public enum ArchitechNivel {

	/** Nivel DAO (EBE_NIVEL.ID_NIVEL = 1) */
	DAO(1);

	/** Id del nivel en EBE_NIVEL */
	private final int id;

	/**
	 * Constructor privado.
	 *
	 * @param id id del nivel en EBE_NIVEL.
	 */
	private ArchitechNivel(int id) {
		// The id is fixed per constant because it must equal the ID_NIVEL of an existing EBE_NIVEL
		// row.
		this.id = id;
	}

	/**
	 * Obtiene el id del nivel.
	 *
	 * @return EBE_NIVEL.ID_NIVEL
	 */
	public int getId() {
		// Use this rather than ordinal(), since DAO has ordinal 0 but id 1.
		return id;
	}
}
