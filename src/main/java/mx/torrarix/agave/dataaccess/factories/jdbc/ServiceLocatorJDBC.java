package mx.torrarix.agave.dataaccess.factories.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import mx.torrarix.agave.commons.exception.ExceptionFactoryJDBC;
import mx.torrarix.agave.dataaccess.ConfigFactory;
import mx.torrarix.agave.dataaccess.ErrorDataAccess;
import mx.torrarix.agave.dataaccess.ServiceLocator;

/**
 * Objeto que proporciona una conexion a la base de datos. The Class ServiceLocatorJDBC.
 */
public class ServiceLocatorJDBC extends ServiceLocator {

	/** Atributo typeConnection. */
	private String typeConnection = "";

	/** Atributo jndiName para el datasource. */
	private String jndiName ="";

	/** Atributo jdbcDriver. */
	private String jdbcDriver = "";

	/** Atributo jdbcURL. */
	private String jdbcURL = "";

	/** Atributo jdbcUsuario. */
	private String jdbcUsuario = "";

	/** Atributo jdbcpassword. */
	private String jdbcPassword = "";

	/** Atributo encoding. */
	private String encoding = "";

	/** Atributo useWallet. */
	private String useWallet = "";

	/** Atributo ds. */
	private DataSource ds = null;

	/**
	 * Instancia un nuevo service locator JDBC.
	 * Constructor que recibe como parametro una factory de configuracion.
	 *
	 * @param configFactory El objeto: config factory
	 */
	public ServiceLocatorJDBC(final ConfigFactory configFactory) {
		super();
		trace("Creando ServiceLocatorJDBC....");
		init(configFactory);
	}

	/**
	 * Inicializador de la configuracion JDBC
	 */
	@Override
	public void init(final ConfigFactory configFactory){
		// Values are read once; a key missing from the configuration leaves whatever
		// getValueConfig returns for it.
		typeConnection = configFactory.getValueConfig(ConfigFactoryJDBC.KEY_TYPE_CONECTION);
		jndiName = configFactory.getValueConfig(ConfigFactoryJDBC.KEY_JNDI_NAME);
		jdbcDriver = configFactory.getValueConfig(ConfigFactoryJDBC.KEY_JDBC_DRIVER);
		jdbcURL = configFactory.getValueConfig(ConfigFactoryJDBC.KEY_JDBC_URL);
		jdbcUsuario = configFactory.getValueConfig(ConfigFactoryJDBC.KEY_JDBC_USR);
		jdbcPassword = configFactory.getValueConfig(ConfigFactoryJDBC.KEY_JDBC_PWD);
		encoding = configFactory.getValueConfig(ConfigFactoryJDBC.KEY_ENCODING);
		useWallet = configFactory.getValueConfig(ConfigFactoryJDBC.KEY_USE_WALLET);
		debug("typeConnection:" + typeConnection);
		debug("jndiName      :" + jndiName);
		debug("jdbcDriver    :" + jdbcDriver);
		debug("jdbcURL       :" + jdbcURL);
		debug("jdbcUseWallet :" + useWallet);
		debug("jdbcUsuario   :" + jdbcUsuario);
		// The password is never written to the log, only a fixed mask.
		debug("jdbcPassword  :" + "********");
		debug("encoding      :" + encoding);
	}

	/**
	 * Crea la conexion a la base de datos.
	 *
	 * @return Connection: la conexion de la base de datos
	 * @throws ExceptionFactoryJDBC El tipo de excepcion que se lanza si se complica la conexion con la base de datos.
	 */
	public Connection getConnection() throws ExceptionFactoryJDBC{
		// Every failure, including a SQLException from the driver or the data source, is turned
		// into ExceptionFactoryJDBC with the start-connection error code.
		Connection connection = null;

		try{
			trace("Estableciendo conexion a la BD");
			connection = getConnectionBySourceType();
		} catch (SQLException e) {
			// The driver error code is placed in the message, e.g. code 1017 gives "desc - 1017 :
			// msg".
			throw new ExceptionFactoryJDBC(ServiceLocatorJDBC.class.getName(), ErrorDataAccess.DB_ERROR_START_CONEXION.getCodigo(),String.format("%s - %d : %s",ErrorDataAccess.DB_ERROR_START_CONEXION.getDescripcion(),e.getErrorCode(),e.getMessage()), e);
		} catch (Exception e) {
			throw new ExceptionFactoryJDBC(ServiceLocatorJDBC.class.getName(), ErrorDataAccess.DB_ERROR_START_CONEXION.getCodigo(),String.format("%s : %s",ErrorDataAccess.DB_ERROR_START_CONEXION.getDescripcion(),e.getMessage()), e);
		}

		return connection;
	}

