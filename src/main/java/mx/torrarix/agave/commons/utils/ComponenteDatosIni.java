package mx.torrarix.agave.commons.utils;

/**
 * Datos iniciales de los componentes: nombre con el que se busca su id en la configuracion e id
 * por omision.
 */
public enum ComponenteDatosIni {

	/** Componente desconocido */
	CMP_UNKNOW("cmpUnknow", "idCmpUnknowDefault"),

	/** Componente de mensajeria */
	CMP_MENSAJERIA("cmpMensajeria", "idCmpMensajeriaDefault");

	/** Nombre del componente */
	private final String nombreCmp;

	/** Id por omision del componente */
	private final String idCmp;

	/**
	 * Constructor privado.
	 *
	 * @param nombreCmp nombre del componente
	 * @param idCmp id por omision del componente
	 */
	private ComponenteDatosIni(String nombreCmp, String idCmp) {
		// nombreCmp is the key looked up in the configuration; idCmp is the id to use when that
		// lookup gives nothing.
		this.nombreCmp = nombreCmp;
		this.idCmp = idCmp;
	}

	/**
	 * Regresa el nombre del componente.
	 *
	 * @return nombre del componente
	 */
	public String getNombreCmp() {
		return nombreCmp;
	}

	/**
	 * Regresa el id por omision del componente.
	 *
	 * @return id por omision
	 */
	public String getIdCmp() {
		return idCmp;
	}
}
