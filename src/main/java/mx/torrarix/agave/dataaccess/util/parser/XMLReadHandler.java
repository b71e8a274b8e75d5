package mx.torrarix.agave.dataaccess.util.parser;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mx.torrarix.agave.commons.architech.ArchitechLocalLogging;
import mx.torrarix.agave.dataaccess.util.parser.dto.TagXML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Read Handler Base class: XMLReadHandler.
 *
 *
 */
public class XMLReadHandler extends DefaultHandler {

	/**  booleano con indicador de transmision. */
	boolean bTransmision = false;

	/** indice. */
	private transient int indice = -1;
	
	/**  coleccion de tags a leer. */
	private Map<String, List<TagXML>> mapaTags = null;
	/** tracking logger archiTech.. */
	private ArchitechLocalLogging arc;
	
	/**
	 * Constructor.
	 *
	 * @param mapaTags tags conn coleccion de tags
	 */
	public XMLReadHandler(Map<String, List<TagXML>> mapaTags) {
		this.mapaTags = mapaTags;
	}

	/**
	 * Metodo para iniciar el elemento.
	 *
	 * @param uri namespace
	 * @param localName tag leido
	 * @param qName descriptor
	 * @param attributes atributos
	 * @exception SAXException de tipo SAX
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		// el elemento debe estar dentro de la coleccion
		if (this.getMapaTags().containsKey(qName)) {
			List<TagXML> listaTagsQName = this.getMapaTags().get(qName);
			TagXML tagXML = new TagXML(qName, true);

			if (attributes.getLength() > 0) {
				for (int i = 0; i < attributes.getLength(); i++) {
					// Attributes go into a map keyed by qualified name, so a repeated name keeps
					// only its last value.
					tagXML.getAtributos().put(attributes.getQName(i),
							attributes.getValue(attributes.getQName(i)));
				}
			} // fin de los attr
			listaTagsQName.add(tagXML);
			this.indice = listaTagsQName.size() - 1;
		} // fin si el elemento existe en la coleccion
	} /* startElement */

	/**
	 * metodo para procesar el fin del elemento.
	 *
	 * @param uri namespace
	 * @param localName tag leido
	 * @param qName descriptor
	 * @throws SAXException de tipo SAX 
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// indice starts at -1 and is first set when a tracked element starts. Until then, end
		// tags are ignored.
		if (this.indice != -1) {
			// buscamos en todos los tags de la coleccion
			for (Iterator<Map.Entry<String, List<TagXML>>> it = this
					.getMapaTags().entrySet().iterator(); it.hasNext(); ) {
				
				// tag con nombre
				final Map.Entry<String,List<TagXML>> pair = it.next();
				final String nombreTag = pair.getKey();
				actualizaContenidoTag(qName, pair, nombreTag);
			} // fin del recorrido de los tags
		} // fin si incluye
	} /* endElement */

	/**
	 * Actualiza contenido tag.
	 *
	 * @param qName the q name
	 * @param pair the pair
	 * @param nombreTag the nombre tag
	 */
	private void actualizaContenidoTag(String qName, final Map.Entry<String, List<TagXML>> pair, final String nombreTag) {
		// aplica solo para el mismo nombre del elemento en la clave del tag
		if (nombreTag.equals(qName)) {
			// obtenemos la lista
			List<TagXML> listaTags = pair.getValue();
			// The element that just closed is taken to be the last one added under its name, so
			// nested elements with the same name attach content to the most recent one.
			this.indice = listaTags.size() - 1;

			// obtenemos el ultimo tag como actual
			TagXML tag = listaTags.get(this.indice);
			
			if (tag.getContenido() != null && !tag.getContenido().isEmpty()) {
				tag.setContenido(tag.getContenido().replace("\n", "").replace("\t", "")); 
			}
			// ya se leyo el contenido, evitamos procesarlo en msj mixed
			tag.setLeido(false);
		} // containsKey
	}

	/**
	 * Obtenemos la informacion al interior del contenido del texto de cada elemento.
	 *
	 * @param ch caracteres leidos
	 * @param start indice inicio
	 * @param length longitud
	 * @throws SAXException Excepcion de tipo SAX
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// buscamos en todos los tags de la coleccion
		for (Iterator<Map.Entry<String, List<TagXML>>> it = this.getMapaTags()
				.entrySet().iterator(); it.hasNext(); ) {
			
			// Text is offered to the last tag of every non-empty list. Only a tag still marked
			// leido takes it, so open parents and children can both collect the same characters.
			final Map.Entry<String,List<TagXML>> pair = it.next();

			// obtenemos la lista
			final List<TagXML> listaTags = pair.getValue();

			// aplica solo si la lista ya contiene tags
			if (!listaTags.isEmpty()) {
				this.indice = listaTags.size() - 1;
				 
				// obtenemos el ultimo tag como actual
				TagXML tag = listaTags.get(listaTags.size()-1);
				
				if (tag.isLeido()) {
					// si existe el elemento, adicionamos
					if (tag.getContenido() != null && !tag.getContenido().isEmpty()) {
						
						// The parser may deliver one text node in several chunks, so chunks are
						// concatenated rather than replaced. Newlines and tabs are removed from
						// each chunk.
						tag.setContenido(new StringBuilder(tag.getContenido())
								.append(new String(ch, start, length).replace(
										"\n", "").replace("\t", ""))
								.toString());
					} else {
						// caso contrario inicializamos
						tag.setContenido(new String(ch, start, length).replace(
								"\n", "").replace("\t", "")
								);
					}
				} // fin si leido
			} // fin lista con tags
		} // fin de recorrer tags
	} /* characters */
	
	/**
	 * Obtener el valor de la propiedad mapaTags.
	 *
	 * @return XMLReadHandler mapa tags
	 */
	public Map<String, List<TagXML>> getMapaTags() {
		return mapaTags;
	}

	
	/**
	 * Modificar el valor de la propiedad mapaTags.
	 *
	 * @param mapaTags Nuevo valor para modificar mapaTags
	 */
	public void setMapaTags(Map<String, List<TagXML>> mapaTags) {
		this.mapaTags = mapaTags;
	}

	/**
	 * Gets the arc.
	 *
	 * @return the arc
	 */
	protected ArchitechLocalLogging getArc() {
		return arc;
	}

	/**
	 * Sets the arc.
	 *
	 * @param arc the new arc
	 */
	protected void setArc(ArchitechLocalLogging arc) {
		this.arc = arc;
	}
} /* XMLReadHandler */
