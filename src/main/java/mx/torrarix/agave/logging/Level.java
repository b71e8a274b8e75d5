package mx.torrarix.agave.logging;

/**
 * Niveles de log del componente de logging, de menor a mayor severidad. El nombre de cada
 * constante coincide con el nivel de log4j del mismo nombre y es el texto que se guarda en la
 * columna de nivel de la tabla de logging.
 */
public enum Level {

	/** Nivel TRACE */
	TRACE,

	/** Nivel DEBUG */
	DEBUG,

	/** Nivel INFO */
	INFO,

	/** Nivel WARN */
	WARN,

	/** Nivel ERROR */
	ERROR,

	/** Nivel FATAL */
	FATAL
}
