package mx.torrarix.agave.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import mx.torrarix.agave.Entorno;
import mx.torrarix.agave.commons.beans.LoggingBean;
import mx.torrarix.agave.commons.exception.CacheException;
import mx.torrarix.agave.commons.utils.LogUtil;
import mx.torrarix.agave.configuracion.Configuracion;

/**
 * Trabajos J20 "cache global" y J21 "cache de usuario": tras ConfigurationCache.init(),
 * GlobalCache y UserCache guardan, leen, actualizan, eliminan y destruyen datos en Infinispan y,
 * cuando Infinispan no arranca, en el cache de contingencia (memoria o la sesion http); cada
 * usuario ve solo sus datos; una llave o un dato nulo termina en el error Cache006.
 */
public class CacheTest {

	/** Bean de log del llamador */
	private static final LoggingBean BEAN = LogUtil.getLoggingBean("", CacheConfigs.CMP_NAME, CacheTest.class);

	/** Arranca el entorno y los caches, como la aplicacion al iniciar */
	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
		// Runs after the environment is started, since the caches read their configuration from
		// it.
		ConfigurationCache.init();
	}

	/** J20 en Infinispan: guarda, lee, actualiza, guarda varios, elimina y destruye. */
	@Test
	public void cacheGlobalEnInfinispan() throws Exception {
		GlobalCache cache = GlobalCache.getInstance(BEAN);
		// Infinispan must have started in iniciar(). The test that breaks it reinitializes
		// afterwards.
		assertTrue(cache.isCacheExtIniciado());
		try {
			operacionesGlobales(cache);
		} finally {
			// destroy in operacionesGlobales leaves the cache empty, and init restores it for
			// later tests.
			cache.init();
		}
	}

	/**
	 * J20 cuando Infinispan no arranca (configuracion no numerica): las mismas llamadas en memoria,
	 * y los datos que guardan varias peticiones a la vez se leen todos.
	 */
	@Test
	public void cacheGlobalSinInfinispan() throws Exception {
		final GlobalCache cache = GlobalCache.getInstance(BEAN);
		// The Infinispan cache is destroyed before reinitializing it with broken configuration.
		cache.destroy();
		iniciaSinInfinispan("GLOBAL_MAX_ENTRADAS", false);
		ExecutorService peticiones = Executors.newFixedThreadPool(8);
		Logger log = Logger.getLogger("mx.torrarix.agave");
		Level nivel = log.getLevel();
		try {
			assertFalse(cache.isCacheExtIniciado());
			// sin las lineas INFO de cada guardado, las peticiones escriben en el mapa a la vez
			log.setLevel(Level.ERROR);
			List<Callable<Boolean>> tareas = new ArrayList<Callable<Boolean>>();
			for (int p = 0; p < 8; p++) {
				final String peticion = "p" + p + "_";
				tareas.add(new Callable<Boolean>() {
					@Override
					public Boolean call() {
						boolean exito = true;
						for (int i = 0; i < 5000; i++) {
							// &= still calls guardaDato on every pass and reports false if any
							// single save failed.
							exito &= cache.guardaDato(peticion + i, i);
						}
						return exito;
					}
				});
			}
			// invokeAll cancels tasks still running after 60 seconds. get on a cancelled task
			// throws, which fails the test.
			for (Future<Boolean> tarea : peticiones.invokeAll(tareas, 60, TimeUnit.SECONDS)) {
				assertTrue(tarea.get());
			}
			log.setLevel(nivel);
			for (int p = 0; p < 8; p++) {
				for (int i = 0; i < 5000; i++) {
					// 8 requests times 5000 keys is 40000 entries, and every one must read back
					// with its own value.
					assertEquals(Integer.valueOf(i), cache.obtenDato("p" + p + "_" + i));
				}
			}
			operacionesGlobales(cache);
		} finally {
			peticiones.shutdownNow();
			log.setLevel(nivel);
			cache.init();
		}
	}

	/**
	 * J21 en Infinispan: cada usuario guarda, actualiza y elimina solo sus datos, tambien cuando su
	 * nombre mas su llave se escribe igual que el de otro; luego destroy.
	 */
	@Test
	public void cacheDeUsuarioEnInfinispan() throws Exception {
		UserCache cache = UserCache.getInstance(BEAN);
		assertTrue(cache.isCacheExtIniciado());
		try {
			MockHttpSession luis = sesion("luis");
			MockHttpSession ana = sesion("ana");
			operacionesDeUsuario(cache, ana, luis);
			// "ana" + "1x" and "ana1" + "x" spell the same text. Reading "de ana" back shows the
			// two users' entries stay apart.
			assertTrue(cache.guardaDato("1x", "de ana", ana));
			assertTrue(cache.guardaDato("x", "de ana1", sesion("ana1")));
			assertEquals("de ana", cache.obtenDato("1x", ana));
			cache.destroy();
			assertNull(cache.obtenDato("a", luis));
		} finally {
			cache.init();
		}
	}

	/** J21 cuando Infinispan no arranca: los datos quedan en la sesion http de cada usuario. */
	@Test
	public void cacheDeUsuarioSinInfinispan() throws Exception {
		UserCache cache = UserCache.getInstance(BEAN);
		cache.destroy();
		iniciaSinInfinispan("USUARIO_MAX_ENTRADAS", true);
		MockHttpSession ana = sesion("ana");
		try {
			assertFalse(cache.isCacheExtIniciado());
			operacionesDeUsuario(cache, ana, sesion("luis"));
			// Without Infinispan the value lands in ana's own session object under the attribute
			// name asserted here.
			assertEquals("B", ana.getAttribute("3:anab"));
		} finally {
			cache.init();
		}
	}

	/**
	 * Una llave o un dato nulo no se guarda y se registra Cache006; guardaDatos con un dato nulo
	 * regresa false y retira los ya guardados.
	 */
	@Test
	public void nulosTerminanEnCache006() throws Exception {
		GlobalCache global = GlobalCache.getInstance(BEAN);
		UserCache usuario = UserCache.getInstance(BEAN);
		MockHttpSession ana = sesion("ana");
		Entorno.Captura captura = new Entorno.Captura();
		Logger.getLogger("mx.torrarix.agave").addAppender(captura);
		try {
			assertFalse(global.guardaDato(null, "x"));
			assertEquals("Cache006", ultimoCodigo(captura));
			assertFalse(global.guardaDato("x", null));
			assertEquals("Cache006", ultimoCodigo(captura));
			assertNull(global.obtenDato(null));
			assertEquals("Cache006", ultimoCodigo(captura));
			assertFalse(usuario.guardaDato(null, "x", ana));
			assertEquals("Cache006", ultimoCodigo(captura));
			assertFalse(usuario.actualizaDato("x", null, ana));
			assertEquals("Cache006", ultimoCodigo(captura));

			// LinkedHashMap keeps insertion order, so "uno" is saved before the null "dos" fails.
			Map<String, Serializable> datos = new LinkedHashMap<String, Serializable>();
			datos.put("uno", "1");
			datos.put("dos", null);
			assertFalse(global.guardaDatos(datos, null));
			// "uno" was saved before the failure and must have been removed again.
			assertNull(global.obtenDato("uno"));
			assertFalse(usuario.guardaDatos(datos, ana));
			assertNull(usuario.obtenDato("uno", ana));
		} finally {
			Logger.getLogger("mx.torrarix.agave").removeAppender(captura);
		}
	}

	/**
	 * Ciclo de datos del cache global, terminando con destroy.
	 * @param cache cache global iniciado
	 */
	private static void operacionesGlobales(GlobalCache cache) {
		assertTrue(cache.guardaDato("a", "uno"));
		assertEquals("uno", cache.obtenDato("a"));
		assertTrue(cache.actualizaDato("a", "dos"));
		assertEquals("dos", cache.obtenDato("a"));
		Map<String, Serializable> datos = new LinkedHashMap<String, Serializable>();
		datos.put("b", "B");
		datos.put("c", 3);
		assertTrue(cache.guardaDatos(datos, null));
		assertEquals("B", cache.obtenDato("b"));
		assertEquals(Integer.valueOf(3), cache.obtenDato("c"));
		assertTrue(cache.eliminaDato("a"));
		assertNull(cache.obtenDato("a"));
		cache.destroy();
		assertNull(cache.obtenDato("b"));
	}

	/**
	 * Ciclo de datos del cache de usuario para dos usuarios con la misma llave.
	 * @param cache cache de usuario iniciado
	 * @param ana sesion del primer usuario
	 * @param luis sesion del segundo usuario
	 */
	private static void operacionesDeUsuario(UserCache cache, MockHttpSession ana, MockHttpSession luis) {
		assertTrue(cache.guardaDato("a", "uno", ana));
		assertTrue(cache.guardaDato("a", "otro", luis));
		assertTrue(cache.actualizaDato("a", "dos", ana));
		assertEquals("dos", cache.obtenDato("a", ana));
		assertEquals("otro", cache.obtenDato("a", luis));
		Map<String, Serializable> datos = new LinkedHashMap<String, Serializable>();
		datos.put("b", "B");
		assertTrue(cache.guardaDatos(datos, ana));
		assertEquals("B", cache.obtenDato("b", ana));
		assertNull(cache.obtenDato("b", luis));
		assertTrue(cache.eliminaDato("a", ana));
		assertNull(cache.obtenDato("a", ana));
		assertEquals("otro", cache.obtenDato("a", luis));
	}

	/**
	 * Inicia el cache global o el de usuario con un parametro no numerico, con lo que Infinispan
	 * no arranca ni con BD ni con archivo; despues deja el parametro como estaba.
	 * @param parametro parametro de cmpCache a romper
	 * @param usuario true para el cache de usuario
	 */
	private static void iniciaSinInfinispan(String parametro, boolean usuario) throws Exception {
		Configuracion config = Configuracion.getInstance();
		String id = config.getId(CacheConfigs.CMP_NAME);
		String valor = config.getParametro(id, parametro);
		// A non-numeric value stops Infinispan from starting from either source. It is restored in
		// finally so the next init() starts it again.
		config.setParemetro(id, parametro, "sin numero");
		try {
			if (usuario) {
				UserCache.getInstance(BEAN).init();
			} else {
				GlobalCache.getInstance(BEAN).init();
			}
		} finally {
			config.setParemetro(id, parametro, valor);
		}
	}

	/**
	 * Sesion http de un usuario.
	 * @param usuario nombre del usuario
	 * @return sesion con el atributo nombreUsuario
	 */
	private static MockHttpSession sesion(String usuario) {
		MockHttpSession sesion = new MockHttpSession();
		sesion.setAttribute("nombreUsuario", usuario);
		return sesion;
	}

	/**
	 * Regresa el codigo de la ultima CacheException registrada y borra los eventos capturados.
	 * @param captura eventos de log capturados
	 * @return codigo de la ultima CacheException, o null
	 */
	private static String ultimoCodigo(Entorno.Captura captura) {
		String codigo = null;
		// Events without a CacheException are ignored. The last matching one gives the code.
		for (LoggingEvent evento : captura.eventos) {
			if (evento.getThrowableInformation() != null
					&& evento.getThrowableInformation().getThrowable() instanceof CacheException) {
				codigo = ((CacheException) evento.getThrowableInformation().getThrowable()).getCode();
			}
		}
		// Clearing the events means each assertion sees only the codes from the call just before
		// it.
		captura.eventos.clear();
		return codigo;
	}
}
