package mx.torrarix.agave.ejemplo;

import java.util.Arrays;
import java.util.HashMap;

import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.dataaccess.DataAccess;
import mx.torrarix.agave.dataaccess.ResponseMessageDTO;
import mx.torrarix.agave.dataaccess.channels.database.OperacionDataBase;
import mx.torrarix.agave.dataaccess.channels.database.dto.RequestMessageDataBaseDTO;
import mx.torrarix.agave.dataaccess.channels.database.dto.ResponseMessageDataBaseDTO;
import mx.torrarix.agave.stubs.ServidorAplicaciones;

/**
 * Ejemplo de uso del acceso a datos: arranca el servidor de aplicaciones (stand-in: JNDI, H2 con
 * el esquema, broker JMS), inicializa DataAccess como lo hace una aplicacion al arrancar, y ejecuta
 * un insert y una consulta por el canal DATABASE CANAL_ARQ_BD (DataSource ds/bdArqAgave).
 */
public final class Ejemplo {

	/** Canal DATABASE de la configuracion. */
	private static final String CANAL = "CANAL_ARQ_BD";

	/**
	 * Constructor privado.
	 */
	private Ejemplo() {
	}

	/**
	 * Ejecuta el ejemplo e imprime lo que regresa cada operacion.
	 *
	 * @param args no se usan
	 */
	public static void main(String[] args) {
		// The exit status stays 0 unless a step below throws; the catch sets it to 1 for
		// System.exit.
		int estado = 0;
		try {
			// The server comes up before DataAccess.init, which is initialized the way an
			// application does at startup, against what the server provides.
			ServidorAplicaciones.iniciar();
			DataAccess.init();
			LoggingBean bean = LogUtil.getLoggingBean("Ejemplo", "cmpEjemplo", Ejemplo.class);

			RequestMessageDataBaseDTO insert = new RequestMessageDataBaseDTO();
			insert.setCodeOperation("EJEMPLO_INSERT");
			insert.setTypeOperation(OperacionDataBase.INSERT_PARAMS.getId());
			insert.setQuery("INSERT INTO EBE_APLIC (ID_APLIC, IDENTIFICADOR, DESC_APLIC, TIPO) VALUES (?, ?, ?, ?)");
			// Values bind to the four placeholders in order, so the list follows the column list:
			// ID_APLIC 1, IDENTIFICADOR, DESC_APLIC, TIPO 1.
			insert.setParametros(Arrays.<Object>asList(1, "APPEJEMPLO", "Aplicacion de ejemplo", 1));
			ResponseMessageDTO respInsert = DataAccess.getInstance(insert, bean).execute(CANAL);
			System.out.println("Insert: " + respInsert.getCodeError() + " " + respInsert.getMessageError());

			RequestMessageDataBaseDTO consulta = new RequestMessageDataBaseDTO();
			consulta.setCodeOperation("EJEMPLO_CONSULTA");
			consulta.setTypeOperation(OperacionDataBase.QUERY_PARAMS.getId());
			consulta.setQuery("SELECT ID_APLIC, IDENTIFICADOR, DESC_APLIC FROM EBE_APLIC WHERE IDENTIFICADOR = ?");
			consulta.setParametros(Arrays.<Object>asList("APPEJEMPLO"));
			// The cast holds for the DATABASE channel CANAL. A channel answering with another
			// response type would throw ClassCastException.
			ResponseMessageDataBaseDTO respConsulta = (ResponseMessageDataBaseDTO) DataAccess.getInstance(consulta, bean).execute(CANAL);
			System.out.println("Consulta: " + respConsulta.getCodeError() + " " + respConsulta.getMessageError());
			// Each row is a map from column name to value.
			for (HashMap<String, Object> fila : respConsulta.getResultQuery()) {
				System.out.println("  " + fila);
			}
		} catch (Exception e) {
			e.printStackTrace();
			estado = 1;
		}
		// el broker JMS deja hilos vivos: se termina la JVM explicitamente
		System.exit(estado);
	}
}
