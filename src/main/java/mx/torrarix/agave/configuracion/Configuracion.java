package mx.torrarix.agave.configuracion;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import mx.torrarix.agave.commons.exception.ConfiguracionException;

/**
 * Catalogo de properties de la arquitectura. Se carga una vez del archivo agave.properties del
 * classpath, o del archivo (ruta) que indique la propiedad de sistema agave.configuracion.
 * El id de un componente es el valor de la llave con su nombre (cmpAuditoria=AUD) y sus
 * parametros son las llaves &lt;id&gt;.&lt;nombre&gt;.
 */
public final class Configuracion {

	/** Propiedad de sistema con la ruta de un archivo de configuracion alterno */
	public static final String PROPIEDAD_ARCHIVO = "agave.configuracion";

	/** Recurso del classpath con la configuracion por omision */
	private static final String RECURSO_CONFIGURACION = "/agave.properties";

	/** Llave con los ids de las aplicaciones, separados por coma */
	private static final String LLAVE_APLICACIONES = "APLICACIONES";

	/** Instancia unica */
	private static Configuracion instance;

	/** Parametros cargados (Properties es sincronizado) */
	private final Properties parametros = new Properties();

	/**
	 * Constructor privado; carga el archivo de configuracion. Si no se puede leer, la
	 * configuracion queda vacia y el error se escribe en la salida de error.
	 */
	private Configuracion() {
		// A non-empty system property selects a file path; null or empty falls back to the
		// classpath resource.
		String archivo = System.getProperty(PROPIEDAD_ARCHIVO);
		// try-with-resources closes the stream; a null resource stream is allowed and simply not
		// closed.
		try (InputStream in = archivo == null || archivo.isEmpty()
				? Configuracion.class.getResourceAsStream(RECURSO_CONFIGURACION)
				: new FileInputStream(archivo)) {
			// getResourceAsStream returns null when the resource is absent; the configuration then
			// stays empty instead of failing construction.
			if (in == null) {
				System.err.println(ConfiguracionUtil.getTramaLog(
						String.format("No existe el recurso de configuracion %s", RECURSO_CONFIGURACION), Configuracion.class));
			} else {
				// Standard properties format, read as ISO-8859-1.
				parametros.load(in);
			}
		} catch (IOException e) {
			// A missing file (FileNotFoundException) or read error also leaves the configuration
			// empty, so every later getId throws CONF001.
			System.err.println(ConfiguracionUtil.getTramaLog(
					String.format("No fue posible leer la configuracion %s : %s", archivo, e.getMessage()), Configuracion.class));
		}
	}

	/**
	 * Regresa la instancia unica de la configuracion.
	 *
	 * @return Configuracion, nunca null
	 */
	public static Configuracion getInstance() {
		// Created on first use; the inner check keeps two threads that both saw null from loading
		// the file twice.
		if (instance == null) {
			synchronized (Configuracion.class) {
				if (instance == null) {
					instance = new Configuracion();
				}
			}
		}
		return instance;
	}

	/**
	 * Regresa el id con el que se guardan los parametros de un componente.
	 *
	 * @param cmpName nombre del componente
	 * @return id del componente
	 * @throws ConfiguracionException si el componente no tiene id configurado
	 */
	public String getId(String cmpName) throws ConfiguracionException {
		// A null name counts as not configured instead of reaching Properties, which rejects null
		// keys.
		String id = cmpName == null ? null : parametros.getProperty(cmpName);
		// Blank values count as missing, e.g. "cmpAuditoria= " throws CONF001 instead of returning
		// an empty id.
		if (id == null || id.trim().isEmpty()) {
			throw new ConfiguracionException("CONF001",
					String.format("No existe id configurado para el componente [%s]", cmpName),
					Configuracion.class.getName());
		}
		// Trimmed, so "cmpAuditoria=AUD " gives "AUD" and the parameter keys start with "AUD.".
		return id.trim();
	}

	/**
	 * Regresa un parametro de un componente: la llave &lt;id&gt;.&lt;nombre&gt;, o &lt;id&gt;
	 * cuando el nombre es vacio.
	 *
	 * @param id id del componente
	 * @param name nombre del parametro (puede contener puntos)
	 * @return valor del parametro, o null si no existe
	 * @throws ConfiguracionException si el id es null
	 */
	public String getParametro(String id, String name) throws ConfiguracionException {
		// The value is returned as loaded, without trimming.
		return parametros.getProperty(getLlave(id, name));
	}

