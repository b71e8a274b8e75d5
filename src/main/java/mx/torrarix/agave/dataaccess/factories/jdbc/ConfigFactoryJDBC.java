package mx.torrarix.agave.dataaccess.factories.jdbc;

import java.util.HashMap;

import mx.torrarix.agave.dataaccess.ConfigFactory;

/**
 * Objeto que almacena la configuracion de la fabrica JDBC. The Class ConfigFactoryJDBC.
 */
public class ConfigFactoryJDBC extends ConfigFactory{

	/** Constante de OPERATION_TYPE_UKNOW. */
	public static final int OPERATION_TYPE_UKNOW = -1;

	/** Constante que define el tipo de operacion de consulta. */
	public static final int OPERATION_TYPE_QUERY = 0;

	/** Constante que define el tipo de operacion de insercion. */
	public static final int OPERATION_TYPE_INSERT = 1;

	/** Constante que define el tipo de operacion de actualizacion. */
	public static final int OPERATION_TYPE_UPDATE = 2;

	/** Constante que define el tipo de operacion de eliminacion. */
	public static final int OPERATION_TYPE_DELETE = 3;

	/** Constante que define el tipo de operacion por procedimiento almacenado. */
	public static final int OPERATION_TYPE_STORE_PROCEDURE = 4;

	/** Constante que define el tipo de operacion de insercion con parametros */
	public static final int OPERATION_TYPE_INSERT_PARAMS = 5;
	/** Constante que define el tipo de operacion de actualizacion con parametros */
	public static final int OPERATION_TYPE_UPDATE_PARAMS = 6;
	/** Constante que define el tipo de operacion de borrado con parametros */
	public static final int OPERATION_TYPE_DELETE_PARAMS = 7;
	/** Constante que define el tipo de operacion de consulta con parametros */
	public static final int OPERATION_TYPE_QUERY_PARAMS = 8;

	/** Constante que define la clave del tipo de conexion. */
	public static final String KEY_TYPE_CONECTION = "TYPE_CONECTION";

	/** Constante que define la clave del nombre JNDI del Datasource. */
	public static final String KEY_JNDI_NAME = "JNDI_NAME";

	/** Constante para obtener el nombre del Driver JDBC a utilizar. */
	public static final String KEY_JDBC_DRIVER = "JDBC_DRIVER";

	/** Constante para obtener la url de conexion a la BD por JDBC. */
	public static final String KEY_JDBC_URL = "JDBC_URL";

	/** Constante de la clave del usuario para el acceso a la BD mediante JDBC. */
	public static final String KEY_JDBC_USR = "JDBC_USR";

	/** Constante de la clave de la contrase\u00F1a para el acceso a la BD mediante JDBC. */
	public static final String KEY_JDBC_PWD = "JDBC_PWD";

	/** Constante con la clave para obtener el tiempo de espera. */
	public static final String KEY_TIME_OUT = "TIME_OUT";

	/**  Constante con la clave de la codificacion. */
	public static final String KEY_ENCODING = "ENCODING";

	/** Constante para el tipo de conexion datasource. */
	public static final String TYPE_CONNECTION_DATASOURCE = "DATASOURCE";

	/** Constante para el tipo de conexion JDBC. */
	public static final String TYPE_CONNECTION_JDBC = "JDBC";

	/** Tiempo de espera por default. */
	public static final String TIME_OUT_DEFAULT = "1000";
	
	/** Constante para el acceso por Wallet a la BD. */
	public static final String KEY_USE_WALLET = "JDBC_USE_WALLET";
	
	/**
	 * Instancia un nuevo config factory JDBC.
	 *
	 * @param configuration El objeto: configuration
	 */
	public ConfigFactoryJDBC(final HashMap<String, String> configuration) {
		// The type name is set before init so the configuration is tagged with this class before
		// the map is loaded; the JMS variant does these two steps in the opposite order.
		super();
		// The class name, not a literal, is stored, so renaming or moving the class changes the
		// stored type value.
		setTYPE_CONFIG(ConfigFactoryJDBC.class.getName());
		// The keys read later by ServiceLocatorJDBC, such as TYPE_CONECTION, JNDI_NAME, JDBC_URL
		// and JDBC_USE_WALLET, must be present in this map under exactly these spellings.
		init(configuration);
	}
}
