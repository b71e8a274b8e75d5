package mx.torrarix.agave.dataaccess.util.parser;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import mx.torrarix.agave.commons.architech.ArchitechLocalLogging;
import mx.torrarix.agave.dataaccess.exceptions.CICSParseException;
import mx.torrarix.agave.dataaccess.util.parser.dto.TagXML;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * <b>Description: </b> La clase encargada de hacer un parse de un archivo XML.
 */

public class ParserXML extends ArchitechLocalLogging {

	/** La variable que contiene informacion con respecto a estado */
	private ParserStateEnum estado = ParserStateEnum.CTE_NO_INICIALIZADO;

	/**
	 * Gets the result parse.
	 * @param rutaArchivoXML el ruta archivo xml
	 * @param xmlReadHandler El objeto handler del xml
	 * @return Map<String, List<Tag>> mapaDeTags
	 * @throws CICSParseException CICSParseException
	 */
	public Map<String, List<TagXML>> getResultParse(String rutaArchivoXML, XMLReadHandler xmlReadHandler) throws CICSParseException{
		// A new factory is made on each call, so changing its features does not affect other
		// parses.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		Map<String, List<TagXML>> mapaDeTags = new HashMap<>();
		try {
			// No se resuelven entidades externas
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			// If parsing throws, estado stays CTE_INICIALIZADO. It becomes CTE_PARSE_OK only after
			// a parse that completes.
			setEstado(ParserStateEnum.CTE_INICIALIZADO);
			saxParser.parse(rutaArchivoXML, xmlReadHandler);
			setEstado(ParserStateEnum.CTE_PARSE_OK);
			// The result is whatever the handler built up, so a handler reused across files keeps
			// its earlier tags unless it clears them itself.
			mapaDeTags = xmlReadHandler.getMapaTags();
		} catch (ParserConfigurationException e) {
			throw new CICSParseException(String.format("Error al leer XML:[%s] ParserConfigurationException:%s", rutaArchivoXML, e.getMessage()),e);
		} catch (SAXException e) {
			throw new CICSParseException(String.format("Error al leer XML:[%s] SAXException:%s", rutaArchivoXML, e.getMessage()),e );
		}catch (IOException e) {
			throw new CICSParseException(String.format("Error al leer XML:[%s] IOException:%s", rutaArchivoXML, e.getMessage()),e );
		}
		return mapaDeTags;
	}

	/**
	 * Obtener el valor de estado:
	 * @return estado ParserStateEnum
	 */
	public ParserStateEnum getEstado() {
		return estado;
	}

	/**
	 * Asignar el valor del estado.
	 * @param pEstado The new estado of ParserStateEnum
	 */
	public void setEstado(ParserStateEnum pEstado) {
		estado = pEstado;
	}
	
