package mx.torrarix.agave.logging;

/**
 * Enum con los tipos de campo posibles a filtrar en la
 * salida del log a la BD.
 */
public enum CampoFiltro {

	/**
	 * Flag para el campo IP del log
	 */
	IP,

	/**
	 * Flag para el Id de sesion del log
	 */
	ID_SESION,

	/**
	 * Flag para el usuario del log
	 */
	USUARIO,

	/**
	 * Flag para el campo de número de contrato
	 * del log
	 */
	CONTRATO,

	/**
	 * Flag para el nombre de la clase de log
	 */
	CLASE,

	/**
	 * Flag para un campo no definido o que el log indica que no tiene
	 * definido el campo a filtrar
	 */
	UNKNOW
}
