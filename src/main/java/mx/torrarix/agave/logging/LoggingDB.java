package mx.torrarix.agave.logging;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.configuracion.ConfiguracionConfig;
import mx.torrarix.agave.configuracion.ConfiguracionConfigs;

/**
 * Clase que dirige la logica de salida de log a la BD
 */
public final class LoggingDB {

    /**
     * Variable con la fuente de datos del SQL
     */
    private static DataSource ds = null;

    /**
     * Instancia del modelo de configuración locaLloging
     */
    private static LoggingConfigs config = null;

    /**
     * Instancia del modelo de configuracion del componente configuración
     */
    private static ConfiguracionConfigs configConfigs = null;

    /**
     * Traza un mensaje a nivel TRACE.
     *
     * @param logBean LoggingBean con los datos de entrada al log.
     * @param tiempoInicial tiempo inicial.
     */
    public static final Long trace(final LoggingBean logBean, final Long tiempoInicial) {
    	// tiempoInicial must not be null: unboxing it throws NullPointerException before anything
    	// is logged. The value is returned unchanged, so the database path adds no timing of its
    	// own.
    	final long tiempoIni = tiempoInicial.longValue();
        // Both conditions must hold: the bean must pass the configured field filter, and TRACE
        // must be allowed by the current level. The filter is checked first.
        if (isInFilter(logBean) && LoggingUtil.isNivelPermitido(Level.TRACE)) {
        	grabaLogBD(logBean, Level.TRACE);
        }
        return Long.valueOf(tiempoIni);
    }

    /**
     * Traza un mensaje a nivel DEBUG.
     *
     * @param logBean LoggingBean con los datos de entrada al log.
     * @param tiempoInicial tiempo inicial.
     */
    public static final Long debug(final LoggingBean logBean, final Long tiempoInicial) {
    	// Same contract as trace: a non-null start time is required and is returned unchanged.
    	final long tiempoIni = tiempoInicial.longValue();
        if (isInFilter(logBean) && LoggingUtil.isNivelPermitido(Level.DEBUG)) {
        	grabaLogBD(logBean, Level.DEBUG);
        }
        return Long.valueOf(tiempoIni);
    }

    /**
     * Traza un mensaje a nivel INFO.
     *
     * @param logBean LoggingBean con los datos de entrada al log.
     * @param tiempoInicial tiempo inicial.
     */
    public static final Long info(final LoggingBean logBean, final Long tiempoInicial) {
    	// Same contract as trace: a non-null start time is required and is returned unchanged.
    	final long tiempoIni = tiempoInicial.longValue();
        if (isInFilter(logBean) && LoggingUtil.isNivelPermitido(Level.INFO)) {
        	grabaLogBD(logBean, Level.INFO);
        }
        return Long.valueOf(tiempoIni);
    }

    /**
     * Traza un mensaje a nivel WARN.
     *
     * @param logBean LoggingBean con los datos de entrada al log.
     * @param tiempoInicial tiempo inicial.
     */
    public static final Long warn(final LoggingBean logBean, final Long tiempoInicial) {
    	// Same contract as trace: a non-null start time is required and is returned unchanged.
    	final long tiempoIni = tiempoInicial.longValue();
        if (isInFilter(logBean) && LoggingUtil.isNivelPermitido(Level.WARN)) {
        	grabaLogBD(logBean, Level.WARN);
        }
        return Long.valueOf(tiempoIni);
    }

    /**
     * Traza un mensaje a nivel ERROR.
     *
     * @param logBean LoggingBean con los datos de entrada al log.
     * @param tiempoInicial tiempo inicial.
     */
    public static final Long error(final LoggingBean logBean, final Long tiempoInicial) {
    	// Same contract as trace: a non-null start time is required and is returned unchanged.
    	final long tiempoIni = tiempoInicial.longValue();
        if (isInFilter(logBean) && LoggingUtil.isNivelPermitido(Level.ERROR)) {
        	grabaLogBD(logBean, Level.ERROR);
        }
        return Long.valueOf(tiempoIni);
    }

