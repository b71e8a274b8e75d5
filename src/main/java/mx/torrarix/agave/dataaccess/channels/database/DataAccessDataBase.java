package mx.torrarix.agave.dataaccess.channels.database;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mx.torrarix.agave.commons.exception.ExceptionDataAccess;
import mx.torrarix.agave.commons.exception.ExceptionFactoryJDBC;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.ErrorDataAccess;
import mx.torrarix.agave.dataaccess.Factory;
import mx.torrarix.agave.dataaccess.RequestMessageDTO;
import mx.torrarix.agave.dataaccess.ResponseMessageDTO;
import mx.torrarix.agave.dataaccess.channels.database.dto.RequestMessageDataBaseDTO;
import mx.torrarix.agave.dataaccess.channels.database.dto.ResponseMessageDataBaseDTO;
import mx.torrarix.agave.dataaccess.factories.jdbc.FactoryJDBC;

/**
 * Clase de DataAccess para ejecutar queries en base de datos a traves de
 * una fabrica FactoryJDBC. El query se ejecuta tal como lo entrega el llamador.
 */
public class DataAccessDataBase extends DataAccess {

	/** Objeto de request. */
	private RequestMessageDataBaseDTO requestMessageDTO;

	/**
	 * Metodo para ejecutar la operacion en base de datos.
	 *
	 * @param idFactory nombre de la fabrica DATABASE; si es nulo, vacio o no es
	 *            una fabrica JDBC se usa GENERAL.ID_DEFAULT_CONFIGURATION_DB
	 * @return ResponseMessageDTO respuesta (ResponseMessageDataBaseDTO)
	 * @throws ExceptionDataAccess con el codigo IDAE/DBEX del error
	 */
	@Override
	public ResponseMessageDTO execute(String idFactory) throws ExceptionDataAccess {
		// Every other step depends on init, so an uninitialized instance fails with GEN_ERROR_INIT
		// before the request is even looked at.
		if (!isInitDone()) {
			throw new ExceptionDataAccess(DataAccessDataBase.class.getName(), ErrorDataAccess.GEN_ERROR_INIT.getCodigo(), ErrorDataAccess.GEN_ERROR_INIT.getDescripcion());
		}
		// The field is null both when no request was set and when setRequestMessage received
		// another DTO type, so this one test reports both as DB_DTO_INCOMPATIBLE.
		if (!(requestMessageDTO instanceof RequestMessageDataBaseDTO)) {
			throw new ExceptionDataAccess(DataAccessDataBase.class.getName(), ErrorDataAccess.DB_DTO_INCOMPATIBLE.getCodigo(), ErrorDataAccess.DB_DTO_INCOMPATIBLE.getDescripcion());
		}
		Long timeIni = info(String.format("Inicia ejecucion de la operacion [CodOper: %s - TypeOper: %d]",
				requestMessageDTO.getCodeOperation(), requestMessageDTO.getTypeOperation()), 0L);
		debug("Query: " + requestMessageDTO.getQuery());
		// An id that is null, blank or names a non-JDBC factory is replaced by the default id. The
		// default is not checked here; getFactory rejects it later if it is not a registered
		// FactoryJDBC.
		if (idFactory == null || idFactory.trim().isEmpty() || !(getFactories().get(idFactory) instanceof FactoryJDBC)) {
			idFactory = idFactoryDataBaseDafault;
		}
		ResponseMessageDTO responseMessageDTO = null;
		// Simulation mode replays a response stored by profile mode; with none stored, the query
		// runs for real.
		if (isActiveSimulationMode()) {
			trace("Ejecutando operacion en modo simulacion.");
			responseMessageDTO = deserializeClass(idFactory, requestMessageDTO.getCodeOperation());
		}
		if (responseMessageDTO == null) {
			responseMessageDTO = executeNormalMode(idFactory);
		}
		// responseMessageDTO is never null here, because executeNormalMode either returns a
		// response or throws.
		info(String.format("Resultado de la operacion [CodOper: %s - TypeOper: %d] Resp= %s",
				requestMessageDTO.getCodeOperation(), requestMessageDTO.getTypeOperation(), responseMessageDTO.toString()));
		// This runs after a real or a replayed execution alike, and only on success, since any
		// failure has already thrown. With both modes on, a replayed response is stored again.
		if (isActiveProfileMode()) {
			trace("Ejecutando operacion en modo profile.");
			serializeClass(idFactory, requestMessageDTO.getCodeOperation(), responseMessageDTO);
		}
		info(String.format("Termina ejecucion de la operacion [CodOper: %s - TypeOper: %d]",
				requestMessageDTO.getCodeOperation(), requestMessageDTO.getTypeOperation()), timeIni);
		return responseMessageDTO;
	}

