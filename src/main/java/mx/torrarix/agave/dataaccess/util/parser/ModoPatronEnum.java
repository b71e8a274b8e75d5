package mx.torrarix.agave.dataaccess.util.parser;

/**
 * Modos en que UtilsBusqueda compara el patron con el nombre de cada archivo
 * de un directorio.
 */
public enum ModoPatronEnum {

	/** El nombre del archivo empieza con el patron. */
	CTE_MODO_PATRON_PREFIJO_NOMBRE_ARCHIVO,

	/** El nombre del archivo, sin su extension, termina con el patron. */
	CTE_MODO_PATRON_SUFIJO_NOMBRE_ARCHIVO_SIN_EXTENSION,

	/** El nombre completo del archivo, con su extension, contiene el patron como sufijo. */
	CTE_MODO_PATRON_SUFIJO_NOMBRE_ARCHIVO_CON_EXTENSION,

	/** El nombre del archivo, sin su extension, es igual al patron. */
	CTE_MODO_PATRON_EXACTO_NOMBRE_ARCHIVO_SIN_EXTENSION,

	/** El nombre completo del archivo, con su extension, es igual al patron. */
	CTE_MODO_PATRON_EXACTO_NOMBRE_ARCHIVO_CON_EXTENSION,

	/** La extension del archivo (sin el punto) es igual al patron. */
	CTE_MODO_PATRON_EXACTO_EXTENSION_DE_ARCHIVO;

}
