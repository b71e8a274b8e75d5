package mx.torrarix.agave.auditoria;

/**
 * ErrorAuditoria: Codigos y descripciones de error del componente de AUDITORIA.
 */
public enum ErrorAuditoria {

	/**
	 * Error inesperado al grabar una auditoria o una bitacora
	 */
	GEN_UNKNOW("AUDI000", "Error generado por alguna excepcion interna del metodo.");

	/** codigo de error */
	private String codigo;

	/** descripcion del error */
	private String descripcion;

	/**
	 * Constructor con parametros
	 * @param codigo codigo con el cual se identifica
	 * @param descripcion informacion del error
	 */
	private ErrorAuditoria(String codigo, String descripcion) {
		// Each constant carries a fixed code and text. GEN_UNKNOW, with AUDI000, is the only code
		// this enum defines.
		this.codigo = codigo;
		this.descripcion = descripcion;
	}

	/**
	 * Metodo que devuelve el valor de: codigo
	 * @return String el codigo de error
	 */
	public String getCodigo() {
		return codigo;
	}

	/**
	 * Metodo que devuelve el valor de: descripcion
	 * @return String la descripcion del error
	 */
	public String getDescripcion() {
		return descripcion;
	}
}