	/**
	 * Ejecuta la operacion con una conexion de la fabrica, dentro de una
	 * transaccion que se confirma al terminar.
	 *
	 * @param idFactory nombre de la fabrica
	 * @return la respuesta con codigo DAE000
	 * @throws ExceptionDataAccess error de conexion, ejecucion, commit o cierre
	 */
	private ResponseMessageDataBaseDTO executeNormalMode(String idFactory) throws ExceptionDataAccess {
		trace("Atendiendo peticion con IdFactory: " + idFactory);
		FactoryJDBC factoryJDBC = getFactory(idFactory);
		Connection connection;
		try {
			connection = factoryJDBC.getConnection();
		} catch (ExceptionFactoryJDBC e) {
			throw new ExceptionDataAccess(DataAccessDataBase.class.getName(), e.getCode(), e.getMessage(), e);
		}
		// A locator that gives no connection is reported as a start-connection error.
		if (connection == null) {
			throw new ExceptionDataAccess(DataAccessDataBase.class.getName(), ErrorDataAccess.DB_ERROR_START_CONEXION.getCodigo(), ErrorDataAccess.DB_ERROR_START_CONEXION.getDescripcion());
		}
		ResponseMessageDataBaseDTO response;
		// On failure the transaction is rolled back before the connection is closed. A close
		// failure is only logged, so the caller gets the original error.
		try {
			response = ejecutaOperacion(connection);
		} catch (ExceptionDataAccess e) {
			deshaceTransaccion(connection);
			try {
				cierraConexion(connection);
			} catch (ExceptionDataAccess e2) {
				error(e2.getMessage(), e2);
			}
			throw e;
		}
		// The commit has already happened at this point, so a close failure reported here concerns
		// a change that is kept.
		cierraConexion(connection);
		return response;
	}

	/**
	 * Ejecuta el query segun el tipo de operacion y confirma la transaccion.
	 *
	 * @param connection conexion abierta
	 * @return la respuesta con codigo DAE000
	 * @throws ExceptionDataAccess error de autocommit, ejecucion o commit
	 */
	private ResponseMessageDataBaseDTO ejecutaOperacion(Connection connection) throws ExceptionDataAccess {
		try {
			// Autocommit is turned off so the statement and the commit below form one transaction
			// that deshaceTransaccion can undo.
			connection.setAutoCommit(false);
		} catch (SQLException e) {
			throw new ExceptionDataAccess(DataAccessDataBase.class.getName(), ErrorDataAccess.DB_ERROR_ACTIVAR_AUTO_COMMIT.getCodigo(), ErrorDataAccess.DB_ERROR_ACTIVAR_AUTO_COMMIT.getDescripcion(), e);
		}
		List<HashMap<String, Object>> resultQuery;
		int typeOperation = requestMessageDTO.getTypeOperation();
		// Each operation and its _PARAMS variant take the same path. Whether parameters are bound
		// depends only on the request's list, not on the type.
		if (typeOperation == OperacionDataBase.QUERY.getId() || typeOperation == OperacionDataBase.QUERY_PARAMS.getId()) {
			resultQuery = ejecutaConsulta(connection);
		} else if (typeOperation == OperacionDataBase.INSERT.getId() || typeOperation == OperacionDataBase.INSERT_PARAMS.getId()) {
			resultQuery = ejecutaActualizacion(connection, ErrorDataAccess.DB_ERROR_EJEC_INSERT, ErrorDataAccess.DB_ERROR_DESCONOCIDO_EJEC_INSERT);
		} else if (typeOperation == OperacionDataBase.UPDATE.getId() || typeOperation == OperacionDataBase.UPDATE_PARAMS.getId()) {
			resultQuery = ejecutaActualizacion(connection, ErrorDataAccess.DB_ERROR_EJEC_UPDATE, ErrorDataAccess.DB_ERROR_DESCONOCIDO_EJEC_UPDATE);
		} else if (typeOperation == OperacionDataBase.DELETE.getId() || typeOperation == OperacionDataBase.DELETE_PARAMS.getId()) {
			resultQuery = ejecutaActualizacion(connection, ErrorDataAccess.DB_ERROR_EJEC_DELETE, ErrorDataAccess.DB_ERROR_DESCONOCIDO_EJEC_DELETE);
		} else {
			// An unknown type, such as 4, is rejected after autocommit was changed. The caller
			// still rolls back and closes the connection.
			throw new ExceptionDataAccess(DataAccessDataBase.class.getName(), ErrorDataAccess.DB_OPER_DESCONOCIDA.getCodigo(), ErrorDataAccess.DB_OPER_DESCONOCIDA.getDescripcion() + typeOperation);
		}
		try {
			// Queries are committed too, so every successful path ends the transaction.
			connection.commit();
		} catch (SQLException e) {
			throw new ExceptionDataAccess(DataAccessDataBase.class.getName(), ErrorDataAccess.DB_ERROR_COMMIT_TRANS.getCodigo(), String.format("%s - %d : %s", ErrorDataAccess.DB_ERROR_COMMIT_TRANS.getDescripcion(), e.getErrorCode(), e.getMessage()), e);
		}
		ResponseMessageDataBaseDTO response = new ResponseMessageDataBaseDTO();
		response.setResultQuery(resultQuery);
		response.setCodeError("DAE000");
		response.setMessageError("EJECUCION EXITOSA");
		return response;
	}

