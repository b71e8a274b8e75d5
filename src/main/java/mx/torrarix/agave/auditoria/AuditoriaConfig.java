package mx.torrarix.agave.auditoria;

/**
 * Properties usadas por auditoria para agregar audit a los objetos de tipo
 * IAudit.
 */
public enum AuditoriaConfig {

	/** clase del objeto que lanza la grabacion de los batches de Administracion */
	CLASE_DAO_EJECUTOR_ADMIN("mx.torrarix.agave.auditoria.dao.AuditAdminDAO"),

	/** clase del objeto que lanza la grabacion de los batches de Transacciones */
	CLASE_DAO_EJECUTOR_TRANS("mx.torrarix.agave.auditoria.dao.AuditTransDAO"),

	/** clase del objeto que lanza la grabacion de los batches de bitacora */
	CLASE_DAO_EJECUTOR_BITAC("mx.torrarix.agave.auditoria.dao.AuditBitacDAO"),

	/** canal de contenedor para archivar auditoria */
	ID_CANAL_AUDITORIA("ID_CANAL_AUDITORIA"),
	/** canal de contenedor para archivar las bitacoras de componentes */
	ID_CANAL_BITACORA("ID_CANAL_BITACORA");

	/**
	 * retorna el valor por default.
	 * 
	 * @return valor por default
	 */
	public String getDefaultValue() {
		// Used only when the configuration has no value for the constant's name.
		return defaultValue;
	}

	/** valor por omision en caso de no existir configuracion. */
	private String defaultValue;

	/**
	 * contructor privado.
	 * 
	 * @param defaultValue
	 *            valor por omision.
	 */
	private AuditoriaConfig(String defaultValue) {
		// For the DAO constants the default is a class name, while the canal constants default to
		// their own name.
		this.defaultValue = defaultValue;
	}
}
