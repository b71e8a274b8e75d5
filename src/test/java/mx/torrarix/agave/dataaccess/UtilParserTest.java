package mx.torrarix.agave.dataaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;

import mx.torrarix.agave.Entorno;
import mx.torrarix.agave.dataaccess.util.parser.DomTransactionLoader;
import mx.torrarix.agave.dataaccess.util.parser.ModoPatronEnum;
import mx.torrarix.agave.dataaccess.util.parser.UtilsBusqueda;
import mx.torrarix.agave.dataaccess.util.parser.XMLReadHandler;
import mx.torrarix.agave.dataaccess.util.parser.dto.TagXML;

/**
 * Utilerias de parseo de los templates CICS (util/parser): busqueda de archivos, lectura SAX de
 * los tags y patrones de los campos de entrada.
 */
public class UtilParserTest {

	/** Carpeta temporal de cada prueba. */
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * Arranca el servidor de aplicaciones (el log de las utilerias lee la configuracion).
	 *
	 * @throws Exception si algo no arranca
	 */
	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
	}

	/**
	 * En modo sufijo con extension solo se listan los nombres que terminan con el patron.
	 *
	 * @throws Exception no esperada
	 */
	@Test
	public void sufijoConExtensionSoloAlFinalDelNombre() throws Exception {
		carpeta.newFile("CNSL-SALDO_template.xml");
		// The .bak name contains the pattern but does not end with it, so it must not be listed;
		// map keys are file names.
		carpeta.newFile("CNSL-SALDO_template.xml.bak");
		Map<String, String> archivos = UtilsBusqueda.listarArchivosDeDirectorio(carpeta.getRoot().getPath(),
				DataAccess.BUSQUEDA_SUFIJO_NOMBRE_ARCHIVO_CON_EXTENSION, ModoPatronEnum.CTE_MODO_PATRON_SUFIJO_NOMBRE_ARCHIVO_CON_EXTENSION);
		assertEquals(Collections.singleton("CNSL-SALDO_template.xml"), archivos.keySet());
	}

	/**
	 * Un primer tag leido vacio se cierra y no toma el texto de los tags que le siguen.
	 *
	 * @throws Exception no esperada
	 */
	@Test
	public void primerTagVacioNoTomaTextoPosterior() throws Exception {
		Map<String, List<TagXML>> tags = new HashMap<>();
		// The handler fills only tags registered in the map, appending to each tag's own list.
		tags.put("codCanal", new ArrayList<TagXML>());
		tags.put("description", new ArrayList<TagXML>());
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(
				"<templateV01><codCanal/><description>CONSULTA</description></templateV01>")), new XMLReadHandler(tags));
		// An empty first element gives null content and must not take the following "CONSULTA"
		// text.
		assertNull(tags.get("codCanal").get(0).getContenido());
		assertEquals("CONSULTA", tags.get("description").get(0).getContenido());
	}

	/**
	 * Un campo de fecha con format 0001-01-01 acepta una fecha de los años 2000.
	 *
	 * @throws Exception no esperada
	 */
	@Test
	public void fechaConFormatoIsoAceptaAniosDosMil() throws Exception {
		// Only the FECHA field of layoutIn is under test; the remaining tags fill out a complete
		// PS7 template.
		String template = "<templateV01><name>FECH</name><description>FECHA</description><typeHeader>PS7</typeHeader>"
				+ "<usr390>USRAGAVE</usr390><trxName>FECH</trxName><gstCmt>1</gstCmt><numbSeq>12345</numbSeq><typeHead>1</typeHead>"
				+ "<typeProc>O</typeProc><keyFunc>00</keyFunc><indPaperDoc>N</indPaperDoc><indPreformat>2</indPreformat>"
				+ "<codCanal/><ip/><idTransac/><nutc/><typeClient/><idClient/><typeAuth/><typeSign/><codeApp/><msgVersion/>"
				+ "<useInfra/><dataApp/><layoutIn formatIn=\"FECHE01\"><fieldIn name=\"FECHA\" startPosition=\"1\" type=\"D(10)\""
				+ " format=\"0001-01-01\" characterFill=\" \"/></layoutIn><layoutOut formatOut=\"FECHS01\"/>"
				+ "<fieldPageIndOut name=\"INDMASPAG\" searchString=\"@MASDATOS\"/></templateV01>";
		// The transaction is later looked up as FECH-ISO, the part of this file name before
		// _template.xml.
		File archivo = carpeta.newFile("FECH-ISO_template.xml");
		Files.write(archivo.toPath(), template.getBytes(StandardCharsets.UTF_8));
		DomTransactionLoader cargador = new DomTransactionLoader();
		cargador.setConfigPath(carpeta.getRoot().getPath());
		// The map is keyed by file name and points to the file's path.
		cargador.initialize("CANAL_PRUEBA_FECHA", Collections.singletonMap(archivo.getName(), archivo.getPath()));
		// The format is written with year 0001, yet the pattern built from it must still accept a
		// date such as 2024-05-17.
		assertTrue(cargador.getTransaction("CANAL_PRUEBA_FECHA", "FECH-ISO").getTemplate().getLayoutIn().get(0)
				.getPatternFormatIn().matcher("2024-05-17").matches());
	}
}
