package mx.torrarix.agave.configuracion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import mx.torrarix.agave.commons.exception.ConfiguracionException;
import mx.torrarix.agave.commons.security.Security;
import mx.torrarix.agave.dataaccess.IsbanDataAccessConfig;
import mx.torrarix.agave.dataaccess.IsbanDataAccessConfigs;
import mx.torrarix.agave.monitoreo.MonitoreoConfig;
import mx.torrarix.agave.monitoreo.MonitoreoConfigs;

/**
 * Prueba J3 "component settings": un *Configs lee sus valores del archivo de configuracion y,
 * para una llave ausente, regresa el valor por omision del enum y lo escribe para la siguiente
 * lectura. Prueba tambien la autorizacion de componentes y el id de un componente desconocido.
 */
public class ConfiguracionTest {

	/**
	 * Un *Configs regresa el valor del archivo agave.properties.
	 */
	@Test
	public void configsLeeValorDelArchivo() {
		// The values come from agave.properties; a key that is present is returned as written,
		// with no default applied.
		assertEquals("CANAL_ARQ_BD", MonitoreoConfigs.getInstance().getConfig(MonitoreoConfig.ID_CANAL));
		assertEquals("EBE", ConfiguracionConfigs.getInstance().getConfig(ConfiguracionConfig.PREFIJO_TABLAS));
		assertEquals("ds/bdArqAgave", ConfiguracionConfigs.getInstance().getConfig("DATABASE.CANAL_ARQ_BD.JNDI_NAME"));
	}

	/**
	 * Para una llave ausente, el *Configs regresa el valor por omision y lo escribe en la
	 * configuracion, donde la siguiente lectura lo encuentra.
	 *
	 * @throws ConfiguracionException no esperada
	 */
	@Test
	public void configsLlaveAusenteRegresaDefaultYLoEscribe() throws ConfiguracionException {
		Configuracion config = Configuracion.getInstance();
		String id = config.getId(MonitoreoConfigs.CMP_NAME);
		String llave = MonitoreoConfig.EMISOR_NOTIFICACION.name();
		// The current value is kept so the finally block can restore it and leave the shared
		// configuration as it was for later tests.
		String original = config.getParametro(id, llave);
		try {
			// A null value makes the key read as absent, as the next line confirms, so getConfig
			// has to take the default path.
			config.setParemetro(id, llave, null);
			assertNull(config.getParametro(id, llave));

			String valor = MonitoreoConfigs.getInstance().getConfig(MonitoreoConfig.EMISOR_NOTIFICACION);

			assertEquals(MonitoreoConfig.EMISOR_NOTIFICACION.getDefaultValue(), valor);
			// Reading straight from Configuracion proves the default was stored, not just
			// returned.
			assertEquals(valor, config.getParametro(id, llave));
			// A lookup by the key's name string must find the same stored value as the lookup by
			// enum.
			assertEquals(valor, MonitoreoConfigs.getInstance().getConfig(llave));
		} finally {
			config.setParemetro(id, llave, original);
		}
	}

	/**
	 * El *Configs de DataAccess escribe el valor por omision de una llave general y de una de
	 * canal ausentes bajo la llave completa con la que las lee.
	 *
	 * @throws ConfiguracionException no esperada
	 */
	@Test
	public void configsDataAccessEscribeElDefaultBajoLaLlaveCompleta() throws ConfiguracionException {
		Configuracion config = Configuracion.getInstance();
		String id = config.getId(IsbanDataAccessConfigs.CMP_NAME);
		String general = "GENERAL.STRESS_MODE";
		// Channel keys are stored as DATABASE.<canal>.<llave>, so the default has to land under
		// this full name.
		String canal = "DATABASE.CANAL_ARQ_BD.TIME_OUT";
		String originalGeneral = config.getParametro(id, general);
		String originalCanal = config.getParametro(id, canal);
		try {
			config.setParemetro(id, general, null);
			config.setParemetro(id, canal, null);

			// The returned values are ignored; only the default these calls write back is checked.
			IsbanDataAccessConfigs.getInstance().getConfigGeneral(IsbanDataAccessConfig.GENERAL_STRESS_MODE);
			IsbanDataAccessConfigs.getInstance().getConfigCanal(IsbanDataAccessConfig.DATABASE_TIME_OUT, "CANAL_ARQ_BD");

			assertEquals(IsbanDataAccessConfig.GENERAL_STRESS_MODE.getDefaultValue(), config.getParametro(id, general));
			assertEquals(IsbanDataAccessConfig.DATABASE_TIME_OUT.getDefaultValue(), config.getParametro(id, canal));
		} finally {
			config.setParemetro(id, general, originalGeneral);
			config.setParemetro(id, canal, originalCanal);
		}
	}

	/**
	 * Con nombre de parametro vacio se lee la llave del id misma.
	 *
	 * @throws ConfiguracionException no esperada
	 */
	@Test
	public void parametroVacioLeeLaLlaveDelId() throws ConfiguracionException {
		// With an empty parameter name, the entry keyed by the id itself is read; for cmpAuditoria
		// that entry holds "AUD".
		assertEquals("AUD", Configuracion.getInstance().getParametro("cmpAuditoria", ""));
	}

	/**
	 * El id de un componente no configurado lanza ConfiguracionException.
	 *
	 * @throws ConfiguracionException esperada
	 */
	@Test(expected = ConfiguracionException.class)
	public void idDeComponenteDesconocidoFalla() throws ConfiguracionException {
		Configuracion.getInstance().getId("cmpNoConfigurado");
	}

	/**
	 * Solo la llave vacia autoriza un componente.
	 */
	@Test
	public void securitySoloAutorizaLlaveVacia() {
		// Only the empty string authorizes; null is refused rather than treated as empty.
		assertTrue(Security.authorized(""));
		assertFalse(Security.authorized("SECURITY_KEY"));
		assertFalse(Security.authorized(null));
	}
}
