/*
 * Stand-in del servidor de aplicaciones: hace aqui lo que el contenedor hace para la
 * aplicacion que usa la libreria. Publica en JNDI (simple-jndi, en memoria) los nombres que la
 * configuracion indica: una base de datos H2 en modo Oracle a la que carga el esquema de la
 * libreria, y las fabricas de conexiones y colas JMS de un broker ActiveMQ embebido. No forma
 * parte de la libreria: lo usan el ejemplo y las pruebas.
 */
package mx.torrarix.agave.stubs;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import mx.torrarix.agave.configuracion.Configuracion;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.h2.jdbcx.JdbcDataSource;
import org.h2.tools.RunScript;

/**
 * Arranca, una sola vez por JVM, los recursos que el servidor de aplicaciones entrega a la
 * libreria.
 */
public final class ServidorAplicaciones {

	/** URL JDBC de la base de datos en memoria (la misma que usa el canal JDBC de la configuracion). */
	public static final String URL_BD = "jdbc:h2:mem:agave;MODE=Oracle;DB_CLOSE_DELAY=-1";

	/** Nombre JNDI del DataSource que la configuracion nombra. */
	public static final String JNDI_DATASOURCE = "ds/bdArqAgave";

	/** URL del broker JMS embebido. */
	public static final String URL_BROKER = "vm://agave?create=false";

	/** Recurso del classpath con el esquema de la libreria. */
	private static final String ESQUEMA = "/agave-schema.sql";

	/** Indica si ya se arranco. */
	private static boolean iniciado;

	/** DataSource publicado. */
	private static JdbcDataSource dataSource;

	/**
	 * Constructor privado.
	 */
	private ServidorAplicaciones() {
	}

	/**
	 * Arranca los recursos si aun no lo estan.
	 * @throws Exception si algun recurso no se puede arrancar
	 */
	public static synchronized void iniciar() throws Exception {
		if (iniciado) {
			return;
		}
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
		System.setProperty("org.osjava.sj.jndi.shared", "true");
		System.setProperty("org.osjava.sj.delimiter", "/");
		// Como en un servidor, cerrar un InitialContext no borra los nombres publicados.
		System.setProperty("org.osjava.sj.jndi.ignoreClose", "true");
		InitialContext ctx = new InitialContext();
		dataSource = new JdbcDataSource();
		dataSource.setURL(URL_BD);
		dataSource.setUser("sa");
		subcontexto(ctx, "ds");
		subcontexto(ctx, "jms");
		ctx.bind(JNDI_DATASOURCE, dataSource);
		try (Connection con = dataSource.getConnection();
				Reader esquema = new InputStreamReader(
						ServidorAplicaciones.class.getResourceAsStream(ESQUEMA), StandardCharsets.UTF_8)) {
			RunScript.execute(con, esquema);
		}
		BrokerService broker = new BrokerService();
		broker.setBrokerName("agave");
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.start();
		publicaRecursosJms(ctx);
		ServiciosSMSEmail.iniciar();
		RespondedorCics.iniciar();
		RespondedorGenericMQ.iniciar();
		Configuracion.getInstance().setParemetro(Configuracion.getInstance().getId("IsbanDataAccess"), "TUXEDO.CANAL_TUX_WS.ENDPOINT_WS_SUSTUX", new ServidorSusTux().start());
		iniciado = true;
	}

	/**
	 * Publica una fabrica de conexiones o una cola por cada nombre JNDI de JMS que la
	 * configuracion nombra (llaves JNDI_*CONNECTION_FACTORY, JNDI_QUEUE_* y JNDI_DESTINATION_*).
	 * @param ctx contexto JNDI
	 * @throws Exception si no se puede leer la configuracion o publicar un nombre
	 */
	private static void publicaRecursosJms(InitialContext ctx) throws Exception {
		Properties config = new Properties();
		String archivo = System.getProperty("agave.configuracion");
		try (InputStream in = archivo != null ? new FileInputStream(archivo)
				: ServidorAplicaciones.class.getResourceAsStream("/agave.properties")) {
			config.load(in);
		}
		for (String llave : config.stringPropertyNames()) {
			String nombre = config.getProperty(llave).trim();
			String param = llave.substring(llave.lastIndexOf('.') + 1);
			if (!param.startsWith("JNDI_") || "JNDI_NAME".equals(param) || nombre.isEmpty()) {
				continue;
			}
			Object recurso = param.endsWith("CONNECTION_FACTORY") ? new ActiveMQConnectionFactory(URL_BROKER)
					: new ActiveMQQueue(nombre.substring(nombre.lastIndexOf('/') + 1));
			ctx.rebind(nombre, recurso);
		}
	}

	/**
	 * Conexion a la base de datos, para que el ejemplo y las pruebas preparen o lean datos.
	 * @return conexion nueva
	 * @throws Exception si no se puede abrir
	 */
	public static Connection conexion() throws Exception {
		iniciar();
		return dataSource.getConnection();
	}

	/**
	 * Crea un subcontexto si no existe.
	 * @param ctx contexto raiz
	 * @param nombre nombre del subcontexto
	 */
	private static void subcontexto(InitialContext ctx, String nombre) {
		try {
			ctx.createSubcontext(nombre);
		} catch (NamingException e) {
			// ya existe
		}
	}
}
