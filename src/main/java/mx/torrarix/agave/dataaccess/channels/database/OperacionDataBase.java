package mx.torrarix.agave.dataaccess.channels.database;

/**
 * Tipos de operacion que ejecuta DataAccessDataBase, con el valor que se
 * asigna en RequestMessageDTO.setTypeOperation (mismos valores que
 * ConfigFactoryJDBC.OPERATION_TYPE_*).
 */
public enum OperacionDataBase {

	/** Consulta: el query regresa filas. */
	QUERY(0),

	/** Insercion. */
	INSERT(1),

	/** Actualizacion. */
	UPDATE(2),

	/** Borrado. */
	DELETE(3),

	/** Insercion con parametros. */
	INSERT_PARAMS(5),

	/** Actualizacion con parametros. */
	UPDATE_PARAMS(6),

	/** Borrado con parametros. */
	DELETE_PARAMS(7),

	/** Consulta con parametros. */
	QUERY_PARAMS(8);

	/** Valor del tipo de operacion. */
	private final int id;

	/**
	 * Constructor del tipo de operacion.
	 *
	 * @param id valor del tipo de operacion
	 */
	OperacionDataBase(final int id) {
		// Ids are 0 to 3 and 5 to 8. There is no constant for 4, so a request with type 4 is
		// rejected as an unknown operation.
		this.id = id;
	}

	/**
	 * Obtiene el valor del tipo de operacion.
	 *
	 * @return el valor para setTypeOperation
	 */
	public int getId() {
		return id;
	}

}
