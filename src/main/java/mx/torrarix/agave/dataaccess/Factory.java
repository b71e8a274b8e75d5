package mx.torrarix.agave.dataaccess;

import java.util.HashMap;

import mx.torrarix.agave.commons.architech.ArchitechLocalLogging;
import mx.torrarix.agave.commons.utils.LogUtil;

/**
 * Clase Factory
 */
public class Factory  extends ArchitechLocalLogging{
	/**
	 * el configurador de la fabrica
	 */
	public ConfigFactory configFactory;
	/**
	 * Id de la fabrica
	 */
	protected String id = "";
	 /**
	  * Constructor IDA
	  */
	public Factory() {
		// The component name must be set before the logging bean is built so that this object's
		// logging carries "IsbanDataAccess".
		super.setNameComponent("IsbanDataAccess");
		// The bean is created with an empty first argument and with Factory.class, even in
		// subclasses, so subclass instances start with this same logging bean unless they replace
		// it.
		this.setLoggingBean(LogUtil.getLoggingBean("", "IsbanDataAccess", Factory.class));
	}

	/**
	 * @return the id
	 */
	protected String getId() {
		return id;
	}

	/**
	 * @return the configFactory
	 */
	public ConfigFactory getConfigFactory() {
		return configFactory;
	}

	/**
	 * @param configFactory the configFactory to set
	 */
	protected void setConfigFactory(final ConfigFactory configFactory) {
		this.configFactory = configFactory;
	}
	
	/**
	 * @return the HashMap<String, String>
	 */
	public HashMap<String, String> getConfigMap() {
		// This throws NullPointerException while configFactory is unset, and returns null if that
		// ConfigFactory was never given init. It returns the live map, not a copy.
		return this.configFactory.getConfig();
	}
}