    /**
     * Traza un mensaje a nivel FATAL.
     *
     * @param logBean LoggingBean con los datos de entrada al log.
     * @param tiempoInicial tiempo inicial.
     */
    public static final Long fatal(final LoggingBean logBean, final Long tiempoInicial) {
    	// Same contract as trace: a non-null start time is required and is returned unchanged.
    	final long tiempoIni = tiempoInicial.longValue();
        if (isInFilter(logBean) && LoggingUtil.isNivelPermitido(Level.FATAL)) {
            grabaLogBD(logBean, Level.FATAL);
        }
        return Long.valueOf(tiempoIni);
    }

    /**
     * Muestra los errores en el stacktrace.
     *
     * @param exception recibe un Exception.
     */
    public static final void showException(final Exception exception) {
    	Logging.showException(exception);
    }

    /**
     * Muestra los errores en el stacktrace.
     *
     * @param exception recibe un Exception.
     * @param level recibe el tipo de error al que deseas capturar.
     */
    public static final void showException(final Exception exception, final Level level) {
    	Logging.showException(exception, level);
    }

    /**
     * Cambia el nivel de Log.
     *
     * @param nivel String con el nivel a cambiar.
     */
    public static final void cambiaNivelLog(final String nivel) {
    	Logging.cambiaNivelLog(nivel);
    }

    /**
     * Obtiene el nivel de Log.
     *
     * @return Regresa un String con el nivel del log.
     */
    public static final String getLevel() {
		return Logging.getLevel();
	}

