package mx.torrarix.agave.dataaccess;

import mx.torrarix.agave.commons.architech.ArchitechLocalLogging;

/**
 * Clase servicio Data Access Service
 */
public abstract class DataAccessServiceImp extends ArchitechLocalLogging {
	/**
	 * Constructor por default
	 */
	public DataAccessServiceImp() {
		// Services share the component name "IsbanDataAccess" with the DAO and Factory classes, so
		// their log entries group together.
		this.setNameComponent("IsbanDataAccess");
	}

}