	/**
	 * Asigna en memoria un parametro de un componente; la siguiente lectura lo ve. Un valor null
	 * elimina el parametro.
	 *
	 * @param id id del componente
	 * @param name nombre del parametro
	 * @param value valor del parametro
	 * @throws ConfiguracionException si el id es null
	 */
	public void setParemetro(String id, String name, String value) throws ConfiguracionException {
		// The null id check runs before anything is changed.
		String llave = getLlave(id, name);
		// Properties rejects null values, so null removes the key and the next getParametro
		// returns null.
		if (value == null) {
			parametros.remove(llave);
		} else {
			parametros.setProperty(llave, value);
		}
	}

	/**
	 * Regresa los ids de las aplicaciones configuradas en la llave APLICACIONES (separados por
	 * coma).
	 *
	 * @return mapa con llave el id de cada aplicacion; vacio si no hay aplicaciones
	 */
	public Map<String, String> getIdsAplicaciones() {
		// LinkedHashMap keeps the order given in APLICACIONES; a repeated id becomes a single
		// entry.
		Map<String, String> aplicaciones = new LinkedHashMap<String, String>();
		String valor = parametros.getProperty(LLAVE_APLICACIONES);
		if (valor != null) {
			// e.g. "APP1, ,APP2,APP1" gives {APP1=APP1, APP2=APP2}; blank pieces are skipped.
			for (String idAplicacion : valor.split(",")) {
				if (!idAplicacion.trim().isEmpty()) {
					aplicaciones.put(idAplicacion.trim(), idAplicacion.trim());
				}
			}
		}
		return aplicaciones;
	}

	/**
	 * Indica si el componente esta activo (parametro COMPONENTE_ACTIVO).
	 *
	 * @param id id del componente
	 * @return true si el parametro vale "true" (sin importar mayusculas)
	 * @throws ConfiguracionException si el id es null
	 */
	public boolean isComponenteActivo(String id) throws ConfiguracionException {
		// A missing parameter parses as false, so a component is inactive unless set to true.
		return Boolean.parseBoolean(getParametro(id, "COMPONENTE_ACTIVO"));
	}

	/**
	 * Indica si se ejecuta el inicializador del componente (parametro EJEC_INICIALIZADOR).
	 *
	 * @param id id del componente
	 * @return true si el parametro vale "true" (sin importar mayusculas)
	 * @throws ConfiguracionException si el id es null
	 */
	public boolean isEjecInicializadorComponente(String id) throws ConfiguracionException {
		// Missing or any value other than "true" means false.
		return Boolean.parseBoolean(getParametro(id, "EJEC_INICIALIZADOR"));
	}

	/**
	 * Regresa la clase inicializadora del componente (parametro CLASE_INICIALIZADOR).
	 *
	 * @param id id del componente
	 * @return nombre de la clase, o cadena vacia si no existe
	 * @throws ConfiguracionException si el id es null
	 */
	public String getClassInitComponente(String id) throws ConfiguracionException {
		String clase = getParametro(id, "CLASE_INICIALIZADOR");
		// An absent parameter gives an empty string, never null.
		return clase == null ? "" : clase;
	}

	/**
	 * Arma la llave de un parametro.
	 *
	 * @param id id del componente
	 * @param name nombre del parametro
	 * @return &lt;id&gt;.&lt;name&gt;, o &lt;id&gt; cuando el nombre es vacio
	 * @throws ConfiguracionException si el id es null
	 */
	private static String getLlave(String id, String name) throws ConfiguracionException {
		// Only null is rejected; an empty id gives keys such as ".NAME".
		if (id == null) {
			throw new ConfiguracionException("CONF002",
					String.format("El id del componente es nulo; no se puede leer el parametro [%s]", name),
					Configuracion.class.getName());
		}
		// e.g. ("AUD", "DB.URL") gives "AUD.DB.URL"; ("AUD", "") or ("AUD", null) gives "AUD".
		return name == null || name.isEmpty() ? id : id + "." + name;
	}
}
