/*
 * Abstract base that gives every data access DAO the IsbanDataAccess component name for its
 * inherited logging.
 */
package mx.torrarix.agave.dataaccess;

import mx.torrarix.agave.commons.architech.ArchitechLocalLogging;

/**
 * Clase DAO DataAccess
 */
public abstract class DataAccessDAO extends ArchitechLocalLogging {
	/**
	 * Constructor
	 */
	public DataAccessDAO() {
		// Runs before any subclass constructor body, so the name is set before subclass code can
		// log.
		this.setNameComponent("IsbanDataAccess");
	}
	
}