	/**
	 * Crea la conexion a la base de datos en funcion a que tipo de conexion es definida.
	 *
	 * @return Connection: la conexion determinada por DATASOURCE o por JDBC.
	 * @throws SQLException El tipo de excepcion que se lanza si se complica la conexion con la base de datos.
	 * @throws ExceptionFactoryJDBC El tipo de excepcion que se lanza si algún error al obtener el recurso.
	 */
	private Connection getConnectionBySourceType() throws SQLException, ExceptionFactoryJDBC{
		Connection connection = null;
		// Only the exact, case-sensitive value DATASOURCE selects the data source; any other
		// value, including an empty one, falls back to plain JDBC. A null type throws here and is
		// reported through the generic catch.
		if(this.typeConnection.equals(ConfigFactoryJDBC.TYPE_CONNECTION_DATASOURCE)){
			trace("Obteniendo conexion por Datasource");
			connection = getDataSourceConnection();
		}else{
			trace("Obteniendo conexion por JDBC");
			connection = getJDBCConnection();
		}
		return connection;
	}

	/**
	 * M&eacute;todo que crea la conexi&oacute;n a la base de datos por el datasource.
	 *
	 * @return Connection: la conexion de la base de datos
	 * @throws ExceptionFactoryJDBC El tipo de excepcion que se lanza si algun error al obtener el recurso.
	 * @throws SQLException El tipo de excepcion que se lanza si se complica la conexion con la base de datos.
	 */
	private Connection getDataSourceConnection() throws SQLException, ExceptionFactoryJDBC {
		// Double-checked lookup: the data source is resolved once per locator and reused; a failed
		// lookup leaves ds null so the next call retries. The field is not volatile.
		if (ds == null) {
			synchronized (this) {
				if (ds == null) {
					try {
						trace("Obteniendo InitialContext...");
						InitialContext ctx = new InitialContext();
						ds = (DataSource) ctx.lookup(jndiName);
					} catch (NamingException e) {
						debug(e.getMessage());
						throw new ExceptionFactoryJDBC(ServiceLocatorJDBC.class.getName(), ErrorDataAccess.GEN_ERROR_RESOLVER_RECURSO_JDNI.getCodigo(),ErrorDataAccess.GEN_ERROR_RESOLVER_RECURSO_JDNI.getDescripcion() + jndiName, e);
					} catch (Exception e) {
						debug(e.getMessage());
						throw new ExceptionFactoryJDBC(ServiceLocatorJDBC.class.getName(), ErrorDataAccess.DB_ERROR_LOOKUP_DATASOURCE.getCodigo(),ErrorDataAccess.DB_ERROR_LOOKUP_DATASOURCE.getDescripcion(), e);
					}
				}
			}
		}
		// A new connection is taken on every call; the caller owns it and must close it.
		return ds.getConnection();
	}

	/**
	 * M&eacute;todo que crea la conexi&oacute;n a la base de datos por JDBC.
	 *
	 * @return La conexi&oacute;n de la base de datos
	 * @throws SQLException El tipo de excepcion que se lanza si se complica la conexion con la base de datos.
	 */
	private Connection getJDBCConnection() throws SQLException{
		Connection conn = null;
		try{
			//Obtengo la clase del driver
			trace("Cargando driver: " + jdbcDriver);
			// Loading the class registers the driver with DriverManager for drivers that
			// self-register.
			Class.forName(jdbcDriver);
			//Obtengo la conexion
			if(Boolean.parseBoolean(useWallet)) {
				trace("Obteiendo conexion con la URL: " + jdbcURL);
				conn = DriverManager.getConnection(jdbcURL);
			}else {
				trace(String.format("Obteiendo conexion con la URL: %s - urs: %s - Pwd: ********", jdbcURL, jdbcUsuario));
				conn = DriverManager.getConnection(jdbcURL, jdbcUsuario, jdbcPassword);
			}
		}catch (java.lang.ClassNotFoundException e){
			// A missing driver class is logged and reported as a SQLException, which
			// getConnection turns into ExceptionFactoryJDBC.
			fatal(String.format("No se encontro la clase [%s] en el classpath",e.getMessage()), e);
			throw new SQLException(String.format("No se encontro la clase [%s] en el classpath",e.getMessage()), e);
		}
		return conn;
	}


}