	/**
	 * Ejecuta una consulta y lee todas sus filas.
	 *
	 * @param connection conexion abierta
	 * @return las filas, cada una con llave = etiqueta de columna en mayusculas
	 * @throws ExceptionDataAccess DBEX003 al ejecutar, DBEX005 al leer, DBEX004 otro error
	 */
	private List<HashMap<String, Object>> ejecutaConsulta(Connection connection) throws ExceptionDataAccess {
		// Both resources are closed, result set first, before ejecutaOperacion commits.
		try (PreparedStatement statement = preparaQuery(connection);
				ResultSet resultSet = statement.executeQuery()) {
			return leeResultados(resultSet);
		} catch (SQLException e) {
			throw new ExceptionDataAccess(DataAccessDataBase.class.getName(), ErrorDataAccess.DB_ERROR_EJEC_QUERY.getCodigo(), String.format("%s - %d : %s", ErrorDataAccess.DB_ERROR_EJEC_QUERY.getDescripcion(), e.getErrorCode(), e.getMessage()), e);
		} catch (RuntimeException e) {
			throw new ExceptionDataAccess(DataAccessDataBase.class.getName(), ErrorDataAccess.DB_ERROR_DESCONOCIDO_EJEC_QUERY.getCodigo(), ErrorDataAccess.DB_ERROR_DESCONOCIDO_EJEC_QUERY.getDescripcion() + e.getMessage(), e);
		}
	}