	/**
	 * Gets the result parse de nodos con hijos repetidos.
	 * @param rutaArchivoXML el ruta archivo xml
	 * @param listTagsConHijosRepetidos mapa de tag padre a tag hijo repetido
	 * @return Map<String, List<Tag>> mapaDeTags
	 * @throws CICSParseException CICSParseException
	 */
	public Map<String, List<TagXML>> getResultParseHijosRepetidos(String rutaArchivoXML, Map<String, String> listTagsConHijosRepetidos) throws CICSParseException{
		Map<String, List<TagXML>> mapaDeTags = new HashMap<>();
		// The whole file is read into memory first, then parsed from a StringReader.
		String cadenaXML = UtilsOut.obtenerContenidoArchivo(rutaArchivoXML, false);
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// No se resuelven entidades externas
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setXIncludeAware(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(cadenaXML));
			Document doc = dBuilder.parse(is);
			doc.getDocumentElement().normalize();
			// Each entry pairs a parent tag with the name of its repeated child. A parent tag that
			// does not appear still gets an empty list in the result.
			Iterator<Map.Entry<String, String>> tagsConHijosRepetidosIt = listTagsConHijosRepetidos.entrySet().iterator();
			int contadorTagsConHijosRepetidos = 0;
			while (tagsConHijosRepetidosIt.hasNext()) {
				contadorTagsConHijosRepetidos++;
				Map.Entry<String, String> parTag = tagsConHijosRepetidosIt.next();
				String tagPadre = parTag.getKey();
				List<TagXML> listaTagsPadre= new ArrayList<>();
				info(String.format("#%d Leyendo tag [%s] con hijo repetido", contadorTagsConHijosRepetidos, tagPadre));
				String tagHijoRepetido = parTag.getValue();
				// getElementsByTagName matches at any depth, so parents nested inside other
				// parents are listed too.
				NodeList nList = doc.getElementsByTagName(tagPadre);
				for (int indicePadre = 0; indicePadre < nList.getLength(); indicePadre++) {
					Node nodoPadre = nList.item(indicePadre);
					if (nodoPadre.getNodeType() == Node.ELEMENT_NODE) {
						Element elementoPadre = (Element) nodoPadre;
						TagXML tagPadreXML = new TagXML(tagPadre, true);
						Map<String, String> mapaAtributos = new HashMap<>();
						NamedNodeMap attributeMap = elementoPadre.getAttributes();
						for (int i = 0; i < attributeMap.getLength(); i++) {
							 Attr nodoAtributo = (Attr) attributeMap.item(i);
							 // When an attribute name repeats, the later value wins in the map.
							 mapaAtributos.put(nodoAtributo.getName(), nodoAtributo.getValue());
						}
						tagPadreXML.setAtributos(mapaAtributos);
						tagPadreXML.setListaHijosRepetidos(getListaTagHijosRepetidos(elementoPadre, tagHijoRepetido));
						listaTagsPadre.add(tagPadreXML);
					}
				}
				// The key is the parent tag name, so each entry holds every occurrence of that
				// parent in document order.
				mapaDeTags.put(tagPadre, listaTagsPadre);
			}
		} catch (ParserConfigurationException e) {
			throw new CICSParseException(String.format("Error al leer XML:[%s] ParserConfigurationException:%s", rutaArchivoXML, e.getMessage()),e);
		} catch (SAXException e) {
			throw new CICSParseException(String.format("Error al leer XML:[%s] SAXException:%s", rutaArchivoXML, e.getMessage()),e );
		}catch (IOException e) {
			throw new CICSParseException(String.format("Error al leer XML:[%s] IOException:%s", rutaArchivoXML, e.getMessage()),e );
		}
		return mapaDeTags;
	}
	
	/**
	 * Obtener la lista de tags hijos repetidos de un elemento padre.
	 * @param elementoPadre elemento padre
	 * @param tagHijoRepetido nombre del tag hijo repetido
	 * @return lista de tags hijos con sus atributos
	 */
	private List<TagXML> getListaTagHijosRepetidos(Element elementoPadre, String tagHijoRepetido){
		List<TagXML>  listaTagsHijosRepetidos = new ArrayList<>();
		//Leer hijos
		NodeList nListChilds = elementoPadre.getElementsByTagName(tagHijoRepetido);
		//El tag padre tiene hijos
		debug(String.format("tag padre [%s], tiene %d hijos [%s]",elementoPadre.getNodeName(), nListChilds.getLength(), tagHijoRepetido));
		for (int indiceHijo = 0; indiceHijo < nListChilds.getLength(); indiceHijo++) {
			Node nNodeChild = nListChilds.item(indiceHijo);
			if (nNodeChild.getNodeType() == Node.ELEMENT_NODE) {
				Element eElementChild = (Element) nNodeChild;
				TagXML tagXML = new TagXML(tagHijoRepetido, true);
				Map<String, String> mapaAtributos = new HashMap<>();
				NamedNodeMap attributeMap = eElementChild.getAttributes();
				for (int i = 0; i < attributeMap.getLength(); i++) {
					 Attr nodoAtributo = (Attr) attributeMap.item(i);
					 mapaAtributos.put(nodoAtributo.getName(), nodoAtributo.getValue());
				}
				tagXML.setAtributos(mapaAtributos);
				listaTagsHijosRepetidos.add(tagXML);
			}
		}
		return listaTagsHijosRepetidos;
	}
	
	/**
	 * Buscar el tag por su atributo en la lista.
	 * @param nameAttribute nombre del atributo:
	 * @param lista lista con los objetos
	 * @param valueAttribute valor del atributo:
	 * @return el primer tag cuyo atributo coincide, null si no existe.
	 */
	public static TagXML findTagByAtributeFromList(String nameAttribute, List<TagXML> lista, String valueAttribute){
		// The first match in list order is returned.
		Iterator<TagXML> it = lista.iterator();
		while(it.hasNext()){
			TagXML tag = it.next();
			// The value comparison ignores case. A tag that lacks the attribute is skipped, and a
			// null valueAttribute matches nothing.
			if(tag.getAtributos().get(nameAttribute) != null && tag.getAtributos().get(nameAttribute).equalsIgnoreCase(valueAttribute)){
				return tag;
			}
		}
		return null;
	}
	
}