    /**
     * Almacena en la base de datos la nueva linea de log.
     *
     * @param logBean bean con los datos de la linea de log.
     * @param level nivel del mensaje a almacenar.
     */
    private static final void grabaLogBD(final LoggingBean logBean, final Level level) {
		// el prefijo de tablas se asigna en initDS, que se ejecuta despues de armar la sentencia
		if (configConfigs == null) {
			// The table prefix is read from this instance, so it must exist before the SQL text is
			// built below.
			configConfigs = ConfiguracionConfigs.getInstance();
		}
		final StringBuilder sqlQuery = new StringBuilder();

		sqlQuery.append("INSERT INTO ");
		sqlQuery.append(configConfigs.getConfig(ConfiguracionConfig.PREFIJO_TABLAS));
		// With a prefix such as "APP", the statement becomes INSERT INTO APP_LOGGING
		// VALUES(APP_LOGGING_SEQ.NEXTVAL, SYSDATE, ?, ... ).
		sqlQuery.append("_LOGGING VALUES(");

		sqlQuery.append(configConfigs.getConfig(ConfiguracionConfig.PREFIJO_TABLAS));
		// The id comes from a sequence and the timestamp comes from the database clock, not from
		// the bean. Because of this, the column order of the table must match this list exactly.
		sqlQuery.append("_LOGGING_SEQ.NEXTVAL, SYSDATE");

		// Eleven placeholders, filled by indexes 1 to 11 below. Adding a column means changing
		// both this list and the setters.
		sqlQuery.append(", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

		Connection conn = null;
		PreparedStatement ps = null;
		try {
		    // Lazily resolved on the first write. initDS re-checks under a lock so that concurrent
		    // first writes do a single lookup.
		    if (ds == null) {
		    	initDS();
		    }
		    conn = ds.getConnection();
		    ps = conn.prepareStatement(sqlQuery.toString());
		    // String.valueOf turns a null field into the text "null" rather than an SQL NULL.
		    ps.setString(1, String.valueOf(logBean.getIdSession()));
		    ps.setString(2, String.valueOf(logBean.getIp()));
		    ps.setString(3, String.valueOf(logBean.getUsuario()));
		    ps.setString(4, String.valueOf(logBean.getCuentaOContrato()));
		    ps.setString(5, String.valueOf(logBean.getComponente()));
		    ps.setString(6, String.valueOf(logBean.getPaqueteClaseServicio()));
		    ps.setString(7, String.valueOf(level));
		    ps.setString(8, String.valueOf(logBean.getMensaje()));
		    // Execution time is the only column stored as a real SQL NULL when it is absent, typed
		    // as NUMERIC.
		    if (logBean.getTiempoEjecucion() == null) {
		    	ps.setNull(9, Types.NUMERIC);
		    } else {
		    	ps.setObject(9, logBean.getTiempoEjecucion());
		    }
		    ps.setString(10, String.valueOf(logBean.getIdServidor()));
		    ps.setString(11, String.valueOf(logBean.getIdAplicacion()));
		    ps.executeUpdate();
		    // An explicit commit is made, so the insert is kept even when the pool hands out
		    // connections with auto-commit turned off.
		    conn.commit();
		} catch (SQLException e) {
		    // Database and lookup failures are only reported through the file log. A failed insert
		    // never reaches the caller.
		    showException(e, Level.ERROR);
		} catch (NamingException e) {
			showException(e, Level.ERROR);
		} finally {
			// Runs on every path so the statement is closed and the connection is returned even if
			// the insert fails.
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
					showException(e, Level.ERROR);
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					showException(e, Level.ERROR);
				}
			}
		}
    }

    /**
     * Obtiene por JNDI la fuente de datos configurada para el canal.
     *
     * @throws NamingException propaga una excepcion de tipo NamingException
     */
    private static synchronized void initDS() throws NamingException {
    	// Second check inside the synchronized method: another thread may have set ds after the
    	// caller's unlocked check.
    	if (ds == null) {
    		config = LoggingConfigs.getInstance();
    		configConfigs = ConfiguracionConfigs.getInstance();

    		final String channelName = config.getConfig(LoggingConfig.ID_CANAL);
    		// The JNDI name is found under the key "DATABASE.<channel>.JNDI_NAME". For example,
    		// channel "WEB" gives DATABASE.WEB.JNDI_NAME.
    		final String jndiName = configConfigs.getConfig("DATABASE." + channelName + ".JNDI_NAME");

    		final InitialContext ctx = new InitialContext();
    		ds = (DataSource) ctx.lookup(jndiName);
    	}
    }

    /**
     * Metodo encargado de validar si el bean se encuentra en el filtro
     * definido desde la configuracion de LocalLogging.
     *
     * @param logBean Es el objeto del tracking a verificar.
     * @return true, en caso de encontrarse en el filtro
     * false, caso contrario
     */
    private static final boolean isInFilter(final LoggingBean logBean) {
    	// The filter is re-read on every call, so configuration changes apply immediately.
    	config = LoggingConfigs.getInstance();
    	final String campo = config.getConfig(LoggingConfig.CAMPO_FILTRO);
    	final String filtro = config.getConfig(LoggingConfig.FILTRO);

		// With no filter field configured, every bean passes.
		if (campo == null || campo.equals("")) {
		    return true;
		}

		// Field names match the CampoFiltro constants ignoring case, and values are compared
		// ignoring case; a bean whose field is null does not pass.
		if (campo.equalsIgnoreCase(CampoFiltro.IP.name())) {
			return filtro.equalsIgnoreCase(logBean.getIp());
		} else if (campo.equalsIgnoreCase(CampoFiltro.ID_SESION.name())) {
			return filtro.equalsIgnoreCase(logBean.getIdSession());
		} else if (campo.equalsIgnoreCase(CampoFiltro.USUARIO.name())) {
			return filtro.equalsIgnoreCase(logBean.getUsuario());
		} else if (campo.equalsIgnoreCase(CampoFiltro.CONTRATO.name())) {
			return filtro.equalsIgnoreCase(logBean.getCuentaOContrato());
		} else if (campo.equalsIgnoreCase(CampoFiltro.CLASE.name())) {
			// For CLASE, a containment check on package, class or method is used instead of
			// equality.
			return LoggingUtil.containsAnyPackageOrClassOrMethod(logBean.getPaqueteClaseServicio(), filtro);
		}

        // A field name that is configured but not recognised, including UNKNOW, filters out every
        // bean.
        return false;
    }
}