	/**
	 * Prepara el query de la peticion con los valores de sus parametros, si los trae.
	 *
	 * @param connection conexion abierta
	 * @return la sentencia lista para ejecutarse
	 * @throws SQLException si el query o un parametro no son validos
	 */
	private PreparedStatement preparaQuery(Connection connection) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(requestMessageDTO.getQuery());
		if (requestMessageDTO.getParametros() != null) {
			// JDBC placeholders are 1-based, so list element 0 fills the first ?. For example,
			// [10, "A"] binds 10 to the first ? and "A" to the second. A null or empty list binds
			// nothing.
			for (int indice = 0; indice < requestMessageDTO.getParametros().size(); indice++) {
				statement.setObject(indice + 1, requestMessageDTO.getParametros().get(indice));
			}
		}
		return statement;
	}

	/**
	 * Lee las filas de un ResultSet. Los valores son los de getObject, salvo
	 * los CLOB, que se regresan como String.
	 *
	 * @param resultSet resultado de la consulta
	 * @return las filas leidas
	 * @throws ExceptionDataAccess DBEX005 si no se pueden leer
	 */
	private List<HashMap<String, Object>> leeResultados(ResultSet resultSet) throws ExceptionDataAccess {
		List<HashMap<String, Object>> filas = new ArrayList<HashMap<String, Object>>();
		try {
			ResultSetMetaData metaData = resultSet.getMetaData();
			int columnas = metaData.getColumnCount();
			while (resultSet.next()) {
				HashMap<String, Object> fila = new HashMap<String, Object>();
				for (int columna = 1; columna <= columnas; columna++) {
					Object valor = resultSet.getObject(columna);
					if (valor instanceof Clob) {
						Clob clob = (Clob) valor;
						// CLOB positions start at 1, so this copies the whole value into a String
						// while the result set is still open.
						valor = clob.getSubString(1, (int) clob.length());
					}
					// Labels are upper-cased, so two columns whose labels match ignoring case
					// share one key, and the later column's value wins.
					fila.put(metaData.getColumnLabel(columna).toUpperCase(), valor);
				}
				filas.add(fila);
			}
		} catch (SQLException e) {
			throw new ExceptionDataAccess(DataAccessDataBase.class.getName(), ErrorDataAccess.DB_ERROR_PARSE_QUERY.getCodigo(), ErrorDataAccess.DB_ERROR_PARSE_QUERY.getDescripcion() + e.getMessage(), e);
		}
		// A query with no rows yields an empty list, not null.
		debug(String.format("Registros obtenidos: %d", filas.size()));
		return filas;
	}

	/**
	 * Ejecuta un insert, update o delete.
	 *
	 * @param connection conexion abierta
	 * @param errorEjecucion error a reportar si falla la ejecucion
	 * @param errorDesconocido error a reportar ante cualquier otra falla
	 * @return lista vacia
	 * @throws ExceptionDataAccess con el codigo del error correspondiente
	 */
	private List<HashMap<String, Object>> ejecutaActualizacion(Connection connection, ErrorDataAccess errorEjecucion, ErrorDataAccess errorDesconocido) throws ExceptionDataAccess {
		try (PreparedStatement statement = preparaQuery(connection)) {
			// The affected row count is only logged; callers always receive an empty row list for
			// insert, update and delete.
			int registros = statement.executeUpdate();
			debug(String.format("Registros afectados: %d", registros));
		} catch (SQLException e) {
			throw new ExceptionDataAccess(DataAccessDataBase.class.getName(), errorEjecucion.getCodigo(), String.format("%s - %d : %s", errorEjecucion.getDescripcion(), e.getErrorCode(), e.getMessage()), e);
		} catch (RuntimeException e) {
			throw new ExceptionDataAccess(DataAccessDataBase.class.getName(), errorDesconocido.getCodigo(), errorDesconocido.getDescripcion() + e.getMessage(), e);
		}
		return new ArrayList<HashMap<String, Object>>();
	}

	/**
	 * Deshace la transaccion en curso tras un error; una falla solo se registra.
	 *
	 * @param connection conexion abierta
	 */
	private void deshaceTransaccion(Connection connection) {
		try {
			// A rollback failure is logged and swallowed, so the error that caused the rollback is
			// the one rethrown.
			connection.rollback();
		} catch (SQLException e) {
			error("No fue posible deshacer la transaccion: " + e.getMessage(), e);
		}
	}

	/**
	 * Libera la conexion.
	 *
	 * @param connection conexion abierta
	 * @throws ExceptionDataAccess DBEX019 si no se puede cerrar
	 */
	private void cierraConexion(Connection connection) throws ExceptionDataAccess {
		try {
			connection.close();
		} catch (SQLException e) {
			throw new ExceptionDataAccess(DataAccessDataBase.class.getName(), ErrorDataAccess.DB_ERROR_CLOSE_CONEXION.getCodigo(), String.format("%s - %d : %s", ErrorDataAccess.DB_ERROR_CLOSE_CONEXION.getDescripcion(), e.getErrorCode(), e.getMessage()), e);
		}
	}

	/**
	 * Obtiene la fabrica JDBC registrada con el nombre indicado.
	 *
	 * @param idFactory nombre de la fabrica
	 * @return la fabrica JDBC
	 * @throws ExceptionDataAccess IDAE012 si no existe una fabrica JDBC con ese nombre
	 */
	private FactoryJDBC getFactory(String idFactory) throws ExceptionDataAccess {
		Factory factory = getFactories().get(idFactory);
		if (!(factory instanceof FactoryJDBC)) {
			throw new ExceptionDataAccess(DataAccessDataBase.class.getName(), ErrorDataAccess.GEN_ERROR_FACTORY_NO_EXISTE.getCodigo(), ErrorDataAccess.GEN_ERROR_FACTORY_NO_EXISTE.getDescripcion() + idFactory);
		}
		// The logging bean is set on the factory on every call, before its connection is
		// requested.
		factory.setLoggingBean(getLoggingBean());
		return (FactoryJDBC) factory;
	}

	/**
	 * Metodo setter de request. Un request de otro tipo deja el request en
	 * nulo y execute responde DBEX001.
	 *
	 * @param request RequestMessageDTO
	 */
	@Override
	public void setRequestMessage(RequestMessageDTO request) {
		this.requestMessageDTO = request instanceof RequestMessageDataBaseDTO ? (RequestMessageDataBaseDTO) request : null;
	}

}
